/**
 * Thrown when a named entry or slot of a shader binding is not there.
 */
public class ShaderLookupException extends RuntimeException {

	/**
	 * No message; the type alone marks a missing entry or slot.
	 */
	ShaderLookupException() {
	}
}
