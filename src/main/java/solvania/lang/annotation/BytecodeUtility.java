/*
 * Renders a raw bytecode array as text in one of four forms: padded binary, unsigned decimal,
 * two-digit hex, or a javap-like listing with one instruction per line. Every method reads the
 * same array and returns a new string without changing the array or the stored start address. The
 * start address is set once by the package-private constructor. Only the listing uses it: it
 * shifts printed addresses and branch targets, and it sets the alignment of switch padding. The
 * listing walks the bytes once, and each opcode case moves the index past its own operands so that
 * the next pass starts on the next opcode.
 */
package solvania.lang.annotation;

/**
 * An utility class for converting bytes of bytecodes form into special formats.<br>
 * For example, <code>toSymBytecodeString()</code> can convert byte array to human readable "symbolic" style byte code.
 * 
 * <p>The constructor is package-private, so the class is used only by classes of this package.
 * 
 * <h2>How to read special byte format</h2>
 * This doesn't declare specific document for the format of the string result from this class. However, 
 * reading the result is not so difficult. You can almost regard the result as javap -c output.
 * 
 * For example:
 * <pre>
 * 0: ldc2_w #18
 * 3: new #25
 * 6: dup2_x2
 * 7: ifeq 21 (+14)
 * 10: iflt 246 (+236)
 * 13: goto_w 85 (+72)
 * 18: lstore_1
 * 19: newarray invalid array type
 * 21: iaload
 * </pre>
 * 
 */
public class BytecodeUtility
{
	/**
	 * The array whose bytes every method formats. The constructor stores the reference it
	 * receives, so any later change to the caller's array shows up in the next formatted result.
	 */
	private byte[] bytecode;
	/**
	 * Address of bytecode[0] in the method's code. It is added to every printed address and branch
	 * target, and it decides how many padding bytes a tableswitch or lookupswitch skips. With
	 * startPc 100, the byte at index 3 is printed as "103:".
	 */
	private int startPc = 0;
	private int endPc = 0;
	
	/**
	 * Constructor
	 * 
	 * @param bytecode byte array
	 * @param startPc start address of byte array
	 */
	BytecodeUtility( byte[] bytecode, int startPc )
	{
		// The caller's array is kept as is, with no copy. A null array makes each formatting
		// method throw NullPointerException when it reads the length.
		this.bytecode = bytecode;
		this.startPc  = startPc;
	}


	/**
	 * Return binary string expression of this byte array.
	 * <pre>
	 * Example:
	 *
	 * 10101011 11011101 11000001 00011000 00000100 
	 * 
	 * </pre>
	 * @return binary expression of this byte array
	 */
	public String toBinBytecodeString()
	{
		StringBuffer result = new StringBuffer();
		String s;
		
		// Each byte gives exactly eight digits and a trailing space, so the result always ends
		// with a space, and an empty array gives "".
		for (int i = 0; i < bytecode.length; i++){
			// Masking with 0xff turns the signed byte into 0..255 before conversion; without it,
			// -85 would give 32 binary digits instead of "10101011". The loop that follows
			// left-pads short results, so 4 becomes "100" and then "00000100".
			s = Integer.toBinaryString((int)bytecode[i] & 0xff);
			while (s.length() != 8) s = "0" + s;
			// Groups are separated by one space, and a trailing space is left after the last group
			// as well.
			result.append(s).append(" ");
		}
		return result.toString();
	}


	/**
	 * Return integral string expression of this byte array.
	 * <pre>
	 * Example:
	 *
	 * 171 221 193 24 4 
	 *
	 * </pre>
	 * @return integral expression of this byte array
	 */
	public String toIntBytecodeString()
	{
		StringBuffer result = new StringBuffer();
		// The 0xff mask prints bytes as unsigned, so the stored byte -85 appears as 171 rather
		// than -85; each number is followed by a space.
		for (int i = 0; i < bytecode.length; i++)
			result.append((int)(bytecode[i] & 0xff)).append(" ");
		return result.toString();
	}


