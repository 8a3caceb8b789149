import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import pridalix.ogg.OggPage;
import pridalix.ogg.OggStreamState;
import pridalix.ogg.OggSyncState;

/**
 * Test data for the video tests (a helper, not a test): a tiny Theora stream made at test time by
 * a libtheora encoder built with gcc (libtheora-dev, which the native stand-in is built against),
 * Ogg pages of one packet each (for the subtitle stream, which no library writes), and the pages
 * of a file handed to a stream state as a player's demuxer would.
 */
final class VideoFiles {

	/**
	 * Used by the encoder, by page() and by every stream state, so they all name one stream.
	 */
	static final int SERIAL = 9;
	/**
	 * Compiled once into the first call's directory and reused by later calls.
	 */
	static File encoder;

	/**
	 * Frame sizes are rounded up to a multiple of 16, with the picture kept at the size asked for.
	 * Each argument is hex: Y from bits 16..23, Cb and Cr below. Y adds x * 5 % 40, rising 5 a
	 * column and wrapping every 8.
	 */
	static final String ENCODER = String.join("\n",
			"#include <stdio.h>", "#include <stdlib.h>", "#include <string.h>", "#include <theora/theoraenc.h>",
			"static ogg_stream_state os; static ogg_page og;",
			"static void flush(void) { while (ogg_stream_flush(&os, &og)) {"
					+ " fwrite(og.header, 1, og.header_len, stdout); fwrite(og.body, 1, og.body_len, stdout); } }",
			"int main(int argc, char **argv) {",
			"	int w = atoi(argv[1]), h = atoi(argv[2]), frames = argc - 3, i, p, x; th_info ti; th_comment tc; ogg_packet op;",
			"	th_ycbcr_buffer yuv; th_info_init(&ti); ti.frame_width = (w + 15) & ~15; ti.frame_height = (h + 15) & ~15;",
			"	ti.pic_width = w; ti.pic_height = h; ti.fps_numerator = 25; ti.fps_denominator = 1;",
			"	ti.pixel_fmt = TH_PF_420; ti.quality = 48; ti.keyframe_granule_shift = 6;",
			"	th_enc_ctx *enc = th_encode_alloc(&ti); th_comment_init(&tc); ogg_stream_init(&os, " + SERIAL + ");",
			"	while (th_encode_flushheader(enc, &tc, &op) > 0) ogg_stream_packetin(&os, &op);",
			"	flush();",
			"	for (i = 0; i < frames; i++) {",
			"		unsigned v = strtoul(argv[3 + i], NULL, 16);",
			"		for (p = 0; p < 3; p++) {",
			"			yuv[p].width = p ? ti.frame_width / 2 : ti.frame_width; yuv[p].height = p ? ti.frame_height / 2 : ti.frame_height;",
			"			yuv[p].stride = yuv[p].width; yuv[p].data = malloc(yuv[p].width * yuv[p].height);",
			"			for (x = 0; x < yuv[p].width * yuv[p].height; x++)",
			"				yuv[p].data[x] = (v >> (16 - 8 * p) & 0xff) + (p ? 0 : x % yuv[p].width * 5 % 40);",
			"		}",
			"		th_encode_ycbcr_in(enc, yuv);",
			"		while (th_encode_packetout(enc, i == frames - 1, &op) > 0) ogg_stream_packetin(&os, &op);",
			"	}",
			"	flush(); return 0;", "}", "");

	/** A width x height Theora stream at 25 fps, one frame of each Y'CbCr colour ("rrggbb" hex: Y, Cb, Cr;
	 * Y rises by 5 a column from there, a texture that lets a frame be coded from the one before). */
	static synchronized byte[] theora(int width, int height, String... colours) throws Exception {
		// A new directory on each call, so one output never overwrites another.
		File dir = Files.createTempDirectory("theora").toFile();
		if (encoder == null) {
			File source = new File(dir, "tenc.c");
			encoder = new File(dir, "tenc");
			Files.write(source.toPath(), ENCODER.getBytes("UTF-8"));
			SoundFiles.run(new ProcessBuilder("gcc", "-o", encoder.getPath(), source.getPath(), "-ltheoraenc", "-ltheoradec", "-logg"));
		}
		List<String> command = new ArrayList<String>();
		command.add(encoder.getPath());
		command.add("" + width);
		command.add("" + height);
		for (String colour : colours)
			command.add(colour);
		File out = new File(dir, "video.ogg");
		SoundFiles.run(new ProcessBuilder(command).redirectOutput(out));
		return Files.readAllBytes(out.toPath());
	}

	/** An Ogg page holding one whole packet; flags 2 marks the first page of the stream. */
	static byte[] page(int sequence, int flags, byte[] packet) {
		// A length that is a multiple of 255 needs a closing lacing value of 0. Example: 255 gives
		// segments 255 and 0, and 300 gives 255 and 45.
		int segments = packet.length / 255 + 1;
		Buffer page = new Buffer(27 + segments + packet.length);
		page.writeBytes("OggS".getBytes(), 0, 4, 0);
		// Version 0 and the flags, then an 8-byte granule position of 0, then serial, sequence and
		// a zero CRC, each little-endian.
		page.writeByte(0, 0);
		page.writeByte(flags, 0);
		for (int i = 0; i < 8; i++)
			page.writeByte(0, 0);
		for (int value : new int[] {SERIAL, sequence, 0})
			for (int i = 0; i < 4; i++)
				page.writeByte(value >> 8 * i, 0);
		page.writeByte(segments, 0);
		for (int i = 0; i < segments; i++)
			page.writeByte(i < segments - 1 ? 255 : packet.length % 255, 0);
		page.writeBytes(packet, 0, packet.length, 0);
		// The Ogg CRC: polynomial 0x04c11db7, MSB first, starting at 0, over the whole page with
		// its CRC field still zero. It is stored little-endian at bytes 22..25.
		int crc = 0;
		for (byte b : page.data) {
			crc ^= (b & 0xff) << 24;
			for (int i = 0; i < 8; i++)
				crc = crc < 0 ? crc << 1 ^ 0x04c11db7 : crc << 1;
		}
		for (int i = 0; i < 4; i++)
			page.data[22 + i] = (byte) (crc >> 8 * i);
		return page.data;
	}

	/** Hands every page of file to the stream state. */
	static void feed(OggStreamState state, byte[] file) {
		OggSyncState sync = new OggSyncState();
		OggPage page = new OggPage();
		sync.write(file, 0);
		int result;
		// 0 ends the loop, a positive result is a page, and a negative one is passed over.
		while ((result = sync.pageOut(page)) != 0) {
			if (result > 0)
				state.pageIn(page);
		}
	}
}
