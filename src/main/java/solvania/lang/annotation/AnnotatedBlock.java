package solvania.lang.annotation;

import atjavac.bcel.extensions.BlockAnnotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

/** 
 * This class is used to represent an annotated block. 
 */
public class AnnotatedBlock { 
  /**
   * Source positions are 1-based; searchIndexOfPosition converts them to 0-based.
   */
  protected int startSourceLine = 0;
  protected int startSourceColumn = 0;
  protected int endSourceLine = 0;    
  protected int endSourceColumn = 0;
  /**
   * These are indexes into the full source text. -1 means not computed or not found.
   */
  private int startSourceIndex = -1;
  private int endSourceIndex = -1;
  private int startBodySourceIndex = -1;
  private int endBodySourceIndex = -1;
  protected int startPc = -1;
  protected int endPc = -1;
  private byte[] bytecode;
  private String annotType = "";
  private String classNameWithPath = "";
  private String sourceFile = "";
  private String source = "";    
  private Annotation annotation;          
  private boolean isSourceCodeAvailable = true;
  private boolean isSourceCodeChanged = false;
  private boolean isInvalidReferenceExceptionAppens = false;
  private int InvalidReferenceExceptionLine = 0;
  private int InvalidReferenceExceptionColumn = 0;
  private int level = 0;
  
  public int startSourceLine() {
    return startSourceLine;
  }
  
  public int startSourceColumn() {
    return startSourceColumn;     
  }
  
  public int endSourceLine() {
    return endSourceLine;      
  }
  
  public int endSourceColumn() {
    return endSourceColumn;     
  }

  //inner annotated blocks
  private ArrayList<AnnotatedBlock> innerAnnotatedBlocksList = new ArrayList<AnnotatedBlock>();

  //Stores expressions occurred into this block
  private ArrayList<AnnotatedExpression> innerAnnotatedExpressionsList = new ArrayList<AnnotatedExpression>();
  
  protected AnnotatedBlock(Class c, String sourceFile, boolean isSourceCodeAvailable, boolean isSourceCodeChanged, String sourceCode, byte[] methodBytecode,
                           BlockAnnotation ba, Annotation a) {    
    this.classNameWithPath = c.getName();    
    this.sourceFile = sourceFile;
    this.isSourceCodeAvailable = isSourceCodeAvailable;
    this.isSourceCodeChanged = isSourceCodeChanged;
    annotType = ba.getAnnotation().getDottedType();  
    this.annotation = a;   
    this.level = ba.getLevel();
    this.startPc = ba.getStartPc();
    this.endPc = ba.getEndPc();        
    this.startSourceLine = ba.getStartSourceLine();
    this.startSourceColumn = ba.getStartSourceColumn();
    this.endSourceLine = ba.getEndSourceLine();
    this.endSourceColumn = ba.getEndSourceColumn();
    
    // Bytes in [startPc, endPc) are copied, e.g. startPc 4 and endPc 10 give 6 bytes. If the range
    // falls outside the method, bytecode stays null.
    if (startPc<methodBytecode.length && endPc<=methodBytecode.length) {
      bytecode = new byte[endPc-startPc];
      int currByte = 0;
      for (int currMethodByte=startPc; currMethodByte<endPc; currByte++) 
        bytecode[currByte] = methodBytecode[currMethodByte++]; 
    }     
    
    // Without source, the indexes stay -1 and source stays "".
    if (isSourceCodeAvailable) {
      startSourceIndex = searchIndexOfPosition(sourceCode, startSourceLine, startSourceColumn);
      // The +1 makes the end column inclusive in the substring below, so a position that was not
      // found gives 0.
      endSourceIndex = searchIndexOfPosition(sourceCode, endSourceLine, endSourceColumn)+1;
      if (startSourceIndex>-1 && endSourceIndex>0)
        source = sourceCode.substring(startSourceIndex, endSourceIndex);
      // Both body helpers scan source and offset by startSourceIndex, so they must run after
      // source is set.
      startBodySourceIndex = getStartBodySourceIndex();
      endBodySourceIndex = getEndBodySourceIndex();
    }
  }  
  