	/**
	 * Return hexadeciaml string expression of this byte array.
	 * <pre>
	 * Example:
	 *
	 * 0xab 0xdd 0xc1 0x18 0x04 
	 *
	 * </pre>
	 * @return hexadeciaml string expression of this byte array.
	 */
	public String toHexBytecodeString()
	{
		StringBuffer result = new StringBuffer();
		String s;

		for (int i = 0; i < bytecode.length; i++){
			// toHexString of the masked value gives one or two lowercase digits, for example 0xab
			// gives "ab" and 4 gives "4".
			s = Integer.toHexString((int)bytecode[i] & 0xff);
			// Single-digit values get an extra zero so every entry has the form 0xNN; 4 is written
			// as "0x04", not "0x4".
			if ( s.length() == 1 )
				result.append("0x0").append(s).append(" ");
			else
				result.append("0x").append(s).append(" ");
		}
		return result.toString();
	}


	/**
	 * Return "symbol style" bytes code strings.
	 * 
	 * <pre>
	 * Example:
	 *
	 * 0: aaload
	 * 1: monitorenter
	 * 2: monitorenter
	 * 3: ixor
	 * 4: ishr
	 * 5: bipush 6
	 * 7: aaload
	 * 8: ldc #81
	 *
	 * </pre>
	 * @return "symbol style" bytes code strings
	 */
	public String toSymBytecodeString()
	{
		StringBuffer result = new StringBuffer();
		String s;
		// The loop index advances by one per pass plus whatever each case adds for operands, so i
		// always lands on an opcode when the walk starts on one. An operand that runs past the end
		// of the array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < bytecode.length; i++){
			// The opcode byte is masked to 0..255 so cases above 127, such as 172 for ireturn,
			// match instead of seeing negative values.
			switch ((int)bytecode[i] & 0xff){
				case 0:   s = (startPc + i) + ": nop"; break;
				case 1:   s = (startPc + i) + ": aconst_null"; break;
				case 2:   s = (startPc + i) + ": iconst_m1"; break;
				case 3:   s = (startPc + i) + ": iconst_0"; break;
				case 4:   s = (startPc + i) + ": iconst_1"; break;
				case 5:   s = (startPc + i) + ": iconst_2"; break;
				case 6:   s = (startPc + i) + ": iconst_3"; break;
				case 7:   s = (startPc + i) + ": iconst_4"; break;
				case 8:   s = (startPc + i) + ": iconst_5"; break;
				case 9:   s = (startPc + i) + ": lconst_0"; break;
				case 10:  s = (startPc + i) + ": lconst_1"; break;
				case 11:  s = (startPc + i) + ": fconst_0"; break;
				case 12:  s = (startPc + i) + ": fconst_1"; break;
				case 13:  s = (startPc + i) + ": fconst_2"; break;
				case 14:  s = (startPc + i) + ": dconst_0"; break;
				case 15:  s = (startPc + i) + ": dconst_1"; break;
				// Java evaluates the address (startPc + i) before ++i, so the line shows the
				// opcode's address while the operand is read from the next byte. The operand is
				// not masked, so it prints as signed: the byte 0xFF shows as "bipush -1".
				case 16:  s = (startPc + i) + ": bipush " + (int)bytecode[++i]; break;
				case 17:
					// The high byte is shifted without a mask, so its sign carries into the result
					// and the pair reads as a signed 16-bit value. For example, 0xFF 0xFE gives
					// (-1 << 8) + 254 = -2. The i += 2 that follows skips both operand bytes.
					s = (startPc + i) + ": sipush " +
					    ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8));
					i += 2; break;
				// One-byte constant-pool index, masked so it reads 0..255, printed with a '#'
				// prefix.
				case 18:  s = (startPc + i) + ": ldc #" + (int)(bytecode[++i] & 0xff); break;
				case 19:
					// Both index bytes are masked, so the big-endian pair reads as an unsigned
					// constant-pool index from 0 to 65535; for example, 0x01 0x02 gives #258.
					s = (startPc + i) + ": ldc_w #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 20:
					s = (startPc + i) + ": ldc2_w #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				// Local variable index opcodes read one unsigned byte through ++i. The address to
				// the left is evaluated first, so it still belongs to the opcode.
				case 21:  s = (startPc + i) + ": iload " + (int)(bytecode[++i] & 0xff); break;
				case 22:  s = (startPc + i) + ": lload " + (int)(bytecode[++i] & 0xff); break;
				case 23:  s = (startPc + i) + ": fload " + (int)(bytecode[++i] & 0xff); break;
				case 24:  s = (startPc + i) + ": dload " + (int)(bytecode[++i] & 0xff); break;
				case 25:  s = (startPc + i) + ": aload " + (int)(bytecode[++i] & 0xff); break;
				case 26:  s = (startPc + i) + ": iload_0"; break;
				case 27:  s = (startPc + i) + ": iload_1"; break;
				case 28:  s = (startPc + i) + ": iload_2"; break;
				case 29:  s = (startPc + i) + ": iload_3"; break;
				case 30:  s = (startPc + i) + ": lload_0"; break;
				case 31:  s = (startPc + i) + ": lload_1"; break;
				case 32:  s = (startPc + i) + ": lload_2"; break;
				case 33:  s = (startPc + i) + ": lload_3"; break;
				case 34:  s = (startPc + i) + ": fload_0"; break;
				case 35:  s = (startPc + i) + ": fload_1"; break;
				case 36:  s = (startPc + i) + ": fload_2"; break;
				case 37:  s = (startPc + i) + ": fload_3"; break;
				case 38:  s = (startPc + i) + ": dload_0"; break;
				case 39:  s = (startPc + i) + ": dload_1"; break;
				case 40:  s = (startPc + i) + ": dload_2"; break;
				case 41:  s = (startPc + i) + ": dload_3"; break;
				case 42:  s = (startPc + i) + ": aload_0"; break;
				case 43:  s = (startPc + i) + ": aload_1"; break;
				case 44:  s = (startPc + i) + ": aload_2"; break;
				case 45:  s = (startPc + i) + ": aload_3"; break;
				case 46:  s = (startPc + i) + ": iaload"; break;
				case 47:  s = (startPc + i) + ": laload"; break;
				case 48:  s = (startPc + i) + ": faload"; break;
				case 49:  s = (startPc + i) + ": daload"; break;
				case 50:  s = (startPc + i) + ": aaload"; break;
				case 51:  s = (startPc + i) + ": baload"; break;
				case 52:  s = (startPc + i) + ": caload"; break;
				case 53:  s = (startPc + i) + ": saload"; break;
				case 54:  s = (startPc + i) + ": istore " + (int)(bytecode[++i] & 0xff); break;
				case 55:  s = (startPc + i) + ": lstore " + (int)(bytecode[++i] & 0xff); break;
				case 56:  s = (startPc + i) + ": fstore " + (int)(bytecode[++i] & 0xff); break;
				case 57:  s = (startPc + i) + ": dstore " + (int)(bytecode[++i] & 0xff); break;
				case 58:  s = (startPc + i) + ": astore " + (int)(bytecode[++i] & 0xff); break;
				case 59:  s = (startPc + i) + ": istore_0"; break;
				case 60:  s = (startPc + i) + ": istore_1"; break;
				case 61:  s = (startPc + i) + ": istore_2"; break;
				case 62:  s = (startPc + i) + ": istore_3"; break;
				case 63:  s = (startPc + i) + ": lstore_0"; break;
				case 64:  s = (startPc + i) + ": lstore_1"; break;
				case 65:  s = (startPc + i) + ": lstore_2"; break;
				case 66:  s = (startPc + i) + ": lstore_3"; break;
				case 67:  s = (startPc + i) + ": fstore_0"; break;
				case 68:  s = (startPc + i) + ": fstore_1"; break;
				case 69:  s = (startPc + i) + ": fstore_2"; break;
				case 70:  s = (startPc + i) + ": fstore_3"; break;
				case 71:  s = (startPc + i) + ": dstore_0"; break;
				case 72:  s = (startPc + i) + ": dstore_1"; break;
				case 73:  s = (startPc + i) + ": dstore_2"; break;
				case 74:  s = (startPc + i) + ": dstore_3"; break;
				case 75:  s = (startPc + i) + ": astore_0"; break;
				case 76:  s = (startPc + i) + ": astore_1"; break;
				case 77:  s = (startPc + i) + ": astore_2"; break;
				case 78:  s = (startPc + i) + ": astore_3"; break;
				case 79:  s = (startPc + i) + ": iastore"; break;
				case 80:  s = (startPc + i) + ": lastore"; break;
				case 81:  s = (startPc + i) + ": fastore"; break;
				case 82:  s = (startPc + i) + ": dastore"; break;
				case 83:  s = (startPc + i) + ": aastore"; break;
				case 84:  s = (startPc + i) + ": bastore"; break;
				case 85:  s = (startPc + i) + ": castore"; break;
				case 86:  s = (startPc + i) + ": sastore"; break;
				case 87:  s = (startPc + i) + ": pop"; break;
				case 88:  s = (startPc + i) + ": pop2"; break;
				case 89:  s = (startPc + i) + ": dup"; break;
				case 90:  s = (startPc + i) + ": dup_x1"; break;
				case 91:  s = (startPc + i) + ": dup_x2"; break;
				case 92:  s = (startPc + i) + ": dup2"; break;
				case 93:  s = (startPc + i) + ": dup2_x1"; break;
				case 94:  s = (startPc + i) + ": dup2_x2"; break;
				case 95:  s = (startPc + i) + ": swap"; break;
				case 96:  s = (startPc + i) + ": iadd"; break;
				case 97:  s = (startPc + i) + ": ladd"; break;
				case 98:  s = (startPc + i) + ": fadd"; break;
				case 99:  s = (startPc + i) + ": dadd"; break;
				case 100: s = (startPc + i) + ": isub"; break;
				case 101: s = (startPc + i) + ": lsub"; break;
				case 102: s = (startPc + i) + ": fsub"; break;
				case 103: s = (startPc + i) + ": dsub"; break;
				case 104: s = (startPc + i) + ": imul"; break;
				case 105: s = (startPc + i) + ": lmul"; break;
				case 106: s = (startPc + i) + ": fmul"; break;
				case 107: s = (startPc + i) + ": dmul"; break;
				case 108: s = (startPc + i) + ": idiv"; break;
				case 109: s = (startPc + i) + ": ldiv"; break;
				case 110: s = (startPc + i) + ": fdiv"; break;
				case 111: s = (startPc + i) + ": ddiv"; break;
				case 112: s = (startPc + i) + ": irem"; break;
				case 113: s = (startPc + i) + ": lrem"; break;
				case 114: s = (startPc + i) + ": frem"; break;
				case 115: s = (startPc + i) + ": drem"; break;
				case 116: s = (startPc + i) + ": ineg"; break;
				case 117: s = (startPc + i) + ": lneg"; break;
				case 118: s = (startPc + i) + ": fneg"; break;
				case 119: s = (startPc + i) + ": dneg"; break;
				case 120: s = (startPc + i) + ": ishl"; break;
				case 121: s = (startPc + i) + ": lshl"; break;
				case 122: s = (startPc + i) + ": ishr"; break;
				case 123: s = (startPc + i) + ": lshr"; break;
				case 124: s = (startPc + i) + ": iushr"; break;
				case 125: s = (startPc + i) + ": lushr"; break;
				case 126: s = (startPc + i) + ": iand"; break;
				case 127: s = (startPc + i) + ": land"; break;
				case 128: s = (startPc + i) + ": ior"; break;
				case 129: s = (startPc + i) + ": lor"; break;
				case 130: s = (startPc + i) + ": ixor"; break;
				case 131: s = (startPc + i) + ": lxor"; break;
				case 132:
					// Both operands are consumed before the string is built, so the address uses i
					// - 2 to get back to the opcode. The index is masked and unsigned, while the
					// increment stays signed, so 0xFF prints as "by -1".
					int index = (int)(bytecode[++i] & 0xff);
					int increment = (int)bytecode[++i];
					s = (startPc + i - 2) + ": iinc " + index + " by " + increment; break;
				case 133: s = (startPc + i) + ": i2l"; break;
				case 134: s = (startPc + i) + ": i2f"; break;
				case 135: s = (startPc + i) + ": i2d"; break;
				case 136: s = (startPc + i) + ": l2i"; break;
				case 137: s = (startPc + i) + ": l2f"; break;
				case 138: s = (startPc + i) + ": l2d"; break;
				case 139: s = (startPc + i) + ": f2i"; break;
				case 140: s = (startPc + i) + ": f2l"; break;
				case 141: s = (startPc + i) + ": f2d"; break;
				case 142: s = (startPc + i) + ": d2i"; break;
				case 143: s = (startPc + i) + ": d2l"; break;
				case 144: s = (startPc + i) + ": d2f"; break;
				case 145: s = (startPc + i) + ": i2b"; break;
				case 146: s = (startPc + i) + ": i2c"; break;
				case 147: s = (startPc + i) + ": i2s"; break;
				case 148: s = (startPc + i) + ": lcmp"; break;
				case 149: s = (startPc + i) + ": fcmpl"; break;
				case 150: s = (startPc + i) + ": fcmpg"; break;
				case 151: s = (startPc + i) + ": dcmpl"; break;
				case 152: s = (startPc + i) + ": dcmpg"; break;
				case 153:
					// The 16-bit branch offset is signed, because its high byte is not masked, and
					// it is added to the opcode's own address. With opcode index 7 and bytes 0x00
					// 0x0E, the offset is 14 and the target prints as "21 (+14)". Negative offsets
					// appear as "(+-n)". Every conditional branch, goto, jsr, ifnull and ifnonnull
					// below repeats this pattern.
					s = (startPc + i) + ": ifeq " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 154:
					s = (startPc + i) + ": ifne " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 155:
					s = (startPc + i) + ": iflt " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 156:
					s = (startPc + i) + ": ifge " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 157:
					s = (startPc + i) + ": ifgt " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 158:
					s = (startPc + i) + ": ifle " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 159:
					s = (startPc + i) + ": if_icmpeq " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 160:
					s = (startPc + i) + ": if_icmpne " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 161:
					s = (startPc + i) + ": if_icmplt " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 162:
					s = (startPc + i) + ": if_icmpge " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 163:
					s = (startPc + i) + ": if_icmpgt " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 164:
					s = (startPc + i) + ": if_icmple " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 165:
					s = (startPc + i) + ": if_acmpeq " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 166:
					s = (startPc + i) + ": if_acmpne " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 167:
					s = (startPc + i) + ": goto " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 168:
					s = (startPc + i) + ": jsr " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 169:
					// ret reads a single unsigned local variable index; the wide form further down
					// takes a two-byte index instead.
					s = (startPc + i) + ": ret " + (int)(bytecode[++i] & 0xff); break;
				case 170:
					// The opcode position is saved because the index moves through padding and
					// operands. All switch targets are computed from this saved position.
					int opcodeIndex = i;
					s = (startPc + i) + ": tableswitch ";
					// skip padding up to the next 4-byte boundary
					i += (4 - ((startPc + i + 1) % 4)) % 4;
					// After the padding skip, i sits just before the aligned data, so each 32-bit
					// big-endian value is read from i+1 to i+4 and i then moves by 4. With startPc
					// 0 and the opcode at 5, the skip is (4 - 6 % 4) % 4 = 2, so i = 7 and the
					// default offset is read from bytes 8 to 11.
					int defaultValue = (int)(bytecode[i + 4] & 0xff) +
					                  ((int)(bytecode[i + 3] & 0xff) << 8) +
					                  ((int)(bytecode[i + 2] & 0xff) << 16) +
					                  ((int)(bytecode[i + 1] & 0xff) << 24);
					i += 4;

