package atjavac;

import atjavac.bcel.extensions.BlockAnnotation;
import atjavac.bcel.extensions.BlockAnnotationsAttribute;
import atjavac.bcel.extensions.DottedAnnotationEntry;
import atjavac.bcel.extensions.ExpressionAnnotation;
import atjavac.bcel.extensions.ExpressionAnnotationsAttribute;
import atjavac.bcel.extensions.FieldExpressionAnnotation;
import atjavac.bcel.extensions.FieldExpressionAnnotationsAttribute;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.bcel.classfile.Attribute;
import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ConstantPoolGen;

/**
 * Stand-in for the extension's compiler, a whole program that is not rebuilt here: it writes the
 * block and expression annotation entries of a plain text list into a class file compiled by plain
 * javac, as the attributes RuntimeVisibleBlockAnnotations and RuntimeVisibleExpressionAnnotations
 * (of a method) and RuntimeVisibleFieldExpressionAnnotations (of the class), through the
 * atjavac.bcel.extensions classes. It adds the constants the annotations need and leaves every
 * method's code as it was.
 *
 * Usage: EntryWriter Name.class entries.txt (the class file is rewritten in place)
 *
 * One entry a line ('#' starts a comment):
 *   kind member annotationType startPc endPc startLine startColumn endLine endColumn level
 * kind is block or expression (member: a method's name and descriptor, e.g. run(I)V, or
 * {@code <init>(I)V}), field or static-field (member: the field's name, an instance or a static
 * field). annotationType is a binary name, e.g. demo.Atomic: a marker annotation, or one whose
 * elements all have defaults.
 */
public class EntryWriter {
    public static void main(String[] args) throws IOException {
        JavaClass clazz = new ClassParser(args[0]).parse();
        ConstantPoolGen cpg = new ConstantPoolGen(clazz.getConstantPool());
        ConstantPool cp = cpg.getConstantPool();
        Map<Method, List<BlockAnnotation>> blocks = new LinkedHashMap<Method, List<BlockAnnotation>>();
        Map<Method, List<ExpressionAnnotation>> expressions = new LinkedHashMap<Method, List<ExpressionAnnotation>>();
        List<FieldExpressionAnnotation> fieldExpressions = new ArrayList<FieldExpressionAnnotation>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            String[] t = line.replaceAll("#.*", "").trim().split("\\s+");
            if (t[0].isEmpty()) continue;
            int[] values = new int[7];
            for (int i = 0; i < values.length; i++)
                values[i] = Integer.parseInt(t[3 + i]);
            DottedAnnotationEntry annotation = new DottedAnnotationEntry(cpg.addUtf8("L" + t[2].replace('.', '/') + ";"), cp);
            if (t[0].equals("block"))
                blocks.computeIfAbsent(method(clazz, t[1]), m -> new ArrayList<BlockAnnotation>()).add(new BlockAnnotation(values, annotation));
            else if (t[0].equals("expression"))
                expressions.computeIfAbsent(method(clazz, t[1]), m -> new ArrayList<ExpressionAnnotation>()).add(new ExpressionAnnotation(values, annotation));
            else if (t[0].equals("field") || t[0].equals("static-field"))
                fieldExpressions.add(new FieldExpressionAnnotation(cpg.addUtf8(t[1]), t[1], t[0].equals("static-field"), values, annotation));
            else
                throw new IllegalArgumentException("Unknown kind of entry: " + line);
        }
        for (Map.Entry<Method, List<BlockAnnotation>> e : blocks.entrySet())
            e.getKey().setAttributes(append(e.getKey().getAttributes(), new BlockAnnotationsAttribute(cpg.addUtf8("RuntimeVisibleBlockAnnotations"), e.getValue().toArray(new BlockAnnotation[0]), cp)));
        for (Map.Entry<Method, List<ExpressionAnnotation>> e : expressions.entrySet())
            e.getKey().setAttributes(append(e.getKey().getAttributes(), new ExpressionAnnotationsAttribute(cpg.addUtf8("RuntimeVisibleExpressionAnnotations"), e.getValue().toArray(new ExpressionAnnotation[0]), cp)));
        if (!fieldExpressions.isEmpty())
            clazz.setAttributes(append(clazz.getAttributes(), new FieldExpressionAnnotationsAttribute(cpg.addUtf8("RuntimeVisibleFieldExpressionAnnotations"), fieldExpressions.toArray(new FieldExpressionAnnotation[0]), cp)));
        clazz.setConstantPool(cpg.getFinalConstantPool());
        clazz.dump(args[0]);
    }

    private static Method method(JavaClass clazz, String nameAndDescriptor) {
        for (Method m : clazz.getMethods())
            if ((m.getName() + m.getSignature()).equals(nameAndDescriptor))
                return m;
        throw new IllegalArgumentException("No method " + nameAndDescriptor + " in " + clazz.getClassName());
    }

    private static Attribute[] append(Attribute[] attributes, Attribute attribute) {
        Attribute[] result = Arrays.copyOf(attributes, attributes.length + 1);
        result[attributes.length] = attribute;
        return result;
    }
}
