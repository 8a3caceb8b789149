import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/*
 * Sound effects: a stored sound (the "JAGA" header, then Ogg Vorbis) loaded into a mixer channel
 * (AudioStreamer.initWithData, as MoveContext starts a voice), decoded through VorbisDecoder and
 * mixed out; one read from its archive group and played on a voice; then the header and gain
 * rules the channel applies.
 */
public class SoundTest {

	@Test
	public void storedSoundPlaysToTheEnd() throws Exception {
		byte[] ogg = SoundFiles.oggVorbis();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AudioMixer mixer = SoundFiles.mixer(22050.0F, 32768, out);
		AudioStreamer channel = SoundFiles.channel(SoundFiles.pool(mixer));
		// fadeInStart 0, loopStart 0 and one chunk holding the whole Ogg stream. true means the
		// channel took the data.
		assertTrue(channel.initWithData(SoundFiles.stored(0, 0, new int[] {ogg.length}, ogg), null, 0, 1.0F, false, false, 0, 1.0F, null, 0));
		channel.fadeIn(0);
		channel.setVolume(1.0F, 0, 0); // as MoveContext.updateVolume does on its next tick
		SoundFiles.play(channel, mixer, 200);
		// every frame of the mono sine, on both channels, at unity gain
		assertEquals(SoundFiles.FRAMES * 4, out.size());
		// Half scale is about 16384. The 14000..18000 band leaves room for the loss of Vorbis at
		// quality 0.1.
		int peak = SoundFiles.peak(out.toByteArray());
		assertTrue("peak " + peak, peak > 14000 && peak < 18000);
		// The channel still reports PLAYING after its last frame has gone out.
		assertEquals(ModeCode.PLAYING, channel.getState(0));
	}