					// The low and high bounds follow the default offset in the same big-endian
					// layout. The top byte is shifted into bit 31, so negative bounds come out
					// correctly as int values.
					int lowValue =  (int)(bytecode[i + 4] & 0xff) +
					               ((int)(bytecode[i + 3] & 0xff) << 8) +
					               ((int)(bytecode[i + 2] & 0xff) << 16) +
					               ((int)(bytecode[i + 1] & 0xff) << 24);
					i += 4;
					int highValue =  (int)(bytecode[i + 4] & 0xff) +
					                ((int)(bytecode[i + 3] & 0xff) << 8) +
					                ((int)(bytecode[i + 2] & 0xff) << 16) +
					                ((int)(bytecode[i + 1] & 0xff) << 24);
					i += 4;
					
					// The header line shows the inclusive case range, and each jump-table entry
					// follows on its own tab-indented line within the same string s.
					s += lowValue + " to " + highValue + "\n";
					// The table holds high - low + 1 offsets, one per case value. With low 1 and
					// high 3, three entries are read and printed with labels 1, 2 and 3. When high
					// is less than low, the loop runs zero times.
					for (int c = 0; c  < (highValue - lowValue + 1); c++){
						int offset = (int)(bytecode[i + 4] & 0xff) +
						            ((int)(bytecode[i + 3] & 0xff) << 8) +
						            ((int)(bytecode[i + 2] & 0xff) << 16) +
						            ((int)(bytecode[i + 1] & 0xff) << 24);
						i += 4;

						// Switch targets are relative to the switch opcode (opcodeIndex), not to the
						// position after the operands. Entries are labelled by their case value.
						s += "\t" + (lowValue + c) + ": " + (startPc + opcodeIndex + offset) + " (+" + offset + ")\n";
					}
					// The default entry goes last and without a newline, because the loop's shared
					// append adds the line break after the whole block.
					s += "\tdefault: " + (startPc + opcodeIndex + defaultValue) + " (+" + defaultValue + ")";
					break;
				case 171:
					// Reuses the variables declared in the tableswitch case, which share the
					// switch block's scope, so they are assigned here and not declared again.
					opcodeIndex = i;
					s = (startPc + i) + ": lookupswitch ";
					// skip padding up to the next 4-byte boundary
					i += (4 - ((startPc + i + 1) % 4)) % 4;
					defaultValue = (int)(bytecode[i + 4] & 0xff) +
					              ((int)(bytecode[i + 3] & 0xff) << 8) +
					              ((int)(bytecode[i + 2] & 0xff) << 16) +
					              ((int)(bytecode[i + 1] & 0xff) << 24);
					i += 4;

