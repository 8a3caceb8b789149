import java.io.File;

/**
 * A Buffer under the name some decoders use, with the readers they call. The static part holds
 * the directory the client keeps its files in.
 */
public class Buffer2 extends Buffer {
	/** The client's file directory. */
	static File directory;

	public Buffer2(byte[] data) {
		super(data);
	}

	public Buffer2(int size) {
		super(size);
	}

	public int readUByte(int unused) {
		return readUByte((byte) 0);
	}
}