  /** Returns an array of objects implementing <code>java.lang.annotation.Annotation</code>; 
    * the array has one element for each annotation present in the current annotated
    * block; if there are no block annotations for this block it returns an array of size 0.
    * This method is invoked for each level of nested annotated blocks.
    * @return an array of annotations. An annotation can be cast to its actual type using a cast.
    */  
  public Annotation[] getBlockAnnotations() {
    Annotation[] result = new Annotation[innerAnnotatedBlocksList.size()];
    for (int i=0; i<innerAnnotatedBlocksList.size(); i++)
      result[i] = innerAnnotatedBlocksList.get(i).getAnnotation();
    return result;
  }  
  
  /** Returns an array of objects implementing <code>java.lang.annotation.Annotation</code>; 
    * the array has an element for each annotation of the passed annotation type 
    * present in the current annotated
    * block; if there are no block annotations for this block of the passed type 
    * it returns an array of size 0. 
    * This method is invoked for each level of nested annotated blocks.
    * @param annotationClass a Class object representing the desired annotation type.
    * @return an array of annotations. An annotation can be cast to its actual type using a cast.
    */
  @SuppressWarnings("unchecked") 
  public <T extends Annotation> T[] getBlockAnnotations(Class<T> annotationClass) {
    // The null check comes first, so a null type fails even when no nested blocks exist.
    if (annotationClass==null) throw new NullPointerException();
    ArrayList<Annotation> resultList = new ArrayList<Annotation>();
    for (AnnotatedBlock ab : innerAnnotatedBlocksList) 
      if (ab.getAnnotationType().equals(annotationClass.getName())) 
        resultList.add(ab.getAnnotation());
    // The array is created of the asked type, so a caller may keep it as a T[].
    Annotation[] result = (Annotation[])Array.newInstance(annotationClass, resultList.size());
    for (int i=0; i<resultList.size(); i++)
      result[i] =  resultList.get(i);
    return (T[])result;
  }
    
  /** Returns true iff there is at least one block annotation present in the current annotated
    * block. This method is invoked for each level of nested annotated blocks.
    */
  public boolean areBlockAnnotationsPresent() {
    if (innerAnnotatedBlocksList.size()>0) return true;
    else return false;
  }  
  
  /** Returns true iff there is at least one block annotation of the passed annotation type present in the current annotated
    * block. This method is invoked for each level of nested annotated blocks.
    * @param annotationClass a Class object representing the desired annotation type.
    */
  public boolean areBlockAnnotationsPresent(Class<? extends Annotation> annotationClass) {
    // With no nested blocks this returns false even for a null type, since getName is never
    // reached.
    for (AnnotatedBlock ab : innerAnnotatedBlocksList) 
      if (ab.getAnnotationType().equals(annotationClass.getName())) return true; 
    return false;
  }
  
  /** Returns true iff a block having a block annotation of the passed annotation type occurs
    * at any nesting level within the current annotated block.
    * @param annotationClass a Class object representing the desired annotation type.
    */
  public boolean areBlockAnnotationsPresentAtSomeLevel(Class<? extends Annotation> annotationClass) {
    // Depth-first: a direct child matching returns before its own children are searched.
    for (AnnotatedBlock ab : innerAnnotatedBlocksList) {
      if (ab.getAnnotationType().equals(annotationClass.getName())) return true; 
      if (ab.areBlockAnnotationsPresentAtSomeLevel(annotationClass)) return true;
    }
    return false;
  }  
    
  /** Returns an array of objects implementing <code>java.lang.annotation.Annotation</code>; 
    * the array has one element for each annotation present in the current annotated
    * block; if there are no expression annotations for this block it returns an array of size 0.
    * Only expressions directly occurring into blocks represented by current annotated
    * block are considered here.
    * @return an array of annotations. An annotation can be cast to its actual type using a cast.
    */   
  public Annotation[] getExpressionAnnotations() {
    Annotation[] result = new Annotation[innerAnnotatedExpressionsList.size()];
    for (int i=0; i<innerAnnotatedExpressionsList.size(); i++)
      result[i] = innerAnnotatedExpressionsList.get(i).getAnnotation();
    return result;
  } 
  
