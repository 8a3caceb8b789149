import java.util.HashMap;

/**
 * The fetched files of the loading-screen config being loaded, by resource index (ConfigResource
 * puts them here when ready). RenderUtil.loadConfig clears it when it starts another config, and
 * the logout (StringSplitter.resetCaches) when it drops the config.
 */
public class ConfigCache {
	/**
	 * Keyed by resource index, not file id; a null from get means not fetched yet.
	 */
	static HashMap<Integer, byte[]> files = new HashMap<Integer, byte[]>();

	ConfigCache() throws Throwable {
		throw new Error();
	}

	static byte[] get(int index) {
		return files.get(index);
	}

	static void put(int index, byte[] data) {
		// A second put under the same index replaces the earlier bytes.
		files.put(index, data);
	}

	static void clear(byte unused) {
		files.clear();
	}
}
