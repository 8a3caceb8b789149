/**
 * Thrown when a Binding has no uniform of the name asked for (the message).
 */
public class MissingBindingException extends RuntimeException {

	/**
	 * The name is the only message; no cause is attached.
	 */
	MissingBindingException(String name) {
		super(name);
	}
}
