/**
 * Sleeps the calling thread; an interrupt ends the sleep early and is otherwise ignored.
 */
public class SleepControl {

	SleepControl() throws Throwable {
		throw new Error();
	}

	static void sleepQuietly(long millis) {
		try {
			// Catching the interrupt clears the thread's interrupt flag, and it is not set again.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
