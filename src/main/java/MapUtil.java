public class MapUtil {
	static Object backgroundThread;
	static Object loadThread;
	static Object loaderThread;
	static Object noiseMap;

	MapUtil() throws Throwable {
		throw new Error();
	}
}