  /** Returns an array of objects implementing <code>java.lang.annotation.Annotation</code>; 
    * the array has an element for each annotation of the passed annotation type 
    * present in the current annotated
    * block; if there are no expression annotations for this block of the passed type 
    * it returns an array of size 0.
    * Only expressions directly occurring into blocks represented by current annotated
    * block are considered here.
    * @param annotationClass a Class object representing the desired annotation type.
    * @return an array of annotations. An annotation can be cast to its actual type using a cast.
    */
  @SuppressWarnings("unchecked") 
  public <T extends Annotation> T[] getExpressionAnnotations(Class<T> annotationClass) {
    if (annotationClass==null) throw new NullPointerException();
    ArrayList<Annotation> resultList = new ArrayList<Annotation>();
    for (AnnotatedExpression ae : innerAnnotatedExpressionsList) 
      if (ae.getAnnotationType().equals(annotationClass.getName())) 
        resultList.add(ae.getAnnotation());
    Annotation[] result = (Annotation[])Array.newInstance(annotationClass, resultList.size());
    for (int i=0; i<resultList.size(); i++)
      result[i] =  resultList.get(i);
    return (T[])result;
  }
    
  /** Returns true iff there is at least one expression annotation present in the current annotated
    * block.
    * Only expressions directly occurring into blocks represented by current annotated
    * block are considered here.
    */
  public boolean areExpressionAnnotationsPresent() {
    if (innerAnnotatedExpressionsList.size()>0) return true;
    else return false;
  }
  
  /** Returns true iff there is at least one expression annotation of the passed annotation type present in the current annotated
    * block.
    * Only expressions directly occurring into blocks represented by current annotated
    * block are considered here.
    * @param annotationClass a Class object representing the desired annotation type.
    */
  public boolean areExpressionAnnotationsPresent(Class<? extends Annotation> annotationClass) {
    for (AnnotatedExpression ae : innerAnnotatedExpressionsList)
      if (ae.getAnnotationType().equals(annotationClass.getName())) return true; 
    return false;
  }
  
  /** Returns true iff there is at least one expression annotation of the passed annotation type present in the current annotated
    * block or in some block contained in the current block.
    * @param annotationClass a Class object representing the desired annotation type.
    */
  public boolean areExpressionAnnotationsPresentAtSomeLevel(Class<? extends Annotation> annotationClass) {
    // Expressions and their nested expressions are searched before nested blocks, each
    // recursively.
    for (AnnotatedExpression ae : innerAnnotatedExpressionsList) {
      if (ae.getAnnotationType().equals(annotationClass.getName())) return true;
      if (ae.areExpressionAnnotationsPresentAtSomeLevel(annotationClass)) return true; 
    }
    for (AnnotatedBlock ab : innerAnnotatedBlocksList) 
      if (ab.areExpressionAnnotationsPresentAtSomeLevel(annotationClass)) return true; 
    return false;
  }

  
  /** Returns an array representing the nested annotated blocks. If there are no nested annotated 
    * blocks, an empty array is returned.
    * @return an array of <code>AnnotatedBlock</code> objects
    */  
  public AnnotatedBlock[] getAnnotatedBlocks() {
    AnnotatedBlock[] result = new AnnotatedBlock[innerAnnotatedBlocksList.size()];
    for (int i=0; i<innerAnnotatedBlocksList.size(); i++)
      result[i] = innerAnnotatedBlocksList.get(i);
    return result;
  }  
  
  /** Returns an array representing the nested annotated blocks having annotation of passed type. 
    * If there are no nested annotated 
    * blocks, an empty array is returned.
    * @return an array of <code>AnnotatedBlock</code> objects
    * @param annotationClass a Class object representing the desired annotation type.
    */  
  public AnnotatedBlock[] getAnnotatedBlocks(Class<? extends Annotation> annotationClass) {
    if (annotationClass==null) throw new NullPointerException();
    ArrayList<AnnotatedBlock> resultList = new ArrayList<AnnotatedBlock>();
    for (AnnotatedBlock ab : innerAnnotatedBlocksList) 
      if (ab.getAnnotationType().equals(annotationClass.getName())) resultList.add(ab);
    AnnotatedBlock[] result = new AnnotatedBlock[resultList.size()];
    for (int i=0; i<resultList.size(); i++)
      result[i] = resultList.get(i);
    return result;
  }
  
  /** Returns an array representing the nested annotated expressions. If there are no nested annotated 
    * expressions, an empty array is returned.
    * @return an array of <code>AnnotatedExpression</code> objects
    */
  public AnnotatedExpression[] getAnnotatedExpressions() {
    AnnotatedExpression[] result = new AnnotatedExpression[innerAnnotatedExpressionsList.size()];
    for (int i=0; i<innerAnnotatedExpressionsList.size(); i++)
      result[i] = innerAnnotatedExpressionsList.get(i);
    return result;
  }  
  
