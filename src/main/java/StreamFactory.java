public class StreamFactory {

	StreamFactory() throws Throwable {
		throw new Error();
	}
}
