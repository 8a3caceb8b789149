/**
 * The cache of decoded struct definitions, which the cache reset trims.
 */
public class StructLoaders {
	/**
	 * Built with 64, the same argument as the sprite cache.
	 */
	static ObjectCache loader = new ObjectCache(64);

	StructLoaders() throws Throwable {
		throw new Error();
	}
}
