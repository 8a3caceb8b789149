/**
 * Builds a table of one-dimensional layered gradient noise: layers weighted by bias^layer, each
 * sample in 0..4095 (fixed-point 1.0 less one).
 */
public class WaveGenerator extends PerlinNoiseGenerator
{
	/**
	 * Field initializers run after super(...), so layerCount already holds the superclass's value
	 * here.
	 */
	int[] weights = new int[layerCount];
	int[] table;
	// keep the magnitude of each sample; otherwise the signed value is moved into 0..4095
	boolean magnitude;
	// state
	int writeIndex = 0;
	int accumulator;

	WaveGenerator(int seed, int layer_count, int xPeriod, int yPeriod, float bias, int size, boolean magnitude)
	{
		super(seed, layer_count, xPeriod, yPeriod, 1);
		for (int i = 0; i < layerCount; ++i)
			this.weights[i] = (short) (Math.pow(bias, i) * (double) (1 << fractionBits));
		// One slot per finished sample; a finishSample past size throws
		// ArrayIndexOutOfBoundsException.
		this.table = new int[size];
		this.magnitude = magnitude;
	}

	/**
	 * size samples of noise from seed, with layer_count layers over the given periods.
	 */
	public static int[] generate(int size, int seed, int layer_count, int xPeriod, int yPeriod, float bias, boolean magnitude, byte unused)
	{
		WaveGenerator generator = new WaveGenerator(seed, layer_count, xPeriod, yPeriod, bias, size, magnitude);
		generator.generate(size, 1, 1);
		return generator.table;
	}

	@Override void reset()
	{
		// Rewinds to the table's start and drops any partial sum.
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
		// Each layer's contribution is scaled by its weight, then shifted back to fixed point.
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

	@Override void finishSample()
	{
		// The signed form maps -fractionOne..fractionOne onto 0..fractionOne. With fractionOne
		// 4096, -4096 gives 0, 0 gives 2048 and 4096 gives 4096, which is then clamped to 4095.
		int value = magnitude ? Math.abs(accumulator) : (accumulator + fractionOne) >> 1;
		if (value < 0)
			value = 0;
		else if (value >= fractionOne)
			value = fractionOne - 1;
		table[writeIndex++] = value;
		// Reset so that the next sample sums only its own layers.
		accumulator = 0;
	}

	@Override void finishSampleLayer()
	{
		finishSample();
	}

	@Override void flushSample()
	{
		finishSample();
	}
}
