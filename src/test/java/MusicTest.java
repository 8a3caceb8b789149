import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

/*
 * Music streams: a streamed track whose chunks come one by one from a ChunkSource (chunk 0 holds
 * the "JAGA" header and the first Ogg Vorbis bytes), decoded through VorbisDecoder on a mixer
 * channel (AudioStreamer) to the end of the stream; then waiting for a chunk and looping.
 */
public class MusicTest {

	ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The chunk source reads these slots on each request, so setting one to null makes that chunk
	 * not yet loaded.
	 */
	byte[][] chunks = new byte[2][];

	/** The track split in two: chunk 0 = header + the first 1000 Ogg bytes, chunk 1 = the rest. */
	AudioStreamer start(boolean looping, int repeats, AudioMixer mixer) throws Exception {
		byte[] ogg = SoundFiles.oggVorbis();
		// Only the header: the two Ogg sizes, 1000 and the rest, with no data of its own.
		byte[] stored = SoundFiles.stored(0, SoundFiles.FRAMES, new int[] {1000, ogg.length - 1000}, new byte[0]);
		// Chunk 0 is the header followed directly by the first 1000 Ogg bytes.
		chunks[0] = Arrays.copyOf(stored, stored.length + 1000);
		System.arraycopy(ogg, 0, chunks[0], stored.length, 1000);
		chunks[1] = Arrays.copyOfRange(ogg, 1000, ogg.length);
		AudioStreamer channel = SoundFiles.channel(SoundFiles.pool(mixer));
		// The chunk source ignores its second argument.
		assertTrue(channel.initWithData(null, (id, unused) -> chunks[id], 0, 1.0F, false, looping, repeats, 1.0F, null, 0));
		channel.fadeIn(0);
		channel.setVolume(1.0F, 0, 0);
		return channel;
	}

	@Test
	public void streamedTrackDecodesToTheEnd() throws Exception {
		AudioMixer mixer = SoundFiles.mixer(22050.0F, 32768, out);
		AudioStreamer channel = start(false, 0, mixer);
		SoundFiles.play(channel, mixer, 100);
		assertEquals(SoundFiles.FRAMES * 4, out.size());
		assertTrue(SoundFiles.peak(out.toByteArray()) > 14000);
		// the end of the stream: the channel has played out
		assertEquals(ModeCode.PLAYING, channel.getState(0));
	}

	@Test
	public void chunkNotLoadedYetIsAskedForAgain() throws Exception {
		AudioMixer mixer = SoundFiles.mixer(22050.0F, 32768, out);
		AudioStreamer channel = start(false, 0, mixer);
		byte[] later = chunks[1];
		// With chunk 1 missing, the channel has to wait for data rather than end.
		chunks[1] = null;
		SoundFiles.play(channel, mixer, 50);
		// Output stops short of the whole track while the chunk is missing.
		assertTrue(out.size() < SoundFiles.FRAMES * 4);
		assertTrue(channel.needsData);
		assertEquals(ModeCode.FADING, channel.getState(0));
		chunks[1] = later;
		SoundFiles.play(channel, mixer, 100);
		assertEquals(SoundFiles.FRAMES * 4, out.size());
	}

	@Test
	public void trackLoopingWithoutLimitKeepsPlaying() throws Exception {
		AudioMixer mixer = SoundFiles.mixer(22050.0F, 32768, out);
		AudioStreamer channel = start(true, -1, mixer);
		SoundFiles.play(channel, mixer, 300);
		// More than three track lengths of output, so the track wrapped several times.
		assertTrue("" + out.size(), out.size() > 3 * SoundFiles.FRAMES * 4);
		assertEquals(ModeCode.READY, channel.getState(0));
	}
}
