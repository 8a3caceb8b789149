/**
 * The cache of decoded sound definitions, which the cache reset trims.
 */
public class SoundLoaders {
	static ObjectCache loader = new ObjectCache(64);

	/**
	 * Only the static cache matters; constructing one always throws.
	 */
	SoundLoaders() throws Throwable {
		throw new Error();
	}
}
