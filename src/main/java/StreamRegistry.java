/**
 * Holds a shared static array of ByteStreamSub; the constructor throws, so no instance can be
 * made.
 */
public class StreamRegistry {
	static ByteStreamSub[] streams;

	StreamRegistry() throws Throwable {
		throw new Error();
	}
}
