/*
 * Models one annotated expression inside a compiled method: its slice of the method's bytecode,
 * its source text, and the annotated expressions nested inside it. The constructor copies level,
 * pc range and line/column range from an ExpressionAnnotation, cuts the bytecode between startPc
 * and endPc, and, when source is available, turns line/column positions into string indices to
 * extract the expression text and its brace-delimited body. Instances form a tree through
 * addAnnotatedExpression, which files each deeper expression under the child whose source range
 * encloses it. Most queries look only at direct children;
 * areExpressionAnnotationsPresentAtSomeLevel recurses. The source getters report a changed source
 * or a failed position lookup before they report missing source.
 */
package solvania.lang.annotation;

import atjavac.bcel.extensions.ExpressionAnnotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.util.ArrayList;

public class AnnotatedExpression {
	
	protected int startSourceLine = 0;
	protected int startSourceColumn = 0;
	protected int endSourceLine = 0;
	protected int endSourceColumn = 0;
	/**
	 * Character indices into the whole source file, -1 until resolved or when a lookup fails;
	 * endSourceIndex is exclusive.
	 */
	private int startSourceIndex = -1;
	private int endSourceIndex = -1;
	/**
	 * Body bounds in file indices: the start is just past the first '{' outside round brackets,
	 * the end is the index of the last '}', which serves as an exclusive end.
	 */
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
	/**
	 * Set by searchIndexOfPosition when a position cannot be found, together with the two position
	 * fields below that the exceptions report.
	 */
	private boolean isInvalidReferenceExceptionAppens = false;
	private int InvalidReferenceExceptionLine = 0;
	private int InvalidReferenceExceptionColumn = 0;
	/**
	 * Nesting depth read from the annotation; addAnnotatedExpression adopts only deeper
	 * expressions.
	 */
	private int level = 0;

	public int startSourceLine(){
		return startSourceLine;
	}
	
	public int startSourceColumn(){
		return startSourceColumn;
	}
	
	public int endSourceLine(){
		return endSourceLine;
	}

	public int endSourceColumn(){
		return endSourceColumn;
	}
	
	/**
	 * Direct children only, kept in insertion order; deeper descendants live in the children's own
	 * lists.
	 */
	private ArrayList<AnnotatedExpression> innerAnnotatedExpressionsList = new ArrayList<AnnotatedExpression>();
	
	/**
	 * Expects non-null methodBytecode, and a non-empty sourceCode when isSourceCodeAvailable is
	 * true, because the position search reads its first character.
	 */
	protected AnnotatedExpression(Class clazz, String sourceFile, boolean isSourceCodeAvailable, boolean isSourceCodeChanged, String sourceCode, byte[] methodBytecode, ExpressionAnnotation expressionAnnotation, Annotation annotationInstance){
		classNameWithPath = clazz.getName();
		this.sourceFile = sourceFile;
		this.isSourceCodeAvailable = isSourceCodeAvailable;
		this.isSourceCodeChanged = isSourceCodeChanged;
		annotType = expressionAnnotation.getAnnotation().getDottedType();
		annotation = annotationInstance;
		level = expressionAnnotation.getLevel();
		startPc = expressionAnnotation.getStartPc();
		endPc = expressionAnnotation.getEndPc();
		startSourceLine = expressionAnnotation.getStartSourceLine();
		startSourceColumn = expressionAnnotation.getStartSourceColumn();
		endSourceLine = expressionAnnotation.getEndSourceLine();
		endSourceColumn = expressionAnnotation.getEndSourceColumn();
		// extract part of bytecode
		if(startPc < methodBytecode.length && endPc <= methodBytecode.length){
        	bytecode = new byte[endPc - startPc];
        	int currByte = 0;
        	for(int currMethodByte = startPc; currMethodByte < endPc; currMethodByte++){
        		bytecode[currByte] = methodBytecode[currMethodByte];
        		currByte++;
        	}
        }
        // extract source code
        if(isSourceCodeAvailable){
        	startSourceIndex = searchIndexOfPosition(sourceCode, startSourceLine, startSourceColumn);
			// Adding 1 turns the index of the last character into an exclusive substring end.
			endSourceIndex = searchIndexOfPosition(sourceCode, endSourceLine, endSourceColumn) + 1;
			// endSourceIndex is 0 when the end position could not be found
			if(startSourceIndex > - 1 && endSourceIndex > 0 ){
				source = sourceCode.substring(startSourceIndex, endSourceIndex);
			}
			// If extraction failed, source is still "", so both body indices come out -1.
			startBodySourceIndex = getStartBodySourceIndex();
			endBodySourceIndex = getEndBodySourceIndex();
		}
	}

