/**
 * The environment a toolkit is made for: the texture provider its material cache (ModelCache)
 * and the GL TextureManager read texels from, under the names they give the provider's methods.
 */
public interface Host extends TextureProvider {

	default boolean isReady(int textureId, DisplayMode2 mode, float brightness, int width, int height, boolean flip, byte unused) {
		// isReady and isLoaded are the same check: both pass every argument to isTextureReady
		// unchanged.
		return isTextureReady(textureId, mode, brightness, width, height, flip, unused);
	}

	default boolean isLoaded(int textureId, DisplayMode2 mode, float brightness, int width, int height, boolean flip, byte unused) {
		return isTextureReady(textureId, mode, brightness, width, height, flip, unused);
	}

	default int[] getFilteredPixels(int textureId, float brightness, int width, int height, boolean flip, short unused) {
		// The filtered and blended forms both return getScaledPixels's result, so the two give the
		// same pixels.
		return getScaledPixels(textureId, brightness, width, height, flip, unused);
	}

	default int[] getBlendedPixels(int textureId, float brightness, int width, int height, boolean flip, short unused) {
		return getScaledPixels(textureId, brightness, width, height, flip, unused);
	}
}
