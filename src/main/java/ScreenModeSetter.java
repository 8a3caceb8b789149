/*
 * Parses a Buffer holding a count of fixed-size entries followed by a trailing block. The block,
 * optionally passed through BigInteger.modPow, must give 65 bytes whose last 64 match a digest of
 * the bytes between offset 5 and the block. Only after that check are the entries decoded into
 * chunks. The static members record the current ScreenMode and forward script and settings calls.
 */
import java.math.BigInteger;

public class ScreenModeSetter {
	ScreenModeSetter(Buffer sub, BigInteger exponent, BigInteger modulus) {
		sub.position = -1634292623;
		int count = sub.readSmall((byte) -44);
		sub.position += count * -378878192;
		// The block runs from just after the skipped entries to the end of sub.data; an empty
		// block makes new BigInteger throw.
		byte[] block = new byte[sub.data.length - sub.position * 126215893];
		sub.readBytes(block, 0, block.length, -6932117);
		byte[] result;
		if (null != exponent && null != modulus) result = new BigInteger(block).modPow(exponent, modulus).toByteArray();
		else result = block;
		// toByteArray returns the minimal two's-complement form, so a result with an extra leading
		// zero comes out shorter and is rejected; byte 0 itself is never compared.
		if (result.length != 65) throw new RuntimeException();
		// The decoded trailer must match the 64-byte digest of the header.
		byte[] expected = Anchor.computeDigest(sub.data, 5, 126215893 * sub.position - block.length - 5, 1262454168);
		for (int i = 0; i < 64; i++) {
			if (result[i + 1] != expected[i]) throw new RuntimeException();
		}
		chunks = new DataChunk[count];
		for (int i = 0; i < count; i++) {
			sub.position = 615829230+-378878192*i;
			int id = sub.readInt(1621776620);
			int size = sub.readInt(1195451246);
			int offset = sub.readInt(1283485833);
			int checksum = sub.readInt(1968763489);
			byte[] data = new byte[64];
			sub.readBytes(data, 0, 64, -6932117);
			// DataChunk takes offset before size, the reverse of the order they are read in.
			chunks[i] = new DataChunk(id, offset, size, checksum, data);
		}
	}
	DataChunk[] chunks;
	static int instanceCount;
	/** The screen mode the server last set (SET_SCREEN_MODE). */
	static ScreenMode currentMode;

	static void setMode(ScreenMode mode, byte unused) {
		currentMode = mode;
	}

	static final void setScreenModeState(ScriptState state, byte unused) {
		CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
		CacheEntry2.runComponentScript(path.component, path.config, true, 0, state, 336399913);
	}

	static final void dispatchScriptEvent(ScriptState state, int unused) {
		Animation.matchesWidgetState(state, 2127733293);
	}

	public static void applyStateChange(int state, boolean enabled, int unused) {
		CallbackAdapter.loadMedia(state, NumberSuffix.defaultSuffix.format(client.settings, (byte) 9), enabled, (byte) 19);
	}
}