  /** Returns an array representing the nested annotated expressions having annotation of passed type.
    * If there are no nested annotated 
    * expressions, an empty array is returned.
    * @return an array of <code>AnnotatedExpression</code> objects
    * @param annotationClass a Class object representing the desired annotation type.
    */
  public AnnotatedExpression[] getAnnotatedExpressions(Class<? extends Annotation> annotationClass) {
    if (annotationClass==null) throw new NullPointerException();
    ArrayList<AnnotatedExpression> resultList = new ArrayList<AnnotatedExpression>();
    for (AnnotatedExpression ae : innerAnnotatedExpressionsList) 
      if (ae.getAnnotationType().equals(annotationClass.getName())) resultList.add(ae);
    AnnotatedExpression[] result = new AnnotatedExpression[resultList.size()];
    for (int i=0; i<resultList.size(); i++)
      result[i] = resultList.get(i);
    return result;
  }
  
  //Hierarchical organization of annoted blocks (blocks and expressions) according to their start and end positions in
  //source code
  protected void addAnnotatedBlock(AnnotatedBlock ab) {
    // Blocks at this level or shallower, or starting before or ending after this block, are
    // ignored. Span bounds are inclusive.
    if (ab.getLevel()<=getLevel()) return;
    if (ab.startSourceLine<startSourceLine ||
        ab.startSourceLine==startSourceLine &&
        ab.startSourceColumn<startSourceColumn) return;
    if (ab.endSourceLine>endSourceLine ||
        ab.endSourceLine==endSourceLine &&
        ab.endSourceColumn>endSourceColumn) return;
    // Only a block exactly one level deeper becomes a direct child. Deeper blocks go to the first
    // direct child whose span contains them, and are dropped if none does. Blocks must therefore
    // be added in increasing level order, or a grandchild arrives before its parent and is lost.
    if (ab.getLevel()==getLevel()+1) innerAnnotatedBlocksList.add(ab);        
    else for (AnnotatedBlock iab : innerAnnotatedBlocksList) 
      if (ab.startSourceLine>iab.startSourceLine || 
          ab.startSourceLine==iab.startSourceLine && ab.startSourceColumn>=iab.startSourceColumn)
        if (ab.endSourceLine<iab.endSourceLine || 
            ab.endSourceLine==iab.endSourceLine && ab.endSourceColumn<=iab.endSourceColumn) {
              iab.addAnnotatedBlock(ab); return;
            }
  }   
  
  /**
   * Places an expression by the same level and span rules as addAnnotatedBlock. Deeper expressions
   * are looked for among both nested blocks and nested expressions.
   */
  protected void addAnnotatedExpression(AnnotatedExpression ae) {
    if (ae.getLevel()<=getLevel()) return;
    if (ae.startSourceLine<startSourceLine ||
        ae.startSourceLine==startSourceLine &&
        ae.startSourceColumn<startSourceColumn) return;
    if (ae.endSourceLine>endSourceLine ||
        ae.endSourceLine==endSourceLine &&
        ae.endSourceColumn>endSourceColumn) return;
    if (ae.getLevel()==getLevel()+1) innerAnnotatedExpressionsList.add(ae);
    else {
      // The first containing block gets the expression. The loop below may still hand it to a
      // containing expression as well, so it can be stored under both.
      for (AnnotatedBlock iab : innerAnnotatedBlocksList) 
        if (ae.startSourceLine>iab.startSourceLine || 
            ae.startSourceLine==iab.startSourceLine && ae.startSourceColumn>=iab.startSourceColumn)
          if (ae.endSourceLine<iab.endSourceLine || 
              ae.endSourceLine==iab.endSourceLine && ae.endSourceColumn<=iab.endSourceColumn) {
                iab.addAnnotatedExpression(ae); break;
              }
      for (AnnotatedExpression iae : innerAnnotatedExpressionsList) 
        if (ae.startSourceLine>iae.startSourceLine || 
            ae.startSourceLine==iae.startSourceLine && ae.startSourceColumn>=iae.startSourceColumn)
          if (ae.endSourceLine<iae.endSourceLine || 
              ae.endSourceLine==iae.endSourceLine && ae.endSourceColumn<=iae.endSourceColumn) {
                iae.addAnnotatedExpression(ae); return;
              }
    }
  }
  
