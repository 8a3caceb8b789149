public class CacheFileWorker {
	static ConfigKey defaultConfigKey;

	CacheFileWorker() throws Throwable {
		throw new Error();
	}
}
