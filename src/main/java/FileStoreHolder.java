public class FileStoreHolder {
	static Object fileStore;

	FileStoreHolder() throws Throwable {
		throw new Error();
	}
}
