/*
 * Adds private state and public query methods to java.lang.reflect.Field, as the @ajcITD
 * annotations declare, so that annotations placed on expressions in a field's initializer can be
 * read at run time. A static initializer registers BCEL attribute readers for the custom
 * annotation attributes and then creates the single aspect instance that aspectOf returns. Each
 * public query first checks a per-field flag and, while it is false, runs initializeField2. That
 * method loads the declaring class through BCEL, reads its
 * RuntimeVisibleFieldExpressionAnnotations attribute and keeps the entries for this field,
 * building each from the bytecode of <clinit> or the first <init>, then nests them by level.
 * Results are stored in per-field arrays and reached through static get and set dispatch methods
 * that take the Field as first argument.
 */
package solvania.lang.annotation;

import atjavac.bcel.extensions.AnnotationsAttributeReader;
import atjavac.bcel.extensions.BlockAnnotationsAttributeReader;
import atjavac.bcel.extensions.ElementTypeBLOCKAttributeReader;
import atjavac.bcel.extensions.ElementTypeEXPRESSIONAttributeReader;
import atjavac.bcel.extensions.ExpressionAnnotation;
import atjavac.bcel.extensions.ExpressionAnnotationsAttributeReader;
import atjavac.bcel.extensions.FieldExpressionAnnotation;
import atjavac.bcel.extensions.FieldExpressionAnnotationsAttribute;
import atjavac.bcel.extensions.FieldExpressionAnnotationsAttributeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.Attribute;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

import jdk.internal.access.SharedSecrets;
import sun.reflect.annotation.AnnotationParser;

