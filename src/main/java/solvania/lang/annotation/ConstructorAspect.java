/*
 * Adds annotation queries to java.lang.reflect.Constructor: a private WrapperMethods field wm, a
 * private flag telling whether wm is set, and public methods that return or test block and
 * expression annotations and annotated blocks and expressions, some filtered by an annotation
 * class. Each query checks the flag and, while it is false, calls initializeConstructor2, which
 * parses the declaring class with BCEL, picks the <init> method whose argument types match the
 * constructor's parameters, and stores a WrapperMethods built from it. The query then delegates to
 * wm. Each member comes in two forms: a static body taking the constructor, and a dispatch twin
 * that calls the member on the constructor.
 */
package solvania.lang.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.Type;
import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

/**
 * The aspect keeps no instance state, so its one instance serves only aspectOf and hasAspect.
 */
@Aspect
public class ConstructorAspect {
	/**
	 * Holds whatever ajc$postClinit threw during class initialization, so aspectOf can attach it
	 * as the cause; it stays null when initialization succeeds.
	 */
	private static Throwable ajc$initFailureCause;
	/**
	 * Null until the static block runs ajc$postClinit without error; aspectOf and hasAspect both
	 * read it to decide whether the aspect is available.
	 */
	public static ConstructorAspect ajc$perSingletonInstance;

