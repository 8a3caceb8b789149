/**
 * Holds one static int counter; its constructor always throws, so it is never instantiated.
 */
public class FlashState {
	static int counter;

	FlashState() throws Throwable {
		throw new Error();
	}
}
