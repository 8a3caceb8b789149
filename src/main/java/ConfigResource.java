/**
 * A file that a loading-screen config needs (ConfigData.resources), by its flat id in
 * Archives.configArchive. Layout (this client's own choice; no file of the format was at hand):
 * int file id. It is ready once the file is fetched; its bytes are then kept in ConfigCache
 * under the resource's index.
 */
public class ConfigResource {
	int index;
	int fileId;

	ConfigResource(Buffer buf, int index) {
		this.index = index;
		fileId = buf.readInt(1613020724);
	}

	boolean isReady(int unused) {
		// Cached bytes answer first, so the archive is asked only until one fetch succeeds.
		if (ConfigCache.get(index) != null) {
			return true;
		}
		if (!Archives.configArchive.requestFile(fileId, 0)) {
			return false;
		}
		byte[] data = Archives.configArchive.getFile(fileId, 1042067209);
		// Requested but not yet readable counts as not ready; the next poll tries again.
		if (data == null) {
			return false;
		}
		// Stored under the resource index, since ConfigCache is keyed by it.
		ConfigCache.put(index, data);
		return true;
	}
}
