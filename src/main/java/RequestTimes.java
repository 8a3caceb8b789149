/**
 * Shared state: lastRequestTime.
 */
public class RequestTimes {
	public static long lastRequestTime;

	RequestTimes() throws Throwable {
		throw new Error();
	}
}
