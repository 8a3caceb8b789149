/**
 * The answer of the login server to the handshake, by the id of its reply byte: 0 lets the
 * login go on. RESET, FAILED and UNKNOWN are the client's own states around it; LEGACY tells
 * whether the client runs in the legacy game mode.
 */
public class ClientMode implements IndexedEntry {
	static ClientMode HANDSHAKE_OK = new ClientMode(0);
	static ClientMode FAILED = new ClientMode(1);
	static ClientMode RESET = new ClientMode(2);
	static ClientMode UNKNOWN = new ClientMode(3);
	/**
	 * DEFAULT is the same object as RESET, not a fifth mode, so an identity test against either
	 * one matches.
	 */
	static ClientMode DEFAULT = RESET;
	static boolean LEGACY;

	final int id;

	ClientMode(int id) {
		this.id = id;
	}

	@Override
	public int getIndex(int unused) {
		return id;
	}

	/** Every reply the handshake can get, for lookup by id. */
	static ClientMode[] values() {
		// A new array on each call, in id order, so each index equals that mode's id.
		return new ClientMode[] { HANDSHAKE_OK, FAILED, RESET, UNKNOWN };
	}
}
