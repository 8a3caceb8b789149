public class HuffmanHolder {
	static CacheStore huffmanStore;
	static Object store;

	HuffmanHolder() throws Throwable {
		throw new Error();
	}
}
