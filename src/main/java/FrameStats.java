/**
 * Holds three shared static ints; constructing the class throws an Error.
 */
public class FrameStats {
	static int fpsValue;
	static int frameCounter;
	static int frameMs;

	FrameStats() throws Throwable {
		throw new Error();
	}
}
