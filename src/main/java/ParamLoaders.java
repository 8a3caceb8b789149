/**
 * The cache of decoded param definitions, which the cache reset trims.
 */
public class ParamLoaders {
	/**
	 * The constructor always throws, so only this static cache is used.
	 */
	static ObjectCache loader = new ObjectCache(64);

	ParamLoaders() throws Throwable {
		throw new Error();
	}
}
