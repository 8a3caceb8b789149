/**
 * The OpenGL toolkit, under the name OpenGLRenderer that some of its files give it. OpenGLRenderer,
 * GlContext, GlToolkit and OpenGlToolkit extend one another, so the toolkit passes under each.
 */
public abstract class OpenGLRenderer extends AbstractRenderer {

	OpenGLRenderer(TemplateTable templates, Host host, CacheStore cacheStore, int samples, int uploads) {
		super(templates, host, cacheStore, samples, uploads);
	}
	boolean framebufferSupported;
	boolean supportsGenerateMipmap;
	int textureMemoryUsage;

	/**
	 * The GL type that int (ARGB) pixels are uploaded with on this machine.
	 */
	int intPixelType;

	abstract void bindTexture(GlResource arg0);

	abstract void deleteFramebuffer(int arg0);

	abstract FrameBuffer getCurrentFramebuffer(int arg0);

	abstract void onFramebufferBound();

	abstract void onFramebufferResized();

	abstract void queueTextureDeletion(int arg0, int arg1);

	/**
	 * The GL pixel format of a texture's data.
	 */
	static int getGlFormat(PixelFormat format) {
		if (format == PixelFormat.LUMINANCE) return 6409;
		// DXT1 and DXT5 hold compressed RGB and RGBA, so they share the uncompressed base formats.
		if (format == PixelFormat.RGB || format == PixelFormat.DXT1) return 6407;
		if (format == PixelFormat.RGBA || format == PixelFormat.DXT5) return 6408;
		if (format == PixelFormat.LUMINANCE_ALPHA) return 6410;
		if (format == PixelFormat.ALPHA) return 6406;
		if (format == PixelFormat.DEPTH) return 6402;
		// Any other format, null included, has no GL format and is refused.
		throw new IllegalArgumentException("");
	}

	/**
	 * The GL internal format a texture of this format and component type is stored in.
	 */
	static int getGlInternalFormat(PixelFormat format, TextureFilter type) {
		// Only the unsigned-byte type carries the compressed DXT internal formats. Every other
		// format stores as its base format.
		if (type == TextureFilter.UNSIGNED_BYTE) {
			if (format == PixelFormat.DXT1) return 33776;
			if (format == PixelFormat.DXT5) return 33779;
			return getGlFormat(format);
		}
		// Half-float and float each have a sized internal format per colour format. DEPTH and DXT
		// fall through these branches.
		if (type == TextureFilter.HALF_FLOAT) {
			if (format == PixelFormat.RGBA) return 34842;
			if (format == PixelFormat.RGB) return 34843;
			if (format == PixelFormat.ALPHA) return 34844;
			if (format == PixelFormat.LUMINANCE) return 34846;
			if (format == PixelFormat.LUMINANCE_ALPHA) return 34847;
		}
		if (type == TextureFilter.FLOAT) {
			if (format == PixelFormat.RGBA) return 34836;
			if (format == PixelFormat.RGB) return 34837;
			if (format == PixelFormat.ALPHA) return 34838;
			if (format == PixelFormat.LUMINANCE) return 34840;
			if (format == PixelFormat.LUMINANCE_ALPHA) return 34841;
		}
		// Depth needs the 16- or 32-bit type. Depth with any other type, and DXT with a float
		// type, reach the exception.
		if (format == PixelFormat.DEPTH) {
			if (type == TextureFilter.bits16) return 33189;
			if (type == TextureFilter.bits32) return 33191;
		}
		throw new IllegalArgumentException("");
	}

	/**
	 * The GL type of a texture's or buffer's components.
	 */
	static int getGlType(TextureFilter type) {
		// The comparisons are by identity, so a null type reaches the exception rather than
		// failing early.
		if (type == TextureFilter.UNSIGNED_BYTE) return 5121;
		if (type == TextureFilter.HALF_FLOAT) return 5131;
		if (type == TextureFilter.bits16) return 5123;
		if (type == TextureFilter.bits32) return 5125;
		if (type == TextureFilter.FLOAT) return 5126;
		throw new IllegalArgumentException("");
	}

	/**
	 * This and the four methods below are aliases with no logic of their own.
	 */
	static int getInternalFormat(PixelFormat format, TextureFilter type) {
		return getGlInternalFormat(format, type);
	}

	static int internalFormat(PixelFormat format, TextureFilter type) {
		return getGlInternalFormat(format, type);
	}

	static int glFormat(PixelFormat format) {
		return getGlFormat(format);
	}

	static int dataType(TextureFilter type) {
		return getGlType(type);
	}

	static int getExternalFormat(PixelFormat format) {
		return getGlFormat(format);
	}
}
