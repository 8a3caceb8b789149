/**
 * Static slots for a CacheStore and a StoreEntry; construction always throws.
 */
public class ModeType2 {
	static CacheStore modeStore;
	static StoreEntry setting;

	ModeType2() throws Throwable {
		throw new Error();
	}
}
