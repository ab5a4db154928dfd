package demo;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotated spots are marked in comments, since plain javac compiles this file;
 * Account.entries gives their entries, which the compiler stand-in writes into Account.class.
 */
public class Account {
    private final List<String> log = /*@Traced*/ new ArrayList<String>();
    private final String owner;
    private int balance;

    public Account(String owner) {
        /*@Atomic*/ {
            this.owner = owner;
            log.add("opened");
        }
    }

    public void transfer(Account to, int amount) {
        /*@Atomic*/ {
            balance -= amount;
            /*@Traced*/ {
                to.balance += amount;
            }
        }
        log.add(/*@Traced*/ ("sent " + amount));
    }
}
