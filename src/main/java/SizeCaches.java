public class SizeCaches {
	static Object sizeCache;

	SizeCaches() throws Throwable {
		throw new Error();
	}
}
