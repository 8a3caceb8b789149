public class ModeType2 {
	static CacheStore modeStore;
	static StoreEntry setting;
	static CacheStore store;

	ModeType2() throws Throwable {
		throw new Error();
	}
}
