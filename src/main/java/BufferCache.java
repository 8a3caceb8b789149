public class BufferCache {
	static int bufferCount;
	static int[] bufferIds;
	static int[] bufferIndexes;
	static int[] bufferIndices;
	static int count;
	static int[] ids;
	static int[] indices;

	BufferCache() throws Throwable {
		throw new Error();
	}
}
