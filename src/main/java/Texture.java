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
	 * Whether the texture repeats along u and v, under the name the sprite sources use.
	 */
	default void setWrapMode(boolean repeatU, boolean repeatV) {
		setRepeat(repeatU, repeatV);
	}
}
