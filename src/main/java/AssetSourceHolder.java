public class AssetSourceHolder {
	static CacheStore assetSource;

	AssetSourceHolder() throws Throwable {
		throw new Error();
	}
}
