public class SharedCounterHolder {
	static int sharedCounter;

	SharedCounterHolder() throws Throwable {
		throw new Error();
	}
}
