/**
 * Holds the static CacheStore auxStore; the throwing constructor stops any instance.
 */
public class ScreenControl {
	static CacheStore auxStore;

	ScreenControl() throws Throwable {
		throw new Error();
	}
}
