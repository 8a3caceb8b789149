/**
 * The cached sessions, newest first.
 */
public class SessionStore {
	static NodeQueue sessionCache = new NodeQueue();

	SessionStore() throws Throwable {
		throw new Error();
	}
}
