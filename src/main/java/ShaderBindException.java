/**
 * Thrown when a shader binding cannot be made current.
 */
public class ShaderBindException extends RuntimeException {

	/**
	 * Carries no message; the type alone tells the failure.
	 */
	ShaderBindException() {
	}
}
