/**
 * Thrown when a shader parameter is set with a value of another kind than it holds.
 */
public class InvalidParamException extends RuntimeException {

	/**
	 * The parameter that got the wrong kind, kept for the catcher.
	 */
	final ShaderParam param;

	InvalidParamException(ShaderParam param, String message) {
		super(message);
		this.param = param;
	}
}
