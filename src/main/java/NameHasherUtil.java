/**
 * Holds one static int count, zero at start; construction always throws an Error.
 */
public class NameHasherUtil {
	static int sharedCount;

	NameHasherUtil() throws Throwable {
		throw new Error();
	}
}
