/*
 * A checked exception for a class whose source code could not be found; it clears its stack trace.
 */
package solvania.lang.annotation;

public class SourceNotAvailableException extends Exception {
  SourceNotAvailableException(String className) {
    super(className + ":\n    " + 
        "Not able to find the source code for class '" + className + "'");
    super.setStackTrace(new StackTraceElement[0]);
  }
}
