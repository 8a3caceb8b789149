/**
 * An OpenGL texture object: a GlResource that binds itself through its context and can be
 * dropped from the device.
 */
public abstract class GlTexture extends GlResource {

	/**
	 * The size the texture was made with, which GlResource keeps as depth; the views read it
	 * under this name.
	 */
	final int size;

	GlTexture(GlContext context, int target, PixelFormat format, TextureFilter filter, int size, boolean mipmapped) {
		super(context, target, format, filter, size, mipmapped);
		this.size = size;
	}

	/**
	 * Makes this the texture the GL calls act on.
	 */
	public void bindTexture() {
		context.bindTexture(this);
	}

	public void bind() {
		bindTexture();
	}

	/**
	 * Deletes the texture object from the device.
	 */
	public void invalidate() {
		deleteTexture();
	}

	/**
	 * Sampler state for a texture unit; a GL texture keeps its filtering on the texture object,
	 * so there is nothing to set (the Direct3D twin, TextureBase.bindListener, is empty too).
	 */
	public void bindSampler(Placeholder placeholder) {
	}

	public boolean isReady() {
		return glId > 0;
	}
}
