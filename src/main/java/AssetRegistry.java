public class AssetRegistry {
	static int[] assets;

	AssetRegistry() throws Throwable {
		throw new Error();
	}
}
