/*
 * Checks the source text of the spots of fix.Views, read from the copy beside Views.class, and the
 * two failures: a missing file gives SourceNotAvailableException, and a source file newer than its
 * class file or a position past its end gives InvalidReferenceException. The tests that change the
 * file undo it in finally so the others see it unchanged.
 */
package solvania.lang.annotation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.Test;

// The source text of the spots of fix.Views (see Views.java beside it)
class SourceTextTest {
    private static final Path SOURCE = Fixtures.DIR.resolve("fix/Views.java");

    private static Method method(String name) throws Exception {
        return Fixtures.load("fix.Views").getMethod(name, int.class);
    }

    // Every source query of the block and the expression of tabbed() and of late()
    private static void assertEachSourceQueryThrows(Class<? extends Exception> expected, String methodName) throws Exception {
        Method method = method(methodName);
        AnnotatedBlock block = method.getAnnotatedBlocks()[0];
        // In late the expression is nested in the block; in tabbed it is a top-level expression of
        // the method.
        AnnotatedExpression expression = methodName.equals("late") ? block.getAnnotatedExpressions()[0] : method.getAnnotatedExpressions()[0];
        assertThrows(expected, block::getSourceCode);
        assertThrows(expected, block::getBodySourceCode);
        assertThrows(expected, expression::getSourceCode);
        assertThrows(expected, expression::getBodySourceCode);
    }

    @Test
    void columnsCountTabsToTheNextMultipleOfEightAndTheBodyLiesBetweenTheBraces() throws Exception {
        Method tabbed = method("tabbed");
        AnnotatedBlock block = tabbed.getAnnotatedBlocks()[0];
        // The full text runs from the comment marker to the closing brace; the body is only what
        // lies between the braces, tabs included.
        assertEquals("/*@A(tags = {\"t\"})*/ {\tx = n;\t}", block.getSourceCode());
        assertEquals("\tx = n;\t", block.getBodySourceCode());
        AnnotatedExpression expression = tabbed.getAnnotatedExpressions()[0];
        assertEquals("/*@B*/ (n + 1)", expression.getSourceCode());
        // An expression has no braces, so its body text is its whole text.
        assertEquals("/*@B*/ (n + 1)", expression.getBodySourceCode());
    }

    @Test
    void withoutTheSourceFileTheSourceIsNotAvailable() throws Exception {
        Path hidden = SOURCE.resolveSibling("Views.hidden");
        // Moving the file away hides it without losing it, so the finally block can put it back.
        Files.move(SOURCE, hidden);
        try {
            assertEachSourceQueryThrows(SourceNotAvailableException.class, "tabbed");
        } finally {
            Files.move(hidden, SOURCE);
        }
    }

    @Test
    void aSourceFileNewerThanTheClassFileIsAnInvalidReference() throws Exception {
        FileTime before = Files.getLastModifiedTime(SOURCE);
        FileTime compiled = Files.getLastModifiedTime(SOURCE.resolveSibling("Views.class"));
        // Sets the source one minute later than the class file, so the source counts as newer.
        Files.setLastModifiedTime(SOURCE, FileTime.fromMillis(compiled.toMillis() + 60000));
        try {
            assertEachSourceQueryThrows(InvalidReferenceException.class, "tabbed");
        } finally {
            Files.setLastModifiedTime(SOURCE, before);
        }
    }

    @Test
    void aPositionPastTheEndOfTheSourceFileIsAnInvalidReference() throws Exception {
        // late's block and expression point past the end of Views.java, so every source query of
        // both fails.
        assertEachSourceQueryThrows(InvalidReferenceException.class, "late");
    }
}
