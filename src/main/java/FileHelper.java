public class FileHelper {

	FileHelper() throws Throwable {
		throw new Error();
	}
}
