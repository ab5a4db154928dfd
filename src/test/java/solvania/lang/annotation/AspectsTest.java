/*
 * Checks that the method, constructor and field aspects each report an instance, and that queries
 * on a runtime proxy class, which has no class file to read attributes from, fail with an
 * IllegalStateException that carries the underlying cause.
 */
package solvania.lang.annotation;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class AspectsTest {
    @Test
    void theThreeAspectsAreBound() {
        assertTrue(MethodAspect.hasAspect());
        assertNotNull(MethodAspect.aspectOf());
        assertTrue(ConstructorAspect.hasAspect());
        assertNotNull(ConstructorAspect.aspectOf());
        assertTrue(FieldAspect.hasAspect());
        assertNotNull(FieldAspect.aspectOf());
    }

    @Test
    void theQueriesOfAClassWithoutAClassFileFailWithTheCause() {
        // The handler is never invoked; only the generated class is used, for its run method, its
        // InvocationHandler constructor and its field m0.
        Class<?> proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Runnable.class}, (p, m, a) -> null).getClass();
        assertNotNull(assertThrows(IllegalStateException.class, () -> proxy.getMethod("run").getBlockAnnotations()).getCause());
        assertNotNull(assertThrows(IllegalStateException.class, () -> proxy.getConstructor(InvocationHandler.class).getAnnotatedBlocks()).getCause());
        assertNotNull(assertThrows(IllegalStateException.class, () -> proxy.getDeclaredField("m0").getExpressionAnnotations()).getCause());
    }
}
