/**
 * The cache of decoded enum definitions, which the cache reset trims.
 */
public class EnumLoaders {
	static ObjectCache loader = new ObjectCache(64);

	EnumLoaders() throws Throwable {
		throw new Error();
	}
}
