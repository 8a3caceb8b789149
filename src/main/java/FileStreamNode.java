import java.io.OutputStream;

/**
 * Holds the stream the client's log is written to.
 */
public class FileStreamNode {
	static OutputStream outputStream;

	FileStreamNode() throws Throwable {
		// Always throws: the class only holds the static stream.
		throw new Error();
	}
}
