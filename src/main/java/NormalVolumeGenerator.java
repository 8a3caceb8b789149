/**
 * Makes the normal volume that lights terrain texture detail: for width by height by depth
 * texels of Perlin noise heights, the slope along x and along y, each stored as 128 plus the
 * difference of the neighbouring heights (luminance and alpha).
 */
public class NormalVolumeGenerator {
	static final int HEIGHT_SEED = 3000;

	byte[] generate(int width, int height, int depth) {
		int plane = width * height;
		byte[] heights = new byte[plane];
		byte[] volume = new byte[plane * depth * 2];
		// A fixed seed makes the volume the same on every run.
		NoiseSampler noise = new PerlinNoiseSampler(HEIGHT_SEED);
		for (int z = 0; z < depth; ++z) {
			// Heights are cleared for each slice before addOctaveNoise writes into them.
			java.util.Arrays.fill(heights, (byte) 0);
			TextureGenerator.addOctaveNoise(z, width, height, depth, 4, noise, 4.0F, 4.0F, 4.0F, 0.5F, 0.5F, heights, 0);
			// Each slice takes plane * 2 bytes, two per texel.
			int out = z * plane * 2;
			for (int y = 0; y < height; ++y) {
				for (int x = 0; x < width; ++x) {
					// Neighbours wrap at the edges, so the volume tiles: at x = 0, left is x =
					// width - 1.
					int left = heights[y * width + (x + width - 1) % width] & 0xff;
					int right = heights[y * width + (x + 1) % width] & 0xff;
					int up = heights[(y + height - 1) % height * width + x] & 0xff;
					int down = heights[(y + 1) % height * width + x] & 0xff;
					// For example, right 200 and left 40 give 128 + 80 = 208. Halving keeps every
					// result between 1 and 255.
					volume[out++] = (byte) Math.max(0, Math.min(255, 128 + (right - left) / 2));
					volume[out++] = (byte) Math.max(0, Math.min(255, 128 + (down - up) / 2));
				}
			}
		}
		return volume;
	}
}
