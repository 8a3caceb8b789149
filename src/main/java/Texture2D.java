/**
 * A 2D texture made on the OpenGL toolkit, as the texture caches and padded textures build it.
 */
public class Texture2D extends GlTexture2D {

	Texture2D(GlToolkit toolkit, int target, int x, int y, int width, int height) {
		super(toolkit, target, x, y, width, height);
	}

	Texture2D(GlToolkit toolkit, int target, int width, int height, boolean mipmapped, int[] pixels, int offset, int stride, boolean flip) {
		super(toolkit, target, width, height, mipmapped, pixels, offset, stride, flip);
	}

	Texture2D(GlToolkit toolkit, int target, PixelFormat format, TextureFilter filter, int width, int height, boolean mipmapped, byte[] pixels, PixelFormat dataFormat, boolean flip) {
		super(toolkit, target, format, filter, width, height, mipmapped, pixels, dataFormat, flip);
	}

	Texture2D(GlToolkit toolkit, int target, PixelFormat format, TextureFilter filter, int width, int height, boolean mipmapped, float[] pixels, PixelFormat dataFormat) {
		super(toolkit, target, format, filter, width, height, mipmapped, pixels, dataFormat);
	}

	Texture2D(GlToolkit toolkit, int target, PixelFormat format, TextureFilter filter, int width, int height) {
		super(toolkit, target, format, filter, width, height);
	}
}
