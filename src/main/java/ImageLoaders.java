/**
 * The cache of decoded image definitions, which the cache reset trims.
 */
public class ImageLoaders {
	/**
	 * Made once, with 64 as its size; the cache reset trims it.
	 */
	static ObjectCache loader = new ObjectCache(64);

	ImageLoaders() throws Throwable {
		throw new Error();
	}
}
