/**
 * The server's clock less the monotonic clock, as the lobby login reply sets it.
 */
public class ClockSync {

	/**
	 * Zero until the lobby reply sets it, so until then server time reads as local time.
	 */
	static long clockOffset;

	ClockSync() throws Throwable {
		throw new Error();
	}
}
