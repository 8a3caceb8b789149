/*
 * Builds a seeded, shuffled 256-entry permutation table and uses it to fill a float array with one
 * z-slice of three-dimensional gradient noise. The constructor fills the table, and the fill
 * methods only read it afterwards, so one instance can serve many fill calls. Each fill method
 * walks y, then x. For every sample it hashes two lattice coordinates per axis through the table
 * to pick one of eight corner gradients. It then dots each gradient with a vector built from the
 * fractional position and blends the eight results with faded weights. All three fill methods
 * carry out the same computation.
 */
import java.util.Random;

public class PerlinNoiseSampler extends NoiseSampler {
	/**
	 * Holds the 256 shuffled values twice, so entries x and x + 256 always agree, and a sum of two
	 * values in 0..255 (at most 510) can index it directly.
	 */
	int[] permutation = new int[512];
	/**
	 * Eight directions toward the corners of a cube, each component plus or minus 1/3; a hash
	 * masked with & 7 selects one of them.
	 */
	static float[][] GRADIENTS = new float[][] {
			new float[] { -0.333333F, -0.333333F, -0.333333F },
			new float[] { 0.333333F, -0.333333F, -0.333333F },
			new float[] { -0.333333F, 0.333333F, -0.333333F },
			new float[] { 0.333333F, 0.333333F, -0.333333F },
			new float[] { -0.333333F, -0.333333F, 0.333333F },
			new float[] { 0.333333F, -0.333333F, 0.333333F },
			new float[] { -0.333333F, 0.333333F, 0.333333F },
			new float[] { 0.333333F, 0.333333F, 0.333333F } };

	public PerlinNoiseSampler(int seed) {
		// A fixed seed yields the same table, and so the same noise, on every run.
		Random random = new Random(seed);

		for (int x = 0; x < 256; x++) {
			this.permutation[x + 256] = this.permutation[x] = x;
		}

		for (int x = 0; x < 256; x++) {
			// The mask keeps q in 0..255; swapping entry x with entry q for each x shuffles the
			// table while it stays a permutation of 0..255.
			int q = random.nextInt() & 0xFF;
			int r = this.permutation[q];
			// Both halves are written on every swap so the duplicate stays in step with the first
			// half.
			this.permutation[q + 256] = this.permutation[q] = this.permutation[x];
			this.permutation[x + 256] = this.permutation[x] = r;
		}
	}

	/**
	 * Linear interpolation from x at z = 0 to y at z = 1; e.g. blend(2, 6, 0.25) = 2 + 0.25 * 4 =
	 * 3.
	 */
	static final float blend(float x, float y, float z) {
		return x + z * (y - x);
	}

	/**
	 * Computes 6t^5 - 15t^4 + 10t^3, which maps 0 to 0, 0.5 to 0.5 and 1 to 1 with zero slope at
	 * both ends, so blends meet smoothly across lattice cells.
	 */
	static final float fade(float z) {
		return z * z * z * (z * (z * 6.0F - 15.0F) + 10.0F);
	}

	/**
	 * Same interpolation as blend.
	 */
	static final float mix(float x, float y, float z) {
		return x + z * (y - x);
	}

	/**
	 * Same result as blend and mix, with the product written in the other order.
	 */
	static final float lerp(float x, float y, float z) {
		return x + (y - x) * z;
	}

	/**
	 * Dot product of gradient x (0..7) with (y, z, w); e.g. gradient 7 with (0.5, 0.5, 0.5) gives
	 * about 0.5.
	 */
	static final float gradientDot(int x, float y, float z, float w) {
		float[] fs = GRADIENTS[x];
		return fs[0] * y + fs[1] * z + fs[2] * w;
	}