  /** Returns an array of bytes storing the bytecode corrisponding to the current annotated block.
    */
  public byte[] getBytecode() { return bytecode; }
  
  /** 
    * Returns the object representing the block annotation of current annotated block.
    */
  public Annotation getAnnotation() {
    return annotation;
  }

  /** Returns the source code corresponding to the current annotated block.
    * @throws SourceNotAvailableException source code is not available.
    * @throws InvalidReferenceException stored source references are not valid or code has been changed since last compilation. 
    */
  public String getSourceCode() throws SourceNotAvailableException, InvalidReferenceException { 
    // A changed source is checked first. The recorded position is still 0 unless a lookup failed,
    // so it is then reported as line 1, column 1.
    if (isSourceCodeChanged) throw new InvalidReferenceException(classNameWithPath, sourceFile, InvalidReferenceExceptionLine+1, InvalidReferenceExceptionColumn+1);
    if (isInvalidReferenceExceptionAppens) throw new InvalidReferenceException(classNameWithPath, sourceFile, InvalidReferenceExceptionLine+1, InvalidReferenceExceptionColumn+1);
    if (!isSourceCodeAvailable) throw new SourceNotAvailableException(classNameWithPath);
    return source;
  }
  
  /** Returns the source code corresponding to the content of the current annotated block.
    * @throws SourceNotAvailableException source code is not available.
    * @throws InvalidReferenceException stored source references are not valid or code has been changed since last compilation. 
    */  
  public String getBodySourceCode() throws SourceNotAvailableException, InvalidReferenceException {   
    if (isSourceCodeChanged) throw new InvalidReferenceException(classNameWithPath, sourceFile, InvalidReferenceExceptionLine+1, InvalidReferenceExceptionColumn+1);
    if (isInvalidReferenceExceptionAppens) throw new InvalidReferenceException(classNameWithPath, sourceFile, InvalidReferenceExceptionLine+1, InvalidReferenceExceptionColumn+1);
    if (!isSourceCodeAvailable) throw new SourceNotAvailableException(classNameWithPath);
    if (startBodySourceIndex>-1 && endBodySourceIndex>-1)
      return source.substring(startBodySourceIndex-startSourceIndex, endBodySourceIndex-startSourceIndex);
    else return source;
  }
  
  /** Returns the nesting level of the current block
    */
  public int getLevel() { return level; }
  
  /** Returns the <code>String</code> object storing the name (with package prefix) of the current block annotation type 
    */
  public String getAnnotationType() { return annotType; }
  
  /** Returns a string description of the current annotated block.
    */
  public String toString() {
    String result = "ANNOTATED BLOCK - ";
    result += "level: " + level + ", ";
    result += "startSource: (" + startSourceLine + ", " + startSourceColumn + "), ";
    result += "endSource: (" + endSourceLine + ", " + endSourceColumn + "), ";
    result += "startPc: " + startPc + ", ";
    result += "endPc: " + endPc + ", ";    
    result += annotation + "\n";
    // Strips the "\n" just appended, so the result has no trailing newline.
    return result.substring(0,result.length()-1);
  }  
  
  public String toStringWithInnerAnnotatedBlockAndExpression() {
    String result = "";
    // Indents two spaces per nesting level.
    for (int i=0; i<getLevel(); i++) result += "  ";
    result += "ANNOTATED BLOCK - ";
    result += "level: " + getLevel() + ", ";
    result += "startSource: (" + startSourceLine + ", " + startSourceColumn + "), ";
    result += "endSource: (" + endSourceLine + ", " + endSourceColumn + "), ";
    result += "startPc: " + startPc + ", ";
    result += "endPc: " + endPc + ", ";    
    result += annotation + "\n";
    for (AnnotatedBlock iab : innerAnnotatedBlocksList) 
      result += iab.toStringWithInnerAnnotatedBlockAndExpression() + "\n";
    for (AnnotatedExpression iae : innerAnnotatedExpressionsList) 
      result += iae.toStringWithInnerAnnotatedExpression() + "\n";

    // Removes the newline after the last appended entry.
    return result.substring(0,result.length()-1);
  }  

