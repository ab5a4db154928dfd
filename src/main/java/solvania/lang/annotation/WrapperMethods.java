package solvania.lang.annotation;

import atjavac.bcel.extensions.AnnotationsAttributeReader;
import atjavac.bcel.extensions.BlockAnnotation;
import atjavac.bcel.extensions.BlockAnnotationsAttribute;
import atjavac.bcel.extensions.BlockAnnotationsAttributeReader;
import atjavac.bcel.extensions.ElementTypeBLOCKAttributeReader;
import atjavac.bcel.extensions.ElementTypeEXPRESSIONAttributeReader;
import atjavac.bcel.extensions.ExpressionAnnotation;
import atjavac.bcel.extensions.ExpressionAnnotationsAttribute;
import atjavac.bcel.extensions.ExpressionAnnotationsAttributeReader;
import atjavac.bcel.extensions.FieldExpressionAnnotationsAttributeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.apache.bcel.classfile.Attribute;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;

/**
 * The WrapperMethods class wraps the BCEL representation of a method
 * and gives access to its block and expression annotations.
 */
public class WrapperMethods {
    /**
     * This class supplies the context class and the runtime constant pool used when the
     * annotations are parsed.
     */
    private Class cl; // A Class object for instantiation of annotations
    private String sourceFile = ""; // A path to an annotated source code file
    private String classFile = ""; // A path to an annotated class file
    private AnnotatedBlock[] annotatedBlocks = {};
                // The annotated blocks found in the method at the 0-th level;
                // the nested annotated blocks are reachable through them
    private AnnotatedExpression[] annotatedExpressions = {};
                // The annotated expressions found in the method at the 0-th level;
                // the nested annotated expressions are reachable through them
    private Annotation[] baAnnotations = {};
                // The annotations of the 0-th level annotated blocks
    private Annotation[] eaAnnotations = {};
                // The annotations of the 0-th level annotated expressions

    static {
        // Registering these readers makes BCEL build the extension attribute classes instead of
        // generic ones. The casts to BlockAnnotationsAttribute and ExpressionAnnotationsAttribute
        // below depend on these readers having been registered before the class file was parsed.
        Attribute.addAttributeReader("RuntimeVisibleAnnotations", new AnnotationsAttributeReader());
        Attribute.addAttributeReader("RuntimeInvisibleAnnotations", new AnnotationsAttributeReader());
        Attribute.addAttributeReader("RuntimeVisibleBlockAnnotations", new BlockAnnotationsAttributeReader());
        Attribute.addAttributeReader("RuntimeInvisibleBlockAnnotations", new BlockAnnotationsAttributeReader());
        Attribute.addAttributeReader("RuntimeVisibleExpressionAnnotations", new ExpressionAnnotationsAttributeReader());
        Attribute.addAttributeReader("RuntimeInvisibleExpressionAnnotations", new ExpressionAnnotationsAttributeReader());
        Attribute.addAttributeReader("RuntimeVisibleFieldExpressionAnnotations", new FieldExpressionAnnotationsAttributeReader());
        Attribute.addAttributeReader("RuntimeInvisibleFieldExpressionAnnotations", new FieldExpressionAnnotationsAttributeReader());
        Attribute.addAttributeReader("ElementTypeBLOCK", new ElementTypeBLOCKAttributeReader());
        Attribute.addAttributeReader("ElementTypeEXPRESSION", new ElementTypeEXPRESSIONAttributeReader());
    }

