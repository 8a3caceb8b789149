/**
 * Thrown when a shader uniform is set with a value it cannot take.
 */
public class ShaderIllegalArgumentException extends IllegalArgumentException {

	final ShaderUniform uniform;

	ShaderIllegalArgumentException(ShaderUniform uniform, String message) {
		super(message);
		// Keeps the uniform so a handler can tell which one was rejected.
		this.uniform = uniform;
	}
}
