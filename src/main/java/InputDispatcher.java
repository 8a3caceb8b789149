/**
 * Polls the input devices before the client status is sent, as InputPoller.poll does.
 */
public class InputDispatcher {
	InputDispatcher() throws Throwable {
		throw new Error();
	}

	static void flush(byte unused) {
		// Only forwards; polling changes belong in InputPoller.poll.
		InputPoller.poll(unused);
	}
}
