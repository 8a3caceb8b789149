import belrebex.memory.heap.NativeHeap;

/**
 * A native heap of a given byte size that a toolkit draws its vertex and index data from; the
 * toolkit links each one it makes into its resource list.
 */
public class HeapBuffer extends LinkedNode {

	final NativeHeap heap;

	HeapBuffer(int size) {
		heap = new NativeHeap(size);
		// Each new heap replaces the shared one, so offheapAllocator is always the last heap made.
		GraphicsHost.offheapAllocator = heap;
	}
}