	/**
	 * Returns the annotations of direct children, in the order they were added.
	 */
	public Annotation[] getExpressionAnnotations(){
		Annotation[] result = new Annotation[innerAnnotatedExpressionsList.size()];
		for(int i = 0; i < innerAnnotatedExpressionsList.size(); i++){
			result[i] = innerAnnotatedExpressionsList.get(i).getAnnotation();
		}
		return result;
	}	

	@SuppressWarnings("unchecked")
	public <T extends Annotation> T[] getExpressionAnnotations(Class<T> annotationClass){
		if(annotationClass == null){
			throw new NullPointerException();
		}
		ArrayList<Annotation> resultList = new ArrayList<Annotation>();

		for(AnnotatedExpression ae: innerAnnotatedExpressionsList){

			if(ae.getAnnotationType().equals(annotationClass.getName()))
			 {
				resultList.add(ae.getAnnotation());
			}
		}
		// The array is created of the asked type, so a caller may keep it as a T[].
		Annotation[] result = (Annotation[]) Array.newInstance(annotationClass, resultList.size());
		for(int i = 0; i < resultList.size(); i++){
			result[i] = resultList.get(i);			
		}
		return (T[]) result;
	}
	
	public boolean areExpressionAnnotationsPresent(){
		if(innerAnnotatedExpressionsList.size() > 0){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With no children this returns false even for a null argument; otherwise a null argument
	 * throws.
	 */
	public boolean areExpressionAnnotationsPresent(Class<? extends Annotation> annotationClass){
		for(AnnotatedExpression ae: innerAnnotatedExpressionsList){
			if(ae.getAnnotationType().equals(annotationClass.getName()))
		 	{
		 		return true;
			}
		}
		return false;
	}

	/**
	 * Depth-first: each child's own type is checked before its subtree.
	 */
	public boolean areExpressionAnnotationsPresentAtSomeLevel(Class<? extends Annotation> annotationClass){
		for(AnnotatedExpression ae: innerAnnotatedExpressionsList){
			if(ae.getAnnotationType().equals(annotationClass.getName()))
		 	{
				 return true;
			}
			if(ae.areExpressionAnnotationsPresentAtSomeLevel(annotationClass))
			{
				return true;
			}
		}
		return false;
	}

	public AnnotatedExpression[] getAnnotatedExpressions(){
		AnnotatedExpression[] result = new AnnotatedExpression[innerAnnotatedExpressionsList.size()];
		for(int i = 0; i < innerAnnotatedExpressionsList.size(); i++){
			result[i] = innerAnnotatedExpressionsList.get(i);
		}
		return result;
	}

	public AnnotatedExpression[] getAnnotatedExpressions(Class<? extends Annotation> annotationClass){
		if(annotationClass == null){
			throw new NullPointerException();
		}
		ArrayList<AnnotatedExpression> resultList = new ArrayList<AnnotatedExpression>();

		for(AnnotatedExpression ae: innerAnnotatedExpressionsList){

			if(ae.getAnnotationType().equals(annotationClass.getName()))
			 {
				resultList.add(ae);
			}
		}
		AnnotatedExpression[] result = new AnnotatedExpression[resultList.size()];
		for(int i = 0; i < resultList.size(); i++){
			result[i] = resultList.get(i);
		}
		return result;
	}

	/**
	 * Accepts ae only if it is deeper and its source range lies inside this one, both ends
	 * inclusive, comparing line first and then column. One level deeper makes it a direct child;
	 * otherwise it goes to the first child that encloses it, and it is dropped if there is none,
	 * so parents must be added before their descendants. For example, a level-2 expression at
	 * (4,1)-(4,20) under a level-0 root goes to a level-1 child spanning (4,1)-(6,1).
	 */
	protected void addAnnotatedExpression(AnnotatedExpression ae){

		if((ae.getLevel() > this.getLevel()) &&
			(ae.startSourceLine > this.startSourceLine || (ae.startSourceLine == this.startSourceLine && ae.startSourceColumn >= this.startSourceColumn)) &&
			(ae.endSourceLine < this.endSourceLine || (ae.endSourceLine == this.endSourceLine && ae.endSourceColumn <= this.endSourceColumn))){

			if(ae.getLevel() == getLevel() + 1){
				this.innerAnnotatedExpressionsList.add(ae);
			} else {
				for(AnnotatedExpression iae: this.innerAnnotatedExpressionsList){
					if((ae.startSourceLine > iae.startSourceLine || 
						(ae.startSourceLine == iae.startSourceLine && ae.startSourceColumn >= iae.startSourceColumn)) && 
						(ae.endSourceLine < iae.endSourceLine || 
						(ae.endSourceLine == iae.endSourceLine && ae.endSourceColumn <= iae.endSourceColumn))){

						iae.addAnnotatedExpression(ae);
						break;
					}
				}
			}
		}
	}	

	public byte[] getBytecode(){
		return bytecode;
	}

	public Annotation getAnnotation(){
		return annotation;
	}
	
	/**
	 * A changed source and a failed lookup are reported before missing source.
	 */
	public String getSourceCode() throws SourceNotAvailableException, InvalidReferenceException {
		if(isSourceCodeChanged){
			throw new InvalidReferenceException(classNameWithPath, sourceFile, InvalidReferenceExceptionLine + 1, InvalidReferenceExceptionColumn + 1);
		}if(isInvalidReferenceExceptionAppens){
			throw new InvalidReferenceException(classNameWithPath, sourceFile, InvalidReferenceExceptionLine + 1, InvalidReferenceExceptionColumn + 1);
		}
		if(!isSourceCodeAvailable){
			throw new SourceNotAvailableException(classNameWithPath);
		}
		return source;
	}

	public String getBodySourceCode() throws SourceNotAvailableException, InvalidReferenceException
	{
		if(isSourceCodeChanged)
		{
			throw new InvalidReferenceException(classNameWithPath, sourceFile, InvalidReferenceExceptionLine + 1, InvalidReferenceExceptionColumn + 1);
		}
		if(isInvalidReferenceExceptionAppens)
		{
			throw new InvalidReferenceException(classNameWithPath, sourceFile, InvalidReferenceExceptionLine + 1, InvalidReferenceExceptionColumn + 1);
		}
		if(!isSourceCodeAvailable)
		{
			throw new SourceNotAvailableException(classNameWithPath);
		}
		// Without a top-level '{' or any '}', the whole expression text is returned.
		if(startBodySourceIndex <= -1 || endBodySourceIndex <= -1)
		{
			return source;
		}
		// Body indices are file-based, so subtracting startSourceIndex makes them relative to
		// source. For example, with startSourceIndex 100, a '{' at 110 and a last '}' at 140, this
		// is substring(11, 40).
		return source.substring(startBodySourceIndex - startSourceIndex, endBodySourceIndex - startSourceIndex);
	}

	public int getLevel(){
		return level;
	}

	public String getAnnotationType(){
		return annotType;
	}

	public String toString(){
		String result = "ANNOTATED EXPRESSION - ";
		result += "level: " + level + ", ";
		result += "startSource: (" + startSourceLine + ", " + startSourceColumn + "), ";
		result += "endSource: (" + endSourceLine + ", " + endSourceColumn + "), ";
		result += "startPc: " + startPc + ", ";
		result += "endPc: " + endPc + ", ";
		result += annotation + "\n";
		// Removes the trailing newline appended just above.
		return result.substring(0,result.length() - 1);
	}

	/**
	 * Indents two spaces per level and puts each child subtree on its own line; the last trailing
	 * newline is removed.
	 */
	public String toStringWithInnerAnnotatedExpression(){
		String result = "";
		for(int i = 0; i < getLevel(); i++){ 
			result += "  ";
		}
		result += "ANNOTATED EXPRESSION - ";
		result += "level: " + getLevel() + ", ";
		result += "startSource: (" + startSourceLine + ", " + startSourceColumn + "), ";
		result += "endSource: (" + endSourceLine + ", " + endSourceColumn + "), ";
		result += "startPc: " + startPc + ", ";
		result += "endPc: " + endPc + ", ";
		result += annotation + "\n";
		for(AnnotatedExpression iae: innerAnnotatedExpressionsList){
			result += iae.toStringWithInnerAnnotatedExpression() + "\n";
		}
		return result.substring(0,result.length() - 1);
	}
	
	public String toBinBytecodeString(){
		// Each rendering builds a BytecodeUtility from the extracted bytes and startPc.
		return new BytecodeUtility(bytecode, startPc).toBinBytecodeString();
	}
	
	public String toIntBytecodeString(){
		return new BytecodeUtility(bytecode, startPc).toIntBytecodeString();
	}

	public String toHexBytecodeString(){
		return new BytecodeUtility(bytecode, startPc).toHexBytecodeString();
	}
	
	public String toSymBytecodeString(){
		return new BytecodeUtility(bytecode, startPc).toSymBytecodeString();
	}
	
	/**
	 * Converts a 1-based line and column into a string index, or returns -1 and records the
	 * failure.
	 */
	private int searchIndexOfPosition(String text, int line, int column){
		line--;
		column--;
		int lineStart = 0;
		// The newline search starts at lineStart + 1, so a newline at index 0 is never found;
		// decrementing line makes up for it.
		if(text.charAt(0) == '\n'){
			line--;
		}
		for(int i = 0; i < line;i++){
			if(text.indexOf("\n", lineStart + 1) >= 0){
				lineStart = text.indexOf("\n", lineStart + 1);
			} else {
				isInvalidReferenceExceptionAppens = true;
				InvalidReferenceExceptionLine = line + 1;
				InvalidReferenceExceptionColumn = column + 1;
				return -1;
			}
		}
		// Steps past the newline before the target line; on line 1 there is none.
		if(text.charAt(lineStart) == '\n'){
			lineStart++;
		}
		// columns count a tab up to the next multiple of 8
		int extraTabSpace = 0;
		// extraTabSpace holds the columns that tabs occupy beyond one character each, so the bound
		// shrinks as tabs are met. For example, in "\tx" column 9 gives column 8; the tab at i 0
		// adds 7, the loop stops at i 1, and the index is lineStart + 1, the 'x'.
		for(int i = 0; i < column - extraTabSpace; i++){
			try{
				if(text.charAt(lineStart + i) == '\t'){
					extraTabSpace = extraTabSpace + (8 - (extraTabSpace + i) % 8) - 1;
				}
			} catch(IndexOutOfBoundsException ioobe){
				isInvalidReferenceExceptionAppens = true;
				InvalidReferenceExceptionLine = line + 1;
				InvalidReferenceExceptionColumn = column + 1;
				return -1;
			}
		}
		int indexToReturn = lineStart + column - extraTabSpace;
		try{
			// Reads the character only to test bounds, so a position past the end of the text
			// fails here.
			text.charAt(indexToReturn);
			return indexToReturn;
		} catch(IndexOutOfBoundsException ioobe){
			isInvalidReferenceExceptionAppens = true;
			InvalidReferenceExceptionLine = line + 1;
			InvalidReferenceExceptionColumn = column + 1;
			return -1;
		}
	}

	/**
	 * Finds the first '{' that is not inside round brackets, so braces inside a parenthesised part
	 * do not count as the body start. It returns the file index just past that brace.
	 */
	private int getStartBodySourceIndex(){
		int numberUnclosedRoundBrackets = 0;
		for(int i = 0; i < source.length(); i++)
		{
			switch(source.charAt(i))
			{
				case '(':
					numberUnclosedRoundBrackets++;
					break;
				case ')':
					numberUnclosedRoundBrackets--;
					break;
				case '{':
					if(numberUnclosedRoundBrackets == 0)
					{
						return startSourceIndex + i + 1;
					}
					break;
				default:
					break;
			}
		}
		return -1;
	}

	/**
	 * Scans backwards for the last '}' and returns its file index, which getBodySourceCode uses as
	 * an exclusive end so the brace is left out.
	 */
	private int getEndBodySourceIndex()
	{
		for(int i = source.length() - 1; i >= 0; i--)
		{
			if(source.charAt(i) == '}')
			{
				return startSourceIndex + i;
			}
		}
		return -1;
	}	

}