	// Writes width * height samples of the slice at z into fs, starting at offset.
	@Override
	void fillNoise(int z, int width, int height, int depth, float xScale, float yScale, float zScale, float amplitude,
			float[] fs, int offset) {
		// The masks set the wrap period: with width 16 and xScale 0.25 the mask is 3, so the right
		// edge's xCeil of 4 maps back to lattice 0 and the slice tiles. The & 0xFF keeps every
		// coordinate inside the first half of the table.
		int xMask = (int) ((float) width * xScale - 1.0F) & 0xFF;
		int yMask = (int) ((float) height * yScale - 1.0F) & 0xFF;
		int zMask = (int) ((float) depth * zScale - 1.0F) & 0xFF;
		// The z lattice cell and its fade weight are the same for the whole slice, so they are
		// computed once, outside the loops.
		float zPos = z * zScale;
		int zFloor = (int) zPos;
		int zCeil = zFloor + 1;
		float zDec = zPos - (float) zFloor;
		float zDecInv = 1.0F - zDec;
		float zFade = fade(zDec);
		int zCoord0 = zFloor & zMask;
		int zCoord1 = zCeil & zMask;
		// First hashing stage: each result is added to a y coordinate below, and that hash to an x
		// coordinate, giving one hash per cube corner.
		int zHash0 = this.permutation[zCoord0];
		int zHash1 = this.permutation[zCoord1];

		// y and x positions start at 0 on every call; only z takes a position chosen by the
		// caller.
		for (int yIdx = 0; yIdx < height; yIdx++) {
			float yPos = (float) yIdx * yScale;
			int yFloor = (int) yPos;
			int yCeil = yFloor + 1;
			float yDec = yPos - (float) yFloor;
			float yDecInv = 1.0F - yDec;
			float yFade = fade(yDec);
			int yCoord0 = yFloor & yMask;
			int yCoord1 = yCeil & yMask;
			// Four hashes for the (y, z) corner pairs, reused for every x in the row.
			int hash00 = this.permutation[yCoord0 + zHash0];
			int hash10 = this.permutation[yCoord1 + zHash0];
			int hash01 = this.permutation[yCoord0 + zHash1];
			int hash11 = this.permutation[yCoord1 + zHash1];

			// x varies fastest, so the output is row-major: sample (xIdx, yIdx) lands at offset +
			// yIdx * width + xIdx.
			for (int xIdx = 0; xIdx < width; xIdx++) {
				float xPos = (float) xIdx * xScale;
				int xFloor = (int) xPos;
				int xCeil = xFloor + 1;
				float xDec = xPos - (float) xFloor;
				float xDecInv = 1.0F - xDec;
				float xFade = fade(xDec);
				int xCoord0 = xFloor & xMask;
				int xCoord1 = xCeil & xMask;
				// Eight corner contributions: each picks a gradient by hash & 7 and dots it with 1
				// - frac for the lower corner and frac for the upper corner on each axis. The
				// pairs are blended along x, then y, then z, and amplitude scales the total.
				fs[offset++] = amplitude * blend(
						blend(blend(gradientDot(this.permutation[xCoord0 + hash00] & 7, xDecInv, yDecInv, zDecInv),
								gradientDot(this.permutation[xCoord1 + hash00] & 7, xDec, yDecInv, zDecInv), xFade),
								blend(gradientDot(this.permutation[xCoord0 + hash10] & 7, xDecInv, yDec, zDecInv),
										gradientDot(this.permutation[xCoord1 + hash10] & 7, xDec, yDec, zDecInv), xFade),
								yFade),
						blend(blend(gradientDot(this.permutation[xCoord0 + hash01] & 7, xDecInv, yDecInv, zDec),
								gradientDot(this.permutation[xCoord1 + hash01] & 7, xDec, yDecInv, zDec), xFade),
								blend(gradientDot(this.permutation[xCoord0 + hash11] & 7, xDecInv, yDec, zDec),
										gradientDot(this.permutation[xCoord1 + hash11] & 7, xDec, yDec, zDec), xFade),
								yFade),
						zFade);
			}
		}
	}

	/**
	 * Runs the same lattice, hash and blend steps as fillNoise, with the same row-major output
	 * layout.
	 */
	@Override
	void fillNoiseScaled(int z, int width, int height, int depth, float xScale, float yScale, float zScale,
			float amplitude, float[] fs, int offset) {
		int xMask = (int) ((float) width * xScale - 1.0F) & 0xFF;
		int yMask = (int) ((float) height * yScale - 1.0F) & 0xFF;
		int zMask = (int) ((float) depth * zScale - 1.0F) & 0xFF;
		float zPos = z * zScale;
		int zFloor = (int) zPos;
		int zCeil = zFloor + 1;
		float zDec = zPos - (float) zFloor;
		float zDecInv = 1.0F - zDec;
		float zFade = fade(zDec);
		int zCoord0 = zFloor & zMask;
		int zCoord1 = zCeil & zMask;
		int zHash0 = this.permutation[zCoord0];
		int zHash1 = this.permutation[zCoord1];

		for (int yIdx = 0; yIdx < height; yIdx++) {
			float yPos = (float) yIdx * yScale;
			int yFloor = (int) yPos;
			int yCeil = yFloor + 1;
			float yDec = yPos - (float) yFloor;
			float yDecInv = 1.0F - yDec;
			float yFade = fade(yDec);
			int yCoord0 = yFloor & yMask;
			int yCoord1 = yCeil & yMask;
			int hash00 = this.permutation[yCoord0 + zHash0];
			int hash10 = this.permutation[yCoord1 + zHash0];
			int hash01 = this.permutation[yCoord0 + zHash1];
			int hash11 = this.permutation[yCoord1 + zHash1];

			for (int xIdx = 0; xIdx < width; xIdx++) {
				float xPos = (float) xIdx * xScale;
				int xFloor = (int) xPos;
				int xCeil = xFloor + 1;
				float xDec = xPos - (float) xFloor;
				float xDecInv = 1.0F - xDec;
				float xFade = fade(xDec);
				int xCoord0 = xFloor & xMask;
				int xCoord1 = xCeil & xMask;
				fs[offset++] = amplitude * blend(
						blend(blend(gradientDot(this.permutation[xCoord0 + hash00] & 7, xDecInv, yDecInv, zDecInv),
								gradientDot(this.permutation[xCoord1 + hash00] & 7, xDec, yDecInv, zDecInv), xFade),
								blend(gradientDot(this.permutation[xCoord0 + hash10] & 7, xDecInv, yDec, zDecInv),
										gradientDot(this.permutation[xCoord1 + hash10] & 7, xDec, yDec, zDecInv), xFade),
								yFade),
						blend(blend(gradientDot(this.permutation[xCoord0 + hash01] & 7, xDecInv, yDecInv, zDec),
								gradientDot(this.permutation[xCoord1 + hash01] & 7, xDec, yDecInv, zDec), xFade),
								blend(gradientDot(this.permutation[xCoord0 + hash11] & 7, xDecInv, yDec, zDec),
										gradientDot(this.permutation[xCoord1 + hash11] & 7, xDec, yDec, zDec), xFade),
								yFade),
						zFade);
			}
		}
	}

