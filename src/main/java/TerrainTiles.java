/**
 * Builds terrain noise textures from two 128x128x16 luminance-alpha data sets. These are generated
 * once into static fields and shared by all instances. The constructor uploads them either as one
 * volume texture each or as sixteen 2D slices each, depending on what the renderer supports, or
 * uploads nothing if neither path is supported. generateNormalMap derives an RGBA volume from a
 * third shared noise set, only on renderers with volume textures. The hasTextures checks report
 * whether the chosen layer-A upload exists.
 */
public class TerrainTiles {
	boolean is3D;

	static final int tileWidth = 128;
	static final int tileHeight = 128;
	/**
	 * Noise heights for the normal map; generated on first use and reused by later instances.
	 */
	static Object normalMapData;
	HardwareRenderer renderer;
	public static final int planeCount = 16;
	Texture[] layerArrayA = null;
	Texture3DView layerA = null;
	public Texture[] layerArrayB = null;
	public Texture3DView layerB = null;
	public Texture3DView normalMap = null;
	static Object noiseDataA;
	static Object noiseDataB;
	/**
	 * Set in the constructor. When true, layerA and layerB hold volume textures; when false,
	 * layerArrayA and layerArrayB hold 16 planes each.
	 */
	public boolean useSingleLayer;

	/**
	 * Checks only the layer-A field of the chosen path; the constructor builds the layer-B field
	 * right after it in the same branch.
	 */
	public boolean hasTextures() {
		return useSingleLayer ? layerA != null : layerArrayA != null;
	}

	/**
	 * Each field is null-checked separately, so only a missing data set is generated.
	 */
	static void loadTextureData() {
		if (noiseDataA == null) {
			noiseDataA = BufferStore.wrap(new PerlinNoiseGeneratorEnvelopeInverted().generateInvertedAlt(128, 128, 16), false, 1145942979);
		}
		if (noiseDataB == null) {
			noiseDataB = BufferStore.wrap(new TwoByteSampleGenerator().createBufferB(128, 128, 16), false, 1145942979);
		}
	}

	public boolean hasTexturesCheck() {
		return useSingleLayer ? layerA != null : layerArrayA != null;
	}

