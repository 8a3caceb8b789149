/*
 * Generates tiling, multi-layer 3D gradient noise in 12-bit fixed point and passes each value to
 * subclass hooks. The constructor builds per-layer frequency multipliers and a seeded 512-entry
 * permutation table. generate walks every point of a width×height×depth grid in x-fastest, then y,
 * then z order. For each layer it hashes the eight surrounding lattice corners through the table,
 * blends their gradient dot products with the fade table and hands the result to processSample; it
 * then calls finishSample so the subclass can emit one output per point.
 */
import java.util.Random;

abstract public class PerlinNoiseGenerator
{
	// fixed point precision
	static final int fractionBits = 12;
	/**
	 * One unit is 4096, so a fraction in [0,1) is stored as 0..4095, and products are shifted
	 * right by 12 to rescale them.
	 */
	static final int fractionOne = 1 << fractionBits;
	/**
	 * Keeps the fractional part of a fixed-point coordinate, e.g. 6144 & 4095 = 2048, so 1.5 keeps
	 * 0.5.
	 */
	static final int fractionMask = fractionOne - 1;
	// precomputed fade curve values for every fractional position
	public static int[] cosineTable = new int[fractionOne];

	/**
	 * Fills the table once when the class loads, before any instance can call generate, so index t
	 * holds the fade of t/4096.
	 */
	static
	{
		for (int i = 0; i < fractionOne; ++i)
			cosineTable[i] = computeCosine(i);
	}

	// noise parameters
	int seed = 0;
	/**
	 * The number of lattice cells across the sampling range at layer 0; the constructor replaces
	 * these defaults.
	 */
	int xPeriod = 4;
	int yPeriod = 4;
	int zPeriod = 4;
	int layerCount = 4;
	/**
	 * amplitudes[l] holds 2^l, which generate uses as the frequency multiplier of layer l.
	 */
	short[] amplitudes;
	/**
	 * Slots 0..255 hold the shuffled values and the upper half gets copies as each slot is placed,
	 * so lookups like permutation[x0 + d], with both parts up to 255, stay in range without
	 * wrapping.
	 */
	short[] permutation = new short[512];

	// dot product of a pseudo-random gradient direction (picked by hash) with (x, y, z)
	static int gradient(int hash, int x, int y, int z)
	{
		// Only the low four bits pick one of sixteen sums or differences of two coordinates; with
		// coordinates in -4096..4095, the result lies within about ±8190.
		switch (hash & 0xf)
		{
		case 0x0:
			return x + y;
		case 0x1:
			return -x + y;
		case 0x2:
			return x - y;
		case 0x3:
			return -x - y;
		case 0x4:
			return x + z;
		case 0x5:
			return -x + z;
		case 0x6:
			return x - z;
		case 0x7:
			return -x - z;
		case 0x8:
			return y + z;
		case 0x9:
			return -y + z;
		case 0xa:
			return y - z;
		case 0xb:
			return -y - z;
		case 0xc:
			return y + x;
		case 0xd:
			return -y + z;
		case 0xe:
			return y - x;
		case 0xf:
			return -y - z;
		default:
			return 0; // never happens
		}
	}

	/**
	 * Layer i gets 2^i, so four layers give 1, 2, 4, 8. It reads layerCount, so that field must be
	 * set first.
	 */
	void initAmplitudes()
	{
		amplitudes = new short[layerCount];
		for (int i = 0; i < layerCount; ++i)
			amplitudes[i] = (short) Math.pow(2, i);
	}

	void buildAmplitudes()
	{
		amplitudes = new short[layerCount];
		for (int i = 0; i < layerCount; ++i)
			amplitudes[i] = (short) Math.pow(2, i);
	}

	void createAmplitudes()
	{
		amplitudes = new short[layerCount];
		for (int i = 0; i < layerCount; ++i)
			amplitudes[i] = (short) Math.pow(2, i);
	}

	void initPermutation()
	{
		// The table depends only on seed and on the indices RandomHelper draws from this
		// generator.
		Random rng = new Random(seed);
		for (int i = 0; i < 256; ++i)
			permutation[i] = (short) i;
		// Walks x from 255 down to 1. Each step swaps slot x with a drawn slot j and writes the
		// value placed at x to x+256 as well.
		for (int i = 0; i < 255; ++i)
		{
			int x = 255 - i;
			int j = RandomHelper.nextBoundedInt(rng, x, (byte) 32);
			short temp = permutation[j];
			permutation[j] = permutation[x];
			permutation[x + 256] = permutation[x] = temp;
		}
		// Slot 0 is settled only after the loop, so its copy is written here.
		permutation[256] = permutation[0];
	}

	void shufflePermutation()
	{
		Random rng = new Random(seed);
		for (int i = 0; i < 256; ++i)
			permutation[i] = (short) i;
		for (int i = 0; i < 255; ++i)
		{
			int x = 255 - i;
			int j = RandomHelper.nextBoundedInt(rng, x, (byte) 32);
			short temp = permutation[j];
			permutation[j] = permutation[x];
			permutation[x + 256] = permutation[x] = temp;
		}
		permutation[256] = permutation[0];
	}

