/*
 * Checks what a single AnnotatedBlock or AnnotatedExpression answers about the spots nested
 * directly in it and at any depth, using the first outermost block and expression of
 * fix.Nesting.run. Each test fetches run again through the shared class loader of Fixtures. The
 * tree asserted in blocksAndExpressionsLandUnderTheirParents is the layout the other assertions
 * rely on: an outer A block holding a B block, an A block with a C block and a C expression, and
 * an A expression with a B inside, followed by a top-level B expression holding an A.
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

// The AnnotatedBlock / AnnotatedExpression trees of fix.Nesting.run (see Nesting.java beside it)
class AnnotatedTreeTest {
    private static Method run() throws Exception {
        return Fixtures.load("fix.Nesting").getMethod("run", int.class);
    }

    @Test
    void aBlockAnswersForWhatIsNestedInIt() throws Exception {
        AnnotatedBlock outer = run().getAnnotatedBlocks()[0];
        assertEquals(0, outer.getLevel());
        assertEquals("fix.A", outer.getAnnotationType());
        assertEquals(type("A"), outer.getAnnotation().annotationType());
        // toString gives the start and end as (line, column) pairs in the source and the pc range
        // in the method's code, here 0 to 41, then the annotation itself.
        assertEquals("ANNOTATED BLOCK - level: 0, startSource: (8, 9), endSource: (20, 9), startPc: 0, endPc: 41, @fix.A()", outer.toString());
        // The direct children of the outer block are a B block and an A block, in that order, so
        // getBlockAnnotations lists their annotations and not the outer block's own A.
        assertEquals(List.of("B", "A"), names(outer.getBlockAnnotations()));
        assertEquals(List.of("A"), names(outer.getBlockAnnotations(type("A"))));
        assertTrue(outer.areBlockAnnotationsPresent());
        // C marks only a block two levels down, so it is absent among the direct children but
        // found by the search at some level.
        assertFalse(outer.areBlockAnnotationsPresent(type("C")));
        assertTrue(outer.areBlockAnnotationsPresentAtSomeLevel(type("C")));
        assertEquals(2, outer.getAnnotatedBlocks().length);
        assertEquals("fix.B", outer.getAnnotatedBlocks(type("B"))[0].getAnnotationType());
        // The only direct child expression is the A one; the B expression inside it is at level 2,
        // so B is not listed here and the B lookups below come back empty.
        assertEquals(List.of("A"), names(outer.getExpressionAnnotations()));
        assertEquals(List.of(), names(outer.getExpressionAnnotations(type("B"))));
        assertTrue(outer.areExpressionAnnotationsPresent());
        assertFalse(outer.areExpressionAnnotationsPresent(type("B")));
        assertEquals(1, outer.getAnnotatedExpressions().length);
        assertEquals(0, outer.getAnnotatedExpressions(type("C")).length);
    }

    @Test
    void anExpressionAnswersForWhatIsNestedInIt() throws Exception {
        AnnotatedExpression outer = run().getAnnotatedExpressions()[0];
        assertEquals(0, outer.getLevel());
        assertEquals("fix.B", outer.getAnnotationType());
        assertEquals(type("B"), outer.getAnnotation().annotationType());
        assertEquals("ANNOTATED EXPRESSION - level: 0, startSource: (21, 13), endSource: (21, 39), startPc: 42, endPc: 47, @fix.B()", outer.toString());
        assertEquals(List.of("A"), names(outer.getExpressionAnnotations()));
        assertEquals(List.of(), names(outer.getExpressionAnnotations(type("B"))));
        assertTrue(outer.areExpressionAnnotationsPresent());
        assertFalse(outer.areExpressionAnnotationsPresent(type("C")));
        assertTrue(outer.areExpressionAnnotationsPresentAtSomeLevel(type("A")));
        assertEquals(1, outer.getAnnotatedExpressions().length);
        assertEquals(1, outer.getAnnotatedExpressions(type("A")).length);
    }

    @Test
    void theLookupsByTypeGiveArraysOfThatType() throws Exception {
        AnnotatedBlock outer = run().getAnnotatedBlocks()[0];
        // Each lookup by type returns an array whose component type is the requested annotation
        // type, not Annotation, so a caller can cast it to an A array.
        assertEquals(type("A"), outer.getBlockAnnotations(type("A")).getClass().getComponentType());
        assertEquals(type("A"), outer.getExpressionAnnotations(type("A")).getClass().getComponentType());
        assertEquals(type("A"), run().getAnnotatedExpressions()[0].getExpressionAnnotations(type("A")).getClass().getComponentType());
    }

    @Test
    void blocksAndExpressionsLandUnderTheirParents() throws Exception {
        // One line per spot, indented two spaces per level under its parent; the level-2 B
        // expression at pcs 34 to 37 lies inside the level-1 A expression at 33 to 38.
        assertEquals(String.join("\n",
                "ANNOTATED BLOCK - level: 0, startSource: (8, 9), endSource: (20, 9), startPc: 0, endPc: 41, @fix.A()",
                "  ANNOTATED BLOCK - level: 1, startSource: (10, 13), endSource: (12, 13), startPc: 5, endPc: 15, @fix.B()",
                "  ANNOTATED BLOCK - level: 1, startSource: (13, 13), endSource: (18, 13), startPc: 15, endPc: 32, @fix.A()",
                "    ANNOTATED BLOCK - level: 2, startSource: (14, 17), endSource: (16, 17), startPc: 15, endPc: 25, @fix.C()",
                "    ANNOTATED EXPRESSION - level: 2, startSource: (17, 21), endSource: (17, 34), startPc: 26, endPc: 29, @fix.C()",
                "  ANNOTATED EXPRESSION - level: 1, startSource: (19, 17), endSource: (19, 43), startPc: 33, endPc: 38, @fix.A()",
                "    ANNOTATED EXPRESSION - level: 2, startSource: (19, 29), endSource: (19, 42), startPc: 34, endPc: 37, @fix.B()"),
                run().getAnnotatedBlocks()[0].toStringWithInnerAnnotatedBlockAndExpression());
        assertEquals(String.join("\n",
                "ANNOTATED EXPRESSION - level: 0, startSource: (21, 13), endSource: (21, 39), startPc: 42, endPc: 47, @fix.B()",
                "  ANNOTATED EXPRESSION - level: 1, startSource: (21, 25), endSource: (21, 38), startPc: 43, endPc: 46, @fix.A()"),
                run().getAnnotatedExpressions()[0].toStringWithInnerAnnotatedExpression());
    }

    @Test
    void theSearchesAtSomeLevelGoThroughNestedBlocksAndExpressions() throws Exception {
        AnnotatedBlock outer = run().getAnnotatedBlocks()[0];
        // C marks an expression in a nested block, B one in a nested expression
        assertTrue(outer.areExpressionAnnotationsPresentAtSomeLevel(type("C")));
        assertTrue(outer.areExpressionAnnotationsPresentAtSomeLevel(type("B")));
        // The first nested block is the B block at pcs 5 to 15, which holds nothing, so both
        // searches below it fail although A and B occur elsewhere in the tree.
        assertFalse(outer.getAnnotatedBlocks()[0].areExpressionAnnotationsPresentAtSomeLevel(type("A")));
        assertFalse(outer.getAnnotatedBlocks()[0].areBlockAnnotationsPresentAtSomeLevel(type("B")));
    }
}
