package atjavac.bcel.extensions;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.bcel.classfile.ConstantPool;

/**
 * Stand-in for the extension compiler's BCEL classes, which no registry serves: one entry of a
 * block or expression annotations attribute: u2 start_pc, u2 end_pc (exclusive), u2 start_line,
 * u2 start_column, u2 end_line, u2 end_column (1-based; a tab counts to the next multiple of 8; the
 * end is inclusive), u2 level (0 outermost, +1 for each enclosing annotated block or expression),
 * then one annotation (JVMS 4.7.16). Entries sort by start line, start column, then level.
 */
public abstract class CodeAnnotation implements Comparable<CodeAnnotation> {
    private final int startPc;
    private final int endPc;
    private final int startSourceLine;
    private final int startSourceColumn;
    private final int endSourceLine;
    private final int endSourceColumn;
    private final int level;
    private final DottedAnnotationEntry annotation;

    // values: start_pc, end_pc, start_line, start_column, end_line, end_column, level
    protected CodeAnnotation(int[] values, DottedAnnotationEntry annotation) {
        startPc = values[0];
        endPc = values[1];
        startSourceLine = values[2];
        startSourceColumn = values[3];
        endSourceLine = values[4];
        endSourceColumn = values[5];
        level = values[6];
        this.annotation = annotation;
    }

    protected CodeAnnotation(DataInput in, ConstantPool cp) throws IOException {
        this(readValues(in), DottedAnnotationEntry.read(in, cp));
    }

    private static int[] readValues(DataInput in) throws IOException {
        int[] values = new int[7];
        for (int i = 0; i < values.length; i++)
            values[i] = in.readUnsignedShort();
        return values;
    }

    public void dump(DataOutputStream out) throws IOException {
        for (int value : new int[] {startPc, endPc, startSourceLine, startSourceColumn, endSourceLine, endSourceColumn, level})
            out.writeShort(value);
        annotation.dump(out);
    }

    // u2 1, then the annotation: what AnnotationParser.parseAnnotations reads against the class's
    // own constant pool, which the annotation's indexes already refer to
    public ByteArrayOutputStream getAnnotationBytecodeAsAttributeWithoutHeader(ConstantPool cp) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(1);
            annotation.dump(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes;
    }

    public int compareTo(CodeAnnotation other) {
        if (startSourceLine != other.startSourceLine) return Integer.compare(startSourceLine, other.startSourceLine);
        if (startSourceColumn != other.startSourceColumn) return Integer.compare(startSourceColumn, other.startSourceColumn);
        return Integer.compare(level, other.level);
    }

    public DottedAnnotationEntry getAnnotation() { return annotation; }
    public int getStartPc() { return startPc; }
    public int getEndPc() { return endPc; }
    public int getStartSourceLine() { return startSourceLine; }
    public int getStartSourceColumn() { return startSourceColumn; }
    public int getEndSourceLine() { return endSourceLine; }
    public int getEndSourceColumn() { return endSourceColumn; }
    public int getLevel() { return level; }
}
