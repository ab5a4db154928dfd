package atjavac.bcel.extensions;

/**
 * Stand-in for the extension compiler's BCEL classes: reads ElementTypeEXPRESSION as plain bytes,
 * since nothing queries it.
 */
public class ElementTypeEXPRESSIONAttributeReader extends ElementTypeBLOCKAttributeReader {
}
