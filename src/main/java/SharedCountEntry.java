public class SharedCountEntry {
	static int sharedCount;

	SharedCountEntry() throws Throwable {
		throw new Error();
	}
}