    // Constructor; takes a reference to the Class for instantiation of Annotation objects,
    // a reference to the BCEL-representation of a class and a reference to BCEL-representation of a method
    protected WrapperMethods(Class cl, JavaClass clazz, Method clazzMethod) {
        this.cl = cl;
        ConstantPool cp = clazz.getConstantPool();
        Attribute[] methodAttributes = clazzMethod.getAttributes();


        // Getting the path to the source code file
        // and the result is stored in the this.sourceFile private field
        // The path to the source code file is composed
        // of the package path and the source code file name
        // These two elements are represented by the BCEL classes
        // and can be easily extracted and combined
        String packageName = clazz.getPackageName();
        // The default package maps to ".", giving "./Foo.java". Package "a.b" with source file
        // "Foo.java" gives "a/b/Foo.java" where the separator is '/'. Both paths are relative to
        // the working directory.
        String packagePath = (packageName.length() == 0)?".":packageName.replace(".", File.separator);
        sourceFile = packagePath + File.separator + clazz.getSourceFileName();

        // Getting the path to the class file
        classFile = packagePath + File.separator + clazz.getClassName().substring(clazz.getClassName().lastIndexOf('.') + 1) + ".class";

        // Checking the existence of the source code file
        boolean isSourceCodeAvailable = true;
        if (!new File(this.sourceFile).exists())
            isSourceCodeAvailable = false;

        // If the source code file exists, its contents is read into a String
        // Also, if the class file is outdated with respect to the source code file,
        // it is noted in the isSourceCodeChanged variable
        // and the source code is not loaded into the String
        String sourceCode = "";
        boolean isSourceCodeChanged = false;
        if (isSourceCodeAvailable) {
            // File.lastModified returns 0 for a missing file, so a source file with no class file
            // at the computed path counts as changed and is not loaded.
            if (new File(this.sourceFile).lastModified() > new File(this.classFile).lastModified()) {
                isSourceCodeChanged = true;
                isSourceCodeAvailable = false;
            }
            else {
                // The channel is closed when the block is left, also by an exception
                try (FileChannel srcChannel = new FileInputStream(this.sourceFile).getChannel()) {
                    ByteBuffer bb = ByteBuffer.allocate((int) srcChannel.size());
                    srcChannel.read(bb);
                    bb.flip();
                    // The whole backing array is decoded with the platform default charset,
                    // because flip does not limit what array() returns.
                    sourceCode = new String(bb.array());
                }
                catch (FileNotFoundException e) {
                    // On a read failure, sourceCode stays empty and isSourceCodeChanged stays
                    // false, so the source is treated as unavailable rather than changed.
                    isSourceCodeAvailable = false;
                }
                catch (IOException e) {
                    isSourceCodeAvailable = false;
                }
            }
        }

        // Reading the block annotations, stored in the RuntimeVisibleBlockAnnotations attribute
        // of the method structure
        BlockAnnotation[] bas = {};
        // Only the RuntimeVisibleBlockAnnotations attribute is read, and its name is resolved
        // through the constant pool of clazz. If the method has no such attribute, bas stays empty
        // and the empty defaults of the fields remain.
        int currAttribute = 0;
        while (currAttribute < methodAttributes.length &&
                    !cp.constantToString(cp.getConstant(methodAttributes[currAttribute].getNameIndex())).equals("RuntimeVisibleBlockAnnotations"))
            currAttribute++;

        if (currAttribute < methodAttributes.length) {
            // This cast holds only when the attribute was parsed by the reader registered for this
            // name in the static block.
            BlockAnnotationsAttribute baa = (BlockAnnotationsAttribute)(methodAttributes[currAttribute]);
            bas = baa.getBlockAnnotations();
        }

        if (bas.length > 0) {
            // At first, the block annotations, found in the method, are sorted
            // according to the annotated code block order
            Arrays.sort(bas);

            // Now all the block annotations found in the method
            // are transformed into their Java-representation
            // and stored in the basList list
            ArrayList<AnnotatedBlock> basList = new ArrayList<AnnotatedBlock>();
            for (BlockAnnotation ba : bas) {
                // Converting the XXXBlockAnnotation object into the byte[] presentation of the RuntimeVisibleAnnotation attribute
                byte [] annotationBytecode = ba.getAnnotationBytecodeAsAttributeWithoutHeader(cp).toByteArray();
                // Calling the parsing method
                Map<Class<? extends java.lang.annotation.Annotation>, Annotation> foundAnnotationMap =
                        sun.reflect.annotation.AnnotationParser.parseAnnotations(annotationBytecode, jdk.internal.access.SharedSecrets.getJavaLangAccess().getConstantPool(this.cl), this.cl);
                // Getting the first (and the single) Annotation object from the Map
                Annotation annotation = foundAnnotationMap.values().toArray(new Annotation[0])[0];

                // The instantiated Annotation is used
                // to construct an AnnotatedBlock object
                basList.add(new AnnotatedBlock(this.cl, this.sourceFile, isSourceCodeAvailable, isSourceCodeChanged, sourceCode, clazzMethod.getCode().getCode(), ba, annotation));
            }

            // Building the nesting order of the first-level list of block annotations
            // It iterates through the basList
            // and builds the annotatedBlocksList which consists of the annotations from the first-level
            // and whose associated AnnotatedBlock objects contain references to the second-level
            // AnnotatedBlock objects and so on recursively
            ArrayList<AnnotatedBlock> annotatedBlocksList = new ArrayList<AnnotatedBlock>();
            // The sorted order puts each level-0 block before the blocks nested in it, and every
            // block above level 0 goes to the most recent level-0 block. If the first sorted block
            // is not level 0, get(-1) throws IndexOutOfBoundsException.
            for (AnnotatedBlock ab : basList) {
                if (ab.getLevel() == 0) {
                    annotatedBlocksList.add(ab);
                }
                else {
                    // A nested block is attached to the last first-level block
                    annotatedBlocksList.get(annotatedBlocksList.size() - 1).addAnnotatedBlock(ab);
                }
            }

            // Converting the annotateBlocksList into the annotatedBlocks array
            this.annotatedBlocks = new AnnotatedBlock[annotatedBlocksList.size()];
            for (int i = 0; i < annotatedBlocksList.size(); i++)
                this.annotatedBlocks[i] = annotatedBlocksList.get(i);

            // Constructing the list of the first-level block annotations
            this.baAnnotations = new Annotation[annotatedBlocks.length];
            for (int i = 0; i < this.annotatedBlocks.length; i++) {
                baAnnotations[i] = this.annotatedBlocks[i].getAnnotation();
            }
        }


        // Reading the expression annotations, stored in the RuntimeVisibleExpressionAnnotations attribute
        // of the method structure
        ExpressionAnnotation[] eas = {};
        // This repeats the search used for blocks, with the cursor reset so all attributes are
        // scanned again.
        currAttribute = 0;
        while (currAttribute < methodAttributes.length &&
                    !cp.constantToString(cp.getConstant(methodAttributes[currAttribute].getNameIndex())).equals("RuntimeVisibleExpressionAnnotations"))
            currAttribute++;

        if (currAttribute < methodAttributes.length) {
            ExpressionAnnotationsAttribute eaa = (ExpressionAnnotationsAttribute)(methodAttributes[currAttribute]);
            eas = eaa.getExpressionAnnotations();
        }

        // Expressions are handled after blocks because the nesting pass below looks things up in
        // this.annotatedBlocks, which must already be filled.
        if (eas.length > 0) {
            // At first, the expression annotations, found in the method, are sorted
            // according to the annotated expression order
            Arrays.sort(eas);

            // Now all the expression annotations found in the method
            // are transformed into their Java-representation
            // and stored in the easList list
            ArrayList<AnnotatedExpression> easList = new ArrayList<AnnotatedExpression>();
            for (ExpressionAnnotation ea : eas) {
                // Converting the XXXExpressionAnnotation object into the byte[] presentation of the RuntimeVisibleAnnotation attribute
                byte [] annotationBytecode = ea.getAnnotationBytecodeAsAttributeWithoutHeader(cp).toByteArray();
                // Calling the parsing method
                Map<Class<? extends java.lang.annotation.Annotation>, Annotation> foundAnnotationMap =
                        sun.reflect.annotation.AnnotationParser.parseAnnotations(annotationBytecode, jdk.internal.access.SharedSecrets.getJavaLangAccess().getConstantPool(this.cl), this.cl);
                // Getting the first (and the single) Annotation object from the Map
                Annotation annotation = foundAnnotationMap.values().toArray(new Annotation[0])[0];

                // The instantiated Annotation is used
                // to construct an AnnotatedExpression object
                easList.add(new AnnotatedExpression(this.cl, this.sourceFile, isSourceCodeAvailable, isSourceCodeChanged, sourceCode, clazzMethod.getCode().getCode(), ea, annotation));
            }


            // Here, the indices of AnnotatedBlocks from the this.annotatedBlocks
            // are used for looking for the next appropriate nesting AnnotatedBlock
            // for any of the AnnotatedExpressions.
            // The next index is stored in the currAnnotatedBlocks variable
            int currAnnotatedBlocks = 0;

            // Building the nesting order of the first-level list of expression annotations.
            // It iterates through the easList
            // and builds the annotatedExpressionsList which consists of the annotations from the first-level
            // and whose associated AnnotatedExpression objects contain references to the nested
            // AnnotatedExpression objects
            ArrayList<AnnotatedExpression> annotatedExpressionsList = new ArrayList<AnnotatedExpression>();
            // An expression above level 0 that neither the last top-level expression nor any
            // remaining top-level block encloses is not added anywhere, so it cannot be reached
            // from this object.
            for (AnnotatedExpression ae : easList) {
                if (ae.getLevel() == 0) {
                    // A first-level expression has no parent
                    annotatedExpressionsList.add(ae);
                }
                else {
                    // Looking for the nesting parent for the current AnnotatedExpression
                    // by comparing the source positions
                    if (annotatedExpressionsList.size() > 0) {
                        // At first, checking
                        // if the last AnnotatedExpression encloses the current one;
                        // if not, a nesting parent
                        // has to be searched for in the this.annotatedBlocks list
                        if ((ae.startSourceLine > annotatedExpressionsList.get(annotatedExpressionsList.size() - 1).startSourceLine ||
                                    (ae.startSourceLine == annotatedExpressionsList.get(annotatedExpressionsList.size() - 1).startSourceLine &&
                                     ae.startSourceColumn >= annotatedExpressionsList.get(annotatedExpressionsList.size() - 1).startSourceColumn))
                                && (ae.endSourceLine < annotatedExpressionsList.get(annotatedExpressionsList.size() - 1).endSourceLine ||
                                    (ae.endSourceLine == annotatedExpressionsList.get(annotatedExpressionsList.size() - 1).endSourceLine &&
                                     ae.endSourceColumn <= annotatedExpressionsList.get(annotatedExpressionsList.size() - 1).endSourceColumn)))
                                annotatedExpressionsList.get(annotatedExpressionsList.size() - 1).addAnnotatedExpression(ae);
                        else
                            for ( ; currAnnotatedBlocks < annotatedBlocks.length; currAnnotatedBlocks++)
                                if ((ae.startSourceLine > annotatedBlocks[currAnnotatedBlocks].startSourceLine ||
                                            (ae.startSourceLine == annotatedBlocks[currAnnotatedBlocks].startSourceLine &&
                                             ae.startSourceColumn >= annotatedBlocks[currAnnotatedBlocks].startSourceColumn))
                                        && (ae.endSourceLine < annotatedBlocks[currAnnotatedBlocks].endSourceLine ||
                                            (ae.endSourceLine == annotatedBlocks[currAnnotatedBlocks].endSourceLine &&
                                             ae.endSourceColumn <= annotatedBlocks[currAnnotatedBlocks].endSourceColumn))) {
                                    annotatedBlocks[currAnnotatedBlocks].addAnnotatedExpression(ae);
                                    break;
                                }
                    }
                    else {
                        // Here, the AnnotatedExpression cannot have a parent in this.annotatedExpressions
                        // because this list is empty
                        for ( ; currAnnotatedBlocks < annotatedBlocks.length; currAnnotatedBlocks++)
                            if ((ae.startSourceLine > annotatedBlocks[currAnnotatedBlocks].startSourceLine ||
                                        (ae.startSourceLine == annotatedBlocks[currAnnotatedBlocks].startSourceLine &&
                                         ae.startSourceColumn >= annotatedBlocks[currAnnotatedBlocks].startSourceColumn))
                                    && (ae.endSourceLine < annotatedBlocks[currAnnotatedBlocks].endSourceLine ||
                                        (ae.endSourceLine == annotatedBlocks[currAnnotatedBlocks].endSourceLine &&
                                         ae.endSourceColumn <= annotatedBlocks[currAnnotatedBlocks].endSourceColumn))) {
                                annotatedBlocks[currAnnotatedBlocks].addAnnotatedExpression(ae);
                                break;
                            }
                    }
                }
            }

            // Converting the annotateExpressionsList into the annotatedExpressions array
            this.annotatedExpressions = new AnnotatedExpression[annotatedExpressionsList.size()];
            for (int i = 0; i < annotatedExpressionsList.size(); i++)
                this.annotatedExpressions[i] = annotatedExpressionsList.get(i);

            // Constructing the list of the first-level expression annotations
            this.eaAnnotations = new Annotation[annotatedExpressions.length];
            for (int i = 0; i < this.annotatedExpressions.length; i++) {
                eaAnnotations[i] = this.annotatedExpressions[i].getAnnotation();
            }
        }
    }

