/**
 * Empties the caches of what components draw, when a login fails and the interfaces are left.
 */
public class CacheControl {

	CacheControl() throws Throwable {
		throw new Error();
	}

	/**
	 * Empties the shared caches first, then ClientHelper's.
	 */
	static void resetCaches(byte unused) {
		Caches.resetCaches(unused);
		ClientHelper.resetCaches(unused);
	}
}
