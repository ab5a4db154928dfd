package atjavac.bcel.extensions;

import java.io.DataInput;
import java.io.IOException;

import org.apache.bcel.classfile.Attribute;
import org.apache.bcel.classfile.ClassFormatException;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.RuntimeInvisibleAnnotations;
import org.apache.bcel.classfile.RuntimeVisibleAnnotations;
import org.apache.bcel.classfile.UnknownAttributeReader;

/**
 * Stand-in for the extension compiler's BCEL classes: reads RuntimeVisibleAnnotations and
 * RuntimeInvisibleAnnotations as BCEL's own attributes (BCEL 6 parses these names itself and does
 * not call a reader for them).
 */
public class AnnotationsAttributeReader implements UnknownAttributeReader {
    public Attribute createAttribute(int nameIndex, int length, DataInput in, ConstantPool cp) {
        try {
            if (cp.getConstantUtf8(nameIndex).getBytes().equals("RuntimeVisibleAnnotations"))
                return new RuntimeVisibleAnnotations(nameIndex, length, in, cp);
            return new RuntimeInvisibleAnnotations(nameIndex, length, in, cp);
        } catch (IOException e) {
            throw new ClassFormatException(e.getMessage(), e);
        }
    }
}
