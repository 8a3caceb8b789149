/**
 * The cache of decoded model definitions, which the cache reset trims.
 */
public class ModelLoaders {
	static ObjectCache loader = new ObjectCache(64);

	/**
	 * Static holder only: the constructor always throws an Error.
	 */
	ModelLoaders() throws Throwable {
		throw new Error();
	}
}
