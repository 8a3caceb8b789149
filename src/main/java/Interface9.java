/**
 * Interface9 as OpenGLFramebuffer use it.
 */
public interface Interface9 {

	void attachTo(int arg0);

	int getAttachmentHeight();

	int getAttachmentWidth();
}
