/**
 * Before the input devices are polled for the client status (ClientStateSync, CameraData through
 * InputDispatcher.flush), the pointer events queued from outside the listeners are handed to the
 * mouse: ClientStateSync.processQueuedEvents drains that queue.
 */
public class InputPoller {

	InputPoller() throws Throwable {
		throw new Error();
	}

	static void poll(byte unused) {
		// Without this, events queued from outside the listeners miss this report.
		ClientStateSync.processQueuedEvents();
	}
}
