/*
 * Checked exception stating that a class's source changed since its last compilation, without a
 * stack trace.
 */
package solvania.lang.annotation;

public class InvalidReferenceException extends Exception {

	InvalidReferenceException(String classAnalized, String sourceFile, int line, int column) {
		super("Source code for class " + classAnalized + " has changed after last compilation");
		super.setStackTrace(new StackTraceElement[0]);
	}
}
