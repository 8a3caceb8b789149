import static org.junit.Assert.*;

import org.junit.Test;

import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

/*
 * Video with subtitles: a Theora stream made in the test decoded by TheoraStream into frame pixels
 * and time (then the key-frames-only mode, the frame size limit and the post-processing clamp), and
 * a subtitle stream's packets decoded by SubtitleStream into timed text (then its header checks).
 */
public class VideoTest {

	static {
		// what the loading stage's NativeLibFile("pridalix") does
		System.loadLibrary("pridalix");
	}

	/**
	 * One packet object, reused by every decodeNext call.
	 */
	OggPacket packet = new OggPacket();

	TheoraStream video(byte[] file) {
		OggStreamState state = new OggStreamState(VideoFiles.SERIAL);
		VideoFiles.feed(state, file);
		return new TheoraStream(state);
	}

	static void assertColour(int r, int g, int b, int pixel) {
		// Every pixel must be opaque. Colours may be 12 off either way, since Theora is lossy.
		assertEquals(0xff, pixel >>> 24);
		assertEquals("red", r, pixel >> 16 & 0xff, 12);
		assertEquals("green", g, pixel >> 8 & 0xff, 12);
		assertEquals("blue", b, pixel & 0xff, 12);
	}

	@Test
	public void framesDecodeToPixelsAndTime() throws Exception {
		TheoraStream video = video(VideoFiles.theora(32, 16, "4c5aff", "4c5ac0"));
		while (video.decodeNext(packet)) {
		}
		assertEquals(25.0F, video.getFrameRate(), 0.0F);
		// The picture size, not the 16-rounded frame.
		assertEquals(32 * 16, video.frame.pixels.length);
		// the second frame (coded from the first), converted from Y'CbCr (76, 90, 192), ending at 2 / 25 s
		assertColour(172, 33, 0, video.frame.pixels[0]);
		// Two frames at 25 fps end at 0.08 s.
		assertEquals(0.08, video.getGranuleTime(), 1e-9);
		Object image = video.getFrameImage((pixels, offset, scanline, width, height, alpha, unused) -> width + "x" + height, 0);
		assertEquals("32x16", image);
		// A second call for the same frame returns the first image, and the new factory's result
		// is not used.
		assertSame(image, video.getFrameImage((pixels, offset, scanline, width, height, alpha, unused) -> "again", 0));
	}

	@Test
	public void keyFramesOnlyKeepsTheKeyFrameWhileTimeGoesOn() throws Exception {
		TheoraStream video = video(VideoFiles.theora(32, 16, "4c5aff", "4c5ac0"));
		// Set before decoding so that only key frames are decoded.
		video.decodeKeyFramesOnly = true;
		while (video.decodeNext(packet)) {
		}
		// The first frame's colour stays on screen, even though time still reaches the second
		// frame's end.
		assertColour(255, 0, 0, video.frame.pixels[0]);
		assertEquals(0.08, video.getGranuleTime(), 1e-9);
	}

	@Test(expected = IllegalStateException.class)
	public void frameWiderThanTheLimitIsRefused() throws Exception {
		// 2064 columns is over the limit TheoraStream accepts.
		TheoraStream video = video(VideoFiles.theora(2064, 16, "4c5aff"));
		while (video.decodeNext(packet)) {
		}
	}

	@Test
	public void postProcessingLevelIsClampedToTheDecoders() throws Exception {
		TheoraStream video = video(VideoFiles.theora(32, 16, "4c5aff"));
		// 99 is above the decoder's maximum and is brought down to it; -2 below is brought up to
		// 0.
		video.setPostProcessingLevel(99, (byte) 0);
		while (video.decodeNext(packet)) {
		}
		int max = 917201843 * video.maxPostProcessingLevel;
		assertTrue(max > 0);
		assertEquals(max, -493442375 * video.postProcessingLevel);
		video.setPostProcessingLevel(-2, (byte) 0);
		assertEquals(0, -493442375 * video.postProcessingLevel);
	}

