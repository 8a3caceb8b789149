public class BufferCodec {
	static int maskValue;

	BufferCodec() throws Throwable {
		throw new Error();
	}
}
