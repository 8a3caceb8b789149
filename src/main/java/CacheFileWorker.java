public class CacheFileWorker {
	static Object defaultConfigKey;

	CacheFileWorker() throws Throwable {
		throw new Error();
	}
}
