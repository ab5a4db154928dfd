/*
 * Checks the four views of a spot's bytecode, binary, decimal, hex and symbolic, on spots of
 * fix.Views: a three-byte expression, a block covering many instruction kinds, and an empty block.
 */
package solvania.lang.annotation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

// The bytecode of the spots of fix.Views (see Views.java beside it)
class BytecodeViewsTest {
    private static Method method(String name, Class<?>... parameterTypes) throws Exception {
        return Fixtures.load("fix.Views").getMethod(name, parameterTypes);
    }

    @Test
    void anExpressionShowsItsBytecodeInEachView() throws Exception {
        AnnotatedExpression expression = method("tabbed", int.class).getAnnotatedExpressions()[0];
        // The binary, decimal and hex views render the same three bytes, each followed by a space,
        // e.g. 0x1b is 27 and 00011011. The symbolic view labels each instruction with its offset
        // in the method's code, so it starts at 6, not 0, and joins lines with newlines.
        assertArrayEquals(new byte[] {0x1b, 0x04, 0x60}, expression.getBytecode());
        assertEquals("00011011 00000100 01100000 ", expression.toBinBytecodeString());
        assertEquals("27 4 96 ", expression.toIntBytecodeString());
        assertEquals("0x1b 0x04 0x60 ", expression.toHexBytecodeString());
        assertEquals("6: iload_1\n7: iconst_1\n8: iadd", expression.toSymBytecodeString());
    }

    @Test
    void theSymbolicViewDecodesSignedOperandsInvokedynamicSwitchesAndBranches() throws Exception {
        AnnotatedBlock block = method("codes", int.class, int.class).getAnnotatedBlocks(Fixtures.type("A"))[0];
        // Branch targets are absolute offsets with the signed jump in brackets: 128 plus 9 gives
        // 137, and the backward goto at 134 minus 9 gives 125, shown as +-9. Switch cases count
        // from the switch itself, 30 plus 26 gives 56, and the wide iinc takes six bytes, from 16
        // to 22. The replaceAll drops constant pool indexes such as #12 so the expectation does
        // not depend on the pool's layout.
        assertEquals(String.join("\n",
                "0: iinc 1 by -1", "3: aload_0", "4: bipush -5", "6: putfield", "9: aload_0", "10: sipush -300", "13: putfield",
                "16: wide iinc 2 by -1000", "22: iload_1", "23: invokedynamic", "28: astore_3", "29: iload_2",
                "30: tableswitch 3 to 5", "\t3: 56 (+26)", "\t4: 64 (+34)", "\t5: 72 (+42)", "\tdefault: 80 (+50)",
                "56: aload_0", "57: iconst_1", "58: putfield", "61: goto 85 (+24)",
                "64: aload_0", "65: iconst_2", "66: putfield", "69: goto 85 (+16)",
                "72: aload_0", "73: iconst_3", "74: putfield", "77: goto 85 (+8)",
                "80: aload_0", "81: iconst_0", "82: putfield",
                "85: iload_1", "86: lookupswitch 2", "\t1: 112 (+26)", "\t1000: 120 (+34)", "\tdefault: 125 (+39)",
                "112: aload_0", "113: iconst_4", "114: putfield", "117: goto 125 (+8)",
                "120: aload_0", "121: iconst_5", "122: putfield",
                "125: iload_2", "126: bipush 100", "128: if_icmple 137 (+9)", "131: iinc 2 by -7", "134: goto 125 (+-9)"),
                block.toSymBytecodeString().replaceAll(" #\\d+", ""));
    }

    @Test
    void anEmptyBlockShowsNoBytecodeInEachView() throws Exception {
        // The B block of codes covers no instructions, so every view gives an empty string rather
        // than failing.
        AnnotatedBlock empty = method("codes", int.class, int.class).getAnnotatedBlocks(Fixtures.type("B"))[0];
        assertEquals(0, empty.getBytecode().length);
        assertEquals("", empty.toBinBytecodeString());
        assertEquals("", empty.toIntBytecodeString());
        assertEquals("", empty.toHexBytecodeString());
        assertEquals("", empty.toSymBytecodeString());
    }
}
