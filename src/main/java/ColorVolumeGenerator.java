/**
 * Makes the colour volume that terrain textures are varied with: width by height by depth texels
 * of luminance and alpha, each a sum of octaves of Perlin noise.
 */
public class ColorVolumeGenerator {
	static final int LUMINANCE_SEED = 2000;
	static final int ALPHA_SEED = 2001;

	byte[] generate(int width, int height, int depth) {
		int plane = width * height;
		byte[] luminance = new byte[plane];
		byte[] alpha = new byte[plane];
		// Two bytes per texel, luminance then alpha; width 4, height 4 and depth 2 give 16 * 2 * 2
		// = 64 bytes.
		byte[] volume = new byte[plane * depth * 2];
		NoiseSampler luminanceNoise = new PerlinNoiseSampler(LUMINANCE_SEED);
		NoiseSampler alphaNoise = new PerlinNoiseSampler(ALPHA_SEED);
		for (int z = 0; z < depth; ++z) {
			java.util.Arrays.fill(luminance, (byte) 0);
			java.util.Arrays.fill(alpha, (byte) 0);
			TextureGenerator.addOctaveNoise(z, width, height, depth, 4, luminanceNoise, 4.0F, 4.0F, 4.0F, 0.5F, 0.5F, luminance, 0);
			TextureGenerator.addOctaveNoise(z, width, height, depth, 4, alphaNoise, 4.0F, 4.0F, 4.0F, 0.5F, 0.5F, alpha, 0);
			// Slice z starts at z * plane * 2, so slices follow one another with luminance and
			// alpha interleaved.
			int out = z * plane * 2;
			for (int i = 0; i < plane; ++i) {
				volume[out++] = luminance[i];
				volume[out++] = alpha[i];
			}
		}
		return volume;
	}
}
