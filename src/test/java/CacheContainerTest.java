import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/**
 * Cache job: group containers (HeightMap.decompress): type 0 stored as is (every cache test reads
 * those), any other type but bzip2 (Bzip2DecoderTest) through the shared gzip codec; the trailing version bytes are ignored.
 * Also the XTEA-keyed groups CacheStore deciphers before unpacking.
 */
public class CacheContainerTest {

	static final byte[] PLAIN = "a group of the cache, a group of the cache, a group".getBytes();

	static byte[] gzipContainer(byte[] plain) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(plain);
		}
		byte[] packed = bytes.toByteArray();
		// A 9-byte header (type, packed length, unpacked length), then the data, then 2 version
		// bytes.
		Buffer buffer = new Buffer(9 + packed.length + 2);
		buffer.writeByte(2, 0);
		buffer.writeInt(packed.length, 0);
		buffer.writeInt(plain.length, 0);
		buffer.writeBytes(packed, 0, packed.length, 0);
		// These trailing version bytes must be ignored by the decoder.
		buffer.writeShort(7, 0);
		return buffer.data;
	}

	@Test
	public void unpacksAGzipGroup() throws Exception {
		assertArrayEquals(PLAIN, HeightMap.decompress(gzipContainer(PLAIN), 0));
	}

	@Test(expected = RuntimeException.class)
	public void anUnknownTypeOverDataThatIsNotGzipIsRefused() {
		byte[] container = CacheFiles.container(PLAIN);
		// Type 5 over plain bytes has to throw, because those bytes are not a gzip stream.
		container[0] = 5;
		HeightMap.decompress(container, 0);
	}

	@Test(expected = RuntimeException.class)
	public void aNegativeLengthIsRefused() {
		// Type 0 with length 0xffffffff, which is -1 as an int.
		HeightMap.decompress(new byte[] { 0, -1, -1, -1, -1 }, 0);
	}

	@Test
	public void aKeyedGroupIsDecipheredWithItsKeys() throws Exception {
		int[] keys = { 1, 2, 3, 4 };
		byte[][][] groups = { { PLAIN } };
		byte[][] packed = CacheFiles.packedGroups(groups);
		byte[][] enciphered = { packed[0].clone() };
		// Enciphering starts after the 5-byte type 0 header and stops before the 2 version bytes.
		new Buffer(enciphered[0]).xteaEncrypt(keys, 5, enciphered[0].length - 2, (byte) 0);
		// the index's crc is that of the enciphered group, as the server sends it
		CacheStore store = CacheFiles.open(9, new byte[][][] { { PLAIN } }, null, enciphered, enciphered);
		assertArrayEquals(PLAIN, store.getFileWithKeys(0, 0, keys, 0));
	}
}
