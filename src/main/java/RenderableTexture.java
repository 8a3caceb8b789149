/**
 * A Direct3D texture that can be drawn into (RenderTexture2D), as the device hands it out: the
 * scene textures BatchRenderer renders through (RenderTexture), with the members RenderTexture2D
 * writes under its own names.
 */
public interface RenderableTexture extends RenderTexture {

	/**
	 * The view getView hands out; the other level and mip view methods are separate, and getView
	 * never calls them.
	 */
	SurfaceLevel openView(int level);

	void readPixels(int x, int y, int width, int height, int[] pixels, int offset);

	int getTextureHeight();

	SurfaceLevel openLevelView(int level);

	int getTextureWidth();

	float getVExtent();

	float scaleToV(float v);

	int getImageWidth();

	int getImageHeight();

	float scaleToU(float u);

	float toTexU(float u);

	float mapU(float u);

	float convertU(float u);

	boolean repeatsU();

	boolean wrapsU();

	/**
	 * Takes the U and V wrap settings together, one repeat flag per axis.
	 */
	void setWrap(boolean repeatU, boolean repeatV);

	void writePixels(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	void writeBytes(int x, int y, int width, int height, byte[] data, PixelFormat format, int offset, int stride);

	void readPixelsInto(int x, int y, int width, int height, int[] pixels, int offset);

	void copyPixels(int x, int y, int width, int height, int[] pixels, int offset);

	void grabPixels(int x, int y, int width, int height, int[] pixels, int offset);

	void fetchPixels(int x, int y, int width, int height, int[] pixels, int offset);

	float getVLimit();

	float getVRange();

	float getMaxTexV();

	int getBufferWidth();

	float getUExtent();

	float getULimit();

	void uploadNow();

	SurfaceLevel getLevelView(int level);

	SurfaceLevel createLevelView(int level);

	SurfaceLevel getMipView(int level);

	SurfaceLevel openMipView(int level);

	SurfaceLevel createMipView(int level);

	boolean repeatsV();

	/**
	 * A level of the texture as a surface to draw into.
	 */
	@Override
	default RenderSurface getView(int level) {
		// No view is cached here; every request goes through openView again.
		return openView(level);
	}

	/**
	 * What was drawn stays in the texture until the next draw overwrites it, so nothing is
	 * cleared here.
	 */
	@Override
	default void clear() {
	}

	/**
	 * The teardown that dispose hands to; RenderTexture callers reach it only through dispose.
	 */
	void destroy();

	@Override
	default void dispose() {
		destroy();
	}
}
