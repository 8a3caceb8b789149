/**
 * Shapes the noise layers of each point into one byte. Layer 0 sets envelope to (envelopeLimit -
 * |n|)^2 >> 12 and starts output with it. Each later layer takes a gain from the previous
 * envelope, squares its own envelope and scales it by that gain, adds it to output weighted by
 * feedback, then multiplies feedback by feedbackDecay. finishSample shifts output right by 4,
 * clamps it to 0..255, writes it through writeSampleIndexed and restores feedback and output for
 * the next point.
 */
public class PerlinNoiseGeneratorEnvelope extends PerlinNoiseGenerator
{
	// state
	int writeIndex = 0;
	/**
	 * Weight for the current layer; it restarts at feedbackDecay for each point and is multiplied
	 * by it after each layer above 0.
	 */
	int feedback;
	int gain;
	int envelopeLimit;
	int gainScale;
	int envelope;
	int output;
	int feedbackDecay;
	byte[] buffer;

	void writeSample(int index, byte value)
	{
		buffer[index] = value;
	}

	@Override void reset()
	{
		writeIndex = 0;
		output = 0;
	}

	@Override void clear()
	{
		writeIndex = 0;
		output = 0;
	}

	@Override void restart()
	{
		writeIndex = 0;
		output = 0;
	}

	@Override void processSample(int layer, int width)
	{
		if (layer != 0)
		{
			// Gain follows the previous layer's envelope, clamped to 0..4096. With envelope 1238
			// and gainScale 12288: 1238*12288 >> 12 = 3714.
			gain = (envelope * gainScale) >> fractionBits;
			if (gain < 0)
				gain = 0;
			else if (gain > fractionOne)
				gain = fractionOne;
			// Squaring keeps the envelope non-negative even when |n| exceeds envelopeLimit.
			envelope = envelopeLimit - (width < 0 ? -width : width);
			envelope = (envelope * envelope) >> fractionBits;
			envelope = (envelope * gain) >> fractionBits;
			output += (envelope * feedback) >> fractionBits;
			feedback = (feedback * feedbackDecay) >> fractionBits;
		}
		else
		{
			// Example with envelopeLimit 2252 and n = 0: 2252*2252 >> 12 = 1238, so output starts
			// at 1238.
			envelope = envelopeLimit - (width < 0 ? -width : width);
			envelope = (envelope * envelope) >> fractionBits;
			gain = fractionOne;
			output = envelope;
		}
	}

	@Override void addLayerSample(int layer, int value)
	{
		if (layer != 0)
		{
			gain = (envelope * gainScale) >> fractionBits;
			if (gain < 0)
				gain = 0;
			else if (gain > fractionOne)
				gain = fractionOne;
			envelope = envelopeLimit - (value < 0 ? -value : value);
			envelope = (envelope * envelope) >> fractionBits;
			envelope = (envelope * gain) >> fractionBits;
			output += (envelope * feedback) >> fractionBits;
			feedback = (feedback * feedbackDecay) >> fractionBits;
		}
		else
		{
			envelope = envelopeLimit - (value < 0 ? -value : value);
			envelope = (envelope * envelope) >> fractionBits;
			gain = fractionOne;
			output = envelope;
		}
	}

	@Override void accumulateLayer(int layer, int value)
	{
		if (layer != 0)
		{
			gain = (envelope * gainScale) >> fractionBits;
			if (gain < 0)
				gain = 0;
			else if (gain > fractionOne)
				gain = fractionOne;
			envelope = envelopeLimit - (value < 0 ? -value : value);
			envelope = (envelope * envelope) >> fractionBits;
			envelope = (envelope * gain) >> fractionBits;
			output += (envelope * feedback) >> fractionBits;
			feedback = (feedback * feedbackDecay) >> fractionBits;
		}
		else
		{
			envelope = envelopeLimit - (value < 0 ? -value : value);
			envelope = (envelope * envelope) >> fractionBits;
			gain = fractionOne;
			output = envelope;
		}
	}

	@Override void mixLayer(int layer, int value)
	{
		if (layer != 0)
		{
			gain = (envelope * gainScale) >> fractionBits;
			if (gain < 0)
				gain = 0;
			else if (gain > fractionOne)
				gain = fractionOne;
			envelope = envelopeLimit - (value < 0 ? -value : value);
			envelope = (envelope * envelope) >> fractionBits;
			envelope = (envelope * gain) >> fractionBits;
			output += (envelope * feedback) >> fractionBits;
			feedback = (feedback * feedbackDecay) >> fractionBits;
		}
		else
		{
			envelope = envelopeLimit - (value < 0 ? -value : value);
			envelope = (envelope * envelope) >> fractionBits;
			gain = fractionOne;
			output = envelope;
		}
	}

	void writeSampleIndexed(int index, byte value)
	{
		buffer[index] = value;
	}

	@Override void finishSample()
	{
		// Restores the starting weight so every point begins with the same feedback.
		feedback = feedbackDecay;
		// Example: 1238 >> 4 = 77, which is inside 0..255.
		output >>= 4;
		if (output < 0)
			output = 0;
		else if (output > 255)
			output = 255;
		writeSampleIndexed(writeIndex++, (byte) output);
		output = 0;
	}

	@Override void finishSampleLayer()
	{
		feedback = feedbackDecay;
		output >>= 4;
		if (output < 0)
			output = 0;
		else if (output > 255)
			output = 255;
		writeSampleIndexed(writeIndex++, (byte) output);
		output = 0;
	}

	@Override void flushSample()
	{
		feedback = feedbackDecay;
		output >>= 4;
		if (output < 0)
			output = 0;
		else if (output > 255)
			output = 255;
		writeSampleIndexed(writeIndex++, (byte) output);
		output = 0;
	}

	PerlinNoiseGeneratorEnvelope(int seed, int layer_count, int xPeriod, int yPeriod, int zPeriod, float envelopePadding, float envelopeLimit, float gain_scale)
	{
		super(seed, layer_count, xPeriod, yPeriod, zPeriod);
		// Converts each float setting to 12-bit fixed point, e.g. 3.0 becomes 12288 and 0.55
		// becomes 2252.
		gainScale = (int) (gain_scale * (float) (fractionOne));
		this.envelopeLimit = (int) (envelopeLimit * (float) (fractionOne));
		final float base = 0.5f;
		// 0.5^-padding equals 2^padding; padding 0.1 gives about 1.0718, stored as 4389.
		double padding = Math.pow(base, -envelopePadding);
		feedback = feedbackDecay = (int) (padding * (double) (fractionOne));
	}
}
