/**
 * Builds the same weighted layer sum as its parent, but writes each point's byte twice into an
 * interleaved two-channel buffer, which generateStereo allocates and returns.
 */
public class PerlinNoiseGeneratorAccumulatorStereo extends PerlinNoiseGeneratorAccumulator
{
	byte[] interleavedBuffer;

	@Override void writeSample(int index, byte value)
	{
		// Point n fills slots 2n and 2n+1 with the same value.
		int j = index << 1;
		byte sample = (byte) (127 + ((value & 0xff) >> 1));
		interleavedBuffer[j++] = sample;
		interleavedBuffer[j] = sample;
	}

	byte[] generateStereo(int sx, int sy, int sz)
	{
		int channels = 2;
		// Must be allocated before generate, since writeSample writes into it; it holds two bytes
		// per grid point.
		interleavedBuffer = new byte[sx * sy * sz * channels];
		this.generate(sx, sy, sz);
		return interleavedBuffer;
	}

	PerlinNoiseGeneratorAccumulatorStereo()
	{
		// Seed 12, 5 layers, periods 16, 2, 2, bias 0.45.
		super(12, 5, 16, 2, 2, 0.45f);
	}

	byte[] generateStereoAlt(int sx, int sy, int sz)
	{
		int channels = 2;
		interleavedBuffer = new byte[sx * sy * sz * channels];
		this.generate(sx, sy, sz);
		return interleavedBuffer;
	}

	@Override void storeSample(int index, byte value)
	{
		int j = index << 1;
		byte sample = (byte) (127 + ((value & 0xff) >> 1));
		interleavedBuffer[j++] = sample;
		interleavedBuffer[j] = sample;
	}
}
