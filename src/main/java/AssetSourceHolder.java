/**
 * Shared asset source holder state, as PrimaryColourChannels read and write it. Values are
 * stored scaled, as their readers expect.
 */
public class AssetSourceHolder {
	static CacheStore assetSource;

	/**
	 * Only a holder of statics; constructing one always throws an Error.
	 */
	AssetSourceHolder() throws Throwable {
		throw new Error();
	}
}
