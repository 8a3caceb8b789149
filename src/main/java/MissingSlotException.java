/**
 * Thrown when a Binding has no program of the name asked for (the message).
 */
public class MissingSlotException extends RuntimeException {

	/**
	 * The name is the only message; no cause is attached.
	 */
	MissingSlotException(String name) {
		super(name);
	}
}
