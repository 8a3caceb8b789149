import java.util.ArrayList;
import java.util.List;

/**
 * A sound voice: one playing of a sound resource through a mixer channel (an AudioStreamer), with
 * its owner, category, volume, loop, rate and, for a positional sound, its place and the curve that
 * turns that place into channel gains. The voice is the stream the channel reads back: when it
 * loops, the decoded chunks of its first pass are kept here and replayed from here.
 */
public class MoveContext implements AudioStream {
	BufferPool bufferPool;
	ChunkSource data;
	DecodeMode decodeMode;
	EffectResource resource;
	AudioStreamer channel;
	EffectState state = EffectState.IDLE;
	// no caller names the state of a voice whose channel is playing
	static final EffectState PLAYING = EffectState.STATE_3;

	Object owner;
	int category;
	SessionUtil type;
	boolean positional;
	Position position;
	float minDistance;
	float maxDistance;
	EffectCurve curve;
	float volume = 1.0F;
	boolean looping;
	int loopCount;
	float rate = 1.0F;

	// ticks left before a scheduled voice plays
	int delay;
	// set when the voice is to start as soon as it is loaded, its delay is over and a channel is free
	boolean playRequested;
	// where a fade out leads once the channel is silent: FINISHED, or PAUSED for a duck
	EffectState afterFade;
	long fadeEnd;

	/**
	 * Every access locks on the list itself. Keep that for any new reader or writer.
	 */
	List<ByteBuffer> chunks = new ArrayList<ByteBuffer>();
	boolean chunksComplete;

	MoveContext(BufferPool bufferPool) {
		this.bufferPool = bufferPool;
	}

	/**
	 * Binds the voice to the resource whose chunks it plays; chunk 0 holds the sound's header.
	 */
	void attach(final ResourceSource source, byte unused) {
		// Each attach replaces data and decodeMode. Chunks are fetched from source on every
		// request and never cached by the wrapper.
		data = new ChunkSource() {
			@Override
			public byte[] getChunkData(int id, int unused2) {
				return source.readData(id);
			}
		};
		decodeMode = source.getEncoding();
	}

	void attach(final CacheResource source, byte unused) {
		data = new ChunkSource() {
			@Override
			public byte[] getChunkData(int id, int unused2) {
				return source.getData(id, 0);
			}
		};
		decodeMode = source.getDecodeMode();
	}

	/**
	 * Readies a voice for resource. A pooled voice made for another resource takes over the data
	 * of a voice that resource makes; a new one (no resource yet) keeps the data it was made with.
	 */
	void assignResource(EffectResource resource, byte unused) {
		// Only a switch from one resource to another takes the made voice's data. If that voice is
		// null or this one, the data stays.
		if (this.resource != null && resource != this.resource && resource != null) {
			MoveContext made = resource.createContext((byte) 0);
			if (made != null && made != this) {
				data = made.data;
				decodeMode = made.decodeMode;
			}
		}
		this.resource = resource;
		// reset stops any channel, so assigning a resource also silences the voice.
		reset();
	}

	EffectResource getResource(int unused) {
		return resource;
	}

	EffectState getState(byte unused) {
		return state;
	}

	boolean isPlaying(byte unused) {
		return state == PLAYING || state == EffectState.FADING;
	}

	/**
	 * Asks for the sound's header, so the voice can start at once when played.
	 */
	void preload(int unused) {
		// Only a voice at rest starts waiting. For a LOADED, PLAYING or FADING voice, checkLoaded
		// then does nothing.
		if (state == EffectState.IDLE || state == EffectState.FINISHED || state == EffectState.FAILED)
			state = EffectState.WAITING;
		checkLoaded();
	}

	void start(int unused) {
		preload(unused);
	}

	void play(byte unused) {
		// Play neither restarts a playing voice nor cancels a fade in progress.
		if (state == PLAYING || state == EffectState.FADING)
			return;
		playRequested = true;
		delay = 0;
		// A finished or failed voice is loaded again before it can start.
		if (state.code * 2050228003 < EffectState.LOADED.code * 2050228003 || state == EffectState.FINISHED
				|| state == EffectState.FAILED)
			preload(0);
		// Starts at once only when loaded. Otherwise playRequested lets checkLoaded or updateState
		// start it later.
		if (state == EffectState.LOADED || state == EffectState.PAUSED)
			startChannel();
	}

	void start(byte unused) {
		play(unused);
	}

	void advance(byte unused) {
		play(unused);
	}

	void update(byte unused) {
		play(unused);
	}

	/**
	 * Plays after delay ticks. A held voice waits, once loaded, until play is called.
	 */
	void schedule(int delay, boolean held, byte unused) {
		this.delay = delay;
		// A held voice keeps playRequested false, so it loads but waits for play.
		playRequested = !held;
		if (state.code * 2050228003 < EffectState.LOADED.code * 2050228003)
			preload(0);
	}

