import java.io.File;

public class FileHelper {

	FileHelper() throws Throwable {
		// Always throws: the class holds only a static method and is never made.
		throw new Error();
	}

	/**
	 * Opens the client's file called name in its cache folder, one file for each server host: for
	 * reading (the loads pass false) or for writing (GroupLoader's save passes true, and a file that
	 * isn't there yet is made). Null when the folder isn't there or, for reading, the file isn't, as
	 * for a first start.
	 */
	static FileStream openFile(String name, String host, boolean write, byte unused) {
		// With no host the name is name plus ".dat"; otherwise the host is joined with an
		// underscore, as in "prefs_h.dat".
		String path = host == null ? name + ".dat" : name + "_" + host + ".dat";
		try {
			File file = ResourceCache2.resolveFile(path, 0);
			// Only reads give up on a missing file; a write goes on and the file is made.
			if (!write && !file.exists()) {
				return null;
			}
			// Both reads and writes open in "rw" mode.
			return new FileStream(file, "rw", 10000L);
		} catch (Exception e) {
			// Any failure, including an unresolvable cache folder, comes back as null, so callers
			// must handle null.
			return null;
		}
	}
}
