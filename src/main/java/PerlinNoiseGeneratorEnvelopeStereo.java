/**
 * Uses the same envelope noise and settings as the inverted variant, but both bytes of each
 * interleaved pair hold the point's value scaled by 3/32, in 0..23. Each generateStereo method
 * allocates interleavedBuffer at two bytes per grid point, runs generate and returns it.
 */
public class PerlinNoiseGeneratorEnvelopeStereo extends PerlinNoiseGeneratorEnvelope
{
	byte[] interleavedBuffer;

	@Override void writeSample(int index, byte value)
	{
		int j = index << 1;
		int v = (int) value & 0xff;
		interleavedBuffer[j++] = (byte) (v * 3 >> 5);
		interleavedBuffer[j] = (byte) (v * 3 >> 5);
	}

	@Override void writeSampleIndexed(int index, byte value)
	{
		// Point n writes slots 2n and 2n+1, so the buffer needs twice the point count.
		int j = index << 1;
		int v = (int) value & 0xff;
		interleavedBuffer[j++] = (byte) (v * 3 >> 5);
		interleavedBuffer[j] = (byte) (v * 3 >> 5);
	}

	byte[] generateStereo(int sx, int sy, int sz)
	{
		int channels = 2;
		interleavedBuffer = new byte[sx * sy * sz * channels];
		this.generate(sx, sy, sz);
		return interleavedBuffer;
	}

	byte[] generateStereoAlt(int sx, int sy, int sz)
	{
		int channels = 2;
		interleavedBuffer = new byte[sx * sy * sz * channels];
		this.generate(sx, sy, sz);
		return interleavedBuffer;
	}

	byte[] generateStereoCopy(int sx, int sy, int sz)
	{
		int channels = 2;
		interleavedBuffer = new byte[sx * sy * sz * channels];
		this.generate(sx, sy, sz);
		return interleavedBuffer;
	}

	PerlinNoiseGeneratorEnvelopeStereo()
	{
		// Seed 8, 5 layers, periods 8, 8, 2, padding 0.1, limit 0.55, gain scale 3.0.
		super(8, 5, 8, 8, 2, 0.1f, 0.55f, 3.0f);
	}
}
