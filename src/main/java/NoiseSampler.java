/**
 * Declares three package-private hooks, each filling a float array from a start offset with one
 * scaled slice of noise samples.
 */
public abstract class NoiseSampler {

	abstract void fillNoise(int smallZ, int col_rows, int rows, int levels, float f, float g, float h, float j, float[] ds,
			int l);

	NoiseSampler() {
	}

	abstract void fillNoiseScaled(int i, int j, int k, int l, float f, float g, float h, float m, float[] fs, int n);

	abstract void fillNoiseTiled(int i, int j, int k, int l, float f, float g, float h, float m, float[] fs, int n);

}
