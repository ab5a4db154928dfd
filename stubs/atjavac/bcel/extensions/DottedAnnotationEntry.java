package atjavac.bcel.extensions;

import java.io.DataInput;
import java.io.IOException;

import org.apache.bcel.classfile.AnnotationEntry;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.ElementValuePair;

/**
 * Stand-in for the extension compiler's BCEL classes: the annotation of a block or expression
 * entry (JVMS 4.7.16), which also gives its type's binary name.
 */
public class DottedAnnotationEntry extends AnnotationEntry {
    public DottedAnnotationEntry(int typeIndex, ConstantPool cp) {
        super(typeIndex, cp, true);
    }

    static DottedAnnotationEntry read(DataInput in, ConstantPool cp) throws IOException {
        AnnotationEntry read = AnnotationEntry.read(in, cp, true);
        DottedAnnotationEntry entry = new DottedAnnotationEntry(read.getTypeIndex(), cp);
        for (ElementValuePair pair : read.getElementValuePairs())
            entry.addElementNameValuePair(pair);
        return entry;
    }

    // "Ldemo/Atomic;" gives "demo.Atomic"
    public String getDottedType() {
        String type = getAnnotationType();
        return type.substring(1, type.length() - 1).replace('/', '.');
    }
}
