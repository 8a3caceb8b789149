/*
 * Holds a shared static file stream; constructing it throws an Error.
 */
import java.io.FileOutputStream;

public class LogHolder {
	static FileOutputStream outputStream;

	LogHolder() throws Throwable {
		throw new Error();
	}
}
