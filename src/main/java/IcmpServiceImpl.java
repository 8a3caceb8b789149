import java.util.ArrayList;

/**
 * The ICMP (ping) service: one instance at a time, with the listeners that want its results. The
 * class also holds the stream of the sprite archive.
 */
public class IcmpServiceImpl {
	static IcmpServiceImpl instance;
	static Object spriteStream;
	/** The sprite of spriteStream, the edge of the loading screen's text box. */
	static RawImage edgeSprite;

	/**
	 * The list is also its own lock for every access below.
	 */
	ArrayList listeners = new ArrayList();

	/**
	 * Stops the service: its listeners hear from it no more.
	 */
	void quit() {
		// Other code locking the same list cannot see it half cleared.
		synchronized (listeners) {
			listeners.clear();
		}
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode606(ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
