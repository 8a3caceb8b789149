/**
 * Holds a static buffer count and id array; the constructor always throws, so no instance can be
 * built.
 */
public class BufferCache {
	static int bufferCount;
	static int[] bufferIds;

	BufferCache() throws Throwable {
		throw new Error();
	}
}
