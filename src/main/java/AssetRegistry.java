/**
 * Shared asset registry state, as RenderUtil read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class AssetRegistry {
	static ConfigAsset[] assets;

	/**
	 * Only a holder of statics; constructing one always throws an Error.
	 */
	AssetRegistry() throws Throwable {
		throw new Error();
	}
}
