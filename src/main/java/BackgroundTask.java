/**
 * A task the server asks the client to run in the background, known by the id the server gives;
 * it runs on a thread of its own at low priority. The login keeps the last response code that
 * ended a login attempt, for the task to report.
 */
public class BackgroundTask implements Runnable {
	/** The last non-zero login response. */
	static int lastResponse;
	/**
	 * Final, so a task keeps the id it was made with.
	 */
	final int taskId;

	BackgroundTask(int taskId) {
		this.taskId = taskId;
	}

	static void dispatchCode(int response, int unused) {
		// Overwritten on each call, so only the latest response is kept.
		lastResponse = response;
	}

	static void onLoginResponse(int response, int unused) {
		// Passes the response on unchanged.
		dispatchCode(response, 0);
	}

	/** Nothing in the client tells what work a task id stands for, so the thread ends at once. */
	@Override
	public void run() {
	}
}
