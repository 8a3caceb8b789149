/**
 * A packet for the server: the opcode, its size class and the keyed buffer holding the opcode
 * byte and what follows. Packets come from a pool and go back to it once they are sent.
 */
public class OutgoingPacket extends LinkedNode {

	/**
	 * At most 300 released packets wait here for reuse.
	 */
	static OutgoingPacket[] pool = new OutgoingPacket[300];
	static int poolCount = 0;

	Opcode definition;
	/** The opcode's size: a fixed length, -1 for a byte length, -2 for a short length. */
	int kind;
	/** The bytes to send, taken from buffer's position when the packet is queued. */
	int offset;
	public PacketBuffer buffer;

	OutgoingPacket() {
	}

	/** Puts the packet back in the pool, if there is room. */
	public void releaseIndexed(int unused) {
		// When the pool is full the packet is simply not kept.
		if (646135311 * poolCount < pool.length) {
			// The count grows first, and the packet goes into the slot just below it.
			pool[(poolCount += -2063208209) * 646135311 - 1] = this;
		}
	}
}
