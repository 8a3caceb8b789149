/**
 * Keeps one static PingRequest; its constructor throws, so it never gets instances.
 */
public class PingTracker {
	static PingRequest pendingRequest;

	PingTracker() throws Throwable {
		throw new Error();
	}
}
