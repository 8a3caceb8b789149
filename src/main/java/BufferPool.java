/**
 * The audio output that streams play through: it makes a stream handle for a sound, takes its
 * samples, says how many are ready and releases it; MixerBufferPool mixes them. The handle
 * methods are the names AudioStreamer and LocCache use for the mixer's own.
 */
public abstract class BufferPool {

	public abstract void stopMixingAndJoin();

	public abstract int getSamplePosition(Object object, byte b);

	public abstract void stopMixingAfterFlush();

	public abstract Object createStreamWithPriority(int i, int i_2_, PixelFormat2 interface61, DateFormatter interface60, int i_3_, float f, short i_4_);

	public abstract void pauseStream(Object object, int i);

	public abstract void releaseStream(Object object);

	public abstract LocCache getMixerController(byte b);

	public abstract void stopMixingLate(int i);

	public abstract void updateChannels();

	public abstract void updateChannelsPriority();

	public abstract int getStreamPosition(Object object);

	public abstract int getStreamOffset(Object object);

	public abstract Object createStream(int i, int i_0_, PixelFormat2 interface61, DateFormatter interface60, int i_1_, float f);

	public abstract void releaseStreamOnly(Object object);

	public abstract void updateChannelsAlt(int i);

	public abstract void feedStream(Object object, byte[] is, int i, int i_2_);

	abstract Object getPlaceholderSound(FloatTween floattween, int i);

	public abstract AudioStreamer takeFreeChannel(DecodeMode decodemode);

	abstract Object getPlaceholderSoundAlt(FloatTween floattween);

	public abstract LocCache getController();

	public abstract AudioStreamer takeFreeChannelWithFlag(DecodeMode decodemode, byte b);

	public abstract AudioStreamer takeFreeChannelAlt(DecodeMode decodemode);

	public abstract void feedStreamOffset(Object object, byte[] is, int i, int i_14_, int i_15_);

	/**
	 * A stream for a sound of channels channels at sampleRate, with threshold bytes of room; the
	 * decoders hand their samples on little-endian (DateFormatter.SHORT).
	 */
	public Object createHandle(int dataLength, int sampleRate, PixelFormat2 format, int channels, int threshold, float gain, short unused) {
		return createStreamWithPriority(channels, sampleRate, format, DateFormatter.SHORT, threshold, gain, unused);
	}

	Object createHandle(FloatTween tween, int unused) {
		return getPlaceholderSound(tween, unused);
	}

	public int getReadyBytes(Object handle, byte unused) {
		return getSamplePosition(handle, unused);
	}

	public void releaseHandle(Object handle, int unused) {
		releaseStream(handle);
	}

	public void writeHandle(Object handle, byte[] data, int offset, int length, int unused) {
		feedStream(handle, data, offset, length);
	}

	public LocCache getTweens(byte unused) {
		return getMixerController(unused);
	}

	/** The gain tree of the mix channels, as IdEnumA names it. */
	public LocCache getChannel(byte unused) {
		return getMixerController(unused);
	}
}
