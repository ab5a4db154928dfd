/*
 * Checks that a Field answers for the expressions of its initialiser, cut from <clinit> for a
 * static field and from <init> for an instance field, and that entries of other fields, or of a
 * static constant with no <clinit>, are left out.
 */
package solvania.lang.annotation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static solvania.lang.annotation.Fixtures.names;
import static solvania.lang.annotation.Fixtures.type;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

// The queries that the woven java.lang.reflect.Field hands on to FieldAspect
class FieldQueriesTest {
    private static Field field(String name) throws Exception {
        return Fixtures.load("fix.Fields").getDeclaredField(name);
    }

    // The instructions of an expression, without their constant pool indexes
    private static String instructions(AnnotatedExpression expression) {
        // Constant pool indexes depend on the pool's layout, so they are removed and only opcodes
        // and other operands are compared.
        return expression.toSymBytecodeString().replaceAll(" #\\d+", "");
    }

    @Test
    void aFieldAnswersForTheExpressionsOfItsInitialiser() throws Exception {
        Field total = field("total");
        assertEquals(List.of("B"), names(total.getExpressionAnnotations()));
        assertEquals(List.of(), names(total.getExpressionAnnotations(type("C"))));
        assertTrue(total.areExpressionAnnotationsPresent());
        assertFalse(total.areExpressionAnnotationsPresent(type("C")));
        assertTrue(total.areExpressionAnnotationsPresentAtSomeLevel(type("C")));
        assertEquals(1, total.getAnnotatedExpressions().length);
        assertEquals(List.of("C"), names(total.getAnnotatedExpressions(type("B"))[0].getExpressionAnnotations()));
    }

    @Test
    void staticEntriesAreCutFromClinitAndInstanceOnesFromInit() throws Exception {
        // counter is static, so its pcs start at 0 in <clinit>; total is an instance field, so its
        // pcs are those in <init>, starting at 5.
        assertEquals("0: ldc\n2: invokestatic\n5: iconst_1\n6: iadd", instructions(field("counter").getAnnotatedExpressions()[0]));
        assertEquals("5: getstatic\n8: getstatic\n11: iconst_1\n12: isub\n13: imul", instructions(field("total").getAnnotatedExpressions()[0]));
    }

    @Test
    void instanceEntriesAreCutFromTheFirstInitWhenTheLastCallsThis() throws Exception {
        Field level = Fixtures.load("fix.Chained").getDeclaredField("level");
        // fix.Chained's last constructor delegates with this(...), so level's initialiser is read
        // from the first <init>, where it starts at pc 5.
        assertEquals("5: ldc\n7: invokestatic\n10: iconst_2\n11: imul", instructions(level.getAnnotatedExpressions()[0]));
    }

    @Test
    void theEntriesOfOtherFieldsAreLeftOut() throws Exception {
        assertEquals(List.of("A"), names(field("counter").getExpressionAnnotations()));
        assertFalse(field("counter").areExpressionAnnotationsPresentAtSomeLevel(type("C")));
        // other's expression gets nothing nested from the entries of counter or total, which share
        // the same class attribute.
        assertEquals(0, field("other").getAnnotatedExpressions()[0].getAnnotatedExpressions().length);
    }

    @Test
    void aFieldOfAClassInTheDefaultPackageFindsItsSourceInTheWorkingDirectory() throws Exception {
        Field value = Fixtures.load("Top").getDeclaredField("value");
        // Top is in the default package, so its source Top.java is read straight from DIR, and the
        // text returned starts at the comment marker.
        assertEquals("/*@A*/ (40 + 2)", value.getAnnotatedExpressions()[0].getSourceCode());
    }

    @Test
    void theEntryOfAStaticConstantIsLeftOutWhenTheClassHasNoClinitToCutItFrom() throws Exception {
        // LIMIT is a static constant and Top has no <clinit>, so its entry gives no expression at
        // all rather than an error.
        assertEquals(0, Fixtures.load("Top").getDeclaredField("LIMIT").getAnnotatedExpressions().length);
    }
}