	// Creates the singleton aspect instance, remembering any failure for aspectOf()
	static {
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			// Catching Throwable keeps class initialization from failing here; the error surfaces
			// later, when aspectOf finds no instance and reports this cause.
			ajc$initFailureCause = e;
		}
	}

	/**
	 * Declares the private wm field on Constructor; this initializer is empty, so wm stays null
	 * until initializeConstructor2 stores a WrapperMethods.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "wm", modifiers = Modifier.PRIVATE)
	public static void ajc$interFieldInit$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(Constructor constructor) { }

	/**
	 * Reads wm; before the first successful initializeConstructor2 this returns null, which is why
	 * every query checks the flag before calling it.
	 */
	public static WrapperMethods ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(Constructor constructor) {
		return constructor.ajc$interField$solvania_lang_annotation_ConstructorAspect$wm;
	}

	/**
	 * Writes wm; only initializeConstructor2 calls it, and only after a matching <init> method has
	 * been found.
	 */
	public static void ajc$interFieldSetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(Constructor constructor, WrapperMethods wm) {
		constructor.ajc$interField$solvania_lang_annotation_ConstructorAspect$wm = wm;
	}

	/**
	 * Declares the private flag on Constructor and starts it at false, so the first query on any
	 * constructor triggers the bytecode search.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "isWrapperMethodsInitialized", modifiers = Modifier.PRIVATE)
	public static void ajc$interFieldInit$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(Constructor constructor) {
		ajc$interFieldSetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor, false);
	}

	/**
	 * Read by every query before it touches wm; true means wm holds the WrapperMethods for this
	 * constructor.
	 */
	public static boolean ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(Constructor constructor) {
		return constructor.ajc$interField$solvania_lang_annotation_ConstructorAspect$isWrapperMethodsInitialized;
	}

	/**
	 * Set to true only at the end of initializeConstructor2, after wm has been written.
	 */
	public static void ajc$interFieldSetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(Constructor constructor, boolean initialized) {
		constructor.ajc$interField$solvania_lang_annotation_ConstructorAspect$isWrapperMethodsInitialized = initialized;
	}

	/**
	 * Finds the bytecode method that corresponds to this constructor and stores a WrapperMethods
	 * built from it. When no method matches or the lookup fails, the query fails with the cause
	 * before the flag is set, so the search repeats on the next query.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "initializeConstructor2", modifiers = Modifier.PUBLIC)
	public static void ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$initializeConstructor2(Constructor constructor) {	
		// The declaring class is both the class BCEL parses and the reflective class later handed
		// to WrapperMethods.
		Class cl = constructor.getDeclaringClass();
		try {
			// Loads the declaring class through the BCEL Repository, and any failure here is
			// handled by the catch below. FieldAspect's static block registers the attribute readers,
			// which must be in place before BCEL first parses the class.
			FieldAspect.aspectOf();
			JavaClass clazz = Repository.lookupClass(cl);
			// getMethods returns every method of the parsed class, constructors included under the
			// name <init>, so the loop below filters by name before comparing signatures.
			Method[] clazzMethods = clazz.getMethods();

			//Encuentro el método que matchea al de war (un método x firma
			// debe existir y sale war del fuente por lo tanto no puede haber
			// más de uno que matchee)
			boolean isCorrect = false; 
			// Declared outside the loop so that, after a break, it still indexes the matching
			// method for the read after the loop.
			int currMethod = 0;
			for (currMethod=0; currMethod<clazzMethods.length ; currMethod++) {
				// Ordinary methods and the static initializer <clinit> are skipped here; only
				// constructors can match.
				if (! clazzMethods[currMethod].getName().equals("<init>")) {
					continue;
				}
				Type[] argumentsType = clazzMethods[currMethod].getArgumentTypes();
				// Matching the argument count first keeps the per-argument loop within both arrays
				// and rules out constructors of another arity at once.
				if (argumentsType.length == constructor.getParameterTypes().length) {
					isCorrect = true;
					for (int i=0 ; i<argumentsType.length ; i++) {
						// Both sides are compared in BCEL's form, for example "int",
						// "java.util.List" or "java.lang.String[]".
						String constructorArgumentType = Type.getType(constructor.getParameterTypes()[i]).toString();
						// One differing type rejects this <init>: isCorrect drops back to false
						// and the outer loop moves on. Example: for a constructor taking (int,
						// String), a bytecode <init> with arguments int and java.lang.Object fails
						// on the second comparison.
						if (!constructorArgumentType.equals(argumentsType[i].toString())) {
							isCorrect = false;
							break;
						}
					}
				}
				// Breaking here leaves currMethod on the match. Example: with <init>() at index 0
				// and <init>(int, java.lang.String) at index 3, a constructor taking (int, String)
				// skips index 0 on the count, ignores indexes 1 and 2 by name, matches at index 3
				// and exits with currMethod 3.
				if (isCorrect) {
					break;
				}
			}
			// isCorrect is false here when the class held no <init> with this signature, since any
			// match breaks out of the loop with it true.
			if (! isCorrect) {
				// esto no deberia pasar
				throw new NoSuchMethodException("No <init> of '" + cl + "' matches '" + constructor + "'");
			}
			// currMethod is within range here: the loop ran past the end only when nothing
			// matched, and that case threw above.
			Method clazzMethod = clazzMethods[currMethod];

			// WrapperMethods receives the reflective class, its parsed BCEL form and the matching
			// bytecode method; every query below answers from this object.
			ajc$interFieldSetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor, new WrapperMethods(cl, clazz, clazzMethod));
		} catch (Exception e) {
			// Every failure in the try, the NoSuchMethodException above included, leaves through
			// this unchecked wrapper, so callers of the queries need not declare checked
			// exceptions.
			throw new IllegalStateException("The code annotations of '" + constructor + "' could not be read", e);
		}
		// Reached only when wm was set.
		ajc$interFieldSetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor, true);
	}

	/**
	 * Dispatch twin of the body above: it calls initializeConstructor2 on the constructor itself
	 * instead of holding the search.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "initializeConstructor2", modifiers = Modifier.PUBLIC)
	public static void ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$initializeConstructor2(Constructor constructor) {
		constructor.initializeConstructor2();
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getBlockAnnotations", modifiers = Modifier.PUBLIC)
	public static Annotation[] ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getBlockAnnotations(Constructor constructor) {
		// Lazy setup shared by every query: the bytecode search runs on the first query, and runs
		// again after a failure, since the flag stays false.
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		// wm is not null here: initializeConstructor2 either set both wm and the flag or threw out
		// of this query.
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).getBlockAnnotations();
	}

	/**
	 * Calls getBlockAnnotations on the constructor rather than repeating the body above.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getBlockAnnotations", modifiers = Modifier.PUBLIC)
	public static Annotation[] ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getBlockAnnotations(Constructor constructor) {
		return constructor.getBlockAnnotations();
	}

	/**
	 * Same lazy check as getBlockAnnotations, then returns the expression annotations
	 * WrapperMethods reports for the matched <init> method.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
	public static Annotation[] ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getExpressionAnnotations(Constructor constructor) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).getExpressionAnnotations();
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
	public static Annotation[] ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getExpressionAnnotations(Constructor constructor) {
		return constructor.getExpressionAnnotations();
	}

	/**
	 * Overload taking an annotation class, which is passed unchanged to
	 * WrapperMethods.getBlockAnnotations.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getBlockAnnotations", modifiers = Modifier.PUBLIC)
	public static Annotation[] ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getBlockAnnotations(Constructor constructor, Class annotationClass) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).getBlockAnnotations(annotationClass);
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getBlockAnnotations", modifiers = Modifier.PUBLIC)
	public static Annotation[] ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getBlockAnnotations(Constructor constructor, Class annotationClass) {
		return constructor.getBlockAnnotations(annotationClass);
	}

	/**
	 * Expression counterpart of the filtered block query above, with the same initialization
	 * guard.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
	public static Annotation[] ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getExpressionAnnotations(Constructor constructor, Class annotationClass) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).getExpressionAnnotations(annotationClass);
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getExpressionAnnotations", modifiers = Modifier.PUBLIC)
	public static Annotation[] ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getExpressionAnnotations(Constructor constructor, Class annotationClass) {
		return constructor.getExpressionAnnotations(annotationClass);
	}

	/**
	 * Answers from WrapperMethods after the same guard; a first call on a constructor whose class
	 * BCEL cannot load throws IllegalStateException instead of returning false.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areBlockAnnotationsPresent", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areBlockAnnotationsPresent(Constructor constructor) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).areBlockAnnotationsPresent();
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areBlockAnnotationsPresent", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areBlockAnnotationsPresent(Constructor constructor) {
		return constructor.areBlockAnnotationsPresent();
	}

	/**
	 * Same test narrowed by annotationClass, which is forwarded as given.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areBlockAnnotationsPresent", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areBlockAnnotationsPresent(Constructor constructor, Class annotationClass) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).areBlockAnnotationsPresent(annotationClass);
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areBlockAnnotationsPresent", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areBlockAnnotationsPresent(Constructor constructor, Class annotationClass) {
		return constructor.areBlockAnnotationsPresent(annotationClass);
	}

	/**
	 * The AtSomeLevel test is declared only with an annotation class; its answer comes entirely
	 * from WrapperMethods.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areBlockAnnotationsPresentAtSomeLevel", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areBlockAnnotationsPresentAtSomeLevel(Constructor constructor, Class annotationClass) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).areBlockAnnotationsPresentAtSomeLevel(annotationClass);
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areBlockAnnotationsPresentAtSomeLevel", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areBlockAnnotationsPresentAtSomeLevel(Constructor constructor, Class annotationClass) {
		return constructor.areBlockAnnotationsPresentAtSomeLevel(annotationClass);
	}

	/**
	 * Expression counterpart of areBlockAnnotationsPresent; guard and delegation are the same.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areExpressionAnnotationsPresent(Constructor constructor) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).areExpressionAnnotationsPresent();
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areExpressionAnnotationsPresent(Constructor constructor) {
		return constructor.areExpressionAnnotationsPresent();
	}

	/**
	 * Filtered expression test; annotationClass goes to WrapperMethods unchanged.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areExpressionAnnotationsPresent(Constructor constructor, Class annotationClass) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).areExpressionAnnotationsPresent(annotationClass);
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areExpressionAnnotationsPresent", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areExpressionAnnotationsPresent(Constructor constructor, Class annotationClass) {
		return constructor.areExpressionAnnotationsPresent(annotationClass);
	}

	/**
	 * Expression counterpart of the AtSomeLevel block test, again declared only with an annotation
	 * class.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areExpressionAnnotationsPresentAtSomeLevel", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areExpressionAnnotationsPresentAtSomeLevel(Constructor constructor, Class annotationClass) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).areExpressionAnnotationsPresentAtSomeLevel(annotationClass);
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "areExpressionAnnotationsPresentAtSomeLevel", modifiers = Modifier.PUBLIC)
	public static boolean ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$areExpressionAnnotationsPresentAtSomeLevel(Constructor constructor, Class annotationClass) {
		return constructor.areExpressionAnnotationsPresentAtSomeLevel(annotationClass);
	}

	/**
	 * Returns the AnnotatedBlock array WrapperMethods gives for the matched <init> method, after
	 * the usual guard.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getAnnotatedBlocks", modifiers = Modifier.PUBLIC)
	public static AnnotatedBlock[] ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getAnnotatedBlocks(Constructor constructor) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).getAnnotatedBlocks();
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getAnnotatedBlocks", modifiers = Modifier.PUBLIC)
	public static AnnotatedBlock[] ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getAnnotatedBlocks(Constructor constructor) {
		return constructor.getAnnotatedBlocks();
	}

	/**
	 * Returns the AnnotatedExpression array from WrapperMethods once the guard has run the search.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
	public static AnnotatedExpression[] ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getAnnotatedExpressions(Constructor constructor) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).getAnnotatedExpressions();
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
	public static AnnotatedExpression[] ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getAnnotatedExpressions(Constructor constructor) {
		return constructor.getAnnotatedExpressions();
	}

	/**
	 * Block list narrowed by annotationClass, forwarded to WrapperMethods as given.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getAnnotatedBlocks", modifiers = Modifier.PUBLIC)
	public static AnnotatedBlock[] ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getAnnotatedBlocks(Constructor constructor, Class annotationClass) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).getAnnotatedBlocks(annotationClass);
	}

	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getAnnotatedBlocks", modifiers = Modifier.PUBLIC)
	public static AnnotatedBlock[] ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getAnnotatedBlocks(Constructor constructor, Class annotationClass) {
		return constructor.getAnnotatedBlocks(annotationClass);
	}

	/**
	 * Expression list narrowed by annotationClass, with the same guard.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
	public static AnnotatedExpression[] ajc$interMethod$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getAnnotatedExpressions(Constructor constructor, Class annotationClass) {
		if (! ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$isWrapperMethodsInitialized(constructor)) {
			constructor.initializeConstructor2();
		}
		return ajc$interFieldGetDispatch$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$wm(constructor).getAnnotatedExpressions(annotationClass);
	}

	/**
	 * Last dispatch twin; like the others it calls the member on the constructor.
	 */
	@ajcITD(targetType = "java.lang.reflect.Constructor", name = "getAnnotatedExpressions", modifiers = Modifier.PUBLIC)
	public static AnnotatedExpression[] ajc$interMethodDispatch1$solvania_lang_annotation_ConstructorAspect$java_lang_reflect_Constructor$getAnnotatedExpressions(Constructor constructor, Class annotationClass) {
		return constructor.getAnnotatedExpressions(annotationClass);
	}

	/**
	 * Returns the single instance; when the static block failed, it throws NoAspectBoundException
	 * carrying the stored failure cause.
	 */
	public static ConstructorAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("solvania_lang_annotation_ConstructorAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Reports availability without throwing, unlike aspectOf; false only when the static block
	 * could not create the instance.
	 */
	public static boolean hasAspect() {
		if (ajc$perSingletonInstance != null) {
			return true;
		}
		return false;
	}

	/**
	 * Called once from the static block; any exception from the constructor call here ends up in
	 * ajc$initFailureCause.
	 */
	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new ConstructorAspect();
	}
}
