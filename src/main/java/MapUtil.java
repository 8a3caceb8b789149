public class MapUtil {
	static Object backgroundThread;
	static Thread loadThread;
	static Thread loaderThread;
	static Object noiseMap;

	MapUtil() throws Throwable {
		throw new Error();
	}
}
