package solvania.lang.annotation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

// The queries that the woven java.lang.reflect.Method hands on to MethodAspect
class MethodQueriesTest {
    @Test
    void aMethodWithoutAnnotatedBlocksHasNoBlockAnnotations() throws Exception {
        Method plain = MethodQueriesTest.class.getDeclaredMethod("aMethodWithoutAnnotatedBlocksHasNoBlockAnnotations");
        assertEquals(0, plain.getBlockAnnotations().length);
    }
}
