/**
 * A count the lobby login reply gives.
 */
public class LoginTotals {

	/**
	 * Static, so it is 0 until the lobby reply's count is stored.
	 */
	static int sharedCount;

	LoginTotals() throws Throwable {
		throw new Error();
	}
}
