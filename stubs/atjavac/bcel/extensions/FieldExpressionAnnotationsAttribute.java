package atjavac.bcel.extensions;

import org.apache.bcel.classfile.ConstantPool;

/**
 * Stand-in for the extension compiler's BCEL classes: RuntimeVisibleFieldExpressionAnnotations (or
 * the invisible variant) of a class, for the initialisers of all its fields.
 */
public class FieldExpressionAnnotationsAttribute extends CodeAnnotationsAttribute {
    public FieldExpressionAnnotationsAttribute(int nameIndex, FieldExpressionAnnotation[] entries, ConstantPool cp) {
        super(nameIndex, entries, cp);
    }

    public FieldExpressionAnnotation[] getFieldExpressionAnnotations() {
        return (FieldExpressionAnnotation[]) entries;
    }
}
