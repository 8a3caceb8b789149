/**
 * Sums the noise layers of each point with per-layer weights and writes one byte per point. Each
 * processSample adds value*weights[layer] >> 12 to accumulator. finishSample takes the absolute
 * value, clamps it to 0..4095, shifts it to 0..255, maps it to 127..254 through writeSample and
 * clears the accumulator for the next point.
 */
public class PerlinNoiseGeneratorAccumulator extends PerlinNoiseGenerator
{
	/**
	 * Field initializers run after the super constructor, so this reads the layerCount that
	 * constructor set.
	 */
	int[] weights = new int[layerCount];
	byte[] buffer;
	// state
	int writeIndex = 0;
	int accumulator;

	@Override void reset()
	{
		writeIndex = 0;
		accumulator = 0;
	}

	@Override void clear()
	{
		writeIndex = 0;
		accumulator = 0;
	}

	@Override void restart()
	{
		writeIndex = 0;
		accumulator = 0;
	}

	@Override void processSample(int layer, int width)
	{
		accumulator += (width * weights[layer]) >> fractionBits;
	}

	@Override void addLayerSample(int layer, int value)
	{
		accumulator += (value * weights[layer]) >> fractionBits;
	}

	@Override void accumulateLayer(int layer, int value)
	{
		accumulator += (value * weights[layer]) >> fractionBits;
	}

	@Override void mixLayer(int layer, int value)
	{
		accumulator += (value * weights[layer]) >> fractionBits;
	}

	void writeSample(int index, byte value)
	{
		// Example: 255 >> 1 = 127, plus 127 gives 254; a value of 0 gives 127.
		buffer[index] = (byte) (127 + ((value & 0xff) >> 1));
	}

	void storeSample(int index, byte value)
	{
		buffer[index] = (byte) (127 + ((value & 0xff) >> 1));
	}

	@Override void finishSample()
	{
		// Example: -5000 becomes 5000, clamps to 4095, and >> 4 gives 255.
		accumulator = Math.abs(accumulator);
		if (accumulator >= fractionOne)
			accumulator = fractionOne - 1;
		writeSample(writeIndex++, (byte) (accumulator >> 4));
		accumulator = 0;
	}

	@Override void finishSampleLayer()
	{
		accumulator = Math.abs(accumulator);
		if (accumulator >= fractionOne)
			accumulator = fractionOne - 1;
		writeSample(writeIndex++, (byte) (accumulator >> 4));
		accumulator = 0;
	}

	@Override void flushSample()
	{
		accumulator = Math.abs(accumulator);
		if (accumulator >= fractionOne)
			accumulator = fractionOne - 1;
		writeSample(writeIndex++, (byte) (accumulator >> 4));
		accumulator = 0;
	}

	PerlinNoiseGeneratorAccumulator(int seed, int layer_count, int xPeriod, int yPeriod, int zPeriod, float bias)
	{
		super(seed, layer_count, xPeriod, yPeriod, zPeriod);
		for (int i = 0; i < layerCount; ++i)
			this.weights[i] = (short) (Math.pow(bias, i) * (double) (1 << fractionBits));
	}
}
