/**
 * Byte constants named by kind number; the private constructor always throws an Error, so no
 * instance is ever made.
 */
public class ByteTypes {
	public final static byte KIND_0 = 0;

	public final static byte KIND_1 = 1;

	public final static byte KIND_2 = 2;

	public final static byte KIND_3 = 3;

	public final static byte KIND_4 = 4;

	public final static byte KIND_17 = 17;

	private ByteTypes() throws Throwable {
		throw new Error();
	}
}
