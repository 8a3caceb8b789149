public class CacheWriter {
	static Object cache;
	static Object cacheFile;
	static ModelStore modelStore;
	static Object writer;
}
