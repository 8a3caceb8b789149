public class StaticElementDecoder {

	StaticElementDecoder() throws Throwable {
		throw new Error();
	}
}
