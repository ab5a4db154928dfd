package atjavac.bcel.extensions;

import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

import org.apache.bcel.classfile.ConstantPool;

/**
 * Stand-in for the extension compiler's BCEL classes: one entry of a field expression annotations
 * attribute: u2 field_name_index (a CONSTANT_Utf8), u1 is_static, then an expression entry.
 */
public class FieldExpressionAnnotation extends ExpressionAnnotation {
    private final int fieldNameIndex;
    private final String fieldName;
    private final boolean isStatic;

    public FieldExpressionAnnotation(int fieldNameIndex, String fieldName, boolean isStatic, int[] values, DottedAnnotationEntry annotation) {
        super(values, annotation);
        this.fieldNameIndex = fieldNameIndex;
        this.fieldName = fieldName;
        this.isStatic = isStatic;
    }

    public FieldExpressionAnnotation(DataInput in, ConstantPool cp) throws IOException {
        this(in.readUnsignedShort(), in.readUnsignedByte() != 0, in, cp);
    }

    private FieldExpressionAnnotation(int fieldNameIndex, boolean isStatic, DataInput in, ConstantPool cp) throws IOException {
        super(in, cp);
        this.fieldNameIndex = fieldNameIndex;
        this.fieldName = cp.getConstantUtf8(fieldNameIndex).getBytes();
        this.isStatic = isStatic;
    }

    public void dump(DataOutputStream out) throws IOException {
        out.writeShort(fieldNameIndex);
        out.writeByte(isStatic ? 1 : 0);
        super.dump(out);
    }

    public String getFieldName() { return fieldName; }
    public boolean isStatic() { return isStatic; }
}
