package atjavac.bcel.extensions;

import java.io.DataInput;

import org.apache.bcel.classfile.Attribute;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.UnknownAttributeReader;

/**
 * Stand-in for the extension compiler's BCEL classes: builds a FieldExpressionAnnotationsAttribute where BCEL
 * would otherwise make an Unknown attribute.
 */
public class FieldExpressionAnnotationsAttributeReader implements UnknownAttributeReader {
    public Attribute createAttribute(int nameIndex, int length, DataInput in, ConstantPool cp) {
        return new FieldExpressionAnnotationsAttribute(nameIndex, CodeAnnotationsAttribute.read(in, cp, FieldExpressionAnnotation::new, FieldExpressionAnnotation[]::new), cp);
    }
}
