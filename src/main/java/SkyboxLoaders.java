/**
 * The cache of decoded skybox definitions, which the cache reset trims.
 */
public class SkyboxLoaders {
	/**
	 * Created at class load, so the cache exists before any lookup.
	 */
	static ObjectCache loader = new ObjectCache(64);

	SkyboxLoaders() throws Throwable {
		throw new Error();
	}
}
