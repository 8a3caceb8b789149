/**
 * Between the world map's load stages: keeps the connections alive, as the other load path does
 * with BufferStore.flushPendingRequests.
 */
public class LoadingNotifier {
	LoadingNotifier() throws Throwable {
		// Only a static entry point; constructing it always throws.
		throw new Error();
	}

	static void notifyProgress(boolean force, int unused) {
		// force and the second argument are passed through unchanged.
		BufferStore.flushPendingRequests(force, unused);
	}
}
