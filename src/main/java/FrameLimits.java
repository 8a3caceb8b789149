public class FrameLimits {
	static int sharedCounter;

	FrameLimits() throws Throwable {
		throw new Error();
	}
}
