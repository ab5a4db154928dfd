/*
 * Prints, for Account's transfer method, its constructor and its log field, first the indented
 * tree of annotated blocks and expressions, then each spot with its annotation, nesting level,
 * source text and symbolic bytecode. print shows the tree under each outermost spot, then hands
 * the same two arrays to printSpots, which walks them depth first.
 */
package demo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import solvania.lang.annotation.AnnotatedBlock;
import solvania.lang.annotation.AnnotatedExpression;

// Prints each annotated spot of Account through Method, Constructor and Field
public class Main {
    public static void main(String[] args) throws Exception {
        Method transfer = Account.class.getMethod("transfer", Account.class, int.class);
        print("Method " + transfer.getName(), transfer.getAnnotatedBlocks(), transfer.getAnnotatedExpressions());
        Constructor<Account> constructor = Account.class.getConstructor(String.class);
        print("Constructor " + constructor.getName(), constructor.getAnnotatedBlocks(), constructor.getAnnotatedExpressions());
        Field log = Account.class.getDeclaredField("log");
        // Only block and expression queries of a method or constructor are used for blocks, so the
        // field gets an empty block array and print's block loops do nothing.
        print("Field " + log.getName(), new AnnotatedBlock[0], log.getAnnotatedExpressions());
    }

    // The nesting, then each spot with its source text and bytecode
    static void print(String member, AnnotatedBlock[] blocks, AnnotatedExpression[] expressions) throws Exception {
        System.out.println("== " + member);
        for (AnnotatedBlock block : blocks)
            System.out.println(block.toStringWithInnerAnnotatedBlockAndExpression());
        for (AnnotatedExpression expression : expressions)
            System.out.println(expression.toStringWithInnerAnnotatedExpression());
        printSpots(blocks, expressions);
    }

    /**
     * Recurses depth first: each block is printed before the blocks and expressions nested in it,
     * and the expressions of this array come after all its blocks.
     */
    static void printSpots(AnnotatedBlock[] blocks, AnnotatedExpression[] expressions) throws Exception {
        for (AnnotatedBlock block : blocks) {
            System.out.println("-- block " + block.getAnnotation() + ", level " + block.getLevel() + ":\n"
                    + block.getSourceCode() + "\n" + block.toSymBytecodeString());
            printSpots(block.getAnnotatedBlocks(), block.getAnnotatedExpressions());
        }
        for (AnnotatedExpression expression : expressions) {
            System.out.println("-- expression " + expression.getAnnotation() + ", level " + expression.getLevel() + ":\n"
                    + expression.getSourceCode() + "\n" + expression.toSymBytecodeString());
            // An expression holds only nested expressions, so the recursion gets an empty block
            // array for it.
            printSpots(new AnnotatedBlock[0], expression.getAnnotatedExpressions());
        }
    }
}
