/**
 * A 2D texture made on the OpenGL toolkit, as the texture caches and padded textures build it.
 */
public class Texture2D extends GlTexture2D {

	/**
	 * Every constructor passes its arguments straight to GlTexture2D, which does the setup and any
	 * upload.
	 */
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

	/** The wrap modes under the name the padded textures use (setWrapMode). */
	void setRepeat(boolean repeatS, boolean repeatT) {
		// Forwards to the inherited setWrapMode; this class adds no state.
		setWrapMode(repeatS, repeatT);
	}

	/** A sub-image upload of int pixels, as putSubImageInts. */
	void uploadIntPixels(int x, int y, int w, int h, int[] pixels, int offset, int rowLength, boolean flip) {
		// Both upload methods forward every argument unchanged, flip included.
		putSubImageInts(x, y, w, h, pixels, offset, rowLength, flip);
	}

	/** A sub-image upload of byte pixels, as putSubImageBytes. */
	void uploadBytePixels(int x, int y, int w, int h, byte[] data, PixelFormat dataFormat, int offset, int rowLength, boolean flip) {
		putSubImageBytes(x, y, w, h, data, dataFormat, offset, rowLength, flip);
	}
}
