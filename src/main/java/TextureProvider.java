/**
 * What builds a material's texels: whether a texture is ready at a size, and its pixels at
 * that size and brightness.
 */
public interface TextureProvider {

	/**
	 * Only this method takes a mode; the pixel getters take none.
	 */
	boolean isTextureReady(int textureId, DisplayMode2 mode, float brightness, int width, int height, boolean flip, byte unused);

	int[] getPixels(int textureId, float brightness, int width, int height, boolean flip, int unused);

	int[] getScaledPixels(int textureId, float brightness, int width, int height, boolean flip, short unused);

	/**
	 * The texels of getScaledPixels as red, green, blue and alpha floats from 0 to 1.
	 */
	float[] getFloatPixels(int textureId, float brightness, int width, int height, boolean flip, int unused);
}
