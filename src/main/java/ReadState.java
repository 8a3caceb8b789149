public class ReadState {
	static Object readDelay;

	ReadState() throws Throwable {
		throw new Error();
	}
}
