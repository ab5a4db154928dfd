/*
 * Checks that a Method answers for the outermost blocks and expressions recorded for its code:
 * nothing for a method without entries, and, for fix.Nesting.run, only the top level in the direct
 * queries but every depth in the searches at some level.
 */
package solvania.lang.annotation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static solvania.lang.annotation.Fixtures.names;
import static solvania.lang.annotation.Fixtures.type;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.jupiter.api.Test;

// The queries that the woven java.lang.reflect.Method hands on to MethodAspect
class MethodQueriesTest {
    @Test
    void aMethodWithoutAnnotatedBlocksHasNoBlockAnnotations() throws Exception {
        // This test method of the test class itself has no entries, so the query gives an empty
        // array rather than failing.
        Method plain = MethodQueriesTest.class.getDeclaredMethod("aMethodWithoutAnnotatedBlocksHasNoBlockAnnotations");
        assertEquals(0, plain.getBlockAnnotations().length);
    }

    @Test
    void aMethodAnswersForTheOutermostBlocksAndExpressionsThatTheCompilerWrote() throws Exception {
        Method run = Fixtures.load("fix.Nesting").getMethod("run", int.class);
        assertEquals(List.of("A"), names(run.getBlockAnnotations()));
        assertEquals(List.of("A"), names(run.getBlockAnnotations(type("A"))));
        assertEquals(List.of(), names(run.getBlockAnnotations(type("B"))));
        assertTrue(run.areBlockAnnotationsPresent());
        assertFalse(run.areBlockAnnotationsPresent(type("C")));
        // C marks only a block and an expression two levels down, so just the at-some-level
        // searches find it.
        assertTrue(run.areBlockAnnotationsPresentAtSomeLevel(type("C")));
        assertEquals(1, run.getAnnotatedBlocks().length);
        assertEquals(0, run.getAnnotatedBlocks(type("B")).length);

        assertEquals(List.of("B"), names(run.getExpressionAnnotations()));
        assertEquals(List.of(), names(run.getExpressionAnnotations(type("A"))));
        assertTrue(run.areExpressionAnnotationsPresent());
        assertTrue(run.areExpressionAnnotationsPresent(type("B")));
        assertTrue(run.areExpressionAnnotationsPresentAtSomeLevel(type("C")));
        assertEquals("fix.B", run.getAnnotatedExpressions()[0].getAnnotationType());
        assertEquals(1, run.getAnnotatedExpressions(type("B")).length);
    }
}
