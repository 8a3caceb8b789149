public class CacheWriter {
	static Object cache;
	static Object cacheFile;
	static Object modelStore;
	static Object writer;
}
