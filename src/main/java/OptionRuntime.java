/**
 * Holds one of the cache archives whose value ScaleTableUtil.writeSettings puts in the login block,
 * one byte in its slot of the archive list.
 */
public class OptionRuntime {
	static CacheStore runtimeSetting;

	OptionRuntime() throws Throwable {
		throw new Error();
	}
}
