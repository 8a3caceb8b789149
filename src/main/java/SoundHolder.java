/**
 * Holds the store the sound effects are read from.
 */
public class SoundHolder {
	static CacheStore soundStore;

	SoundHolder() throws Throwable {
		throw new Error();
	}
}
