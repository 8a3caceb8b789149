public class KeyHolder {
	static Object key;

	KeyHolder() throws Throwable {
		throw new Error();
	}
}
