/**
 * Decodes the player info packet: the bit-packed updates of every player slot
 * (DefinitionLoader.readPackedStates), then the update masks of the players whose bit said one
 * follows (ModeType3.updatePlayerMasks). The two parts must use exactly the packet's length.
 */
public class InfoDecoder {

	InfoDecoder() throws Throwable {
		throw new Error();
	}

	static void decode(PacketBuffer buffer, int length, byte unused) {
		int start = buffer.position * 126215893;
		DefinitionLoader.readPackedStates(buffer, (byte) 0);
		// Allocated on first use and reused by every later packet.
		if (BufferCache.bufferIds == null) {
			BufferCache.bufferIds = new int[2048];
		}
		int count = 0;
		// Slot 0 is never scanned, so its pending flag is neither cleared nor listed.
		for (int index = 1; index < 2048; index++) {
			if (ActiveEntityUpdate.maskPending[index]) {
				ActiveEntityUpdate.maskPending[index] = false;
				BufferCache.bufferIds[count++] = index;
			}
		}
		BufferCache.bufferCount = count * -1951844537;
		ModeType3.updatePlayerMasks(buffer, 0);
		int read = buffer.position * 126215893 - start;
		// Any over- or under-read fails; the message gives bytes read, then the expected length.
		if (read != length) {
			throw new RuntimeException(read + " " + length);
		}
	}
}
