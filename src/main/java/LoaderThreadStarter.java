/**
 * Starts the thread that fetches the cache from the update server; see
 * QueueIterator.startLoaderThread.
 */
public class LoaderThreadStarter {

	LoaderThreadStarter() throws Throwable {
		throw new Error();
	}

	static void startLoaderThread(int unused) {
		QueueIterator.startLoaderThread(unused);
	}
}
