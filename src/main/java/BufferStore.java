public class BufferStore {
	static Object bufferSetting;
	static CacheStore bufferStore;
	static Object setting;
	static CacheStore store;
}