    // Returns the first-level block annotations present in the representation of the wrapped method
    public Annotation[] getBlockAnnotations() {
        // The internal array is returned without copying, so changes made by a caller affect this
        // object.
        return this.baAnnotations;
    }

    // Returns the first-level expression annotations present in the representation of the wrapped method
    public Annotation[] getExpressionAnnotations() {
        return this.eaAnnotations;
    }

    /**
     * Types are matched by name rather than by Class identity, so an annotation type with the same
     * name loaded by another class loader also matches. Only top-level block annotations are
     * searched.
     */
    public Annotation[] getBlockAnnotations(Class<? extends Annotation> annotationClass) {
        ArrayList<Annotation> resultList = new ArrayList<Annotation>();
        for (Annotation ann : this.baAnnotations)
            if (ann.annotationType().getName().equals(annotationClass.getName()))
                resultList.add(ann);
        Annotation[] result = new Annotation[resultList.size()];
        for (int i = 0; i < resultList.size(); i++)
            result[i] = resultList.get(i);
        return result;
    }

    public Annotation[] getExpressionAnnotations(Class<? extends Annotation> annotationClass) {
        ArrayList<Annotation> resultList = new ArrayList<Annotation>();
        for (Annotation ann : this.eaAnnotations)
            if (ann.annotationType().getName().equals(annotationClass.getName()))
                resultList.add(ann);
        Annotation[] result = new Annotation[resultList.size()];
        for (int i = 0; i < resultList.size(); i++)
            result[i] = resultList.get(i);
        return result;
    }

