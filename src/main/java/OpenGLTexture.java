import prinevio.OpenGL;

/**
 * The GL texture the glyph painter draws from (OpenGLContext, OpenGLGlyphPainter and
 * OpenGLTextureSource name it so): a 2D GlTexture with its size and the texture-coordinate extent
 * (maxU, maxV) the painter scales its atlas cells by. The texture is made at exactly the size
 * asked, so the extent is the whole texture.
 */
public class OpenGLTexture extends GlTexture {
	float height;
	float maxU;
	float maxV;
	float width;

	OpenGLTexture(GlContext context, int target, PixelFormat format, TextureFilter filter, int size, boolean mipmapped) {
		super(context, target, format, filter, size, mipmapped);
	}

	private OpenGLTexture(GlContext context, PixelFormat format, TextureFilter filter, int width, int height, boolean mipmapped) {
		// The superclass gets the texel count, width times height, as its size, with the 2D
		// target.
		this(context, 3553, format, filter, width * height, mipmapped);
		this.width = (float) width;
		this.height = (float) height;
		// The texture is exactly the size asked, so coordinates run to 1 on both axes.
		maxU = 1.0F;
		maxV = 1.0F;
	}

	/**
	 * A texture of width x height texels of format, read from data (tightly packed rows of
	 * dataFormat bytes).
	 */
	static OpenGLTexture newTextureFromBytes(OpenGLContext context, PixelFormat format, TextureFilter filter, int width, int height, boolean mipmapped, byte[] data, PixelFormat dataFormat) {
		OpenGLTexture texture = new OpenGLTexture(context, format, filter, width, height, mipmapped);
		context.bindTexture(texture);
		// 3317 is GL_UNPACK_ALIGNMENT: byte rows are tightly packed.
		OpenGL.glPixelStorei(3317, 1);
		// Storage follows format and filter. dataFormat only describes the incoming bytes, which
		// are always unsigned bytes (5121, as getGlType maps).
		OpenGL.glTexImage2Dub(3553, 0, OpenGLRenderer.getInternalFormat(format, filter), width, height, 0, OpenGLRenderer.glFormat(dataFormat), 5121, data, 0);
		// Put back to 4, the GL default, so later uploads of padded rows aren't misread.
		OpenGL.glPixelStorei(3317, 4);
		return texture;
	}

	/**
	 * A texture of width x height ARGB pixels, rows scanline ints apart (0: packed) from offset on.
	 */
	static OpenGLTexture newTextureFromPixels(OpenGLContext context, int width, int height, boolean mipmapped, int[] pixels, int offset, int scanline) {
		OpenGLTexture texture = new OpenGLTexture(context, PixelFormat.RGBA, TextureFilter.BYTE, width, height, mipmapped);
		context.bindTexture(texture);
		// 3314 is GL_UNPACK_ROW_LENGTH; 6408 GL_RGBA storage filled from 32993 (GL_BGRA) ints.
		OpenGL.glPixelStorei(3314, scanline);
		// offset counts ints, and the upload takes it in bytes, four per int.
		OpenGL.glTexImage2Di(3553, 0, 6408, width, height, 0, 32993, context.intPixelType, pixels, offset * 4);
		// Row length back to 0, so the next upload reads packed rows again.
		OpenGL.glPixelStorei(3314, 0);
		return texture;
	}
}
