/*
 * Checks that a Constructor answers for the blocks and expressions of its own <init> in fix.Ctors,
 * and that each overload, picked by its parameter types, reaches its own code and none of the
 * others'.
 */
package solvania.lang.annotation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static solvania.lang.annotation.Fixtures.names;
import static solvania.lang.annotation.Fixtures.type;

import java.lang.reflect.Constructor;
import java.util.List;

import org.junit.jupiter.api.Test;

// The queries that the woven java.lang.reflect.Constructor hands on to ConstructorAspect
class ConstructorQueriesTest {
    @Test
    void aConstructorAnswersForItsOutermostBlocksAndExpressions() throws Exception {
        Constructor<?> constructor = Fixtures.load("fix.Ctors").getConstructor(String[].class);
        assertEquals(List.of("C"), names(constructor.getBlockAnnotations()));
        assertEquals(List.of(), names(constructor.getBlockAnnotations(type("A"))));
        assertTrue(constructor.areBlockAnnotationsPresent());
        assertTrue(constructor.areBlockAnnotationsPresent(type("C")));
        // No B block lies at any depth in this constructor, although the List overload has one, so
        // the search stays inside this <init>.
        assertFalse(constructor.areBlockAnnotationsPresentAtSomeLevel(type("B")));
        assertEquals("fix.C", constructor.getAnnotatedBlocks()[0].getAnnotationType());
        assertEquals(1, constructor.getAnnotatedBlocks(type("C")).length);

        assertEquals(List.of("B"), names(constructor.getExpressionAnnotations()));
        assertEquals(List.of("B"), names(constructor.getExpressionAnnotations(type("B"))));
        assertTrue(constructor.areExpressionAnnotationsPresent());
        assertFalse(constructor.areExpressionAnnotationsPresent(type("A")));
        // The outermost B expression holds an A expression, so A is found at some level but not
        // among the outermost expressions.
        assertTrue(constructor.areExpressionAnnotationsPresentAtSomeLevel(type("A")));
        assertEquals(1, constructor.getAnnotatedExpressions().length);
        assertEquals(0, constructor.getAnnotatedExpressions(type("A")).length);
    }

    @Test
    void eachOverloadAnswersForItsOwnInitWhateverItsParameterTypes() throws Exception {
        Class<?> ctors = Fixtures.load("fix.Ctors");
        assertEquals(List.of("A"), names(ctors.getConstructor(int.class).getBlockAnnotations()));
        assertEquals(List.of("B"), names(ctors.getConstructor(List.class).getBlockAnnotations()));
        // The overloads take a primitive, an interface type and an array type, so each must be
        // matched by its full parameter list; each has one outermost block with a different
        // annotation, which shows which code was read.
        assertEquals(List.of("C"), names(ctors.getConstructor(String[].class).getBlockAnnotations()));
    }
}
