package atjavac.bcel.extensions;

import java.io.DataInput;
import java.io.IOException;

import org.apache.bcel.classfile.Attribute;
import org.apache.bcel.classfile.ClassFormatException;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.Unknown;
import org.apache.bcel.classfile.UnknownAttributeReader;

/**
 * Stand-in for the extension compiler's BCEL classes: reads ElementTypeBLOCK as plain bytes, since
 * nothing queries it.
 */
public class ElementTypeBLOCKAttributeReader implements UnknownAttributeReader {
    public Attribute createAttribute(int nameIndex, int length, DataInput in, ConstantPool cp) {
        byte[] bytes = new byte[length];
        try {
            in.readFully(bytes);
        } catch (IOException e) {
            throw new ClassFormatException(e.getMessage(), e);
        }
        return new Unknown(nameIndex, length, bytes, cp);
    }
}
