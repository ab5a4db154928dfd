package demo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Marks a block that runs as one step
@Retention(RetentionPolicy.RUNTIME)
public @interface Atomic {
}
