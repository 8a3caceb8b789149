import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.sound.sampled.SourceDataLine;

/**
 * Test data for the media tests (a helper, not a test): a short Ogg Vorbis stream made at test time
 * by a tiny libvorbis encoder (gcc and libvorbis-dev are what the native stand-in is built with),
 * the stored sound around it (the "JAGA" header with the client's own Buffer writers), and the
 * mixing output without a sound device: a MixerBufferPool with one AudioMixer, both made without
 * their constructors (which start the mixer threads and open a Java Sound line), whose line is a
 * proxy that keeps what the mixer writes.
 */
final class SoundFiles {

	static final int RATE = 22050;
	/**
	 * 4410 frames at 22050 Hz is 0.2 s. stored() writes it as the length field, and the tests
	 * expect FRAMES * 4 bytes out (16-bit stereo).
	 */
	static final int FRAMES = 4410;
	/**
	 * Built once per JVM by oggVorbis(), which is synchronized, so concurrent callers never
	 * compile twice.
	 */
	static byte[] ogg;

	static {
		// what the loading stage's NativeLibFile("pridalix") does
		System.loadLibrary("pridalix");
	}

	/**
	 * Mono VBR at quality 0.1 on Ogg serial 7. 22050 / 441 = 50 samples a period, so the 0.2 s
	 * holds 10 whole cycles. wrote(0) marks the end so the last blocks are flushed.
	 */
	static final String ENCODER = String.join("\n",
			"#include <math.h>", "#include <stdio.h>", "#include <vorbis/vorbisenc.h>",
			"static ogg_stream_state os; static ogg_page og;",
			"static void flush(void) { while (ogg_stream_flush(&os, &og)) {"
					+ " fwrite(og.header, 1, og.header_len, stdout); fwrite(og.body, 1, og.body_len, stdout); } }",
			"int main(void) {",
			"	vorbis_info vi; vorbis_comment vc; vorbis_dsp_state vd; vorbis_block vb; ogg_packet h0, h1, h2, op; int i;",
			"	vorbis_info_init(&vi); vorbis_encode_init_vbr(&vi, 1, " + RATE + ", 0.1f); vorbis_comment_init(&vc);",
			"	vorbis_analysis_init(&vd, &vi); vorbis_block_init(&vd, &vb); ogg_stream_init(&os, 7);",
			"	vorbis_analysis_headerout(&vd, &vc, &h0, &h1, &h2);",
			"	ogg_stream_packetin(&os, &h0); ogg_stream_packetin(&os, &h1); ogg_stream_packetin(&os, &h2); flush();",
			"	float **buf = vorbis_analysis_buffer(&vd, " + FRAMES + ");",
			"	for (i = 0; i < " + FRAMES + "; i++) buf[0][i] = 0.5f * sinf(i * 2 * 3.14159265f * 441 / " + RATE + ");",
			"	vorbis_analysis_wrote(&vd, " + FRAMES + "); vorbis_analysis_wrote(&vd, 0);",
			"	while (vorbis_analysis_blockout(&vd, &vb) == 1) { vorbis_analysis(&vb, NULL); vorbis_bitrate_addblock(&vb);",
			"		while (vorbis_bitrate_flushpacket(&vd, &op)) ogg_stream_packetin(&os, &op); }",
			"	flush(); return 0;", "}", "");

	/** 0.2 s of a 441 Hz sine at half scale, mono, 22050 Hz, as an Ogg Vorbis stream. */
	static synchronized byte[] oggVorbis() throws Exception {
		// Later calls return the same array, so callers must not modify it.
		if (ogg == null) {
			File dir = Files.createTempDirectory("vorbis").toFile();
			File source = new File(dir, "enc.c");
			File program = new File(dir, "enc");
			File out = new File(dir, "sine.ogg");
			Files.write(source.toPath(), ENCODER.getBytes("UTF-8"));
			// Needs gcc and the libvorbis, libvorbisenc and libogg development files on the
			// machine; run() throws if the compile fails.
			run(new ProcessBuilder("gcc", "-o", program.getPath(), source.getPath(), "-lvorbisenc", "-lvorbis", "-logg", "-lm"));
			// The encoder writes its pages to stdout, which goes straight into the file.
			run(new ProcessBuilder(program.getPath()).redirectOutput(out));
			ogg = Files.readAllBytes(out.toPath());
		}
		return ogg;
	}

	static void run(ProcessBuilder builder) throws Exception {
		// stderr is inherited so compiler and encoder errors show in the test output. waitFor
		// blocks until exit, and any nonzero status is an exception.
		Process process = builder.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		if (process.waitFor() != 0)
			throw new IllegalStateException("failed: " + builder.command());
	}

