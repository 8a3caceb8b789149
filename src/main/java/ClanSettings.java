/**
 * The settings of a clan channel the client is in (own or guest). The server sends them whole;
 * after that, deltas (PlayerRef) apply only to the same session id and revision, read here in the
 * order the delta reads them: an 8-byte id, then a 4-byte revision.
 */
public class ClanSettings extends LiveState {

	ClanSettings(Buffer buffer) {
		this.sessionId = buffer.readLong(0) * -1490439649088863065L;
		// Only the id and the revision are read here. Any bytes after them stay unread.
		this.revision = buffer.readInt(0) * -1352589093;
	}
}
