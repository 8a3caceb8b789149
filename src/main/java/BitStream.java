public class BitStream {

	BitStream() throws Throwable {
		throw new Error();
	}
}
