/**
 * The cache of decoded effect definitions, which the cache reset trims.
 */
public class EffectLoaders {
	static ObjectCache loader = new ObjectCache(64);

	/**
	 * This class holds only static state, so constructing one always throws.
	 */
	EffectLoaders() throws Throwable {
		throw new Error();
	}
}