	/**
	 * generate calls reset once, processSample once per layer per point and finishSample once per
	 * point.
	 */
	abstract void reset();
	abstract void processSample(int layer, int width);
	abstract void finishSample();
	abstract void finishSampleLayer();
	abstract void clear();
	abstract void restart();
	abstract void addLayerSample(int layer, int value);
	abstract void flushSample();
	abstract void accumulateLayer(int layer, int value);
	abstract void mixLayer(int layer, int value);

	// quintic fade curve 6t^5 - 15t^4 + 10t^3 in 12-bit fixed point
	static final int computeCosine(int t)
	{
		// Computes t^3*(10 + t*(6t - 15)), with 0xA000 = 10*4096 and 0xF000 = 15*4096. For t =
		// 2048: 12288 - 61440 = -49152, times t >> 12 gives -24576, plus 0xA000 gives 16384; t^3
		// scales to 512; 16384*512 >> 12 = 2048, so 0.5 maps to 0.5.
		return (((0xA000 + ((t * 6 - 0xF000) * t >> 12)) * (t * (t * t >> 12) >> 12)) >> 12);
	}

	static final int fadeCurve(int t)
	{
		return (((0xA000 + ((t * 6 - 0xF000) * t >> 12)) * (t * (t * t >> 12) >> 12)) >> 12);
	}

	static final int smoothStep(int t)
	{
		return (((0xA000 + ((t * 6 - 0xF000) * t >> 12)) * (t * (t * t >> 12) >> 12)) >> 12);
	}

	static final int easeCurve(int t)
	{
		return (((0xA000 + ((t * 6 - 0xF000) * t >> 12)) * (t * (t * t >> 12) >> 12)) >> 12);
	}

	PerlinNoiseGenerator(int seed, int layer_count, int xPeriod, int yPeriod, int zPeriod)
	{
		this.seed = seed;
		this.xPeriod = xPeriod;
		this.yPeriod = yPeriod;
		this.zPeriod = zPeriod;
		this.layerCount = layer_count;
		// Both init calls read seed and layerCount, so they must stay after the assignments above.
		initAmplitudes();
		initPermutation();
	}

	void generate(int width, int height, int depth)
	{
		int[] u = new int[width];
		int[] v = new int[height];
		int[] w = new int[depth];
		for (int i = 0; i < width; ++i)
			u[i] = (i << fractionBits) / width;
		for (int i = 0; i < height; ++i)
			v[i] = (i << fractionBits) / height;
		for (int i = 0; i < depth; ++i)
			w[i] = (i << fractionBits) / depth;
		// Lets the subclass reset its write position and running value before the first point.
		reset();
		for (int k = 0; k < depth; ++k)
		{
			for (int j = 0; j < height; ++j)
			{
				for (int i = 0; i < width; ++i)
				{
					for (int l = 0; l < layerCount; ++l)
					{
						// frequency is 2^l in fixed point, so layer l spans 2^l times as many
						// lattice cells.
						int frequency = amplitudes[l] << fractionBits;
						// xWrap is the number of lattice cells across the range at this layer: 2^l
						// * xPeriod.
						int xWrap = (frequency * xPeriod) >> fractionBits;
						int yWrap = (frequency * yPeriod) >> fractionBits;
						int zWrap = (frequency * zPeriod) >> fractionBits;
						int poseX = (u[i] * frequency) >> fractionBits;
						int poseY = (v[j] * frequency) >> fractionBits;
						int poseZ = (w[k] * frequency) >> fractionBits;
						// Example with layer 0, width 8, xPeriod 4: i = 3 gives u = 1536 and x =
						// 6144, so x0 = 1 and tx = 2048. i = 7 gives x = 14336 and x0 = 3, and x0
						// + 1 = 4 reaches xWrap = 4, so x1 becomes 0.
						int x = poseX * xPeriod;
						int y = poseY * yPeriod;
						int z = poseZ * zPeriod;
						int x0 = x >> fractionBits;
						// Sending the last cell's far corner back to 0 makes the noise tile across
						// the range, and & 0xff keeps indices inside the table.
						int x1 = (x0 + 1) >= xWrap ? 0 : (x0 + 1) & 0xff;
						x0 &= 0xff;
						int y0 = y >> fractionBits;
						int y1 = (y0 + 1) >= yWrap ? 0 : (y0 + 1) & 0xff;
						y0 &= 0xff;
						int z0 = z >> fractionBits;
						int z1 = (z0 + 1) >= zWrap ? 0 : (z0 + 1) & 0xff;
						z0 &= 0xff;
						int tx = x & fractionMask;
						int ty = y & fractionMask;
						int tz = z & fractionMask;
						int cx = cosineTable[tx];
						int cy = cosineTable[ty];
						int cz = cosineTable[tz];
						// These are offsets from the far corner, in -4096..-1, so each corner's
						// gradient is dotted with the vector from that corner.
						int tx1 = tx - fractionOne;
						int ty1 = ty - fractionOne;
						int tz1 = tz - fractionOne;
						int d;
						int g;
						// d hashes y and z, and adding x0 or x1 and looking up again gives the
						// corner's hash. Each of these four lines interpolates along x with the
						// faded cx. The four results are then blended along y with cy and finally
						// along z with cz.
						int c00 = (g = gradient(permutation[x0 + (d = permutation[y0 + permutation[z0]])], tx, ty, tz)) + ((cx * (gradient(permutation[x1 + d], tx1, ty, tz) - g)) >> fractionBits);
						int c10 = (g = gradient(permutation[x0 + (d = permutation[y1 + permutation[z0]])], tx, ty1, tz)) + ((cx * (gradient(permutation[x1 + d], tx1, ty1, tz) - g)) >> fractionBits);
						int c01 = (g = gradient(permutation[x0 + (d = permutation[y0 + permutation[z1]])], tx, ty, tz1)) + ((cx * (gradient(permutation[x1 + d], tx1, ty, tz1) - g)) >> fractionBits);
						int c11 = (g = gradient(permutation[x0 + (d = permutation[y1 + permutation[z1]])], tx, ty1, tz1)) + ((cx * (gradient(permutation[x1 + d], tx1, ty1, tz1) - g)) >> fractionBits);
						int fXY = c00 + ((cy * (c10 - c00)) >> fractionBits);
						int fZ = c01 + ((cy * (c11 - c01)) >> fractionBits);
						int result = fXY + ((cz * (fZ - fXY)) >> fractionBits);
						// Hands over the raw value of this layer; the subclass combines the
						// layers.
						this.processSample(l, result);
					}
					// Runs once per point after every layer, so the subclass can write one output.
					this.finishSample();
				}
			}
		}
	}

