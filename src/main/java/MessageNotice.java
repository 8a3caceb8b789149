/**
 * A notice from the server: its text and its code, with the two codes derived from it.
 */
public class MessageNotice {
	/**
	 * Plain fields: nothing here keeps the two derived codes in step with code.
	 */
	String text;
	int code;
	int offsetCode;
	int shiftedCode;
}
