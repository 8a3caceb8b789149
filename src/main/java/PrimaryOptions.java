/**
 * Holds one of the cache archives whose value ScaleTableUtil.writeSettings puts in the login block,
 * one byte in its slot of the archive list.
 */
public class PrimaryOptions {
	static CacheStore primarySetting;

	PrimaryOptions() throws Throwable {
		throw new Error();
	}
}
