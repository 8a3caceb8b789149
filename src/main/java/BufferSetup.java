/**
 * The header of a loading-screen config file (RenderUtil.loadConfig). No file of this format
 * was at hand, so the layout is this client's own choice: one format-version byte, then the
 * sections RenderUtil.loadConfig reads. Version 1 is the only one; another throws, as the other
 * versioned readers of RenderUtil do.
 */
public class BufferSetup {

	BufferSetup() throws Throwable {
		throw new Error();
	}

	static void prepare(Buffer buf, byte unused) {
		// Only version 1 passes, and the exception's message is the version read, so a bad file
		// shows it.
		int version = buf.readUnsignedByte((byte) -45);
		if (version != 1) {
			throw new RuntimeException("" + version);
		}
	}
}
