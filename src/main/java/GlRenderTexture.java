/**
 * Gl render texture as FramebufferAttachment and GlFramebufferAttachment use it.
 */
public abstract class GlRenderTexture extends GlTexture {

	abstract int getHeight();

	/** The height of a row of attachments: the texture's height. */
	int getRowHeight() {
		return getHeight();
	}

	abstract int getWidth();

	/**
	 * Passes the target, format, filter, size and mipmap flag unchanged to GlTexture.
	 */
	GlRenderTexture(GlContext context, int target, PixelFormat format, TextureFilter filter, int size, boolean mipmapped) {
		super(context, target, format, filter, size, mipmapped);
	}
}
