/*
 * Writes values with the client's Buffer and PacketBuffer writers and reads them back with the
 * matching readers, so each write form is checked against its read form, both for the values and
 * for where the reader ends. The cipher and checksum tests compare against a fixed XTEA answer,
 * against JDK RSA keys with BigInteger, and against java.util.zip.CRC32.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.util.zip.CRC32;

import org.junit.Test;

/**
 * Buffers (net): the transformed byte/short/int forms the game packets use, smarts and cp1252
 * strings, XTEA (a known answer, and the round trip the login makes), the login's RSA block and the
 * CRC-32 trailer the checksum packet is checked with.
 */
public class BufferTest {

	/**
	 * A byte offset n is stored in position as n * -2044845443, and multiplying by 126215893 gives
	 * n back, as the tests that set position rely on.
	 */
	static int offset(Buffer buffer) {
		return 126215893 * buffer.position;
	}

	@Test
	public void transformedFormsReadBackAsWritten() {
		PacketBuffer out = new PacketBuffer(64);
		out.writeByteAdd(5, 0);
		out.writeByteNeg(7, (byte) 0);
		out.writeShortAdd(0x1234, 0);
		out.writeShortLE(0x1234, 0);
		out.writeShortLEAdd(0x1234, 0);
		out.writeIntMiddle(0x11223344, 0);
		out.writeIntInverseMiddle(0x11223344, 0);
		out.writeIntLE(0x11223344, 0);
		assertEquals(5 + 128, out.data[0] & 0xff);
		// Bytes 0 and 1 hold the two single bytes, so the add-form short starts at byte 2: 0x12
		// first, then 0x34 + 128 = 0xb4.
		assertEquals(0xb4, out.data[3] & 0xff);
		Buffer in = new Buffer(out.data);
		assertEquals(5, in.readUnsignedByteAdd((byte) 0));
		assertEquals(7, in.readUnsignedByteNeg((byte) 0));
		assertEquals(0x1234, in.readUnsignedShortAdd((byte) 0));
		assertEquals(0x1234, in.readUnsignedShortLE((byte) 0));
		assertEquals(0x1234, in.readUShortC((byte) 0));
		assertEquals(0x11223344, in.readIntAlt(0));
		assertEquals(0x11223344, in.readIntMixed((byte) 0));
		assertEquals(0x11223344, in.readIntLE(0));
		// Each reader must use up exactly as many bytes as its writer produced. Both positions are
		// compared in the same encoded form.
		assertEquals(out.position, in.position);
	}

	@Test
	public void smartsAndStrings() {
		Buffer out = new Buffer(64);
		out.writeSize(100, 0);
		// A smart of 100 takes one byte, moving the offset to 1, and 300 takes two more, moving it
		// to 3.
		assertEquals(1, offset(out));
		out.writeSize(300, 0);
		assertEquals(3, offset(out));
		out.writeShort(32767, 0);
		out.writeInt(0x80000000 | 70000, 0);
		out.writeString("caf\u00e9", (byte) 0);
		out.writeByte(0, 0);
		Buffer in = new Buffer(out.data);
		assertEquals(100, in.readSmart(0));
		assertEquals(300, in.readSmart(0));
		// A two-byte big smart holding 32767 reads as -1. The int with its top bit set is read in
		// the four-byte form with that bit cleared, giving 70000.
		assertEquals(-1, in.readBigSmart(0));
		assertEquals(70000, in.readBigSmart(0));
		assertEquals("caf\u00e9", in.readString(0));
		// The lone 0 byte written after the string reads back as null.
		assertNull(in.readNullableString(0));
		assertEquals(offset(out), offset(in));
	}

	@Test
	public void xteaKnownAnswerAndRoundTrip() {
		int[] key = {0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f};
		Buffer buffer = new Buffer(new byte[] {0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 9, 9, 9});
		buffer.xteaEncrypt(key, 0, 11, (byte) 0);
		assertEquals(0x497df3d0, new Buffer(buffer.data).readInt(0));
		assertEquals(0x72612cb5, new Buffer(java.util.Arrays.copyOfRange(buffer.data, 4, 8)).readInt(0));
		// the bytes after the last whole block stay plain
		assertEquals(9, buffer.data[10]);
		// xteaDecrypt is given no length, so the 11-byte end is set through position first, in its
		// encoded form.
		buffer.position = 11 * -2044845443;
		buffer.xteaDecrypt(key, 0);
		assertArrayEquals(new byte[] {0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 9, 9, 9}, buffer.data);
	}

	@Test
	public void rsaBlockDecryptsWithThePrivateKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		RSAPrivateKey key = (RSAPrivateKey) generator.generateKeyPair().getPrivate();
		Buffer block = PacketFactory.createSeededPacket((byte) 0);
		byte[] plain = java.util.Arrays.copyOf(block.data, offset(block));
		block.rsaEncrypt(key.getModulus(), CryptoConstants.exponent, 0);
		Buffer sent = new Buffer(block.data);
		byte[] encrypted = new byte[sent.readUnsignedByte((byte) 0)];
		sent.readBytes(encrypted, 0, encrypted.length, 0);
		assertEquals(offset(block), offset(sent));
		// toByteArray drops leading zero bytes, so the arrays can match only because the block
		// starts with the nonzero byte 10.
		assertArrayEquals(plain, new BigInteger(encrypted).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray());
		assertEquals(10, plain[0]);
		assertEquals(RandomKeys.seedKeys[3], new Buffer(java.util.Arrays.copyOfRange(plain, 13, 17)).readInt(0));
	}

	@Test
	public void crcTrailerIsCheckedByCheckDigest() {
		Buffer buffer = new Buffer(32);
		buffer.writeLong(0x0102030405060708L);
		buffer.writeInt(42, 0);
		int crc = buffer.closeBlock(0, 0);
		CRC32 reference = new CRC32();
		reference.update(buffer.data, 0, 12);
		assertEquals((int) reference.getValue(), crc);
		assertTrue(buffer.checkDigest((byte) 0));
		// Flipping one bit of the long changes the CRC-32 of the data, so it no longer matches the
		// trailer closeBlock wrote.
		buffer.data[3] ^= 1;
		assertFalse(buffer.checkDigest((byte) 0));
	}
}
