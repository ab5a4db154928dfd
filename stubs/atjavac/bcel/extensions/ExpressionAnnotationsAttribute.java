package atjavac.bcel.extensions;

import org.apache.bcel.classfile.ConstantPool;

/**
 * Stand-in for the extension compiler's BCEL classes: RuntimeVisibleExpressionAnnotations (or the
 * invisible variant) of a method.
 */
public class ExpressionAnnotationsAttribute extends CodeAnnotationsAttribute {
    public ExpressionAnnotationsAttribute(int nameIndex, ExpressionAnnotation[] entries, ConstantPool cp) {
        super(nameIndex, entries, cp);
    }

    public ExpressionAnnotation[] getExpressionAnnotations() {
        return (ExpressionAnnotation[]) entries;
    }
}
