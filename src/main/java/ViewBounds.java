/**
 * A bounds argument (ArgumentDecoder): x, y, width and height. Made with two archives it is the
 * client's texture provider (Input.locSource, handed to the overlays and to the toolkits): a
 * texture's definition is file 0 of group textureId in store, the unsigned short id of its image
 * in secondaryStore; the image's first frame, resampled to the size asked for and brightened by
 * the power brightness on each channel, gives the texels. The class also holds the camera's base
 * speed and a few instruction handlers.
 */
public class ViewBounds extends ResourceLoader implements ArgumentValue, RenderEnvironment {
	/** The least step the camera takes towards its target, scaled by -984408787. */
	static int baseSpeed;
	static int count;

	CacheStore store;
	CacheStore secondaryStore;
	int x;
	int y;
	int width;
	int height;

	/**
	 * Texture lookups need both stores; the no-argument constructor leaves them null.
	 */
	ViewBounds(CacheStore store, CacheStore secondaryStore) {
		this.store = store;
		this.secondaryStore = secondaryStore;
	}

	ViewBounds() {
	}

	/** Decoded texture images by texture id. */
	ObjectCache images = new ObjectCache(64);

	/**
	 * File 0 starts with the image id as a big-endian unsigned short; bytes 0x01 0x2C give 300. A
	 * missing file, or one shorter than 2 bytes, gives -1.
	 */
	int imageId(int textureId) {
		byte[] data;
		// The store is locked for the read, as secondaryStore is locked in image.
		synchronized (store) {
			data = store.getFile(textureId, 0, 0);
		}
		return data == null || data.length < 2 ? -1 : (data[0] & 0xff) << 8 | data[1] & 0xff;
	}

	IndexedBitmap image(int textureId) {
		// The cache lock is not held while decoding, so two callers can decode the same texture.
		synchronized (images) {
			IndexedBitmap cached = (IndexedBitmap) images.get(textureId);
			if (cached != null)
				return cached;
		}
		int imageId = imageId(textureId);
		if (imageId == -1)
			return null;
		IndexedBitmap[] frames;
		synchronized (secondaryStore) {
			frames = ArrayUtil.decode(ArrayUtil.bytes(secondaryStore, imageId), false);
		}
		// An image with no frames gives null and is not cached, so it is tried again on the next
		// call. Only the first frame is used.
		if (frames == null || frames.length == 0)
			return null;
		synchronized (images) {
			images.add(frames[0], textureId);
		}
		return frames[0];
	}

	@Override
	public boolean isTextureReady(int textureId, DisplayMode2 mode, float brightness, int width, int height, boolean flip, byte unused) {
		// Both the definition and the image's group must be ready. Mode, brightness, size and flip
		// do not matter here.
		if (!store.isEntryReady(textureId, 0))
			return false;
		int imageId = imageId(textureId);
		return imageId != -1 && secondaryStore.isGroupReady(imageId);
	}

	/**
	 * The texels, width by height, mirrored left to right where flip is set. Palette entry 0 (or
	 * the image's alpha plane) gives the alpha where keepAlpha is set; otherwise every texel is
	 * opaque.
	 */
	int[] texels(int textureId, float brightness, int width, int height, boolean flip, boolean keepAlpha) {
		IndexedBitmap image = image(textureId);
		if (image == null)
			return null;
		// Curve per channel: (i/255)^brightness * 255, truncated. With brightness 0.5, 64 becomes
		// 127.
		int[] levels = new int[256];
		for (int i = 0; i < 256; i++)
			levels[i] = (int) (Math.pow(i / 255.0, brightness) * 255.0);
		// A zero width or height gives an empty array and never divides by zero.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Nearest-neighbour sampling with integer division. An image 64 high drawn into 32
			// rows makes row 5 read source row 10.
			int sourceY = y * image.height / height;
			for (int x = 0; x < width; x++) {
				// flip mirrors the target column before scaling, so x = 0 samples from the image's
				// right side.
				int sourceX = (flip ? width - 1 - x : x) * image.width / width;
				int source = sourceX + sourceY * image.width;
				int index = image.indexData[source] & 0xff;
				// Palette index 0 gives black; with keepAlpha and no alpha plane it is also
				// transparent.
				int rgb = index == 0 ? 0 : image.palette[index];
				int alpha = 255;
				if (keepAlpha)
					alpha = image.alphaData != null ? image.alphaData[source] & 0xff : index == 0 ? 0 : 255;
				// Only the colour channels go through the curve; alpha goes in unchanged.
				pixels[x + y * width] = alpha << 24 | levels[rgb >> 16 & 0xff] << 16 | levels[rgb >> 8 & 0xff] << 8 | levels[rgb & 0xff];
			}
		}
		return pixels;
	}

	@Override
	public int[] getPixels(int textureId, float brightness, int width, int height, boolean flip, int unused) {
		// Always opaque, with alpha 255 on every texel.
		return texels(textureId, brightness, width, height, flip, false);
	}

	@Override
	public int[] getScaledPixels(int textureId, float brightness, int width, int height, boolean flip, short unused) {
		// Same texels as getPixels, but with alpha kept.
		return texels(textureId, brightness, width, height, flip, true);
	}

	@Override
	public float[] getFloatPixels(int textureId, float brightness, int width, int height, boolean flip, int unused) {
		int[] pixels = texels(textureId, brightness, width, height, flip, true);
		if (pixels == null)
			return null;
		// Four floats per texel in R, G, B, A order, each from 0 to 1. Example: 0x80FF0000 gives
		// 1, 0, 0, 0.502.
		float[] floats = new float[pixels.length * 4];
		for (int i = 0; i < pixels.length; i++) {
			floats[i * 4] = (pixels[i] >> 16 & 0xff) / 255.0F;
			floats[i * 4 + 1] = (pixels[i] >> 8 & 0xff) / 255.0F;
			floats[i * 4 + 2] = (pixels[i] & 0xff) / 255.0F;
			// Uses >>> so an alpha of 255 is not sign-extended.
			floats[i * 4 + 3] = (pixels[i] >>> 24) / 255.0F;
		}
		return floats;
	}

	/** Reads x, y, width and height as shorts. */
	static ViewBounds readBounds(Buffer buffer, byte unused) {
		// Made without stores, so this instance cannot provide textures.
		ViewBounds bounds = new ViewBounds();
		bounds.x = buffer.readShort((byte) 0);
		bounds.y = buffer.readShort((byte) 0);
		bounds.width = buffer.readShort((byte) 0);
		bounds.height = buffer.readShort((byte) 0);
		return bounds;
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode9(ScriptState state, byte unused) {
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode133(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode303(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode346(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode1056(ScriptState state, byte unused) {
		throw new RuntimeException();
	}
}
