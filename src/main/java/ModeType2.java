public class ModeType2 {
	static Object modeSetting;
	static CacheStore modeStore;
	static Object setting;
	static CacheStore store;

	ModeType2() throws Throwable {
		throw new Error();
	}
}