	/**
	 * Runs the same sampling loop as generate step for step and drives the same hooks.
	 */
	void generateNoise(int width, int height, int depth)
	{
		int[] u = new int[width];
		int[] v = new int[height];
		int[] w = new int[depth];
		for (int i = 0; i < width; ++i)
			u[i] = (i << fractionBits) / width;
		for (int i = 0; i < height; ++i)
			v[i] = (i << fractionBits) / height;
		for (int i = 0; i < depth; ++i)
			w[i] = (i << fractionBits) / depth;
		reset();
		for (int k = 0; k < depth; ++k)
		{
			for (int j = 0; j < height; ++j)
			{
				for (int i = 0; i < width; ++i)
				{
					for (int l = 0; l < layerCount; ++l)
					{
						int frequency = amplitudes[l] << fractionBits;
						int xWrap = (frequency * xPeriod) >> fractionBits;
						int yWrap = (frequency * yPeriod) >> fractionBits;
						int zWrap = (frequency * zPeriod) >> fractionBits;
						int poseX = (u[i] * frequency) >> fractionBits;
						int poseY = (v[j] * frequency) >> fractionBits;
						int poseZ = (w[k] * frequency) >> fractionBits;
						int x = poseX * xPeriod;
						int y = poseY * yPeriod;
						int z = poseZ * zPeriod;
						int x0 = x >> fractionBits;
						int x1 = (x0 + 1) >= xWrap ? 0 : (x0 + 1) & 0xff;
						x0 &= 0xff;
						int y0 = y >> fractionBits;
						int y1 = (y0 + 1) >= yWrap ? 0 : (y0 + 1) & 0xff;
						y0 &= 0xff;
						int z0 = z >> fractionBits;
						int z1 = (z0 + 1) >= zWrap ? 0 : (z0 + 1) & 0xff;
						z0 &= 0xff;
						int tx = x & fractionMask;
						int ty = y & fractionMask;
						int tz = z & fractionMask;
						int cx = cosineTable[tx];
						int cy = cosineTable[ty];
						int cz = cosineTable[tz];
						int tx1 = tx - fractionOne;
						int ty1 = ty - fractionOne;
						int tz1 = tz - fractionOne;
						int d;
						int g;
						int c00 = (g = gradient(permutation[x0 + (d = permutation[y0 + permutation[z0]])], tx, ty, tz)) + ((cx * (gradient(permutation[x1 + d], tx1, ty, tz) - g)) >> fractionBits);
						int c10 = (g = gradient(permutation[x0 + (d = permutation[y1 + permutation[z0]])], tx, ty1, tz)) + ((cx * (gradient(permutation[x1 + d], tx1, ty1, tz) - g)) >> fractionBits);
						int c01 = (g = gradient(permutation[x0 + (d = permutation[y0 + permutation[z1]])], tx, ty, tz1)) + ((cx * (gradient(permutation[x1 + d], tx1, ty, tz1) - g)) >> fractionBits);
						int c11 = (g = gradient(permutation[x0 + (d = permutation[y1 + permutation[z1]])], tx, ty1, tz1)) + ((cx * (gradient(permutation[x1 + d], tx1, ty1, tz1) - g)) >> fractionBits);
						int fXY = c00 + ((cy * (c10 - c00)) >> fractionBits);
						int fZ = c01 + ((cy * (c11 - c01)) >> fractionBits);
						int result = fXY + ((cz * (fZ - fXY)) >> fractionBits);
						this.processSample(l, result);
					}
					this.finishSample();
				}
			}
		}
	}
}
