/**
 * A bounds argument (ArgumentDecoder): x, y, width and height. The class also holds the loader of
 * location sources (Input.locSource), the camera's base speed and a few instruction handlers.
 */
public class ViewBounds extends ResourceLoader implements ArgumentValue {
	/** The least step the camera takes towards its target, scaled by -984408787. */
	static int baseSpeed;
	static int count;

	CacheStore store;
	CacheStore secondaryStore;
	int x;
	int y;
	int width;
	int height;

	ViewBounds(CacheStore store, CacheStore secondaryStore) {
		this.store = store;
		this.secondaryStore = secondaryStore;
	}

	ViewBounds() {
	}

	/** Reads x, y, width and height as shorts. */
	static ViewBounds readBounds(Buffer buffer, byte unused) {
		ViewBounds bounds = new ViewBounds();
		bounds.x = buffer.readShort((byte) 0);
		bounds.y = buffer.readShort((byte) 0);
		bounds.width = buffer.readShort((byte) 0);
		bounds.height = buffer.readShort((byte) 0);
		return bounds;
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode9(ScriptState state, byte unused) {
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode133(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode303(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode346(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode1056(ScriptState state, byte unused) {
		throw new RuntimeException();
	}
}
