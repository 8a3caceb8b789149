/**
 * Holds one shared static timestamp; its constructor always throws, so no instance exists.
 */
public class ResetClock {
	static int timestamp;

	ResetClock() throws Throwable {
		throw new Error();
	}
}
