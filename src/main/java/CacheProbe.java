/**
 * Whether the client has a local cache: any archive source is open.
 */
public class CacheProbe {

	CacheProbe() throws Throwable {
		throw new Error();
	}

	static boolean hasCache(int unused) {
		// No caches array means no local cache; empty slots are passed over.
		if (ResourceLoader.caches == null) {
			return false;
		}
		for (int i = 0; i < ResourceLoader.caches.length; ++i) {
			if (ResourceLoader.caches[i] != null) {
				return true;
			}
		}
		return false;
	}
}
