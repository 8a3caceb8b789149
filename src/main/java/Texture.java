/**
 * A texture a toolkit made, as the drawing code uses it: its size in texels and its binding.
 */
public interface Texture extends GpuTexture, SlotSource {

	int getWidth();

	int getHeight();

	float getTexelWidth(int size);

	float getTexelHeight(int size);

	void bind();

	void setFilter(FilterMode mode);

	void setRepeat(boolean repeatU, boolean repeatV);

	/**
	 * Writes the width by height block of bytes at (x, y), read in the given format from data at
	 * offset with the given stride (0 for rows packed at the block's width).
	 */
	void uploadBytes(int x, int y, int width, int height, byte[] data, PixelFormat format, int offset, int stride);

	/**
	 * Whether the texture repeats along u and v, under the name the sprite sources use.
	 */
	default void setWrapMode(boolean repeatU, boolean repeatV) {
		// Only forwards to setRepeat, so implementations override setRepeat, not this.
		setRepeat(repeatU, repeatV);
	}
}
