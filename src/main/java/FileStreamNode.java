public class FileStreamNode {
	static Object outputStream;

	FileStreamNode() throws Throwable {
		throw new Error();
	}
}
