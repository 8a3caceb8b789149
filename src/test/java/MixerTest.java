/*
 * Builds mixers that write into the shared output stream and puts voices or raw 16-bit streams on
 * a MixerBufferPool over them. Each block is produced by refreshAvailable followed by flushBuffer,
 * always called in that order. The output is read back as signed little-endian 16-bit samples to
 * check gain, clamping, resampling, unequal lengths and which mixer a rate goes to.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/*
 * The mixer: voices (AudioStreamer channels) written at their gain into their SampleBuffer and
 * summed by AudioMixer into the line; then the mixing rules: 16-bit clamping, resampling to the
 * mixer's rate, sources of unequal length, and each stream going to the mixer nearest its rate.
 */
public class MixerTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty stream, which
	 * then keeps growing across that test's flushes.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Test
	public void twoVoicesAreSummedAtTheirGains() throws Exception {
		byte[] ogg = SoundFiles.oggVorbis();
		AudioMixer mixer = SoundFiles.mixer(22050.0F, 32768, out);
		MixerBufferPool pool = SoundFiles.pool(mixer);
		AudioStreamer loud = SoundFiles.channel(pool), soft = SoundFiles.channel(pool);
		for (AudioStreamer voice : new AudioStreamer[] {loud, soft}) {
			voice.initWithData(SoundFiles.stored(0, 0, new int[] {ogg.length}, ogg), null, 0, 1.0F, false, false, 0, 1.0F, null, 0);
			voice.fadeIn(0);
		}
		loud.setVolume(1.0F, 0, 0);
		soft.setVolume(0.5F, 0, 0);
		for (int i = 0; i < 100; i++) {
			for (AudioStreamer voice : new AudioStreamer[] {loud, soft}) {
				voice.advancePlayback((byte) 0);
				voice.pumpStream(0);
				voice.feedBuffered((byte) 0);
			}
			mixer.refreshAvailable(0);
			mixer.flushBuffer(0);
		}
		assertEquals(SoundFiles.FRAMES * 4, out.size());
		// 1 + 0.5 of the half-scale sine
		int peak = SoundFiles.peak(out.toByteArray());
		// Half of full scale is 16384, so a gain sum of 1.5 peaks near 24576, inside the accepted
		// range.
		assertTrue("peak " + peak, peak > 23500 && peak < 26000);
	}

	/** A 16-bit stereo stream at rate on the pool, holding the given samples. */
	static Object stream(MixerBufferPool pool, int rate, int... samples) {
		Object handle = pool.createHandle(samples.length * 2, rate, PixelFormat2.DEFAULT_FORMAT, 2, 64, 1.0F, (short) 0);
		Buffer bytes = new Buffer(samples.length * 2);
		// Low byte first, then the high byte: 1000 is written as 0xE8, 0x03.
		for (int sample : samples) {
			bytes.writeByte(sample, 0);
			bytes.writeByte(sample >> 8, 0);
		}
		pool.writeHandle(handle, bytes.data, 0, bytes.data.length, 0);
		return handle;
	}

	short[] flush(AudioMixer mixer) {
		mixer.refreshAvailable(0);
		mixer.flushBuffer(0);
		byte[] pcm = out.toByteArray();
		short[] samples = new short[pcm.length / 2];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) (pcm[2 * i] & 0xff | pcm[2 * i + 1] << 8);
		return samples;
	}

	@Test
	public void sumIsClampedToSixteenBits() throws Exception {
		AudioMixer mixer = SoundFiles.mixer(22050.0F, 1024, out);
		MixerBufferPool pool = SoundFiles.pool(mixer);
		stream(pool, 22050, 30000, -30000, 1000, -1000);
		stream(pool, 22050, 30000, -30000, 2000, 500);
		// 30000 + 30000 clamps to 32767 and -60000 to -32768, while 1000 + 2000 and -1000 + 500
		// stay as summed.
		assertArrayEquals(new short[] {32767, -32768, 3000, -500}, flush(mixer));
	}

	@Test
	public void slowerStreamIsInterpolatedToTheMixerRate() throws Exception {
		AudioMixer mixer = SoundFiles.mixer(44100.0F, 1024, out);
		MixerBufferPool pool = SoundFiles.pool(mixer);
		// At half the mixer's rate each source frame yields two output frames, the second halfway
		// to the next one: between 0 and 1000 comes 500.
		SampleBuffer source = (SampleBuffer) stream(pool, 22050, 0, 0, 1000, -1000, 2000, -2000, 3000, -3000);
		short[] mixed = flush(mixer);
		assertEquals(16, mixed.length);
		short[] expected = {0, 0, 500, -500, 1000, -1000, 1500, -1500, 2000, -2000, 2500, -2500, 3000, -3000};
		for (int i = 0; i < expected.length; i++)
			assertEquals("sample " + i, expected[i], mixed[i]);
		// all 16 input bytes are used up
		assertEquals(64, source.getRemaining());
	}

	@Test
	public void longerSourceGoesOnAloneInTheNextBlock() throws Exception {
		AudioMixer mixer = SoundFiles.mixer(22050.0F, 1024, out);
		MixerBufferPool pool = SoundFiles.pool(mixer);
		stream(pool, 22050, 100, 100);
		stream(pool, 22050, 10, 10, 20, 20);
		// The first block ends with the shorter source, giving 100 + 10 on both channels; the
		// stream is never reset, so the second flush returns that block again followed by 20, 20
		// from the longer source alone.
		assertArrayEquals(new short[] {110, 110}, flush(mixer));
		assertArrayEquals(new short[] {110, 110, 20, 20}, flush(mixer));
	}

	@Test
	public void streamGoesToTheMixerNearestItsRate() throws Exception {
		AudioMixer high = SoundFiles.mixer(44100.0F, 1024, out), low = SoundFiles.mixer(22050.0F, 1024, out);
		MixerBufferPool pool = SoundFiles.pool(high, low);
		// 32000 lies 9950 from 22050 but 12100 from 44100, while 34000 lies 10100 from 44100 and
		// 11950 from 22050.
		assertSame(low, ((SampleBuffer) stream(pool, 32000)).mixer);
		assertSame(high, ((SampleBuffer) stream(pool, 34000)).mixer);
		assertTrue(low.sources.size() == 1 && high.sources.size() == 1);
	}
}