    /**
     * Only top-level block annotations are counted.
     */
    public boolean areBlockAnnotationsPresent() {
        if (this.baAnnotations.length > 0)
            return true;
        else
            return false;
    }

    public boolean areBlockAnnotationsPresent(Class<? extends Annotation> annotationClass) {
        for (Annotation ann : this.baAnnotations)
            if (ann.annotationType().getName().equals(annotationClass.getName()))
                return true;
        return false;
    }

    /**
     * This searches the top-level blocks and, through them, the blocks nested inside.
     */
    public boolean areBlockAnnotationsPresentAtSomeLevel(Class<? extends Annotation> annotationClass) {
        for (AnnotatedBlock ab : annotatedBlocks) {
            if (ab.getAnnotationType().equals(annotationClass.getName()) )
                return true;
            if (ab.areBlockAnnotationsPresentAtSomeLevel(annotationClass))
                return true;
        }
        return false;
    }

    public boolean areExpressionAnnotationsPresent() {
        if (this.eaAnnotations.length > 0)
            return true;
        else
            return false;
    }

    public boolean areExpressionAnnotationsPresent(Class<? extends Annotation> annotationClass) {
        for (Annotation ann : this.eaAnnotations)
            if (ann.annotationType().getName().equals(annotationClass.getName()))
                return true;
        return false;
    }