	/** A subtitle stream: the first header (time base, language, category), eight more headers, then packets. */
	static SubtitleStream subtitles(int numerator, int denominator, String category, byte[]... packets) {
		return subtitles(0x80, numerator, denominator, category, packets);
	}

	static SubtitleStream subtitles(int type, int numerator, int denominator, String category, byte[]... packets) {
		Buffer header = new Buffer(64);
		header.writeByte(type, 0);
		header.position += 23 * -2044845443;
		header.writeInt(numerator, 0);
		header.writeInt(denominator, 0);
		// The language, ended by a zero byte.
		header.writeBytes("en\0".getBytes(), 0, 3, 0);
		header.position += 13 * -2044845443;
		header.writeBytes((category + "\0").getBytes(), 0, category.length() + 1, 0);
		byte[] file = VideoFiles.page(0, 2, header.data);
		// Eight one-byte headers, 0x81..0x88, each with the header bit set. Packets follow from
		// sequence 9.
		for (int i = 1; i <= 8 + packets.length; i++) {
			byte[] next = VideoFiles.page(i, 0, i <= 8 ? new byte[] {(byte) (0x80 + i)} : packets[i - 9]);
			byte[] joined = java.util.Arrays.copyOf(file, file.length + next.length);
			System.arraycopy(next, 0, joined, file.length, next.length);
			file = joined;
		}
		OggStreamState state = new OggStreamState(VideoFiles.SERIAL);
		VideoFiles.feed(state, file);
		return new SubtitleStream(state);
	}

	/** A text packet: start, duration and back link in time-base ticks, then the text. */
	static byte[] text(long start, long duration, long backLink, int length, String text) {
		// A type byte, three 8-byte times and a 4-byte length: 29 bytes plus the text.
		Buffer packet = new Buffer(29 + text.length());
		packet.writeByte(0, 0);
		for (long value : new long[] {start, duration, backLink}) {
			// High half first, so each time is a big-endian long.
			packet.writeInt((int) (value >> 32), 0);
			packet.writeInt((int) value, 0);
		}
		packet.writeInt(length, 0);
		packet.writeBytes(text.getBytes(), 0, text.length(), 0);
		return packet.data;
	}

	@Test
	public void subtitleTextIsTimedByTheTimeBase() {
		// With a time base of 1000 / 1, 2500 ticks is 2.5 s and the end is 2500 + 1500 = 4000
		// ticks, 4.0 s.
		SubtitleStream stream = subtitles(1000, 1, "SUB", text(2500, 1500, 500, 5, "Hello"));
		while (stream.decodeNext(packet)) {
		}
		assertEquals("en", stream.getLanguage(0));
		assertEquals("Hello", stream.getText(0));
		assertEquals(2.5F, stream.getStartTime((byte) 0), 0.0F);
		assertEquals(4.0F, stream.getEndTime(), 0.0F);
	}

	@Test
	public void streamOfAnotherCategoryIsIgnored() {
		// The category is "CC", not "SUB", so no text comes out.
		SubtitleStream stream = subtitles(1000, 1, "CC", text(2500, 1500, 0, 5, "Hello"));
		while (stream.decodeNext(packet)) {
		}
		assertNull(stream.getText(0));
	}

	@Test
	public void badHeadersAndPacketsAreRefused() {
		// Case 1 has a back link of 200 from a start of 100. Case 2 declares 3 bytes of text but
		// carries 2.
		byte[][][] cases = {{}, {text(100, 10, 200, 2, "Hi")}, {text(100, 10, 0, 3, "Hi")}, {}};
		for (int i = 0; i < cases.length; i++) {
			// a zero numerator, a back link before the stream's start, text past the packet's end,
			// a first packet without the header bit (0x80)
			SubtitleStream stream = subtitles(i == 3 ? 0 : 0x80, i == 0 ? 0 : 1000, 1, "SUB", cases[i]);
			try {
				while (stream.decodeNext(packet)) {
				}
				// fail throws an AssertionError, which the IllegalStateException catch does not
				// take.
				fail("case " + i);
			} catch (IllegalStateException expected) {
			}
		}
	}
}
