/**
 * Keeps released mouse events for reuse, so the listeners make no new objects while the pool
 * has some.
 */
public class MouseEventPool {
	static final int LIMIT = 64;
	static MouseEventNode[] pool = new MouseEventNode[LIMIT];
	static int size;

	MouseEventPool() throws Throwable {
		throw new Error();
	}

	static synchronized MouseEventNode obtainPooledSub(int eventId, int x, int y, long time, int data, byte unused) {
		// Reuses the most recently released event first. An empty pool makes a new one.
		MouseEventNode event = size > 0 ? pool[--size] : new MouseEventNode();
		event.set(eventId, x, y, time, data);
		return event;
	}

	static synchronized void release(MouseEventNode event) {
		event.unlink();
		// Past LIMIT (64) a released event is still unlinked, but it is dropped rather than kept.
		if (size < LIMIT)
			pool[size++] = event;
	}
}
