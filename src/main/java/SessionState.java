/**
 * The session's open channels and the buffer of its next login; a session is active while it
 * has channels.
 */
public class SessionState {
	static Object channels;
	static Buffer newBuffer;

	SessionState() throws Throwable {
		throw new Error();
	}

	static boolean isActive(int unused) {
		// Only null counts as inactive; any channels object, even an empty one, reports active.
		return channels != null;
	}
}
