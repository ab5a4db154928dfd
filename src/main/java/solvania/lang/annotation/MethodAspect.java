/*
 * Adds to java.lang.reflect.Method a private WrapperMethods field wm, a private initialized flag
 * and public queries for block and expression annotations and annotated blocks and expressions,
 * each declared onto Method through an @ajcITD annotation. Each query reads the flag, calls
 * initializeMethod2 through its dispatch method when the flag is false, and then forwards to the
 * wrapper in wm. initializeMethod2 parses the declaring class's class file with BCEL, but only
 * after FieldAspect is initialized, and sets the flag only after wm is stored. The aspect itself
 * is a single instance made in the static block; aspectOf hands it out or reports why it is
 * missing.
 */
package solvania.lang.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.JavaClass;
import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

/**
 * The aspect holds no instance state, so the single object made in the static block serves only to
 * answer aspectOf and hasAspect.
 */
@Aspect
public class MethodAspect {
  /**
   * Whatever ajc$postClinit threw while the class was being initialized; it stays null when that
   * succeeded, and aspectOf passes it on as the cause of its exception.
   */
  private static Throwable ajc$initFailureCause;
  
  /**
   * Assigned once, by ajc$postClinit; it stays null only if that call threw, which is the case
   * aspectOf and hasAspect test for.
   */
  public static MethodAspect ajc$perSingletonInstance;
  
  static {
    // Catching Throwable keeps class initialization from failing: a failure is recorded instead,
    // so the class still loads and the error shows up at the first aspectOf call.
    try {
      ajc$postClinit();
    } catch (Throwable ex) {
      ajc$initFailureCause = ex;
    } 
  }
  
  /**
   * The wm field added to Method is private. Its initializer is empty, so wm starts as null.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "wm", modifiers = Modifier.PRIVATE)
  public static void ajc$interFieldInit$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(Method ajc$this) {}  
  
  /**
   * Returns null until initializeMethod2 has succeeded on this Method, so the queries read it only
   * after checking the flag.
   */
  public static WrapperMethods ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(Method ajc$this) {
    return ajc$this.ajc$interField$solvania_lang_annotation_MethodAspect$wm;
  }
  
  /**
   * Within this aspect, only initializeMethod2 calls this, and only with a wrapper it has just
   * built.
   */
  public static void ajc$interFieldSetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(Method ajc$this, WrapperMethods methods) {
    ajc$this.ajc$interField$solvania_lang_annotation_MethodAspect$wm = methods;
  }
  
  /**
   * The added flag is private. It starts false, so the first query on each Method runs
   * initializeMethod2.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "isWrapperMethodsInitialized", modifiers = Modifier.PRIVATE)
  public static void ajc$interFieldInit$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(Method ajc$this) {
    // Sets false explicitly, the same value a boolean field already starts with, so the first
    // query always goes through initialization.
    ajc$interFieldSetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this, false);
  }  
  
  /**
   * Every query tests this first; false sends it to initializeMethod2 before wm is read.
   */
  public static boolean ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(Method ajc$this) {
    return ajc$this.ajc$interField$solvania_lang_annotation_MethodAspect$isWrapperMethodsInitialized;
  }
  
  /**
   * Only the last step of initializeMethod2 sets it true, and nothing in this aspect sets it back,
   * so a Method is parsed once if that succeeds.
   */
  public static void ajc$interFieldSetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(Method ajc$this, boolean initialized) {
    ajc$this.ajc$interField$solvania_lang_annotation_MethodAspect$isWrapperMethodsInitialized = initialized;
  }
  
