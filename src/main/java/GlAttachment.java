/**
 * An attachment as OpenGLFramebuffer use it: attached at a slot, and of a width and height.
 */
public interface GlAttachment {

	/**
	 * The int is the slot to attach at. The two getters report the attachment's size.
	 */
	void attachTo(int arg0);

	int getAttachmentHeight();

	int getAttachmentWidth();
}
