/*
 * Pools audio channels and output mixers and drives them from two worker threads. The constructor
 * builds one fixed array of AudioStreamer channels per DecodeMode from the config's counts, gives
 * each channel its own VorbisDecoder, adds mixers at 44100 and 22050 Hz, and then starts both
 * threads. Stream calls wrap a SampleBuffer attached to the mixer whose rate is nearest the
 * request, and they lock on that mixer for every later read, write or removal. Update methods
 * advance and re-sort each mode's channels and end channels at the array's tail. The stop methods
 * end every active channel, wait until each one is IDLE, then join both threads.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MixerBufferPool
		extends BufferPool {
	/**
	 * Runs mixTask. It is started in the constructor and joined by each stop method once every
	 * channel is IDLE.
	 */
	Thread mixerThread;
	LocCache locCache;
	/**
	 * Maps each DecodeMode to an AudioStreamer[]. Update passes may re-sort these arrays in place,
	 * so a slot index does not keep naming the same channel. The take and stop methods synchronize
	 * on this map object.
	 */
	HashMap channelMap;
	/**
	 * Written only by the stop methods, after every channel is IDLE and before the joins. It is
	 * volatile, so the write reaches other threads without a lock.
	 */
	volatile boolean stopRequested = false;
	static final float MAX_SPEED = 2.0F;
	Thread updateThread;
	/**
	 * The constructor adds the 44100 mixer first and the 22050 one second, and the nearest-rate
	 * searches scan the list in this order.
	 */
	List mixers = new ArrayList();
	/**
	 * Field initializers run before the constructor body, so both tasks already exist when the
	 * constructor wraps them in threads.
	 */
	Runnable updateTask = new CacheUpdateTask(this);
	Runnable mixTask = new UpdateLoopRunnable(this);

	/**
	 * Returns the live map, the same object getChannelMap returns, so callers share its arrays and
	 * its lock.
	 */
	HashMap getChannelsByKey() {
		return channelMap;
	}

	@Override
	public void stopMixingAndJoin() {
		// First phase, holding the map lock: each channel that is not yet IDLE is marked ended and
		// told to stop.
		HashMap hashmap = getChannelMap(-1586257286);

		boolean bool = false;

		synchronized (hashmap) {
			for (Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext(); ) {
				DecodeMode decodemode = (DecodeMode) iterator.next();
				AudioStreamer[] audiostreamers = (AudioStreamer[]) hashmap.get(decodemode);
				for (int i_10_ = 0; i_10_ < audiostreamers.length; i_10_++) {
					if (audiostreamers[i_10_].getState(-2023202825) != ModeCode.IDLE) {
						audiostreamers[i_10_].markEnded(-215818361);
						audiostreamers[i_10_].stopPlayback(-1701110044);
					}
				}
			}
		}

		// wait until every channel has gone idle
		while (!bool) {
			// Each pass starts by assuming every channel is idle. Any channel still not IDLE is
			// advanced one more step and forces another pass, with BufferSlicer.sleep(10L) between
			// passes and no timeout.
			bool = true;

			// The lock is taken for each pass and released before the sleep, so take calls can get
			// the map between passes.
			synchronized (hashmap) {
				for (Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext(); ) {
					DecodeMode decodemode = (DecodeMode) iterator.next();
					AudioStreamer[] audiostreamers = (AudioStreamer[]) hashmap.get(decodemode);
					for (int i_11_ = 0; i_11_ < audiostreamers.length; i_11_++) {
						if (audiostreamers[i_11_].getState(-331567152) != ModeCode.IDLE) {
							audiostreamers[i_11_].advancePlayback((byte) -122);
							bool = false;
						}
					}
				}
			}

			BufferSlicer.sleep(10L);
		}
		stopRequested = true;
		// Each join blocks until its thread ends. An interrupt is only printed and the next join
		// still runs, so the method can return before a thread has finished.
		try {
			mixerThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		try {
			updateThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}

	@Override
	public int getSamplePosition(Object object, byte b) {
		// A null or non-SampleBuffer handle gives 0. Otherwise the result is getCapacityLeft, read
		// under the buffer's mixer lock, the same lock used when the buffer is attached, written
		// or detached.
		if (object != null && object instanceof SampleBuffer) {
			SampleBuffer samplebuffer = (SampleBuffer) object;

			synchronized (samplebuffer.mixer) {
				return samplebuffer.getCapacityLeft((byte) 9);
			}
		}
		return 0;
	}

	@Override
	public void stopMixingAfterFlush() {
		// Runs the same end, drain and join sequence as stopMixingAndJoin; only the arguments
		// handed to the channel calls differ.
		HashMap hashmap = getChannelMap(-1686928120);

		boolean bool = false;

		synchronized (hashmap) {
			for (Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext(); ) {
				DecodeMode decodemode = (DecodeMode) iterator.next();
				AudioStreamer[] audiostreamers = (AudioStreamer[]) hashmap.get(decodemode);
				for (int i_0_ = 0; i_0_ < audiostreamers.length; i_0_++) {
					if (audiostreamers[i_0_].getState(209951913) != ModeCode.IDLE) {
						audiostreamers[i_0_].markEnded(-938498741);
						audiostreamers[i_0_].stopPlayback(-1701110044);
					}
				}
			}
		}

		while (!bool) {
			bool = true;

			synchronized (hashmap) {
				for (Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext(); ) {
					DecodeMode decodemode = (DecodeMode) iterator.next();
					AudioStreamer[] audiostreamers = (AudioStreamer[]) hashmap.get(decodemode);
					for (int i_1_ = 0; i_1_ < audiostreamers.length; i_1_++) {
						if (audiostreamers[i_1_].getState(1706828383) != ModeCode.IDLE) {
							audiostreamers[i_1_].advancePlayback((byte) -44);
							bool = false;
						}
					}
				}
			}

			BufferSlicer.sleep(10L);
		}
		stopRequested = true;
		try {
			mixerThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		try {
			updateThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}

	public MixerBufferPool(RendererConfig renderer_config) {
		locCache = new LocCache(this);
		channelMap = new HashMap();

		// The first pass allocates one array per DecodeMode key, sized by the Integer count stored
		// for that key.
		for (Iterator iterator = renderer_config.channelCounts.keySet().iterator(); iterator.hasNext(); ) {
			DecodeMode decodemode = (DecodeMode) iterator.next();
			channelMap.put(decodemode,
					new AudioStreamer[((Integer) renderer_config.channelCounts.get(decodemode)).intValue()]);
		}


		Iterator iterator = channelMap.keySet().iterator();
		while (iterator.hasNext()) {

			DecodeMode decodemode = (DecodeMode) iterator.next();
			AudioStreamer[] audiostreamers = (AudioStreamer[]) channelMap.get(decodemode);
			// The second pass fills every slot, and each channel gets a freshly built
			// VorbisDecoder, so no decoder is shared between channels.
			for (int i = 0; i < audiostreamers.length; i++) {

				AudioSource vorbisdecoder = new VorbisDecoder(2.0F);
				vorbisdecoder.init(0, PixelFormat2.DEFAULT_FORMAT, DateFormatter.SHORT, 2);
				audiostreamers[i] = new AudioStreamer(decodemode, 8192, 3, vorbisdecoder, this);
			}
		}

		// This class reads only the sampleRate of these mixers, in the nearest-rate searches.
		AudioMixer audiomixer = new AudioMixer(this, 44100.0F, 32768);
		AudioMixer audiomixer_12_ = new AudioMixer(this, 22050.0F, 16384);
		mixers.add(audiomixer);
		mixers.add(audiomixer_12_);

		// The threads start last. Everything assigned before Thread.start is visible to the
		// started threads, so they see the filled channelMap, locCache and mixers.
		mixerThread = new Thread(mixTask);
		updateThread = new Thread(updateTask);
		mixerThread.setPriority(Thread.MAX_PRIORITY);
		updateThread.setPriority(Thread.MAX_PRIORITY);
		mixerThread.start();
		updateThread.start();
	}

	@Override
	public Object createStreamWithPriority(int i, int i_2_, PixelFormat2 interface61, DateFormatter interface60, int i_3_, float f, short i_4_) {
		// The target rate is i_2_ * f. Example: 48000 with f 1.0 is 3900 from 44100 and 25950 from
		// 22050, so the 44100 mixer is used; 11025 with f 2.0 gives 22050, an exact match.
		AudioMixer audiomixer = findNearestLine(i_2_ * f, (short) 27479);
		// The first int is raised to 2 when it is smaller. The first flag is true for
		// DEFAULT_FORMAT or ALT_FORMAT, and the second is true for DateFormatter.LONG.
		SampleBuffer samplebuffer = new SampleBuffer(this, audiomixer, i_3_, f * i_2_, -1803716693 * interface61.bits,
				i < 2 ? 2 : i, PixelFormat2.DEFAULT_FORMAT == interface61 || interface61 == PixelFormat2.ALT_FORMAT,
				DateFormatter.LONG == interface60);
		// Registration happens under the mixer's lock, and the buffer is returned only once it is
		// attached.
		synchronized (samplebuffer.mixer) {
			samplebuffer.mixer.addSourceAt(samplebuffer, -1122596870);
			return samplebuffer;
		}
	}

	@Override
	public void pauseStream(Object object, int i) {
		// Detaches the buffer from its mixer exactly as releaseStream and releaseStreamOnly do. No
		// paused state is kept, and null or non-SampleBuffer handles are ignored.
		if (object != null && object instanceof SampleBuffer) {
			SampleBuffer samplebuffer = (SampleBuffer) object;

			synchronized (samplebuffer.mixer) {
				samplebuffer.mixer.removeSource(samplebuffer, 1650388970);
			}
		}
	}

	@Override
	public void releaseStream(Object object) {
		if (object != null && object instanceof SampleBuffer) {
			SampleBuffer samplebuffer = (SampleBuffer) object;

			synchronized (samplebuffer.mixer) {
				samplebuffer.mixer.removeSource(samplebuffer, 911114753);
			}
		}
	}

	/**
	 * Returns channelMap whatever the argument.
	 */
	HashMap getChannelMap(int i) {
		return channelMap;
	}

	/**
	 * A linear scan for the smallest absolute difference between sampleRate and f. f_6_ starts at
	 * -1, so the first mixer is always taken, and the strict < keeps the earlier mixer on a tie:
	 * for example, f 33075 is 11025 from both and yields the 44100 mixer. The result is null only
	 * when mixers is empty.
	 */
	AudioMixer findNearestLine(float f, short i) {
		float f_6_ = -1.0F;
		float f_7_ = 3.4028235E38F;
		AudioMixer audiomixer = null;
		Iterator iterator = mixers.iterator();
		while (iterator.hasNext()) {

			AudioMixer audiomixer_8_ = (AudioMixer) iterator.next();
			float f_9_ = audiomixer_8_.sampleRate;
			float f_10_ = Math.abs(f_9_ - f);
			if (f_6_ < 0.0F || f_10_ < f_7_) {
				f_6_ = f_9_;
				f_7_ = f_10_;
				audiomixer = audiomixer_8_;
			}
		}
		return audiomixer;
	}

	/**
	 * Returns the same LocCache as getController, whatever the argument.
	 */
	@Override
	public LocCache getMixerController(byte b) {
		return locCache;
	}

	@Override
	public void stopMixingLate(int i) {
		// Runs the same end, drain and join sequence as stopMixingAndJoin.
		HashMap hashmap = getChannelMap(-1092607536);

		boolean bool = false;

		synchronized (hashmap) {

			for (Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext(); ) {

				DecodeMode decodemode = (DecodeMode) iterator.next();
				AudioStreamer[] audiostreamers = (AudioStreamer[]) hashmap.get(decodemode);
				for (int i_4_ = 0; i_4_ < audiostreamers.length; i_4_++) {
					if (audiostreamers[i_4_].getState(-2099810958) != ModeCode.IDLE) {
						audiostreamers[i_4_].markEnded(-1851380148);
						audiostreamers[i_4_].stopPlayback(-1701110044);
					}
				}
			}
		}

		while (!bool) {
			bool = true;

			synchronized (hashmap) {
				for (Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext(); ) {
					DecodeMode decodemode = (DecodeMode) iterator.next();
					AudioStreamer[] audiostreamers = (AudioStreamer[]) hashmap.get(decodemode);
					for (int i_5_ = 0; i_5_ < audiostreamers.length; i_5_++) {
						if (audiostreamers[i_5_].getState(1742917588) != ModeCode.IDLE) {
							audiostreamers[i_5_].advancePlayback((byte) -3);
							bool = false;
						}
					}
				}
			}

			BufferSlicer.sleep(10L);
		}
		stopRequested = true;
		try {
			mixerThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		try {
			updateThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}

	@Override
	public void updateChannels() {
		// The LocCache refresh runs before any channel is advanced, in every update variant.
		if (locCache != null)
			locCache.refreshAllForLevel(-1362428651);

		for (Iterator iterator = channelMap.keySet().iterator(); iterator.hasNext(); ) {
			DecodeMode decodemode = (DecodeMode) iterator.next();
			AudioStreamer[] audiostreamers = (AudioStreamer[]) channelMap.get(decodemode);
			// Modes whose flag is set are neither advanced nor re-sorted.
			if (!decodemode.boolFlag) {
				// bool records whether any channel reported a volume change during this step. Only
				// then is the array sorted in place with FloatFieldComparator, and that order
				// decides which slots the tail scans below visit.
				boolean bool = false;
				for (int i = 0; i < audiostreamers.length; i++) {
					audiostreamers[i].advancePlayback((byte) -6);
					bool |= audiostreamers[i].isVolumeChanged((byte) 17);
				}
				if (bool)
					Arrays.sort(audiostreamers, new FloatFieldComparator(this));
			}

			// Tail scan from the last slot toward the front: while gain is negative, a channel
			// that is ENDED, FADING or STOPPED is marked ended. The first non-negative gain stops
			// the scan, though idx is still decremented past that slot. The array needs at least
			// one slot, because slot length-1 is read before any bound check.
			int maxChecks = 6;
			boolean done = false;
			int idx = audiostreamers.length - 1;
			while (!done) {
				float gain = audiostreamers[idx].getGain(2106999398);
				ModeCode modeCode = audiostreamers[idx].getState(1165657001);
				if (gain < 0.0F) {
					if (modeCode == ModeCode.ENDED || ModeCode.FADING == modeCode
							|| ModeCode.STOPPED == modeCode) {
						audiostreamers[idx].markEnded(-1016846797);
					}
				} else
					done = true;
				if (--idx < 0)
					done = true;
			}
			// Next, slots from idx down to length-6 that are ENDED are also marked ended. Example:
			// with length 8, negative gains at slots 7 and 6 and a non-negative gain at 5, idx
			// ends at 4, so slots 4, 3 and 2 get this check. For length 6 or less the check
			// reaches slot 0.
			if (idx >= audiostreamers.length - maxChecks) {
				while (idx >= 0 && idx >= audiostreamers.length - maxChecks) {
					ModeCode modeCode = audiostreamers[idx].getState(-1788153967);
					if (ModeCode.ENDED == modeCode) {
						audiostreamers[idx].markEnded(-1743386158);
					}
					idx--;
				}
			}
		}
	}

	/**
	 * Same step as updateChannels: refresh, advance and re-sort the unflagged modes, then run both
	 * tail scans. Only the arguments passed to the channel calls differ.
	 */
	@Override
	public void updateChannelsPriority() {
		if (locCache != null)
			locCache.refreshAllForLevel(-1362428651);

		for (Iterator iterator = channelMap.keySet().iterator(); iterator.hasNext(); ) {
			DecodeMode decodemode = (DecodeMode) iterator.next();
			AudioStreamer[] audiostreamers = (AudioStreamer[]) channelMap.get(decodemode);
			if (!decodemode.boolFlag) {
				boolean bool = false;
				for (int i = 0; i < audiostreamers.length; i++) {
					audiostreamers[i].advancePlayback((byte) -60);
					bool |= audiostreamers[i].isVolumeChanged((byte) 50);
				}
				if (bool)
					Arrays.sort(audiostreamers, new FloatFieldComparator(this));
			}

			int maxChecks = 6;
			boolean done = false;
			int idx = audiostreamers.length - 1;
			while (!done) {
				float gain = audiostreamers[idx].getGain(2106999398);
				ModeCode modeCode = audiostreamers[idx].getState(-1330365312);
				if (gain < 0.0F) {
					if (modeCode == ModeCode.ENDED || ModeCode.FADING == modeCode
							|| ModeCode.STOPPED == modeCode) {
						audiostreamers[idx].markEnded(-201507383);
					}
				} else
					done = true;
				if (--idx < 0)
					done = true;
			}
			if (idx >= audiostreamers.length - maxChecks) {
				while (idx >= 0 && idx >= audiostreamers.length - maxChecks) {
					ModeCode modeCode = audiostreamers[idx].getState(1607364937);
					if (ModeCode.ENDED == modeCode) {
						audiostreamers[idx].markEnded(192699370);
					}
					idx--;
				}
			}
		}
	}

	/**
	 * Same value as getSamplePosition: getCapacityLeft under the mixer lock, or 0 for a null or
	 * foreign handle.
	 */
	@Override
	public int getStreamPosition(Object object) {
		if (object != null && object instanceof SampleBuffer) {
			SampleBuffer samplebuffer = (SampleBuffer) object;

			synchronized (samplebuffer.mixer) {
				return samplebuffer.getCapacityLeft((byte) -37);
			}
		}
		return 0;
	}

	/**
	 * Also returns getCapacityLeft, so position and offset queries give the same number.
	 */
	@Override
	public int getStreamOffset(Object object) {
		if (object != null && object instanceof SampleBuffer) {
			SampleBuffer samplebuffer = (SampleBuffer) object;

			synchronized (samplebuffer.mixer) {
				return samplebuffer.getCapacityLeft((byte) -21);
			}
		}
		return 0;
	}

	/**
	 * Routes and registers the buffer exactly as createStreamWithPriority does, without its
	 * trailing short argument.
	 */
	@Override
	public Object createStream(int i, int i_0_, PixelFormat2 interface61, DateFormatter interface60, int i_1_, float f) {
		AudioMixer audiomixer = findNearestLine(i_0_ * f, (short) 11843);
		SampleBuffer samplebuffer = new SampleBuffer(this, audiomixer, i_1_, f * i_0_, -1803716693 * interface61.bits,
				i < 2 ? 2 : i, PixelFormat2.DEFAULT_FORMAT == interface61 || interface61 == PixelFormat2.ALT_FORMAT,
				DateFormatter.LONG == interface60);
		synchronized (samplebuffer.mixer) {
			samplebuffer.mixer.addSourceAt(samplebuffer, -910245004);
			return samplebuffer;
		}

	}

	@Override
	public void releaseStreamOnly(Object object) {
		if (object != null && object instanceof SampleBuffer) {
			SampleBuffer samplebuffer = (SampleBuffer) object;

			synchronized (samplebuffer.mixer) {
				samplebuffer.mixer.removeSource(samplebuffer, 2885656);
			}
		}
	}

	/**
	 * Same step as updateChannels and updateChannelsPriority.
	 */
	@Override
	public void updateChannelsAlt(int i) {
		if (locCache != null)
			locCache.refreshAllForLevel(-1362428651);

		for (Iterator iterator = channelMap.keySet().iterator(); iterator.hasNext(); ) {
			DecodeMode decodemode = (DecodeMode) iterator.next();
			AudioStreamer[] audiostreamers = (AudioStreamer[]) channelMap.get(decodemode);
			if (!decodemode.boolFlag) {
				boolean bool = false;
				for (int i_13_ = 0; i_13_ < audiostreamers.length; i_13_++) {
					audiostreamers[i_13_].advancePlayback((byte) -75);
					bool |= audiostreamers[i_13_].isVolumeChanged((byte) 40);
				}
				if (bool)
					Arrays.sort(audiostreamers, new FloatFieldComparator(this));
			}

			int maxChecks = 6;
			boolean done = false;
			int idx = audiostreamers.length - 1;
			while (!done) {
				float gain = audiostreamers[idx].getGain(2106999398);
				ModeCode modeCode = audiostreamers[idx].getState(-1316017109);
				if (gain < 0.0F) {
					if (modeCode == ModeCode.ENDED || ModeCode.FADING == modeCode
							|| ModeCode.STOPPED == modeCode) {
						audiostreamers[idx].markEnded(-1558230973);
					}
				} else
					done = true;
				if (--idx < 0)
					done = true;
			}

			if (idx >= audiostreamers.length - maxChecks) {
				while (idx >= 0 && idx >= audiostreamers.length - maxChecks) {
					ModeCode modeCode = audiostreamers[idx].getState(-887148294);
					if (ModeCode.ENDED == modeCode) {
						audiostreamers[idx].markEnded(75296947);
					}
					idx--;
				}
			}
		}
	}

	/**
	 * Writes under the buffer's mixer lock, so a write cannot overlap an add or remove made on
	 * that mixer through this class. Handles that are null or not a SampleBuffer are dropped
	 * silently.
	 */
	@Override
	public void feedStream(Object object, byte[] is, int i, int i_2_) {
		if (object != null && object instanceof SampleBuffer) {
			SampleBuffer samplebuffer = (SampleBuffer) object;

			synchronized (samplebuffer.mixer) {
				samplebuffer.writeSamples(is, i, i_2_, -16777216);
			}
		}
	}

	/**
	 * Returns null for every input, as getPlaceholderSoundAlt does.
	 */
	@Override
	Object getPlaceholderSound(FloatTween floattween, int i) {
		return null;
	}

	/**
	 * Under the map lock, returns the first IDLE channel in the array's current order after
	 * calling stopFade on it. Returns null if the mode has no array or no channel is IDLE. Because
	 * update passes re-sort the arrays, which idle channel comes first can change between calls.
	 */
	@Override
	public AudioStreamer takeFreeChannel(DecodeMode decodemode) {

		AudioStreamer[] audiostreamers = null;

		synchronized (channelMap) {

			audiostreamers = (AudioStreamer[]) channelMap.get(decodemode);
			if (null == audiostreamers)
				return null;

			for (int i = 0; i < audiostreamers.length; i++) {

				AudioStreamer alternative_channel = audiostreamers[i];
				ModeCode state = alternative_channel.getState(-341241538);

				if (ModeCode.IDLE == state) {

					alternative_channel.stopFade(-1122579100);
					return alternative_channel;
				}
			}
		}
		return null;
	}

	@Override
	Object getPlaceholderSoundAlt(FloatTween floattween) {
		return null;
	}

	@Override
	public LocCache getController() {
		return locCache;
	}
	// Exactly like takeFreeChannel

	@Override
	public AudioStreamer takeFreeChannelWithFlag(DecodeMode decodemode, byte b) {

		AudioStreamer[] audiostreamers = null;

		synchronized (channelMap) {

			audiostreamers = (AudioStreamer[]) channelMap.get(decodemode);
			if (null == audiostreamers)
				return null;

			for (int i = 0; i < audiostreamers.length; i++) {

				AudioStreamer alternative_channel = audiostreamers[i];
				ModeCode state = alternative_channel.getState(-987642904);

				if (ModeCode.IDLE == state) {

					alternative_channel.stopFade(-931186616);
					return alternative_channel;
				}
			}
		}
		return null;
	}
	// Exactly like takeFreeChannel

	@Override
	public AudioStreamer takeFreeChannelAlt(DecodeMode decodemode) {

		AudioStreamer[] audiostreamers = null;

		synchronized (channelMap) {

			audiostreamers = (AudioStreamer[]) channelMap.get(decodemode);
			if (null == audiostreamers)
				return null;

			for (int i = 0; i < audiostreamers.length; i++) {

				AudioStreamer alternative_channel = audiostreamers[i];
				ModeCode state = alternative_channel.getState(924602639);

				if (ModeCode.IDLE == state) {

					alternative_channel.stopFade(887001034);
					return alternative_channel;
				}
			}
		}
		return null;
	}

	/**
	 * Writes exactly as feedStream does, with the same lock and handle check.
	 */
	@Override
	public void feedStreamOffset(Object object, byte[] is, int i, int i_14_, int i_15_) {
		if (object != null && object instanceof SampleBuffer) {
			SampleBuffer samplebuffer = (SampleBuffer) object;

			synchronized (samplebuffer.mixer) {
				samplebuffer.writeSamples(is, i, i_14_, -16777216);
			}
		}
	}

	/**
	 * Uses the same nearest-rate scan and tie rule as findNearestLine.
	 */
	AudioMixer findLineNearest(float f) {
		float f_16_ = -1.0F;
		float f_17_ = 3.4028235E38F;
		AudioMixer audiomixer = null;
		Iterator iterator = mixers.iterator();
		while (iterator.hasNext()) {

			AudioMixer audiomixer_18_ = (AudioMixer) iterator.next();
			float f_19_ = audiomixer_18_.sampleRate;
			float f_20_ = Math.abs(f_19_ - f);
			if (f_16_ < 0.0F || f_20_ < f_17_) {
				f_16_ = f_19_;
				f_17_ = f_20_;
				audiomixer = audiomixer_18_;
			}
		}
		return audiomixer;
	}

	/**
	 * The same scan again, so all three searches return the same mixer for the same rate.
	 */
	AudioMixer findLineNearestAlt(float f) {
		float f_21_ = -1.0F;
		float f_22_ = 3.4028235E38F;
		AudioMixer audiomixer = null;
		Iterator iterator = mixers.iterator();
		while (iterator.hasNext()) {

			AudioMixer audiomixer_23_ = (AudioMixer) iterator.next();
			float f_24_ = audiomixer_23_.sampleRate;
			float f_25_ = Math.abs(f_24_ - f);
			if (f_21_ < 0.0F || f_25_ < f_22_) {
				f_21_ = f_24_;
				f_22_ = f_25_;
				audiomixer = audiomixer_23_;
			}
		}
		return audiomixer;
	}

	/**
	 * Takes an int from the script's int stack as an index into script.found.entries and writes
	 * that entry's value back to the int stack.
	 */
	static final void opcodePushSoundDuration(ScriptState script, int i) {
		int soundEntry = script.intStack[(script.intStackSize -= -1158629699) * -117934955];
		script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = script.found.entries[soundEntry].value * -1690148613;
	}

	/**
	 * Reads the static ClassResolver.defaultSoundBank at call time, so the next call sees any
	 * reassignment of that field.
	 */
	public static SoundBank getDefaultSoundBank(short i) {
		return ClassResolver.defaultSoundBank;
	}

	static final void opcodeSelectString(ScriptState script, int i) {

		// pops two strings, then picks one by the popped int flag
		script.objectStackSize -= -2099265090;
		// Both strings are read from adjacent object-stack slots before the int stack is touched.
		String trueValue = (String) script.objectStack[-611591393 * script.objectStackSize];
		String falseValue = (String) script.objectStack[-611591393 * script.objectStackSize + 1];

		int flag = script.intStack[(script.intStackSize -= -1158629699) * -117934955];
		// Only a flag of exactly 1 picks trueValue; 0, 2 or any other value picks falseValue.
		if (flag == 1)
			script.objectStack[(script.objectStackSize -= 1049632545) * -611591393 - 1] = trueValue;
		else
			script.objectStack[(script.objectStackSize -= 1049632545) * -611591393 - 1] = falseValue;
	}
}