	/**
	 * Also the same computation and output layout as fillNoise, including the mask-based wrap.
	 */
	@Override
	void fillNoiseTiled(int z, int width, int height, int depth, float xScale, float yScale, float zScale,
			float amplitude, float[] fs, int offset) {
		int xMask = (int) ((float) width * xScale - 1.0F) & 0xFF;
		int yMask = (int) ((float) height * yScale - 1.0F) & 0xFF;
		int zMask = (int) ((float) depth * zScale - 1.0F) & 0xFF;
		float zPos = z * zScale;
		int zFloor = (int) zPos;
		int zCeil = zFloor + 1;
		float zDec = zPos - (float) zFloor;
		float zDecInv = 1.0F - zDec;
		float zFade = fade(zDec);
		int zCoord0 = zFloor & zMask;
		int zCoord1 = zCeil & zMask;
		int zHash0 = this.permutation[zCoord0];
		int zHash1 = this.permutation[zCoord1];

		for (int yIdx = 0; yIdx < height; yIdx++) {
			float yPos = (float) yIdx * yScale;
			int yFloor = (int) yPos;
			int yCeil = yFloor + 1;
			float yDec = yPos - (float) yFloor;
			float yDecInv = 1.0F - yDec;
			float yFade = fade(yDec);
			int yCoord0 = yFloor & yMask;
			int yCoord1 = yCeil & yMask;
			int hash00 = this.permutation[yCoord0 + zHash0];
			int hash10 = this.permutation[yCoord1 + zHash0];
			int hash01 = this.permutation[yCoord0 + zHash1];
			int hash11 = this.permutation[yCoord1 + zHash1];

			for (int xIdx = 0; xIdx < width; xIdx++) {
				float xPos = (float) xIdx * xScale;
				int xFloor = (int) xPos;
				int xCeil = xFloor + 1;
				float xDec = xPos - (float) xFloor;
				float xDecInv = 1.0F - xDec;
				float xFade = fade(xDec);
				int xCoord0 = xFloor & xMask;
				int xCoord1 = xCeil & xMask;
				fs[offset++] = amplitude * blend(
						blend(blend(gradientDot(this.permutation[xCoord0 + hash00] & 7, xDecInv, yDecInv, zDecInv),
								gradientDot(this.permutation[xCoord1 + hash00] & 7, xDec, yDecInv, zDecInv), xFade),
								blend(gradientDot(this.permutation[xCoord0 + hash10] & 7, xDecInv, yDec, zDecInv),
										gradientDot(this.permutation[xCoord1 + hash10] & 7, xDec, yDec, zDecInv), xFade),
								yFade),
						blend(blend(gradientDot(this.permutation[xCoord0 + hash01] & 7, xDecInv, yDecInv, zDec),
								gradientDot(this.permutation[xCoord1 + hash01] & 7, xDec, yDecInv, zDec), xFade),
								blend(gradientDot(this.permutation[xCoord0 + hash11] & 7, xDecInv, yDec, zDec),
										gradientDot(this.permutation[xCoord1 + hash11] & 7, xDec, yDec, zDec), xFade),
								yFade),
						zFade);
			}
		}
	}

	/**
	 * Same polynomial as fade, factored differently; e.g. t = 0.5 gives 0.125 * (10 + (3 - 15) *
	 * 0.5) = 0.125 * 4 = 0.5.
	 */
	static final float smootherstep(float t) {
		return t * t * t * (10.0F + (t * 6.0F - 15.0F) * t);
	}
}
