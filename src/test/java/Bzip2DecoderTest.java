/*
 * Decodes a fixed bzip2 stream wrapped in a type-1 container and checks that decompressBytes
 * returns both the length and the bytes of plain().
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * Cache archives: a group stored with compression type 1 is a bzip2 stream without its "BZh1"
 * header, after the 9-byte container header, and unpacks to the bytes it was made from.
 */
public class Bzip2DecoderTest {

	// bzip2 -1 of plain(), less its 4-byte file header
	static final String STREAM =
			"314159265359fbabfc400000bd7fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffb0"
			+ "011a884980026000260000000000000000000000000000000000000000000000000000000024c0013000130000000000"
			+ "0000000000000000000000000000000000000000000000069546a7e9351e80d236a61304d320c4d1a611a3099323468d"
			+ "0f50320da43d4c9e8344f53d0269a0d189a604c830806801a68032034d001a640c8c231069a6981323218be9c9e6b006"
			+ "1b503981c11d5152535455563caf83c22c1fc2acad2dae61975790b027111009000411003fbfc2021222324252627282"
			+ "92a2b2c2d2e2f303132333435363738393a3b3c3d3e3f404142434445464748494a4b4c4d4e4fcfa0d068745a3d23d3d"
			+ "e974da7d43e217d4a0021aa440021ac0010757422202f9f8d00081a001031180081bcbeb4c001030004119b808182834"
			+ "9089400413000825407400435e61e00104c6c0040f9c868788898ad845ec63365b3da6d6376db78e8f90dc48ee64a4e5"
			+ "2565a3e42464a4e52565a5e62666a6e72767a7e82868a8e92969a9ea2a6aaaeb2b6babec2c6caced2d6dadee2e6eaeef"
			+ "2f6faff03070b0f13171b1f23272b2f33373b3f43474b4f53575b5f63676b6f73777b7f83878b8f93979b9fa3a7abafb"
			+ "3b7bbbfc3c7cbcfd3d7dbdfe3e7ebeff3f45dc914e14243eeaff1000";

	/**
	 * Forty copies of a 17-byte phrase followed by every byte value from 0 to 255, which gives 680
	 * + 256 = 936 bytes.
	 */
	static byte[] plain() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < 40; i++) {
			out.writeBytes("cache group data ".getBytes());
		}
		for (int i = 0; i < 256; i++) {
			out.write(i);
		}
		return out.toByteArray();
	}

	@Test
	public void unpacksABzip2Group() {
		// Each pair of hex characters in STREAM becomes one byte.
		byte[] stream = new byte[STREAM.length() / 2];
		for (int i = 0; i < stream.length; i++) {
			stream[i] = (byte) Integer.parseInt(STREAM.substring(2 * i, 2 * i + 2), 16);
		}
		byte[] expected = plain();
		// Only the type byte of the 9-byte header is filled in, and the rest stays zero.
		// decompressBytes is handed the stream length and the offset 9 where the stream starts.
		byte[] container = new byte[9 + stream.length];
		container[0] = 1;
		System.arraycopy(stream, 0, container, 9, stream.length);

		byte[] out = new byte[expected.length];
		// The return value is the number of bytes produced, here 936, the full length of plain().
		assertEquals(expected.length, Bzip2Decoder.decompressBytes(out, out.length, container, stream.length, 9));
		assertArrayEquals(expected, out);
	}
}
