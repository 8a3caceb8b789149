/**
 * Test data for the player and npc update tests (a helper, not a test): values packed most
 * significant bit first, as PacketBuffer.readBitsValue takes them, each byte then written with
 * the client's own Buffer.writeByte into a PacketBuffer at position 0.
 */
final class WorldBits {

	private final java.util.BitSet bits = new java.util.BitSet();
	private int length;

	WorldBits put(int count, int value) {
		for (int bit = count - 1; bit >= 0; bit--) {
			// Most significant bit first: put(3, 5) adds 1, 0, 1.
			bits.set(length++, (value >> bit & 1) == 1);
		}
		return this;
	}

	/** Pads to the next byte, as the readers' alignToByteAt skips to it. */
	WorldBits align() {
		// Rounds up to a multiple of 8: 13 becomes 16, and 16 stays 16.
		length = (length + 7) & ~7;
		return this;
	}

	PacketBuffer packet() {
		align();
		PacketBuffer buffer = new PacketBuffer(length / 8);
		for (int index = 0; index < length / 8; index++) {
			int value = 0;
			for (int bit = 0; bit < 8; bit++) {
				// Bits never set, the padding among them, read as 0.
				value = value << 1 | (bits.get(index * 8 + bit) ? 1 : 0);
			}
			buffer.writeByte(value, 0);
		}
		buffer.position = 0;
		return buffer;
	}
}