	/**
	 * Fades the voice out over ms milliseconds; it then finishes. A voice not yet playing finishes
	 * at once.
	 */
	void fadeOut(int ms, int unused) {
		fadeTo(ms, EffectState.FINISHED);
	}

	/**
	 * The owner lets the voice go: it fades out over ms milliseconds and then goes back to its
	 * pool (IDLE), as the manager finishes only the voices it owns.
	 */
	void release(int ms, int unused) {
		fadeTo(ms, EffectState.IDLE);
	}

	void stop(int ms, int unused) {
		fadeTo(ms, EffectState.IDLE);
	}

	/**
	 * Fades the voice out and holds it PAUSED, so a later play starts it again.
	 */
	void duck(int ms, byte unused) {
		fadeTo(ms, EffectState.PAUSED);
	}

	void fadeTo(int ms, EffectState after) {
		playRequested = false;
		// With no channel, or ms of zero or less, the voice goes straight to after. IDLE releases
		// it.
		if (channel == null || ms <= 0) {
			endFade(after);
			return;
		}
		afterFade = after;
		// Channel settings change under the channel's lock, as everywhere in this class.
		synchronized (channel) {
			channel.setVolume(0.0F, ms, 0);
		}
		// updateState checks this: with ms 500, the fade ends on the first tick at least 500 ms
		// later.
		fadeEnd = ClockUtils.currentMonotonicTime(0) + ms;
		// FADING counts as playing for isPlaying and play.
		state = EffectState.FADING;
	}

	/**
	 * Hands the voice back to its pool: the channel is stopped and every setting cleared.
	 */
	void release(int unused) {
		stopChannel();
		reset();
		// reset leaves owner alone, so release clears it here.
		owner = null;
		state = EffectState.IDLE;
	}

	void reset() {
		stopChannel();
		category = 0;
		type = null;
		positional = false;
		position = null;
		minDistance = 0.0F;
		maxDistance = 0.0F;
		curve = null;
		volume = 1.0F;
		looping = false;
		loopCount = 0;
		rate = 1.0F;
		delay = 0;
		playRequested = false;
		afterFade = null;
		// The kept chunks belong to the last playing, and are dropped so a new one does not replay
		// them.
		chunks.clear();
		chunksComplete = false;
		state = EffectState.IDLE;
	}

	/**
	 * The per-tick step: loading, the scheduled delay, the end of a fade and the end of the sound.
	 */
	void updateState(int unused) {
		if (state == EffectState.WAITING)
			checkLoaded();
		if ((state == EffectState.LOADED || state == EffectState.PAUSED) && playRequested) {
			// With delay 3 the channel starts on the third tick. With delay 0 it starts on the
			// first.
			if (delay > 0)
				delay--;
			if (delay <= 0)
				startChannel();
		}
		if (channel == null)
			return;
		ModeCode mode = channel.getState(0);
		// Until fadeEnd, a channel that falls silent finishes the voice as FINISHED, not as
		// afterFade.
		if (state == EffectState.FADING && ClockUtils.currentMonotonicTime(0) >= fadeEnd) {
			endFade(afterFade != null ? afterFade : EffectState.FINISHED);
		} else if (mode == ModeCode.IDLE || mode == ModeCode.ENDED) {
			// the channel has played the whole sound, or was taken from the voice
			stopChannel();
			state = EffectState.FINISHED;
		}
	}

	/**
	 * A fade that leads to IDLE hands the voice back to its pool.
	 */
	void endFade(EffectState after) {
		stopChannel();
		if (after == EffectState.IDLE)
			release(0);
		else if (state != EffectState.IDLE)
			state = after;
	}

	void updatePosition(byte unused) {
		if (channel != null && positional && curve instanceof AudioListener)
			channel.setListener((AudioListener) curve, 0);
	}

	void updateVolume(int unused) {
		// Only while PLAYING: during a fade the falling target volume is left alone.
		if (channel != null && state == PLAYING) {
			synchronized (channel) {
				if (channel.targetVolume != volume)
					channel.setVolume(volume, 0, 0);
			}
		}
	}

	void setVolume(float volume, int fadeMs, int unused) {
		this.volume = volume;
		// With no channel, the volume is only kept, and startChannel applies it.
		if (channel != null) {
			synchronized (channel) {
				channel.setVolume(volume, fadeMs, 0);
			}
		}
	}

	/**
	 * count is the number of repeats, negative for a loop without end.
	 */
	void setLooping(boolean looping, int count, int unused) {
		this.looping = looping;
		this.loopCount = count;
	}

	void setRate(float rate, int unused) {
		this.rate = rate;
	}

	void setOwner(Object owner, int unused) {
		this.owner = owner;
	}

