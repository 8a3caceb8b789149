/**
 * A depth store that a frame buffer can take as its depth attachment.
 */
public interface DepthAttachment {

	/**
	 * Frees the depth store. DepthBuffer drops its array here.
	 */
	void dispose();
}
