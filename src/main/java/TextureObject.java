/**
 * A texture that a renderer made (see Renderer.createIntBuffer) and that can be written to
 * afterwards; each renderer's subclass holds the pixels in its own form.
 */
public abstract class TextureObject {
	/**
	 * Sets whether the texture repeats across u and across v.
	 */
	abstract void configure(boolean repeatU, boolean repeatV);

	/**
	 * Writes the width by height block of pixels at (x, y), read from pixels at offset with the
	 * given stride.
	 */
	abstract void updateIntPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	abstract void updateBytePixels(int x, int y, int width, int height, byte[] pixels, PixelFormat format, int offset, int stride);
}
