public class PingTracker {
	static Object pendingRequest;

	PingTracker() throws Throwable {
		throw new Error();
	}
}