	Object getOwner(int unused) {
		return owner;
	}

	void setCategory(int category, byte unused) {
		this.category = category;
	}

	int getCategory(byte unused) {
		return category;
	}

	void setType(SessionUtil type, int unused) {
		this.type = type;
	}

	SessionUtil getType(int unused) {
		return type;
	}

	void setPositional(boolean positional, int unused) {
		this.positional = positional;
	}

	void setPosition(Position position, int unused) {
		this.position = position;
	}

	Position getPosition(int unused) {
		return position;
	}

	Position getOrigin(int unused) {
		return position;
	}

	void setMinDistance(float distance, int unused) {
		minDistance = distance;
	}

	void setMaxDistance(float distance, int unused) {
		maxDistance = distance;
	}

	float getMinDistance(int unused) {
		return minDistance;
	}

	float getMaxDistance(int unused) {
		return maxDistance;
	}

	float getStartRadius(int unused) {
		return minDistance;
	}

	float getMaxRadius(int unused) {
		return maxDistance;
	}

	float getMinRange(int unused) {
		return minDistance;
	}

	float getMaxRange(int unused) {
		return maxDistance;
	}

	void setCurve(EffectCurve curve, byte unused) {
		this.curve = curve;
	}

	AudioStream getStream(int unused) {
		return this;
	}

	/**
	 * WAITING (for data) turns LOADED once the header chunk is there; a voice with no data fails.
	 */
	void checkLoaded() {
		if (state != EffectState.WAITING)
			return;
		if (data == null) {
			state = EffectState.FAILED;
			return;
		}
		if (data.getChunkData(0, 0) != null) {
			state = EffectState.LOADED;
			if (playRequested && delay <= 0)
				startChannel();
		}
	}

	/**
	 * Takes a free channel and starts the sound on it. With no channel free the voice stays where
	 * it is and tries again when played or ticked.
	 */
	void startChannel() {
		// Without a pool or data this returns every time, and the voice never leaves its state.
		if (channel != null || bufferPool == null || data == null)
			return;
		AudioStreamer free = bufferPool.takeFreeChannel(decodeMode);
		if (free == null) {
			// Keeps the request, so the next tick tries again for a free channel.
			playRequested = true;
			return;
		}
		// Looping with a count of 0 plays once. A negative count loops without end.
		boolean loops = looping && loopCount != 0;
		// On failure the channel is stopped and not kept, and the voice turns FAILED.
		if (!free.initWithData(null, data, category, volume, false, loops, loopCount, rate, this, 0)) {
			free.stopPlayback(0);
			state = EffectState.FAILED;
			return;
		}
		channel = free;
		if (positional && curve instanceof AudioListener)
			channel.setListener((AudioListener) curve, 0);
		channel.fadeIn(0);
		playRequested = false;
		state = PLAYING;
	}

	void stopChannel() {
		if (channel == null)
			return;
		AudioStreamer stopping = channel;
		// The field is cleared first, so the voice no longer refers to the channel it is stopping.
		channel = null;
		synchronized (stopping) {
			if (stopping.getState(0).code * -189182373 >= ModeCode.REQUESTED.code * -189182373
					&& stopping.getState(0) != ModeCode.STOPPED)
				stopping.stopPlayback(0);
		}
	}

	/**
	 * Resets the map destination that the next region load would focus on.
	 */
	static void clearDestination(byte unused) {
		WorldMap.focusY = -198194621;
		WorldMap.focusX = 545719705;
		WorldMap.ignorePlayer = false;
	}

	// The decoded sound as the channel keeps it here: only a looping voice replays from it.

	@Override
	public boolean isSeekable(int unused) {
		// Same test as the loop flag in startChannel. Keep the two in step.
		return looping && loopCount != 0;
	}

	@Override
	public int getSampleCount(int unused) {
		synchronized (chunks) {
			return chunks.size();
		}
	}

	@Override
	public ByteBuffer readChunk(int index, int unused) {
		synchronized (chunks) {
			// index must be below getSampleCount, or List.get throws. isChunkReady tests this.
			return chunks.get(index);
		}
	}

	@Override
	public boolean isChunkReady(int index, int unused) {
		synchronized (chunks) {
			return index >= 0 && index < chunks.size();
		}
	}

	@Override
	public boolean isFinished(int unused) {
		return chunksComplete;
	}

	/**
	 * The channel calls this once the whole sound is kept, from which point it loops from here.
	 */
	@Override
	public void setLooping(boolean looping, int unused) {
		// This is the stream's flag, apart from the voice's loop settings set by
		// setLooping(boolean, int, int).
		chunksComplete = looping;
	}

	@Override
	public void write(ByteBuffer chunk, byte unused) {
		synchronized (chunks) {
			chunks.add(chunk);
		}
	}
}
