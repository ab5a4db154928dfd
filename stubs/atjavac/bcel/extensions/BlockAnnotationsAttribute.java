package atjavac.bcel.extensions;

import org.apache.bcel.classfile.ConstantPool;

/**
 * Stand-in for the extension compiler's BCEL classes: RuntimeVisibleBlockAnnotations (or the
 * invisible variant) of a method.
 */
public class BlockAnnotationsAttribute extends CodeAnnotationsAttribute {
    public BlockAnnotationsAttribute(int nameIndex, BlockAnnotation[] entries, ConstantPool cp) {
        super(nameIndex, entries, cp);
    }

    public BlockAnnotation[] getBlockAnnotations() {
        return (BlockAnnotation[]) entries;
    }
}
