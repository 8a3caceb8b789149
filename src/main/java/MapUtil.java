/**
 * Holds one shared static Thread; its constructor always throws an Error.
 */
public class MapUtil {
	static Thread loadThread;

	MapUtil() throws Throwable {
		throw new Error();
	}
}
