/**
 * The cache of decoded animation definitions, which the cache reset trims.
 */
public class AnimationLoaders {
	/**
	 * One cache for the whole client; the class itself is never instantiated.
	 */
	static ObjectCache loader = new ObjectCache(64);

	AnimationLoaders() throws Throwable {
		throw new Error();
	}
}
