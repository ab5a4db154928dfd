/*
 * A checked exception for a class whose source file no longer matches the one it was compiled
 * from, because a row and column recorded at compile time could not be found there.
 */
package solvania.lang.annotation;

public class SourceChangedSinceCompilationException extends Exception {
  /**
   * Package-private, so only code in this package can raise it. The message names the class, the
   * file, and the row and column that were not found.
   */
  SourceChangedSinceCompilationException(String className, String fileName, int row, int column) {
    super(className + ":\n    Il codice sorgente del file '" + 
        fileName + "' da cui e' stata compilata la classe '" + className + 
        "' e' differente da quello utilizzato per la compilazione:\n    " + 
        "non e' stato possibile trovare la linea/colonna (" + row + ", " + column + ")\n");
    // An empty stack trace means printing the exception shows only the message.
    super.setStackTrace(new StackTraceElement[0]);
  }
}
