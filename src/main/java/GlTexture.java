/**
 * An OpenGL texture object: a GlResource that binds itself through its context and can be
 * dropped from the device.
 */
public abstract class GlTexture extends GlResource implements SlotSource, Material {

	/**
	 * The size the texture was made with, which GlResource keeps as depth; the views read it
	 * under this name.
	 */
	final int size;
	/**
	 * The context the texture was made on, under the names the GlTexture2D pieces read it by.
	 */
	final GlContext gl_context;
	/**
	 * A third name for the same context; gl_context and renderer both hold the context passed to
	 * the constructor.
	 */
	final GlContext renderer;

	GlTexture(GlContext context, int target, PixelFormat format, TextureFilter filter, int size, boolean mipmapped) {
		// The superclass runs first, since bindTexture and unbind act through the context it
		// keeps.
		super(context, target, format, filter, size, mipmapped);
		this.size = size;
		this.gl_context = context;
		this.renderer = context;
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
		// Only a positive GL name counts as a texture; 0 or less means no texture object is held.
		return glId > 0;
	}

	/**
	 * Sampler state for a unit, as the 2D texture's attach calls ask for it.
	 */
	public void attachTo(Placeholder placeholder) {
		bindSampler(placeholder);
	}

	public boolean isValid() {
		return isReady();
	}

	/**
	 * Leaves no texture current on the active unit.
	 */
	public void unbind() {
		// The cast picks the GlTexture overload of bindTexture for the null argument.
		context.bindTexture((GlTexture) null);
	}

	/**
	 * Texture uploads reach the device when they are made, so nothing is held back to flush.
	 */
	public void flush() {
	}

	/**
	 * Full mip chains for the current texture of target, with the formats the single-level
	 * uploads use: BGRA ints into RGBA storage, and floats and bytes in the texture's own format.
	 */
	void uploadMipmappedInts(int target, int width, int height, int[] pixels) {
		// The int form always uses this fixed storage, whatever the texture's format; the float
		// and byte forms take theirs from format and filter.
		uploadIntMipmaps(target, 6408, width, height, 32993, context.intPixelType, pixels);
	}

	void uploadMipmappedFloats(int target, int width, int height, float[] pixels) {
		uploadFloatMipmaps(target, OpenGLRenderer.getInternalFormat(format, filter), width, height, format, pixels);
	}

	void uploadMipmappedBytes(int target, int width, int height, byte[] pixels) {
		uploadByteMipmaps(target, OpenGLRenderer.getInternalFormat(format, filter), width, height, format, pixels);
	}
}
