/**
 * Shared state: requestSent.
 */
public class RequestFlags {
	public static boolean requestSent;

	RequestFlags() throws Throwable {
		throw new Error();
	}
}
