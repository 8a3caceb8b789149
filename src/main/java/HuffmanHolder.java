public class HuffmanHolder {
	static Object huffmanStore;
	static Object store;

	HuffmanHolder() throws Throwable {
		throw new Error();
	}
}
