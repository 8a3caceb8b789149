/**
 * The file the client saves to.
 */
public class SaveFiles {
	/**
	 * Null until something assigns it; nothing here opens or creates the file.
	 */
	static java.io.File saveFile;

	SaveFiles() throws Throwable {
		throw new Error();
	}
}
