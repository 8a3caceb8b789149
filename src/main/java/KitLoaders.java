/**
 * The caches of identity kits: the decoded kits and the models made from them.
 */
public class KitLoaders {
	static ObjectCache loader = new ObjectCache(64);
	static ObjectCache models = new ObjectCache(50);

	KitLoaders() throws Throwable {
		throw new Error();
	}

	/**
	 * Trims only the model cache; decoded kits stay.
	 */
	static void trimStaticCache(int age, int unused) {
		models.trimCache(age, unused);
	}
}
