/**
 * The Whirlpool hash (ISO/IEC 10118-3), which the cache's reference tables are checked against:
 * a 512-bit digest over 64-byte blocks, ten rounds of the W block cipher in Miyaguchi-Preneel mode.
 */
public class Whirlpool {
	static final int ROUNDS = 10;
	static final long[][] C = new long[8][256];
	/**
	 * RC[0] is never set or read; rounds index 1..ROUNDS.
	 */
	static final long[] RC = new long[ROUNDS + 1];

	static {
		// The S-box from its three 4-bit mini-boxes E, E^-1 and R.
		int[] e = {1, 11, 9, 12, 13, 6, 15, 3, 14, 8, 7, 4, 10, 2, 5, 0};
		int[] r = {7, 12, 11, 13, 14, 4, 9, 15, 6, 3, 8, 10, 2, 5, 1, 0};
		int[] eInv = new int[16];
		for (int i = 0; i < 16; i++)
			eInv[e[i]] = i;
		int[] coefficients = {1, 1, 4, 1, 8, 5, 2, 9};
		for (int x = 0; x < 256; x++) {
			int a = e[x >> 4];
			int b = eInv[x & 15];
			int t = r[a ^ b];
			// s is the S-box output for byte x, built from the high and low nibbles.
			int s = e[a ^ t] << 4 | eInv[b ^ t];
			long row = 0L;
			for (int j = 0; j < 8; j++)
				row = row << 8 | multiply(s, coefficients[j]);
			for (int k = 0; k < 8; k++)
				C[k][x] = row >>> 8 * k | row << 64 - 8 * k;
		}
		for (int round = 1; round <= ROUNDS; round++) {
			int i = 8 * (round - 1);
			long constant = 0L;
			for (int k = 0; k < 8; k++)
				constant ^= C[k][i + k] & 0xff00000000000000L >>> 8 * k;
			RC[round] = constant;
		}
	}

	Whirlpool() throws Throwable {
		throw new Error();
	}

	/** Multiplication in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1. */
	static int multiply(int a, int b) {
		int product = 0;
		while (b != 0) {
			if ((b & 1) != 0)
				product ^= a;
			a <<= 1;
			if ((a & 0x100) != 0)
				a ^= 0x11d;
			b >>= 1;
		}
		return product;
	}

	/** The 64-byte digest of data[offset, offset + length). */
	static byte[] digest(byte[] data, int offset, int length) {
		// The message, a 1 bit, zeros up to 32 bytes short of a block boundary, and the bit length
		// in the last 32 bytes.
		int padded = (length + 1 + 32 + 63) / 64 * 64;
		byte[] message = new byte[padded];
		System.arraycopy(data, offset, message, 0, length);
		message[length] = (byte) 0x80;
		long bits = (long) length * 8L;
		for (int i = 0; i < 8; i++)
			message[padded - 1 - i] = (byte) (bits >>> 8 * i);
		long[] hash = new long[8];
		long[] block = new long[8];
		long[] key = new long[8];
		long[] state = new long[8];
		long[] next = new long[8];
		for (int position = 0; position < padded; position += 64) {
			for (int i = 0; i < 8; i++) {
				long word = 0L;
				for (int j = 0; j < 8; j++)
					word = word << 8 | message[position + 8 * i + j] & 0xffL;
				block[i] = word;
				// The chaining value is the block cipher's key; it starts at zero for the first
				// block.
				key[i] = hash[i];
				state[i] = word ^ key[i];
			}
			for (int round = 1; round <= ROUNDS; round++) {
				for (int i = 0; i < 8; i++) {
					long word = 0L;
					for (int t = 0; t < 8; t++)
						word ^= C[t][(int) (key[i - t & 7] >>> 56 - 8 * t) & 0xff];
					next[i] = word;
				}
				next[0] ^= RC[round];
				// The key schedule steps before the state, so this round's state uses the new key.
				System.arraycopy(next, 0, key, 0, 8);
				for (int i = 0; i < 8; i++) {
					long word = key[i];
					for (int t = 0; t < 8; t++)
						word ^= C[t][(int) (state[i - t & 7] >>> 56 - 8 * t) & 0xff];
					next[i] = word;
				}
				System.arraycopy(next, 0, state, 0, 8);
			}
			for (int i = 0; i < 8; i++)
				hash[i] ^= state[i] ^ block[i];
		}
		byte[] digest = new byte[64];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				digest[8 * i + j] = (byte) (hash[i] >>> 56 - 8 * j);
		return digest;
	}
}