					// npairs is the count of match/offset pairs that follow. It is printed in the
					// header where tableswitch prints its range.
					int npairs = (int)(bytecode[i + 4] & 0xff) +
					            ((int)(bytecode[i + 3] & 0xff) << 8) +
					            ((int)(bytecode[i + 2] & 0xff) << 16) +
					            ((int)(bytecode[i + 1] & 0xff) << 24);
					i += 4;
					s += npairs + "\n";
					// Each pair is eight bytes: a signed 32-bit match value, then its offset from
					// the opcode. The printed label is the match value itself, not a running
					// counter.
					for (int c = 0; c  < npairs; c++){
						int match = (int)(bytecode[i + 4] & 0xff) +
						           ((int)(bytecode[i + 3] & 0xff) << 8) +
						           ((int)(bytecode[i + 2] & 0xff) << 16) +
						           ((int)(bytecode[i + 1] & 0xff) << 24);
						i += 4;
						int offset = (int)(bytecode[i + 4] & 0xff) +
						            ((int)(bytecode[i + 3] & 0xff) << 8) +
						            ((int)(bytecode[i + 2] & 0xff) << 16) +
						            ((int)(bytecode[i + 1] & 0xff) << 24);
						i += 4;

						s += "\t" + match + ": " + (startPc + opcodeIndex + offset) + " (+" + offset + ")\n";
					}
					s += "\tdefault: " + (startPc + opcodeIndex + defaultValue) + " (+" + defaultValue + ")";
					break;
				case 172: s = (startPc + i) + ": ireturn"; break;
				case 173: s = (startPc + i) + ": lreturn"; break;
				case 174: s = (startPc + i) + ": freturn"; break;
				case 175: s = (startPc + i) + ": dreturn"; break;
				case 176: s = (startPc + i) + ": areturn"; break;
				case 177: s = (startPc + i) + ": return"; break;
				// Field, method, class and array opcodes from here on take the same unsigned
				// big-endian two-byte constant-pool index as ldc_w, then skip 2 bytes.
				case 178:
					s = (startPc + i) + ": getstatic #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 179:
					s = (startPc + i) + ": putstatic #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 180:
					s = (startPc + i) + ": getfield #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 181:
					s = (startPc + i) + ": putfield #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 182:
					s = (startPc + i) + ": invokevirtual #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 183:
					s = (startPc + i) + ": invokespecial #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 184:
					s = (startPc + i) + ": invokestatic #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 185:
					// The extra number printed is the unsigned byte after the index. The i += 4
					// skips that byte and the one after it as well.
					s = (startPc + i) + ": invokeinterface #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8)) +
					    " " + ((int)(bytecode[i + 3] & 0xff));
					i += 4; break;
				case 186:
					s = (startPc + i) + ": invokedynamic #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					// The two-byte index is followed by two zero bytes.
					i += 4; break;
				case 187:
					s = (startPc + i) + ": new #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 188:
					// The type code is read through ++i after the address part has been built.
					// Codes outside 4 to 11 print "invalid array type" but still consume just that
					// one byte.
					s = (startPc + i) + ": newarray ";
					int arrayType = (int)(bytecode[++i] & 0xff);
					switch (arrayType){
						case 4:  s += "boolean"; break;
						case 5:  s += "char"; break;
						case 6:  s += "float"; break;
						case 7:  s += "double"; break;
						case 8:  s += "byte"; break;
						case 9:  s += "short"; break;
						case 10: s += "int"; break;
						case 11: s += "long"; break;
						default: s += "invalid array type";
					}
					break;
				case 189:
					s = (startPc + i) + ": anewarray #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 190: s = (startPc + i) + ": arraylength"; break;
				case 191: s = (startPc + i) + ": athrow"; break;
				case 192:
					s = (startPc + i) + ": checkcast #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 193:
					s = (startPc + i) + ": instanceof #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
					i += 2; break;
				case 194: s = (startPc + i) + ": monitorenter"; break;
				case 195: s = (startPc + i) + ": monitorexit"; break;
				case 196:
					// wide changes the next opcode: its local index becomes two bytes. The
					// modified opcode byte is consumed by ++i, and each inner case then skips its
					// own operands.
					s = (startPc + i) + ": wide ";
					switch ((int)(bytecode[++i] & 0xff)){
						case 21:  s += "iload " + ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
						          i += 2; break;
						case 22:  s += "lload " + ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
						          i += 2; break;
						case 23:  s += "fload " + ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
						          i += 2; break;
						case 24:  s += "dload " + ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
						          i += 2; break;
						case 25:  s += "aload " + ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
						          i += 2; break;
						case 54:  s += "istore " + ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
						          i += 2; break;
						case 55:  s += "lstore " + ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
						          i += 2; break;
						case 56:  s += "fstore " + ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
						          i += 2; break;
						case 57:  s += "dstore " + ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
						          i += 2; break;
						case 58:  s += "astore " + ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
						          i += 2; break;
						case 169: s += "ret " + ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8));
						          i += 2; break;
						// Wide iinc takes an unsigned two-byte index and a signed two-byte
						// increment, with a high byte that is not masked. That is four operand
						// bytes after the modified opcode, hence i += 4.
						case 132: s += "iinc " + 
						               ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8)) +
						               " by " +
						               ((int)(bytecode[i + 4] & 0xff) + (int)(bytecode[i + 3] << 8));
						          i += 4; break;
					}
					break;
				case 197:
					// Reads the two-byte class index, then an unsigned dimension count at i+3, and
					// skips all three operand bytes.
					s = (startPc + i) + ": multianewarray #" +
					    ((int)(bytecode[i + 2] & 0xff) + ((int)(bytecode[i + 1] & 0xff) << 8)) +
					    " dim " + (int)(bytecode[i + 3] & 0xff);
					i += 3; break;
				case 198:
					s = (startPc + i) + ": ifnull " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 199:
					s = (startPc + i) + ": ifnonnull " +
					    (startPc + i + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8))) +
					    " (+" + ((int)(bytecode[i + 2] & 0xff) + (int)(bytecode[i + 1] << 8)) + ")";
					i += 2; break;
				case 200: 
					// Wide branches use a 32-bit offset. The top byte is shifted into bit 31, so
					// the sum is already a signed int, and it is again added to the opcode's own
					// address.
					s = (startPc + i) + ": goto_w " +
					    (startPc + i + ((int)(bytecode[i + 4] & 0xff) +
					                   ((int)(bytecode[i + 3] & 0xff) << 8) +
					                   ((int)(bytecode[i + 2] & 0xff) << 16) +
					                    (int)(bytecode[i + 1] << 24))) +
					    " (+" + ((int)(bytecode[i + 4] & 0xff) +
					            ((int)(bytecode[i + 3] & 0xff) << 8) +
					            ((int)(bytecode[i + 2] & 0xff) << 16) +
					             (int)(bytecode[i + 1] << 24)) + ")";
					i += 4; break;
				case 201: 
					s = (startPc + i) + ": jsr_w " +
					    (startPc + i + ((int)(bytecode[i + 4] & 0xff) +
					                   ((int)(bytecode[i + 3] & 0xff) << 8) +
					                   ((int)(bytecode[i + 2] & 0xff) << 16) +
					                    (int)(bytecode[i + 1] << 24))) +
					    " (+" + ((int)(bytecode[i + 4] & 0xff) +
					            ((int)(bytecode[i + 3] & 0xff) << 8) +
					            ((int)(bytecode[i + 2] & 0xff) << 16) +
					             (int)(bytecode[i + 1] << 24)) + ")";
					i += 4; break;
				// The reserved opcodes 202, 254 and 255 take no operands and print only their
				// names.
				case 202: s = (startPc + i) + ": breakpoint"; break;
				case 254: s = (startPc + i) + ": impdep1"; break;
				case 255: s = (startPc + i) + ": impdep2"; break;
				// Any opcode value with no case of its own prints "unknown" and consumes only its
				// own byte, so the walk resumes at the next byte.
				default: s = (startPc + i) + ": unknown"; break;
			}
			// Every instruction, including multi-line switch blocks, gets one trailing newline
			// here.
			result.append(s).append("\n");
		}
		// This drops the final newline; an empty array gives an empty string.
		if (result.length() == 0) return "";
		// Removes the single newline added after the last instruction. Without the empty check
		// above, an empty array would call substring(0, -1) and throw.
		return result.substring(0, result.length() - 1);

	}

}
