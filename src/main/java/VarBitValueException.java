/**
 * Thrown when a value does not fit the bits of a varbit: the value and the mask it had to fit.
 */
public class VarBitValueException extends RuntimeException {
	int value;
	int mask;

	/**
	 * The value and mask are kept in fields; they are not added to the message.
	 */
	VarBitValueException(String message, int value, int mask) {
		super(message);
		this.value = value;
		this.mask = mask;
	}
}