	/**
	 * As SpellEffectManager.loadEffect makes a primary sound (EffectFactory.createRenderer) and its
	 * tick loads it (update): the group is read from the archive, and a voice made from it takes
	 * the pool's free channel when played.
	 */
	@Test
	public void aSoundReadFromItsArchivePlaysOnAVoice() throws Exception {
		byte[] ogg = SoundFiles.oggVorbis();
		// Archive 5: group 0 is empty and group 1 holds the stored sound that
		// createRenderer(store, 1, ...) reads.
		CacheStore store = CacheFiles.open(5, new byte[][][] {null, {SoundFiles.stored(0, 0, new int[] {ogg.length}, ogg)}}, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AudioMixer mixer = SoundFiles.mixer(22050.0F, 32768, out);
		MixerBufferPool pool = SoundFiles.pool(mixer);
		AudioStreamer channel = SoundFiles.channel(pool);
		pool.channelMap = new java.util.HashMap();
		// The only channel for DEFAULT, so the voice can take no other.
		pool.channelMap.put(DecodeMode.DEFAULT, new AudioStreamer[] {channel});
		BufferPool previous = PacketFactory.lruCache;
		// A static that createRenderer and the voice reach. It is restored in finally so later
		// tests see the previous pool.
		PacketFactory.lruCache = pool;
		try {
			EffectResource sound = EffectFactory.createRenderer(store, 1, null, false, null, 0);
			sound.update(0);
			sound.createContext((byte) 0).play((byte) 0);
			// After play, as MoveContext.updateVolume would do on its next tick; before it the
			// channel's gain is not set.
			channel.setVolume(1.0F, 0, 0);
			SoundFiles.play(channel, mixer, 200);
			assertEquals(SoundFiles.FRAMES * 4, out.size());
		} finally {
			PacketFactory.lruCache = previous;
		}
	}

	/** The voice's tick (MoveContext.updateState) leaves a channel that is still playing alone. */
	@Test
	public void aPlayingVoiceGoesOnThroughItsTick() throws Exception {
		byte[] ogg = SoundFiles.oggVorbis();
		CacheStore store = CacheFiles.open(5, new byte[][][] {null, {SoundFiles.stored(0, 0, new int[] {ogg.length}, ogg)}}, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AudioMixer mixer = SoundFiles.mixer(22050.0F, 32768, out);
		MixerBufferPool pool = SoundFiles.pool(mixer);
		AudioStreamer channel = SoundFiles.channel(pool);
		pool.channelMap = new java.util.HashMap();
		pool.channelMap.put(DecodeMode.DEFAULT, new AudioStreamer[] {channel});
		BufferPool previous = PacketFactory.lruCache;
		PacketFactory.lruCache = pool;
		try {
			EffectResource sound = EffectFactory.createRenderer(store, 1, null, false, null, 0);
			sound.update(0);
			MoveContext voice = sound.createContext((byte) 0);
			voice.play((byte) 0);
			channel.setVolume(1.0F, 0, 0);
			SoundFiles.play(channel, mixer, 10);
			// Ten cycles in, the sound is still sounding, so the tick must leave the channel
			// alone.
			voice.updateState(0);
			assertEquals(MoveContext.PLAYING, voice.getState((byte) 0));
			SoundFiles.play(channel, mixer, 200);
			// The full length still arrives, so the tick cut nothing short.
			assertEquals(SoundFiles.FRAMES * 4, out.size());
		} finally {
			PacketFactory.lruCache = previous;
		}
	}

	@Test(expected = RuntimeException.class)
	public void storedSoundWithoutItsMarkIsRefused() throws Exception {
		byte[] stored = SoundFiles.stored(0, 0, new int[] {4}, new byte[4]);
		// Index 3 is the last byte of "JAGA"; a single changed byte must be enough to refuse the
		// sound.
		stored[3] = 'B';
		SoundFiles.channel(SoundFiles.pool(SoundFiles.mixer(22050.0F, 32768, new ByteArrayOutputStream())))
				.initWithData(stored, null, 0, 1.0F, false, false, 0, 1.0F, null, 0);
	}

	/**
	 * A voice repeated once (loop count 1, as SpellEffectManager sets for a sound played twice): what
	 * comes before the loop point plays twice, then the rest once. Chunks of at most 1024 frames, so
	 * the rest is pulled from the decoder on the last pass.
	 */
	@Test
	public void repeatedSoundPlaysItsLoopOncePerRepeatThenTheRest() throws Exception {
		byte[] ogg = SoundFiles.oggVorbis();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AudioMixer mixer = SoundFiles.mixer(22050.0F, 32768, out);
		MixerBufferPool pool = SoundFiles.pool(mixer);
		AudioSource decoder = new VorbisDecoder(2.0F);
		decoder.init(0, PixelFormat2.DEFAULT_FORMAT, DateFormatter.SHORT, 2);
		AudioStreamer channel = new AudioStreamer(DecodeMode.DEFAULT, 1024, 3, decoder, pool);
		MoveContext voice = new MoveContext(pool);
		voice.setLooping(true, 1, 0);
		// loopStart 2000 with a loop count of 1. Expected output is 2000 + 4410 = 6410 frames,
		// 25640 bytes.
		assertTrue(channel.initWithData(SoundFiles.stored(0, 2000, new int[] {ogg.length}, ogg), null, 0, 1.0F, false, true, 1, 1.0F, voice, 0));
		channel.fadeIn(0);
		channel.setVolume(1.0F, 0, 0);
		// More cycles than the other tests, since each chunk is only 1024 frames.
		SoundFiles.play(channel, mixer, 300);
		assertEquals((2000 + SoundFiles.FRAMES) * 4, out.size());
		assertEquals(ModeCode.PLAYING, channel.getState(0));
	}

	/** A positional voice: its listener (the curve) sets one gain a side; 16-bit samples take it once. */
	@Test
	public void eachSidePlaysAtItsGain() throws Exception {
		byte[] ogg = SoundFiles.oggVorbis();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AudioMixer mixer = SoundFiles.mixer(22050.0F, 32768, out);
		AudioStreamer channel = SoundFiles.channel(SoundFiles.pool(mixer));
		channel.initWithData(SoundFiles.stored(0, 0, new int[] {ogg.length}, ogg), null, 0, 1.0F, false, false, 0, 1.0F, null, 0);
		// gains[0] is the left side and gains[1] the right.
		channel.setListener((owner, gains, previous, unused) -> {
			gains[0] = 1.0F;
			gains[1] = 0.5F;
		}, 0);
		channel.fadeIn(0);
		channel.setVolume(1.0F, 0, 0);
		SoundFiles.play(channel, mixer, 100);
		byte[] pcm = out.toByteArray();
		assertEquals(SoundFiles.FRAMES * 4, pcm.length);
		byte[] left = new byte[pcm.length / 2], right = new byte[pcm.length / 2];
		// Frames are 4 bytes: 2 for the left sample, then 2 for the right.
		for (int i = 0; i < pcm.length; i += 4) {
			System.arraycopy(pcm, i, left, i / 2, 2);
			System.arraycopy(pcm, i + 2, right, i / 2, 2);
		}
		int peak = SoundFiles.peak(left);
		assertTrue("peak " + peak, peak > 14000);
		// Within 2 of half the left peak, allowing for rounding of the scaled samples.
		assertEquals(peak / 2.0, SoundFiles.peak(right), 2.0);
	}
}
