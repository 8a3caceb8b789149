/**
 * Runs the envelope noise with fixed settings and writes each point as a two-byte pair into
 * interleavedBuffer. Each generateInverted method allocates that buffer at two bytes per grid
 * point, runs generate and returns it. The first byte of each pair is always -1 (0xff), and the
 * second is the point's value scaled by 3/32.
 */
public class PerlinNoiseGeneratorEnvelopeInverted extends PerlinNoiseGeneratorEnvelope
{
	byte[] interleavedBuffer;

	@Override void writeSampleIndexed(int index, byte value)
	{
		int j = index << 1;
		int v = (int) value & 0xff;
		interleavedBuffer[j++] = -1;
		// Example: 255*3 >> 5 = 23, so the second byte stays within 0..23.
		interleavedBuffer[j] = (byte) (v * 3 >> 5);
	}

	@Override void writeSample(int index, byte value)
	{
		int j = index << 1;
		int v = (int) value & 0xff;
		interleavedBuffer[j++] = -1;
		interleavedBuffer[j] = (byte) (v * 3 >> 5);
	}

	byte[] generateInverted(int sx, int sy, int sz)
	{
		int channels = 2;
		// Allocated before generate because the write overrides index into it.
		interleavedBuffer = new byte[sx * sy * sz * channels];
		this.generate(sx, sy, sz);
		return interleavedBuffer;
	}

	byte[] generateInvertedAlt(int sx, int sy, int sz)
	{
		int channels = 2;
		interleavedBuffer = new byte[sx * sy * sz * channels];
		this.generate(sx, sy, sz);
		return interleavedBuffer;
	}

	byte[] generateInvertedCopy(int sx, int sy, int sz)
	{
		int channels = 2;
		interleavedBuffer = new byte[sx * sy * sz * channels];
		this.generate(sx, sy, sz);
		return interleavedBuffer;
	}

	byte[] generateInvertedSecond(int sx, int sy, int sz)
	{
		int channels = 2;
		interleavedBuffer = new byte[sx * sy * sz * channels];
		this.generate(sx, sy, sz);
		return interleavedBuffer;
	}

	PerlinNoiseGeneratorEnvelopeInverted()
	{
		// Seed 8, 5 layers, periods 8, 8, 2, envelope padding 0.1, limit 0.55, gain scale 3.0.
		super(8, 5, 8, 8, 2, 0.1f, 0.55f, 3.0f);
	}

	byte[] generateInvertedThird(int sx, int sy, int sz)
	{
		int channels = 2;
		interleavedBuffer = new byte[sx * sy * sz * channels];
		this.generate(sx, sy, sz);
		return interleavedBuffer;
	}
}
