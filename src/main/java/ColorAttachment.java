/**
 * A colour store that a frame buffer can take as one of its layers.
 */
public interface ColorAttachment {

	/**
	 * dispose is the only operation an attachment has to offer.
	 */
	void dispose();
}