	public boolean generateNormalMap() {
		if (!renderer.volumeTexturesSupported) {
			return false;
		}
		if (normalMap == null) {
			// Generated once per class, not per instance.
			if (normalMapData == null) {
				normalMapData = BufferStore.wrap(TextureGenerator.createNoiseMapC(128, 128, 16, 8, new PerlinNoiseSampler(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F), false, 1145942979);
			}
			byte[] heights = ByteUnwrapper.unwrap(normalMapData, false, -60720350);
			// Four output bytes per height sample: x, y, z and the height itself.
			byte[] normals = new byte[heights.length * 4];
			int out = 0;
			// Normals come from the wrapped neighbouring heights; the fourth byte keeps the height itself.
			for (int plane = 0; plane < 16; plane++) {
				// 16384 is one 128x128 plane of samples.
				int planeStart = plane * 16384;
				int rowStart = planeStart;
				for (int row = 0; row < 128; row++) {
					int centerRow = rowStart + row * 128;
					// Masking with 127 wraps the edges: for row 0 the north row is (0 - 1) & 127 =
					// 127, and for row 127 the south row is 0.
					int northRow = rowStart + (row - 1 & 127) * 128;
					int southRow = rowStart + (row + 1 & 127) * 128;
					for (int col = 0; col < 128; col++) {
						float dy = (heights[northRow + col] & 255) - (heights[southRow + col] & 255);
						float dx = (heights[centerRow + (col - 1 & 127)] & 255) - (heights[centerRow + (col + 1 & 127)] & 255);
						// Scales the vector (dx, 128, dy) to length 128. On flat ground dx = dy =
						// 0 gives scale 1, so the bytes are 127, 255, 127. Components then span
						// about -1 to 255 before the byte cast wraps them.
						float scale = (float) (128.0 / Math.sqrt(dx * dx + 16384.0f + dy * dy));
						normals[out++] = (byte) (int) (dx * scale + 127.0f);
						normals[out++] = (byte) (int) (128.0f * scale + 127.0f);
						normals[out++] = (byte) (int) (dy * scale + 127.0f);
						// planeStart advances once per sample, so it always equals centerRow + col
						// here.
						normals[out++] = heights[planeStart++];
					}
				}
			}
			normalMap = renderer.createIndexBuffer(PixelFormat.RGBA, 128, 128, 16, true, normals);
		}
		// False if the renderer returned no texture; a later call will try again.
		return normalMap != null;
	}

	/**
	 * Identical to loadTextureData and fills the same static fields.
	 */
	static void loadTextureDataAlt() {
		if (noiseDataA == null) {
			noiseDataA = BufferStore.wrap(new PerlinNoiseGeneratorEnvelopeInverted().generateInvertedAlt(128, 128, 16), false, 1145942979);
		}
		if (noiseDataB == null) {
			noiseDataB = BufferStore.wrap(new TwoByteSampleGenerator().createBufferB(128, 128, 16), false, 1145942979);
		}
	}

	public boolean hasTexturesLoaded() {
		return useSingleLayer ? layerA != null : layerArrayA != null;
	}

	public boolean hasTexturesReady() {
		return useSingleLayer ? layerA != null : layerArrayA != null;
	}

	public boolean hasTexturesAvailable() {
		return useSingleLayer ? layerA != null : layerArrayA != null;
	}

	/**
	 * The volume path needs both volume support and model compatibility. Otherwise the 2D path
	 * needs sprite compatibility, or the constructor returns with no textures and the hasTextures
	 * checks return false.
	 */
	TerrainTiles(HardwareRenderer renderer) {
		this.renderer = renderer;
		useSingleLayer = this.renderer.volumeTexturesSupported;
		if (useSingleLayer && !this.renderer.isModelCompatible(PixelFormat.LUMINANCE_ALPHA, TextureFilter.UNSIGNED_BYTE)) {
			useSingleLayer = false;
		}
		if (!useSingleLayer && !this.renderer.isSpriteCompatible(PixelFormat.LUMINANCE_ALPHA, TextureFilter.UNSIGNED_BYTE)) {
			return;
		}
		loadTextureData();
		if (!useSingleLayer) {
			layerArrayA = new Texture[16];
			for (int i = 0; i < 16; i++) {
				// Each plane is 128 x 128 samples of two bytes (luminance and alpha), i.e. 32768
				// bytes. Plane i starts at byte i * 32768.
				byte[] bs = BufferSlicer.slice(noiseDataA, i * 32768, 32768, 236441462);
				layerArrayA[i] = this.renderer.createBuffer(PixelFormat.LUMINANCE_ALPHA, 128, 128, true, bs);
			}
			layerArrayB = new Texture[16];
			for (int i = 0; i < 16; i++) {
				byte[] bs = BufferSlicer.slice(noiseDataB, i * 32768, 32768, -873062721);
				layerArrayB[i] = this.renderer.createBuffer(PixelFormat.LUMINANCE_ALPHA, 128, 128, true, bs);
			}
		} else {
			// The volume path uploads the whole 16-plane buffer at once.
			byte[] bs = ByteUnwrapper.unwrap(noiseDataA, false, -1538606847);
			layerA = this.renderer.createIndexBuffer(PixelFormat.LUMINANCE_ALPHA, 128, 128, 16, true, bs);
			byte[] bytesB = ByteUnwrapper.unwrap(noiseDataB, false, 401681489);
			layerB = this.renderer.createIndexBuffer(PixelFormat.LUMINANCE_ALPHA, 128, 128, 16, true, bytesB);
		}
	}

	/**
	 * Same computation as generateNormalMap, sharing normalMapData and normalMap, so whichever
	 * runs first builds them.
	 */
	public boolean generateNormalMapAlt() {
		if (!renderer.volumeTexturesSupported) {
			return false;
		}
		if (normalMap == null) {
			if (normalMapData == null) {
				normalMapData = BufferStore.wrap(TextureGenerator.createNoiseMapC(128, 128, 16, 8, new PerlinNoiseSampler(419684), 4.0f, 4.0f, 16.0f, 0.5f, 0.6f), false, 1145942979);
			}
			byte[] heights = ByteUnwrapper.unwrap(normalMapData, false, 1711660876);
			byte[] normals = new byte[heights.length * 4];
			int out = 0;
			// Normals come from the wrapped neighbouring heights; the fourth byte keeps the height itself.
			for (int plane = 0; plane < 16; plane++) {
				int planeStart = plane * 16384;
				int rowStart = planeStart;
				for (int row = 0; row < 128; row++) {
					int centerRow = rowStart + row * 128;
					int northRow = rowStart + (row - 1 & 127) * 128;
					int southRow = rowStart + (row + 1 & 127) * 128;
					for (int col = 0; col < 128; col++) {
						float dy = (heights[northRow + col] & 255) - (heights[southRow + col] & 255);
						float dx = (heights[centerRow + (col - 1 & 127)] & 255) - (heights[centerRow + (col + 1 & 127)] & 255);
						float scale = (float) (128.0 / Math.sqrt(dx * dx + 16384.0f + dy * dy));
						normals[out++] = (byte) (int) (dx * scale + 127.0f);
						normals[out++] = (byte) (int) (128.0f * scale + 127.0f);
						normals[out++] = (byte) (int) (dy * scale + 127.0f);
						normals[out++] = heights[planeStart++];
					}
				}
			}
			normalMap = renderer.createIndexBuffer(PixelFormat.RGBA, 128, 128, 16, true, normals);
		}
		return normalMap != null;
	}
}
