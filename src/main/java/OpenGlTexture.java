/**
 * Open gl texture as FramebufferTextureAttachment use it.
 */
public abstract class OpenGlTexture extends GlTexture {
	int height;
	int width;

	OpenGlTexture(GlContext context, int target, PixelFormat format, TextureFilter filter, int size, boolean mipmapped) {
		super(context, target, format, filter, size, mipmapped);
	}
}
