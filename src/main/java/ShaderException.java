/**
 * Thrown when a shader effect cannot be set up or bound.
 */
public class ShaderException extends RuntimeException {

	ShaderException() {
	}

	/**
	 * The message goes to RuntimeException for the stack trace.
	 */
	ShaderException(String message) {
		super(message);
	}
}
