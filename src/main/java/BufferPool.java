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
		// dataLength is not passed on, and the order changes: createStreamWithPriority takes
		// channels first, then sampleRate.
		return createStreamWithPriority(channels, sampleRate, format, DateFormatter.SHORT, threshold, gain, unused);
	}

	Object createHandle(FloatTween tween, int unused) {
		return getPlaceholderSound(tween, unused);
	}

	public int getReadyBytes(Object handle, byte unused) {
		// The ready count is whatever getSamplePosition reports; unused goes through as its byte
		// argument.
		return getSamplePosition(handle, unused);
	}

	public void releaseHandle(Object handle, int unused) {
		// unused is dropped; releaseStream takes only the handle.
		releaseStream(handle);
	}

	public void writeHandle(Object handle, byte[] data, int offset, int length, int unused) {
		feedStream(handle, data, offset, length);
	}

	public LocCache getTweens(byte unused) {
		// getTweens and getChannel both return the same mixer controller.
		return getMixerController(unused);
	}

	/**
	 * The client script an event of context runs for group (the id the event is about) and entry
	 * (its category, or -1 for none), marked with that context. The script is the group of
	 * ConfigTable.scripts' archive named "context:group", else "context:c" + entry, else "context"
	 * (the context's id), so a script for the one id comes before the one for its category and the
	 * context's own. Null when none of them is there.
	 */
	static ScriptDefinition findLayout(SlotContext context, int group, int entry, int unused) {
		// For context id 5, group 12 and entry 3 the names are "5:12", "5:c3", "5"; entry -1
		// leaves the middle name null.
		String[] names = {context.id + ":" + group, entry == -1 ? null : context.id + ":c" + entry, "" + context.id};
		for (int i = 0; i < names.length; i++) {
			// A null name is skipped, and a negative id means the archive has no group of that
			// name.
			int scriptId = names[i] == null ? -1 : ConfigTable.scripts.store.getGroupId(names[i], (byte) 0);
			if (scriptId >= 0) {
				ScriptDefinition script = ConfigTable.scripts.getScript(scriptId, (byte) 0);
				// A group that gives no script falls through to the next name instead of ending
				// the search.
				if (script != null) {
					// Marks the script with the context that found it.
					script.slotContext = context;
					return script;
				}
			}
		}
		return null;
	}

	/** The gain tree of the mix channels, as IdEnumA names it. */
	public LocCache getChannel(byte unused) {
		return getMixerController(unused);
	}

	/**
	 * The script op that AccessorOwner.runClientOpA (popped id) hands on. No body for it is left in
	 * the sources and nothing shows what it takes from the stacks, so it fails as an unknown key
	 * does in ScriptDispatch.dispatchOpcode.
	 */
	static final void runOp(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
