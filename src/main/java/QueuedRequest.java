/**
 * A file asked of the update server. key holds the archive in its high byte and the group below;
 * payload fills as the reply's blocks come in, and waiting clears once it is whole.
 */
public class QueuedRequest extends DualNode {

	/** True for an urgent request, false for one fetched in the background. */
	boolean primary;
	/** Bytes kept free at the end of payload for the version the cache appends. */
	int headerLength;
	volatile boolean waiting = true;
	volatile PacketBuffer payload;

	QueuedRequest() {
	}

	/** The file as the server sent it (its container header first), or null while it is coming. */
	byte[] getChunk(int unused) {
		if (waiting || payload == null) {
			return null;
		}
		return payload.data;
	}
}