  /** Returns a string description of the bytecode of current annotated block:
    * it is formatted as pairs (number, binary number) where the number is decimal, each pair is separated by a 
    * new line; both numbers (the decimal one and the binary one) are in the same line
    */
  public String toBinBytecodeString() {
    // Both the copied bytes and startPc are passed on. If the range was outside the method,
    // bytecode is null here.
    return new BytecodeUtility(bytecode, startPc).toBinBytecodeString();
  }
  
  /** Returns a string description of the bytecode of current annotated block:
    * it is formatted as pairs (number, decimal number) where both numbers are decimal, 
    * pairs are separated by a new line; both numbers (the first decimal one and the second) 
    * are in the same line
    */
  public String toIntBytecodeString() {
    return new BytecodeUtility(bytecode, startPc).toIntBytecodeString();
  }
  
  /** Returns a string description of the bytecode of current annotated block:
    * it is formatted as pairs (number, hex number) where the number is decimal, each pair is separated by a 
    * new line; both numbers (the decimal one and the hex one) are in the same line
    */
  public String toHexBytecodeString() {
    return new BytecodeUtility(bytecode, startPc).toHexBytecodeString();
  }
  
  /** Returns a string description of the bytecode of current annotated block:
    * it is formatted as pairs (number, mnemonic bytecode) where the number is decimal, each pair is separated by a 
    * new line; both numbers (the decimal one and the mnemonic one) are in the same line
    */
  public String toSymBytecodeString() {
    return new BytecodeUtility(bytecode, startPc).toSymBytecodeString();
  }

  /**
   * Turns a 1-based line and tab-expanded column into a character index in text. On any position
   * outside the text it sets the invalid-reference flag, records the position and returns -1.
   */
  private int searchIndexOfPosition(String text, int line, int column) {
    line--; column--;
    int c = 0;
    // The newline search starts at c+1, so a newline at index 0 would never be counted. One fewer
    // line is skipped to make up for it.
    if (text.charAt(0)=='\n') line--;
    for (int i=0; i<line; i++)
      if (text.indexOf("\n", c+1)<0) {
        isInvalidReferenceExceptionAppens = true;
        InvalidReferenceExceptionLine = line+1;
        InvalidReferenceExceptionColumn = column+1;
        return -1;
      } else c = text.indexOf("\n", c+1);
    // c stops on the newline before the target line. Stepping past it moves c to that line's first
    // character; on line 1 there is none, and c stays 0.
    if (text.charAt(c)=='\n') c++;
    int extraTabSpace = 0;
    // The loop walks characters until the 0-based visual column is reached. For the line "\tx" and
    // column 9, the tab gives extraTabSpace 7, the loop stops after i=0, and the index becomes
    // c+8-7 = c+1, the 'x'.
    for (int i=0; i<column-extraTabSpace; i++) 
      try {
        if (text.charAt(c+i)=='\t')
          extraTabSpace = extraTabSpace+7-(extraTabSpace+i)%8;   
      } catch (IndexOutOfBoundsException e) { 
        isInvalidReferenceExceptionAppens = true; 
        InvalidReferenceExceptionLine = line+1;
        InvalidReferenceExceptionColumn = column+1;
        return -1; 
      }
    int indexToReturn = c+column-extraTabSpace;
    try {        
      // This call only checks that the index is in range. Its result is not used.
      text.charAt(indexToReturn);
    } catch (IndexOutOfBoundsException e) { 
      isInvalidReferenceExceptionAppens = true; 
      InvalidReferenceExceptionLine = line+1;
      InvalidReferenceExceptionColumn = column+1;
      return -1; 
    }
    return indexToReturn;
  }
  
  private int getStartBodySourceIndex() {
    int numberUnclosedRoundBrackets = 0;
    for (int i=0; i<source.length(); i++)
      switch(source.charAt(i)) {
        case '{':
          // Returns the index just after the first '{' outside parentheses, so a brace inside a
          // parenthesised header expression is skipped.
          if (numberUnclosedRoundBrackets==0) return startSourceIndex+i+1;
          break;  
        case '(':
          numberUnclosedRoundBrackets++;
          break;
        case ')':
          numberUnclosedRoundBrackets--;
      }
    return -1;    
  }

  /**
   * The last '}' in source marks the exclusive end of the body, as an index into the full source
   * text.
   */
  private int getEndBodySourceIndex() {
    for (int i=source.length()-1; i>=0; i--) 
      if (source.charAt(i)=='}') return startSourceIndex+i;
    return -1;
  }
  
}
