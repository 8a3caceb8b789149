/**
 * Holds one static int, loadedRegionCount; its constructor always throws, so it is never
 * instantiated.
 */
public class FlashTimer {
	static int loadedRegionCount;

	FlashTimer() throws Throwable {
		throw new Error();
	}
}
