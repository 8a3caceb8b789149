import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Opens the client's streams: its preference files in the client directory, and the connection
 * to a server over a connected socket.
 */
public class StreamFactory {
	/** The largest preference file kept; a bigger one is started again. */
	static final long PREFERENCES_LIMIT = 10000L;

	StreamFactory() throws Throwable {
		throw new Error();
	}

	/**
	 * The preference file of the given kind and name, "preferences" + kind + "_" + name + ".dat"
	 * in the client directory (the user's home when none is set), opened to read, or to read and
	 * write.
	 */
	static FileStream open(String kind, String name, boolean write, byte unused) throws IOException {
		// Falls back to the user's home, or to the working directory when that property is unset.
		File directory = Buffer2.directory != null ? Buffer2.directory : new File(System.getProperty("user.home", "."));
		directory.mkdirs();
		File file = new File(directory, "preferences" + kind + "_" + name + ".dat");
		// Read mode never creates a file: a missing one throws instead.
		if (!write && !file.exists())
			throw new IOException("no preferences " + file);
		return new FileStream(file, write ? "rw" : "r", PREFERENCES_LIMIT);
	}

	/** The stream over socket, with buffers of capacity bytes. */
	static ByteArrayHolder openStream(Socket socket, int capacity, int unused) throws IOException {
		return ByteArrayHolder.openConnection(socket, capacity);
	}
}
