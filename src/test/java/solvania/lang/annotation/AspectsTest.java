package solvania.lang.annotation;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
}
