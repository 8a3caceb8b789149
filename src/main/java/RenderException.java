/**
 * Thrown by a renderer when a frame cannot be flushed or presented.
 */
public class RenderException extends RuntimeException {

	/**
	 * Unchecked, so flush and present callers need not declare it.
	 */
	public RenderException(String message) {
		super(message);
	}
}
