package atjavac.bcel.extensions;

import java.io.DataInput;
import java.io.IOException;

import org.apache.bcel.classfile.ConstantPool;

/**
 * Stand-in for the extension compiler's BCEL classes: one entry of a block annotations attribute.
 */
public class BlockAnnotation extends CodeAnnotation {
    public BlockAnnotation(int[] values, DottedAnnotationEntry annotation) {
        super(values, annotation);
    }

    public BlockAnnotation(DataInput in, ConstantPool cp) throws IOException {
        super(in, cp);
    }
}
