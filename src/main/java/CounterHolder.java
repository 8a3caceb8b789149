public class CounterHolder {
	static int sharedCounter;

	CounterHolder() throws Throwable {
		throw new Error();
	}
}
