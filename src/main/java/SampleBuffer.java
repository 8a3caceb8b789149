/**
 * A ring buffer of bytes for one mixer. writeSamples, appendSamples and pushSamples each copy src
 * in two-byte steps to bufferPos, wrap that position with a modulo of buffer.length, and lower
 * remaining by one step per pair. getRemaining, getCapacityLeft and getAvailable all report
 * remaining, which starts at the full buffer length. flags holds bitCapacity / 8 bytes, rounded
 * down, so a bitCapacity of 20 gives 2 bytes.
 */
public class SampleBuffer {

	/**
	 * Writes samples to the buffer, two bytes at a time.
	 */
	void writeSamples(byte[] src, int start, int len, int pad) {
		int written = start;
		// len counts bytes and should be even: each step also reads src[written + 1], so an odd
		// len reads one byte past start + len.
		while (written < start + len) {
			buffer[bufferPos * -718693155] = src[written];
			buffer[1 + bufferPos * -718693155] = src[written + 1];

			written += 2;

			bufferPos -= 429902102;
			bufferPos = -214951051 * (bufferPos * -718693155 % buffer.length);
			remaining -= 1863633838;
		}
	}

	int remaining;

	int bufferPos;

	int readPos;

	byte[] buffer;

	byte[] flags;

	int bitLength;

	int frameSize;

	AudioMixer mixer;

	float rate;

	int readCount;

	MixerBufferPool pool;

	/**
	 * Creates a new sample buffer.
	 */
	SampleBuffer(MixerBufferPool pool, AudioMixer mixer, int bufferSize, float rate, int bitCapacity, int frameSize, boolean flagA, boolean flagB) {
		this.pool = pool;
		this.mixer = mixer;
		buffer = new byte[bufferSize];
		flags = new byte[bitCapacity / 8];
		remaining = buffer.length * -1215666729;
		this.rate = rate;
		bitLength = -986791291 * bitCapacity;
		this.frameSize = frameSize * 992412379;
		bufferPos = 0;
		readCount = 0;
		readPos = 0;
	}

	/**
	 * Returns how much capacity is left in this sample buffer in bytes.
	 */
	int getRemaining() {
		return -1141285401 * remaining;
	}

	/**
	 * Appends data to the buffer.
	 */
	void appendSamples(byte[] src, int start, int len) {
		int written = start;
		while (written < start + len) {
			buffer[bufferPos * -718693155] = src[written];
			buffer[1 + bufferPos * -718693155] = src[written + 1];

			written += 2;

			bufferPos -= 429902102;
			bufferPos = -214951051 * (bufferPos * -718693155 % buffer.length);
			remaining -= 1863633838;
		}
	}

	void pushSamples(byte[] src, int start, int len) {
		int written = start;
		while (written < start + len) {
			buffer[bufferPos * -718693155] = src[written];
			buffer[1 + bufferPos * -718693155] = src[written + 1];

			written += 2;

			bufferPos -= 429902102;
			bufferPos = -214951051 * (bufferPos * -718693155 % buffer.length);
			remaining -= 1863633838;
		}

	}

	int getCapacityLeft(byte b) {
		return -1141285401 * remaining;
	}

	int getAvailable() {
		return -1141285401 * remaining;
	}

	static final void executeSetFloat(ScriptState state, int dummy) {
		// Pops a node id and a value converted by Trig.unitsToRadians. The node must exist in
		// nodeCache and be an ActiveEffectNodeSub, or a RuntimeException with an empty message is
		// thrown before anything is applied.
		state.intStackSize -= 1977707898;
		int nodeId = state.intStack[state.intStackSize * -117934955];
		float value = Trig.unitsToRadians(state.intStack[1 + state.intStackSize * -117934955]);
		ActiveEffectNode node = ClientFlushHelper.nodeCache.getNode(nodeId, (short) 15004);
		if (node == null) {
			throw new RuntimeException("");
		}
		if (!(node instanceof ActiveEffectNodeSub)) {
			throw new RuntimeException("");
		}
		((ActiveEffectNodeSub) node).applyFloat(value, (short) -29725);
	}

}
