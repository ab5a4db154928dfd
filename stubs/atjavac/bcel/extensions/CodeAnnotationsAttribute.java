package atjavac.bcel.extensions;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.function.IntFunction;

import org.apache.bcel.Const;
import org.apache.bcel.classfile.Attribute;
import org.apache.bcel.classfile.ClassFormatException;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.Visitor;

/**
 * Stand-in for the extension compiler's BCEL classes: the body shared by the block, expression and
 * field expression annotations attributes: u2 count, then the entries.
 */
public abstract class CodeAnnotationsAttribute extends Attribute {
    protected final CodeAnnotation[] entries;

    protected CodeAnnotationsAttribute(int nameIndex, CodeAnnotation[] entries, ConstantPool cp) {
        super(Const.ATTR_UNKNOWN, nameIndex, 0, cp);
        this.entries = entries;
    }

    protected interface EntryReader<T> {
        T read(DataInput in, ConstantPool cp) throws IOException;
    }

    // Reads the count and the entries that follow it
    protected static <T> T[] read(DataInput in, ConstantPool cp, EntryReader<T> reader, IntFunction<T[]> newArray) {
        try {
            T[] entries = newArray.apply(in.readUnsignedShort());
            for (int i = 0; i < entries.length; i++)
                entries[i] = reader.read(in, cp);
            return entries;
        } catch (IOException e) {
            throw new ClassFormatException(e.getMessage(), e);
        }
    }

    public void dump(DataOutputStream file) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(content);
        out.writeShort(entries.length);
        for (CodeAnnotation entry : entries)
            entry.dump(out);
        setLength(content.size());
        super.dump(file);
        content.writeTo(file);
    }

    // No BCEL visitor knows these attributes
    public void accept(Visitor v) {
    }

    public Attribute copy(ConstantPool cp) {
        Attribute copy = (Attribute) clone();
        copy.setConstantPool(cp);
        return copy;
    }
}
