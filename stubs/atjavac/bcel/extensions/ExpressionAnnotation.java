package atjavac.bcel.extensions;

import java.io.DataInput;
import java.io.IOException;

import org.apache.bcel.classfile.ConstantPool;

/**
 * Stand-in for the extension compiler's BCEL classes: one entry of an expression annotations attribute.
 */
public class ExpressionAnnotation extends CodeAnnotation {
    public ExpressionAnnotation(int[] values, DottedAnnotationEntry annotation) {
        super(values, annotation);
    }

    public ExpressionAnnotation(DataInput in, ConstantPool cp) throws IOException {
        super(in, cp);
    }
}
