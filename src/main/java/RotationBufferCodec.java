public class RotationBufferCodec {

	RotationBufferCodec() throws Throwable {
		throw new Error();
	}
}
