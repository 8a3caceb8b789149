/**
 * Thrown when a render resource cannot be made.
 */
public class ResourceException extends RuntimeException {

	/**
	 * It carries no message or cause; the type alone marks the failure.
	 */
	ResourceException() {
	}
}
