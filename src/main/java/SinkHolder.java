public class SinkHolder {
	static Object sink;

	SinkHolder() throws Throwable {
		throw new Error();
	}
}
