public class PendingBufferCodec {

	PendingBufferCodec() throws Throwable {
		throw new Error();
	}
}
