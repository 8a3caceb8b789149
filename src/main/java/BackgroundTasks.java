/**
 * The background task started from the load counter the game login reads.
 */
public class BackgroundTasks {
	static BackgroundTask workerThread;

	/**
	 * Only a holder of statics; constructing one always throws an Error.
	 */
	BackgroundTasks() throws Throwable {
		throw new Error();
	}
}