    /**
     * The second loop reaches expressions attached under blocks, since the nesting pass may place
     * them there instead of in the top-level list.
     */
    public boolean areExpressionAnnotationsPresentAtSomeLevel(Class<? extends Annotation> annotationClass) {
        for (AnnotatedExpression ae : this.annotatedExpressions) {
            if (ae.getAnnotationType().equals(annotationClass.getName()))
                return true;
            if (ae.areExpressionAnnotationsPresentAtSomeLevel(annotationClass))
                return true;
        }
        for (AnnotatedBlock ab : this.annotatedBlocks) {
            if (ab.areExpressionAnnotationsPresentAtSomeLevel(annotationClass))
                return true;
        }
        return false;
    }

    // Returns all root-level block annotations present in the representation of the wrapped method
    // as AnnotatedBlock objects, which also hold the children block annotations nested in them
    public AnnotatedBlock[] getAnnotatedBlocks() {
        return this.annotatedBlocks;
    }

    // Returns all root-level expression annotations present in the representation of the wrapped method
    // as AnnotatedExpression objects
    public AnnotatedExpression[] getAnnotatedExpressions() {
        return this.annotatedExpressions;
    }

    /**
     * Only top-level blocks are filtered, and nested ones are never included in the result.
     */
    public AnnotatedBlock[] getAnnotatedBlocks(Class<? extends Annotation> annotationClass) {
        ArrayList<AnnotatedBlock> resultList = new ArrayList<AnnotatedBlock>();
        for (AnnotatedBlock ab : this.annotatedBlocks)
            if (ab.getAnnotationType().equals(annotationClass.getName()))
                resultList.add(ab);
        AnnotatedBlock[] result = new AnnotatedBlock[resultList.size()];
        for (int i = 0; i < resultList.size(); i++)
            result[i] = resultList.get(i);
        return result;
    }

    public AnnotatedExpression[] getAnnotatedExpressions(Class<? extends Annotation> annotationClass) {
        ArrayList<AnnotatedExpression> resultList = new ArrayList<AnnotatedExpression>();
        for (AnnotatedExpression ae : this.annotatedExpressions)
            if (ae.getAnnotationType().equals(annotationClass.getName()))
                resultList.add(ae);
        AnnotatedExpression[] result = new AnnotatedExpression[resultList.size()];
        for (int i = 0; i < resultList.size(); i++)
            result[i] = resultList.get(i);
        return result;
    }
}