/**
 * <h1>FieldAspect</h1>
 * <i>FieldAspect</i> consist of ITD of <i>Field</i> Class for code annotation support.
 *
 * @see     Annotation
 * @see     Field
 */
  @Aspect
    public class FieldAspect {

	// clinit handling on per-singleton usage:
	private static Throwable initFailureCause;
	/**
	 * Set only by postClinit at the end of the static initializer; it stays null if any reader
	 * registration threw, and aspectOf and hasAspect report that.
	 */
	public static FieldAspect ajc$perSingletonInstance;

	static {
	    // Everything thrown here, Errors included, is caught, so class initialization itself does
	    // not fail; the cause is kept for aspectOf instead.
	    try {
            // Register attribute readers
            Attribute.addAttributeReader("RuntimeVisibleAnnotations", new AnnotationsAttributeReader());
            // Visible and invisible variants of each attribute share one reader type; the names
            // are matched against attribute names in class files that BCEL parses after this
            // point.
            Attribute.addAttributeReader("RuntimeInvisibleAnnotations", new AnnotationsAttributeReader());
            Attribute.addAttributeReader("RuntimeVisibleBlockAnnotations", new BlockAnnotationsAttributeReader());
            Attribute.addAttributeReader("RuntimeInvisibleBlockAnnotations", new BlockAnnotationsAttributeReader());
            Attribute.addAttributeReader("RuntimeVisibleExpressionAnnotations", new ExpressionAnnotationsAttributeReader());
            Attribute.addAttributeReader("RuntimeInvisibleExpressionAnnotations", new ExpressionAnnotationsAttributeReader());
            // This reader lets initializeField2 cast the attribute it finds to
            // FieldExpressionAnnotationsAttribute, so it has to be registered before BCEL parses
            // the declaring class.
            Attribute.addAttributeReader("RuntimeVisibleFieldExpressionAnnotations", new FieldExpressionAnnotationsAttributeReader());
            Attribute.addAttributeReader("RuntimeInvisibleFieldExpressionAnnotations", new FieldExpressionAnnotationsAttributeReader());
            Attribute.addAttributeReader("ElementTypeBLOCK", new ElementTypeBLOCKAttributeReader());
            Attribute.addAttributeReader("ElementTypeEXPRESSION", new ElementTypeEXPRESSIONAttributeReader());

	        // Runs last, so the singleton exists only when every reader above was registered.
	        postClinit();
	    } catch (Throwable t) {
	        // aspectOf passes this cause on in its NoAspectBoundException.
	        initFailureCause = t;
	    }
	}

        // ********************************************************************************
        // cl
        @ajcITD(targetType="java.lang.reflect.Field", name="cl", modifiers=Modifier.PRIVATE)
        public static void ajc$interFieldInit$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$cl(Field field) { }

        /**
         * The initializer for cl sets nothing, so this returns null until initializeField2 stores
         * the declaring class as its first step.
         */
        public static Class ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$cl(Field field) { return field.ajc$interField$solvania_lang_annotation_FieldAspect$cl; }

        /**
         * Written only by initializeField2 within this aspect.
         */
        public static void ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$cl(Field field, Class cl) { field.ajc$interField$solvania_lang_annotation_FieldAspect$cl = cl; }
        // ********************************************************************************

        // ********************************************************************************
        // sourceFile
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "sourceFile", modifiers = Modifier.PRIVATE)
            public static void ajc$interFieldInit$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$sourceFile(Field field) { ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$sourceFile(field, ""); }

        /**
         * Gets source file from where this <tt>Field</tt> object was created
         * @return  source file as <tt>String</tt>
         */
        public static String ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$sourceFile(Field field) { return field.ajc$interField$solvania_lang_annotation_FieldAspect$sourceFile; }


        /**
         * Sets source file
         * @param sourceFile source file <tt>String</tt> object
         */
        public static void ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$sourceFile(Field field, String sourceFile) { field.ajc$interField$solvania_lang_annotation_FieldAspect$sourceFile = sourceFile; }
        // ********************************************************************************

        // ********************************************************************************
        // annotatedExpressions
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "annotatedExpressions", modifiers = Modifier.PRIVATE)
        public static void ajc$interFieldInit$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(Field field) { ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(field, new AnnotatedExpression[0]); }

        /**
         * Starts as an empty array from its field initializer, so a field without expression
         * annotations yields an empty array rather than null.
         */
        public static AnnotatedExpression[] ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(Field field) { return field.ajc$interField$solvania_lang_annotation_FieldAspect$annotatedExpressions; }

        /**
         * Replaced whenever the class has any field expression annotations, even if none belong to
         * this field, in which case the new array is empty.
         */
        public static void ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(Field field, AnnotatedExpression[] annotatedExpressions) { field.ajc$interField$solvania_lang_annotation_FieldAspect$annotatedExpressions = annotatedExpressions; }
        // ********************************************************************************

        // ********************************************************************************
        // eaAnnotations
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "eaAnnotations", modifiers = Modifier.PRIVATE)
        public static void ajc$interFieldInit$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$eaAnnotations(Field field) { ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$eaAnnotations(field, new Annotation[0]); }

        /**
         * Element i is the annotation of top-level expression i in annotatedExpressions, so
         * annotations of nested expressions are not included.
         */
        public static Annotation[] ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$eaAnnotations(Field field) { return field.ajc$interField$solvania_lang_annotation_FieldAspect$eaAnnotations; }

        public static void ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$eaAnnotations(Field field, Annotation[] eaAnnotations) { field.ajc$interField$solvania_lang_annotation_FieldAspect$eaAnnotations = eaAnnotations; }
        // ********************************************************************************

        // ********************************************************************************
        // isField2Initialized
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "isField2Initialized", modifiers = Modifier.PRIVATE)
        public static void ajc$interFieldInit$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(Field field) { ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(field, false); }

        /**
         * This is false until initializeField2 finishes, and it stays false when that call
         * failed.
         */
        public static boolean ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(Field field) { return field.ajc$interField$solvania_lang_annotation_FieldAspect$isField2Initialized; }

        /**
         * Nothing in this aspect sets it back to false, so after one success later queries reuse
         * the stored arrays.
         */
        public static void ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(Field field, boolean isField2Initialized) { field.ajc$interField$solvania_lang_annotation_FieldAspect$isField2Initialized = isField2Initialized; }
        // ********************************************************************************


        // ********************************************************************************
        // initializeField2
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "initializeField2", modifiers = Modifier.PUBLIC)
        public static void ajc$interMethod$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$initializeField2(Field field) {
            // Any exception in this block is handed on to the query with its cause. Fields assigned
            // before it keep their values, and the rest stay as they were initialised.
            try {

                // Stored first so that the catch block's message can name the class even when the
                // BCEL lookup below fails.
                ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$cl(field, field.getDeclaringClass());

                //Getting information about field
                JavaClass clazz = Repository.lookupClass(ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$cl(field));

                // This BCEL constant pool has two uses below: resolving attribute names and
                // re-encoding each annotation's bytes.
                ConstantPool cp = clazz.getConstantPool();

                // Only class-level attributes are searched, because the entries for every field of
                // the class sit in one class attribute.
                Attribute[] clazzAttributes = clazz.getAttributes();
                Method[] clazzMethods = clazz.getMethods();

                // These placeholders keep the variables non-null when a class lacks one of the
                // methods. If there are several constructors, the first <init> in method order is
                // kept: only the placeholder has name index 0.
                Method firstInitMethod = new Method();
                // Works like the <init> placeholder: a name index of 0 later means the class has
                // no static initializer.
                Method clinitMethod = new Method();
                for (Method m : clazzMethods) {
                    // The name-index test lets only the first <init> match; later constructors
                    // fall to the else branch and, not being <clinit>, are ignored.
                    if (m.getName().equals("<init>") && firstInitMethod.getNameIndex() == 0) {
                        firstInitMethod = m;
                    } else if(m.getName().equals("<clinit>")) {
                        clinitMethod = m;
                    }
                }

                // Example: package a.b and source C.java give a/b/C.java on a '/' platform, and the
                // default package gives ./C.java. The path is relative, so it is resolved against
                // the current working directory.
                ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$sourceFile(field, (clazz.getPackageName().length() == 0 ? "." : clazz.getPackageName().replace(".", File.separator)) + File.separator + clazz.getSourceFileName());

                // Built from the name the class was loaded under, with dots turned into separators
                // and .class appended; only its modification time is used.
                String classFile = clazz.getFileName().replace(".", File.separator) + ".class";
                // Starts true and is cleared when the source is missing, newer than the class
                // file, or unreadable; it is passed with sourceCode to every AnnotatedExpression.
                boolean isSourceCodeAvailable = true;
                if (!new File(ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$sourceFile(field)).exists()) isSourceCodeAvailable = false;
                String sourceCode = "";
                boolean isSourceCodeChanged = false;
                if (isSourceCodeAvailable) {
                    // File.lastModified gives 0 for a path that does not exist, so if the class
                    // file path is not found, any existing source counts as changed and is not
                    // read.
                    if (new File(ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$sourceFile(field)).lastModified() > new File(classFile).lastModified()) {
                        isSourceCodeAvailable = false;
                        // Tells a stale source from a missing one: both leave sourceCode empty,
                        // but only this case sets the changed flag.
                        isSourceCodeChanged = true;
                    } else {
                        try (FileChannel srcChannel = new FileInputStream(ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$sourceFile(field)).getChannel()) {
                            // The buffer is sized to the whole file, with the long channel size
                            // cast to int, and filled by one read.
                            ByteBuffer bb = ByteBuffer.allocate((int)srcChannel.size());
                            srcChannel.read(bb);
                            bb.flip();
                            // Decoded with the platform default charset from the whole backing
                            // array.
                            sourceCode = new String(bb.array());
                        } catch (FileNotFoundException fnf) {
                            // A missing or unreadable source only clears the flag; sourceCode
                            // stays empty and the lookup goes on without source text.
                            isSourceCodeAvailable = false;
                        } catch (IOException ioe) {
                            isSourceCodeAvailable = false;
                        }
                    }
                }


                // Empty by default, so a class without the attribute skips the whole block below
                // and the per-field arrays keep their empty initial values.
                FieldExpressionAnnotation[] eas = new FieldExpressionAnnotation[0];
                int currAttribute = 0;
                while (currAttribute < clazzAttributes.length) {
                    // Attribute names are resolved through the constant pool; the loop stops at
                    // the first match, and only the visible variant is looked for.
                    if (cp.constantToString(cp.getConstant(clazzAttributes[currAttribute].getNameIndex())).equals("RuntimeVisibleFieldExpressionAnnotations")) break;
                    currAttribute = currAttribute + 1;
                }
                // An index equal to the length means no attribute matched.
                if (currAttribute < clazzAttributes.length) {
                    // The cast relies on the reader registered in the static initializer for this
                    // attribute name.
                    FieldExpressionAnnotationsAttribute eaa = (FieldExpressionAnnotationsAttribute)clazzAttributes[currAttribute];
                    eas = eaa.getFieldExpressionAnnotations();
                }

                // When the class has entries but none for this field, the block still runs and
                // stores empty arrays.
                if (eas.length > 0) { //if there are expression annotations
                //transform all annotations to a list
                    ArrayList<AnnotatedExpression> easList = new ArrayList<AnnotatedExpression>();

                    //sort code-annotations
                    Comparator<ExpressionAnnotation> cbComp = new Comparator<ExpressionAnnotation> () {
                        @Override
                        public int compare(ExpressionAnnotation e1, ExpressionAnnotation e2) {
                            // Order is start line, then start column, then end line, then end
                            // column. Example: a span 3:5 to 3:20 sorts before 3:10 to 3:15
                            // because its start column is smaller; with equal starts, 3:5 to 3:12
                            // sorts before 3:5 to 3:20.
                            if (e1.getStartSourceLine() != e2.getStartSourceLine()) return e1.getStartSourceLine()-e2.getStartSourceLine();
                            if (e1.getStartSourceColumn() != e2.getStartSourceColumn()) return e1.getStartSourceColumn() - e2.getStartSourceColumn();
                            if (e1.getEndSourceLine() != e2.getEndSourceLine()) return e1.getEndSourceLine() - e2.getEndSourceLine();
                            return e1.getEndSourceColumn() - e2.getEndSourceColumn();
                        }
                    };
                    // Sorts the returned array in place, with the entries of all fields sorted
                    // together and filtered afterwards.
                    Arrays.sort(eas, cbComp);
                    for (FieldExpressionAnnotation ea : eas) {
                        // The class attribute mixes entries of all fields; only those whose field
                        // name equals this Field's name are kept.
                        if (ea.getFieldName().equals(field.getName())) { //add annotations to only this field
                            //get annotation
                            byte[] annotationBytecode = ea.getAnnotationBytecodeAsAttributeWithoutHeader(cp).toByteArray();
                            // The entry's bytes are re-encoded against the BCEL constant pool and
                            // parsed against the runtime constant pool of the same declaring
                            // class, so their indexes refer to the same pool.
                            Map<Class<? extends Annotation>, Annotation> foundAnnotationMap = AnnotationParser.parseAnnotations(annotationBytecode, SharedSecrets.getJavaLangAccess().getConstantPool(ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$cl(field)), ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$cl(field));
                            // Only the first value of the parsed map, which is keyed by annotation
                            // type, becomes this entry's annotation.
                            Annotation annotation = foundAnnotationMap.values().toArray(new Annotation[0])[0];
                            // Static expressions take their bytecode from <clinit> and instance
                            // ones from the kept <init>, where field initializers end up. An entry
                            // whose method the class lacks (a constant has no <clinit>) is left out.
                            if (ea.isStatic() && clinitMethod.getNameIndex() != 0) easList.add(new AnnotatedExpression(ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$cl(field), ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$sourceFile(field), isSourceCodeAvailable, isSourceCodeChanged, sourceCode, clinitMethod.getCode().getCode(), ea, annotation));
                            else if (!ea.isStatic() && firstInitMethod.getNameIndex() != 0) easList.add(new AnnotatedExpression(ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$cl(field), ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$sourceFile(field), isSourceCodeAvailable, isSourceCodeChanged, sourceCode, firstInitMethod.getCode().getCode(), ea, annotation));
                        }
                    }
                    //create nested structure
                    ArrayList<AnnotatedExpression> annotatedExpressionsList = new ArrayList<AnnotatedExpression>();
                    // Relies on the sorted order: each entry above level 0 goes to the latest
                    // level-0 entry before it. Example: levels 0, 1, 1, 0, 1 give two top-level
                    // entries, the first receiving two and the second one.
                    for (AnnotatedExpression ae : easList) {
                        // Level-0 entries become the top-level expressions; deeper placement of
                        // higher levels is left to addAnnotatedExpression.
                        if (ae.getLevel() == 0) annotatedExpressionsList.add(ae);
                        else annotatedExpressionsList.get(annotatedExpressionsList.size()-1).addAnnotatedExpression(ae);
                    }

                    // Sized to the number of top-level entries, which is zero when the attribute
                    // holds nothing for this field.
                    ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(field, new AnnotatedExpression[annotatedExpressionsList.size()]);
                    for (int i=0; i<annotatedExpressionsList.size(); i++) {
                        ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(field)[i] = annotatedExpressionsList.get(i);
                    }

                    //get annotations for this field
                    ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$eaAnnotations(field, new Annotation[ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(field).length]);
                    // Filled from the array just stored, so both per-field arrays have equal
                    // length and order.
                    for (int i=0; i<ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(field).length; i++) {
                        ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$eaAnnotations(field)[i] = ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(field)[i].getAnnotation();
                    }

                }

            } catch (Exception e) {
                // Unchecked, so the public queries that trigger this method declare no exceptions.
                throw new IllegalStateException("The field code annotations of '" + ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$cl(field) + "' could not be read", e);
            }

            // This is reached only after a success, so a failed lookup is tried again by the next
            // query.
            ajc$interFieldSetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(field,true);

        }

        /**
         * Queries call this dispatcher instead of the method above; it invokes the
         * initializeField2 member the annotation declares on Field.
         */
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "initializeField2", modifiers = Modifier.PUBLIC)
        public static void ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$initializeField2(Field field) {
            field.initializeField2();
        }
        // ********************************************************************************

        // ********************************************************************************
        // getExpressionAnnotations
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
        public static Annotation[] ajc$interMethod$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$getExpressionAnnotations(Field field) {
            // The flag is held per Field object, so each Field instance runs its own lookup on its
            // first query.
            if (!ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(field)) ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$initializeField2(field);
            // Returns the stored array itself, not a copy, holding only annotations of top-level
            // expressions.
            return ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$eaAnnotations(field);
        }

        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
        public static Annotation[] ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$getExpressionAnnotations(Field field) {
            // Dispatcher that calls the getExpressionAnnotations member declared on Field.
            return field.getExpressionAnnotations();
        }
        // ********************************************************************************

        // ********************************************************************************
        // getExpressionAnnotations
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
        public static Annotation[] ajc$interMethod$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$getExpressionAnnotations(Field field, Class<? extends Annotation> annotationClass) {
            if (!ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(field)) ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$initializeField2(field);
            // Collects matching annotations in sorted expression order.
            ArrayList<Annotation> resultList = new ArrayList<Annotation> ();
            for (Annotation ann : ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$eaAnnotations(field)) {
                // Matches by type name rather than Class identity, so same-named annotation types
                // from different class loaders both match.
                if (ann.annotationType().getName().equals(annotationClass.getName())) resultList.add(ann);
            }
            // Copies the matches into a new array; an empty array comes back when none match.
            Annotation[] result = new Annotation[resultList.size()];
            for (int i=0; i<resultList.size(); i++) result[i] = resultList.get(i);
            return result;
        }

        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
        public static Annotation[] ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$getExpressionAnnotations(Field field, Class<? extends Annotation> annotationClass) {
            // Dispatcher for the filtered getExpressionAnnotations member on Field.
            return field.getExpressionAnnotations(annotationClass);
        }
        // ********************************************************************************

        // ********************************************************************************
        // areExpressionAnnotationsPresent
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
        public static boolean ajc$interMethod$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$areExpressionAnnotationsPresent(Field field) {
            if (!ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(field)) ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$initializeField2(field);
            // True when at least one top-level expression of this field carries an annotation;
            // nested ones are not counted.
            if (ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$eaAnnotations(field).length > 0) return true;
            return false;
        }

        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
        public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$areExpressionAnnotationsPresent(Field field) {
            // Dispatcher for the unfiltered presence check on Field.
            return field.areExpressionAnnotationsPresent();
        }
        // ********************************************************************************

        // ********************************************************************************
        // areExpressionAnnotationsPresent
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
        public static boolean ajc$interMethod$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$areExpressionAnnotationsPresent(Field field, Class<? extends Annotation> annotationClass) {
            if (!ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(field)) ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$initializeField2(field);
            for (Annotation ann : ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$eaAnnotations(field)) {
                // Returns at the first top-level annotation whose type name matches; nested
                // expressions are not searched.
                if (ann.annotationType().getName().equals(annotationClass.getName())) return true;
            }
            // Also reached when the field has no expression annotations at all, since the loop
            // then has nothing to check.
            return false;
        }

        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
        public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$areExpressionAnnotationsPresent(Field field, Class<? extends Annotation> annotationClass) {
            // Dispatcher for the filtered presence check on Field.
            return field.areExpressionAnnotationsPresent(annotationClass);
        }
        // ********************************************************************************

        // ********************************************************************************
        // areExpressionAnnotationsPresentAtSomeLevel
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "areExpressionAnnotationsPresentAtSomeLevel", modifiers = Modifier.PUBLIC)
        public static boolean ajc$interMethod$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$areExpressionAnnotationsPresentAtSomeLevel(Field field, Class<? extends Annotation> annotationClass) {
            if (!ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(field)) ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$initializeField2(field);
            // Unlike the queries above, this one also looks below the top level by asking each
            // top-level entry about its own nested expressions.
            for (AnnotatedExpression ae : ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(field)) {
                // Each top-level entry is checked against the type name first, before its nested
                // expressions.
                if (ae.getAnnotationType().equals(annotationClass.getName())) return true;
                if (ae.areExpressionAnnotationsPresentAtSomeLevel(annotationClass)) return true;
            }
            return false;
        }

        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "areExpressionAnnotationsPresentAtSomeLevel", modifiers = Modifier.PUBLIC)
        public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$areExpressionAnnotationsPresentAtSomeLevel(Field field, Class<? extends Annotation> annotationClass) {
            // Dispatcher for the nested presence check on Field.
            return field.areExpressionAnnotationsPresentAtSomeLevel(annotationClass);
        }
        // ********************************************************************************

        // ********************************************************************************
        // getAnnotatedExpressions
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
        public static AnnotatedExpression[] ajc$interMethod$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$getAnnotatedExpressions(Field field) {
            if (!ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(field)) ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$initializeField2(field);
            // Returns the stored top-level array itself; nested expressions are reached through
            // its elements.
            return ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(field);
        }

        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
        public static AnnotatedExpression[] ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$getAnnotatedExpressions(Field field) {
            // Dispatcher for the unfiltered getAnnotatedExpressions member on Field.
            return field.getAnnotatedExpressions();
        }
        // ********************************************************************************

        // ********************************************************************************
        // getAnnotatedExpressions
        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
        public static AnnotatedExpression[] ajc$interMethod$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$getAnnotatedExpressions(Field field, Class<? extends Annotation> annotationClass) {
            if (!ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$isField2Initialized(field)) ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$initializeField2(field);
            ArrayList<AnnotatedExpression> resultList = new ArrayList<AnnotatedExpression> ();
            for (AnnotatedExpression ae : ajc$interFieldGetDispatch$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$annotatedExpressions(field)) {
                // Filters top-level expressions only, comparing by type name; a matching nested
                // expression is not returned on its own.
                if (ae.getAnnotationType().equals(annotationClass.getName())) resultList.add(ae);
            }
            // A new array is built each call, empty when nothing matches.
            AnnotatedExpression[] result = new AnnotatedExpression[resultList.size()];
            for (int i=0; i<resultList.size(); i++) result[i] = resultList.get(i);
            return result;
        }

        @ajcITD(targetType = "java.lang.reflect.Field", name =
            "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
        public static AnnotatedExpression[] ajc$interMethodDispatch1$solvania_lang_annotation_FieldAspect$java_lang_reflect_Field$getAnnotatedExpressions(Field field, Class<? extends Annotation> annotationClass) {
            // Dispatcher for the filtered getAnnotatedExpressions member on Field.
            return field.getAnnotatedExpressions(annotationClass);
        }
        // ********************************************************************************


        // ********************************************************************************
        // aspectOf()
		public static FieldAspect aspectOf() {
			// Null only when the static initializer failed before postClinit ran.
			if (ajc$perSingletonInstance == null) {
				// Carries the failure saved by the static initializer as its cause.
				throw new NoAspectBoundException("solvania_lang_annotation_FieldAspect",initFailureCause);
			}
			return ajc$perSingletonInstance;
		}

		/**
		 * Reports without throwing whether the static initializer completed.
		 */
		public static boolean hasAspect() { return ajc$perSingletonInstance != null; } 
		// ********************************************************************************

		private static void postClinit() { ajc$perSingletonInstance = new FieldAspect(); }
    } // end of FieldAspect