  /**
   * Loads the declaring class's class file through BCEL and wraps the matching method. This runs
   * on each query that finds the flag false: the first, and any after a failed one.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "initializeMethod2", modifiers = Modifier.PUBLIC)
  public static void ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(Method ajc$this) {
    // The declaring class is used, not the class the Method was obtained from, so a method
    // inherited by a subclass is read from the superclass file that declares it.
    Class<?> ownerClass = ajc$this.getDeclaringClass();
    try {
      // Any exception from the lookup, from getMethod or from the WrapperMethods constructor lands
      // in the catch below, which hands it on to the query. FieldAspect's static block registers
      // the attribute readers, which must be in place before BCEL first parses the class.
      FieldAspect.aspectOf();
      // BCEL finds and parses the class file for ownerClass; if it cannot, its
      // ClassNotFoundException goes to the catch below.
      JavaClass ownerWrapper = Repository.lookupClass(ownerClass);
      // BCEL's getMethod picks the class-file method that matches this reflective Method, so the
      // wrapper sees the same method that reflection describes.
      WrapperMethods methodWrapper = new WrapperMethods(ownerClass, ownerWrapper, ownerWrapper.getMethod(ajc$this));
      // wm is stored before the flag is set, so a query that sees the flag true always finds the
      // wrapper in place.
      ajc$interFieldSetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this, methodWrapper);
    } catch (Exception ex) {
      // the wrapper stays unset, and the query fails with the cause
      throw new IllegalStateException("The code annotations of '" + ajc$this + "' could not be read", ex);
    } 
    // This is reached only when wm was set, so a failed lookup is tried again by the next query.
    ajc$interFieldSetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this, true);
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "initializeMethod2", modifiers = Modifier.PUBLIC)
  public static void ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(Method ajc$this) {
    // Every query reaches the initializer through this call on the Method instance rather than
    // calling the body above directly.
    ajc$this.initializeMethod2();
  }  
  
  /**
   * Trace for a Method m: on the first call the flag is false, so initializeMethod2 parses the
   * class, sets wm and then the flag, and the result comes from wm. On the second call the flag is
   * true and the query goes straight to wm. If initialization throws, nothing is returned and the
   * next call tries again.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getBlockAnnotations", modifiers = Modifier.PUBLIC)
  public static Annotation[] ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getBlockAnnotations(Method ajc$this) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).getBlockAnnotations();
  }
  
  /**
   * Forwards to the getBlockAnnotations that was added to Method; the other dispatch methods below
   * do the same for their own queries.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getBlockAnnotations", modifiers = Modifier.PUBLIC)
  public static Annotation[] ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getBlockAnnotations(Method ajc$this) {
    return ajc$this.getBlockAnnotations();
  } 
  
  /**
   * Same check-then-forward steps as getBlockAnnotations, but it asks the wrapper for expression
   * annotations.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
  public static Annotation[] ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getExpressionAnnotations(Method ajc$this) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).getExpressionAnnotations();
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
  public static Annotation[] ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getExpressionAnnotations(Method ajc$this) {
    return ajc$this.getExpressionAnnotations();
  } 
  
  /**
   * Passes annotationClass to the wrapper unchanged and does no null check of its own, so what a
   * null filter does is up to WrapperMethods.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getBlockAnnotations", modifiers = Modifier.PUBLIC)
  public static Annotation[] ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getBlockAnnotations(Method ajc$this, Class<? extends Annotation> annotationClass) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).getBlockAnnotations(annotationClass);
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getBlockAnnotations", modifiers = Modifier.PUBLIC)
  public static Annotation[] ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getBlockAnnotations(Method ajc$this, Class<? extends Annotation> annotationClass) {
    return ajc$this.getBlockAnnotations(annotationClass);
  } 
  
  /**
   * The filtered form of getExpressionAnnotations; the filter goes to the wrapper untouched.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
  public static Annotation[] ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getExpressionAnnotations(Method ajc$this, Class<? extends Annotation> annotationClass) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).getExpressionAnnotations(annotationClass);
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
  public static Annotation[] ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getExpressionAnnotations(Method ajc$this, Class<? extends Annotation> annotationClass) {
    return ajc$this.getExpressionAnnotations(annotationClass);
  } 
  
  /**
   * Answers from the wrapper, so even a boolean presence check pays for the BCEL parse the first
   * time it is asked on a Method.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areBlockAnnotationsPresent", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areBlockAnnotationsPresent(Method ajc$this) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).areBlockAnnotationsPresent();
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areBlockAnnotationsPresent", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areBlockAnnotationsPresent(Method ajc$this) {
    return ajc$this.areBlockAnnotationsPresent();
  } 
  
  /**
   * Filtered presence check; initialization happens first, as in the other queries.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areBlockAnnotationsPresent", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areBlockAnnotationsPresent(Method ajc$this, Class<? extends Annotation> annotationClass) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).areBlockAnnotationsPresent(annotationClass);
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areBlockAnnotationsPresent", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areBlockAnnotationsPresent(Method ajc$this, Class<? extends Annotation> annotationClass) {
    return ajc$this.areBlockAnnotationsPresent(annotationClass);
  } 
  
  /**
   * This aspect adds this AtSomeLevel query only in the form that takes an annotation class, with
   * no unfiltered overload.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areBlockAnnotationsPresentAtSomeLevel", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areBlockAnnotationsPresentAtSomeLevel(Method ajc$this, Class<? extends Annotation> annotationClass) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).areBlockAnnotationsPresentAtSomeLevel(annotationClass);
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areBlockAnnotationsPresentAtSomeLevel", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areBlockAnnotationsPresentAtSomeLevel(Method ajc$this, Class<? extends Annotation> annotationClass) {
    return ajc$this.areBlockAnnotationsPresentAtSomeLevel(annotationClass);
  } 
  
  /**
   * The expression counterpart of areBlockAnnotationsPresent, forwarding to the same wrapper
   * instance.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areExpressionAnnotationsPresent(Method ajc$this) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).areExpressionAnnotationsPresent();
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areExpressionAnnotationsPresent(Method ajc$this) {
    return ajc$this.areExpressionAnnotationsPresent();
  } 
  
  /**
   * Filtered expression presence check, forwarded after the flag check.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areExpressionAnnotationsPresent(Method ajc$this, Class<? extends Annotation> annotationClass) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).areExpressionAnnotationsPresent(annotationClass);
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areExpressionAnnotationsPresent(Method ajc$this, Class<? extends Annotation> annotationClass) {
    return ajc$this.areExpressionAnnotationsPresent(annotationClass);
  } 
  
  /**
   * Like its block counterpart, this is added only with an annotation-class parameter.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areExpressionAnnotationsPresentAtSomeLevel", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areExpressionAnnotationsPresentAtSomeLevel(Method ajc$this, Class<? extends Annotation> annotationClass) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).areExpressionAnnotationsPresentAtSomeLevel(annotationClass);
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "areExpressionAnnotationsPresentAtSomeLevel", modifiers = Modifier.PUBLIC)
  public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$areExpressionAnnotationsPresentAtSomeLevel(Method ajc$this, Class<? extends Annotation> annotationClass) {
    return ajc$this.areExpressionAnnotationsPresentAtSomeLevel(annotationClass);
  } 
  
  /**
   * Returns the wrapper's array as it is; this method neither copies nor filters it.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getAnnotatedBlocks", modifiers = Modifier.PUBLIC)
  public static AnnotatedBlock[] ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getAnnotatedBlocks(Method ajc$this) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).getAnnotatedBlocks();
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getAnnotatedBlocks", modifiers = Modifier.PUBLIC)
  public static AnnotatedBlock[] ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getAnnotatedBlocks(Method ajc$this) {
    return ajc$this.getAnnotatedBlocks();
  } 
  
  /**
   * Returns the wrapper's expressions array after the usual lazy initialization.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
  public static AnnotatedExpression[] ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getAnnotatedExpressions(Method ajc$this) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).getAnnotatedExpressions();
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
  public static AnnotatedExpression[] ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getAnnotatedExpressions(Method ajc$this) {
    return ajc$this.getAnnotatedExpressions();
  } 
  
  /**
   * Filtered form of getAnnotatedBlocks; the class goes straight to the wrapper.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getAnnotatedBlocks", modifiers = Modifier.PUBLIC)
  public static AnnotatedBlock[] ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getAnnotatedBlocks(Method ajc$this, Class<? extends Annotation> annotationClass) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).getAnnotatedBlocks(annotationClass);
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getAnnotatedBlocks", modifiers = Modifier.PUBLIC)
  public static AnnotatedBlock[] ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getAnnotatedBlocks(Method ajc$this, Class<? extends Annotation> annotationClass) {
    return ajc$this.getAnnotatedBlocks(annotationClass);
  } 
  
  /**
   * Filtered form of getAnnotatedExpressions, with the same initialize-then-forward steps.
   */
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
  public static AnnotatedExpression[] ajc$interMethod$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getAnnotatedExpressions(Method ajc$this, Class<? extends Annotation> annotationClass) {
    if (!ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$isWrapperMethodsInitialized(ajc$this))
      ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$initializeMethod2(ajc$this); 
    return ajc$interFieldGetDispatch$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$wm(ajc$this).getAnnotatedExpressions(annotationClass);
  }
  
  @ajcITD(targetType = "java.lang.reflect.Method", name = "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
  public static AnnotatedExpression[] ajc$interMethodDispatch1$solvania_lang_annotation_MethodAspect$java_lang_reflect_Method$getAnnotatedExpressions(Method ajc$this, Class<? extends Annotation> annotationClass) {
    return ajc$this.getAnnotatedExpressions(annotationClass);
  } 
  
  /**
   * Throws NoAspectBoundException carrying the recorded initialization failure when the singleton
   * is missing; otherwise it returns the one instance.
   */
  public static MethodAspect aspectOf() {
    if (ajc$perSingletonInstance == null)
      throw new NoAspectBoundException("solvania_lang_annotation_MethodAspect", ajc$initFailureCause); 
    return ajc$perSingletonInstance;
  }
  
  /**
   * Unlike aspectOf, this never throws; it returns false exactly when the static block failed to
   * create the instance.
   */
  public static boolean hasAspect() {
    return (ajc$perSingletonInstance != null);
  }
  
  /**
   * Runs once, from the static initializer; if the constructor throws, the caller records the
   * failure and ajc$perSingletonInstance stays null.
   */
  private static void ajc$postClinit() {
    ajc$perSingletonInstance = new MethodAspect();
  }
}
