import java.io.File;

public class FileHelper {

	FileHelper() throws Throwable {
		throw new Error();
	}

	/**
	 * Opens the client's file called name in its cache folder, for reading and writing: one file
	 * for each server host, or one for all of them when shared is set. Null when the folder isn't
	 * there or the file can't be opened, as for a first start.
	 */
	static FileStream openFile(String name, String host, boolean shared, byte unused) {
		String path = shared || host == null ? name + ".dat" : name + "_" + host + ".dat";
		try {
			File file = ResourceCache2.resolveFile(path, 0);
			return new FileStream(file, "rw", 10000L);
		} catch (Exception e) {
			return null;
		}
	}
}
