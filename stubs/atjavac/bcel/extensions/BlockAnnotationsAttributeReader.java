package atjavac.bcel.extensions;

import java.io.DataInput;

import org.apache.bcel.classfile.Attribute;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.UnknownAttributeReader;

/**
 * Stand-in for the extension compiler's BCEL classes: builds a BlockAnnotationsAttribute where BCEL
 * would otherwise make an Unknown attribute.
 */
public class BlockAnnotationsAttributeReader implements UnknownAttributeReader {
    public Attribute createAttribute(int nameIndex, int length, DataInput in, ConstantPool cp) {
        return new BlockAnnotationsAttribute(nameIndex, CodeAnnotationsAttribute.read(in, cp, BlockAnnotation::new, BlockAnnotation[]::new), cp);
    }
}
