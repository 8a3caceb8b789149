/**
 * Counts the client as active: the idle counters start again.
 */
public class IdleTicker {

	IdleTicker() throws Throwable {
		throw new Error();
	}

	static void tick(byte unused) {
		// Both counters are zeroed together, so idle count and time restart at once.
		client.idleCount = 0;
		client.idleTime = 0L;
	}
}