	/** A stored sound: "JAGA", fadeInStart, loopStart, sampleRate, dataLength, the chunk table, the data. */
	static byte[] stored(int fadeInStart, int loopStart, int[] chunkLengths, byte[] data) {
		// 24 bytes cover "JAGA" and five ints, plus 8 per chunk entry, plus the data. Example: one
		// chunk and 100 bytes of data give 24 + 8 + 100 = 132.
		Buffer buffer = new Buffer(24 + 8 * chunkLengths.length + data.length);
		buffer.writeBytes("JAGA".getBytes(), 0, 4, 0);
		buffer.writeInt(fadeInStart, 0);
		buffer.writeInt(loopStart, 0);
		buffer.writeInt(RATE, 0);
		// Always FRAMES, whatever data holds; the expected output sizes in the tests follow from
		// it.
		buffer.writeInt(FRAMES, 0);
		buffer.writeInt(chunkLengths.length, 0);
		for (int i = 0; i < chunkLengths.length; i++) {
			buffer.writeInt(chunkLengths[i], 0);
			// Each chunk entry is its length, then its index.
			buffer.writeInt(i, 0);
		}
		buffer.writeBytes(data, 0, data.length, 0);
		return buffer.data;
	}

	static <T> T allocate(Class<T> type) throws Exception {
		// Unsafe.allocateInstance makes an object without running any constructor, leaving fields
		// zero or null. Reflection avoids a compile-time sun.misc import.
		Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		field.setAccessible(true);
		Object unsafe = field.get(null);
		return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
	}

	/**
	 * An open 16-bit stereo AudioMixer at rate with a ring of size bytes, as its constructor leaves
	 * it, writing to a line that keeps the bytes in out and always has room.
	 */
	static AudioMixer mixer(float rate, int size, ByteArrayOutputStream out) throws Exception {
		AudioMixer mixer = allocate(AudioMixer.class);
		mixer.sampleSizeBits = -1266996176;
		mixer.channelCount = 287849642;
		mixer.sources = new ArrayList();
		mixer.sampleRate = rate;
		// write reports every byte as taken, and available reports 1 << 20, so the mixer never
		// waits for room. Any other method gets null, so a method with a primitive return would
		// throw on unboxing.
		mixer.line = (SourceDataLine) Proxy.newProxyInstance(SoundFiles.class.getClassLoader(),
				new Class<?>[] {SourceDataLine.class}, (proxy, method, args) -> {
					if (method.getName().equals("write")) {
						out.write((byte[]) args[0], (Integer) args[1], (Integer) args[2]);
						return args[2];
					}
					return method.getName().equals("available") ? 1 << 20 : null;
				});
		mixer.buffer = new byte[size];
		mixer.scratch = new byte[2];
		// Set by hand because the skipped constructor would have opened the line.
		mixer.open = true;
		return mixer;
	}

	/** A MixerBufferPool over the given mixers, with its gain tree and no threads. */
	static MixerBufferPool pool(AudioMixer... mixers) throws Exception {
		// No constructor runs, so no mixer threads start; the tests drive mixing themselves
		// through play().
		MixerBufferPool pool = allocate(MixerBufferPool.class);
		pool.mixers = new ArrayList();
		for (AudioMixer mixer : mixers) {
			pool.mixers.add(mixer);
			// Each mixer links back to the pool it was added to.
			mixer.owner = pool;
		}
		pool.locCache = new LocCache(pool);
		return pool;
	}

	/** A channel as MixerBufferPool makes each one: its own VorbisDecoder, 16-bit stereo out. */
	static AudioStreamer channel(BufferPool pool) {
		// A decoder per channel, so channels never share decoding state.
		AudioSource decoder = new VorbisDecoder(2.0F);
		decoder.init(0, PixelFormat2.DEFAULT_FORMAT, DateFormatter.SHORT, 2);
		// 8192 is the chunk size in frames; the loop test passes 1024 here instead.
		return new AudioStreamer(DecodeMode.DEFAULT, 8192, 3, decoder, pool);
	}

	/** Runs the client's per-cycle and mixer-thread steps for the channel, n times, mixing to the line. */
	static void play(AudioStreamer channel, AudioMixer mixer, int n) {
		// One cycle in the client's order: advance, pump, feed, then refresh and flush. n must
		// cover the whole sound or the size checks fall short.
		for (int i = 0; i < n; i++) {
			channel.advancePlayback((byte) 0);
			channel.pumpStream(0);
			channel.feedBuffered((byte) 0);
			mixer.refreshAvailable(0);
			mixer.flushBuffer(0);
		}
	}

	/** The largest absolute 16-bit little-endian sample in pcm. */
	static int peak(byte[] pcm) {
		int peak = 0;
		for (int i = 0; i + 1 < pcm.length; i += 2)
			peak = Math.max(peak, Math.abs((short) (pcm[i] & 0xff | pcm[i + 1] << 8)));
		return peak;
	}
}
