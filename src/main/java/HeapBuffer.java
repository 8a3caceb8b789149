import belrebex.memory.heap.NativeHeap;

/**
 * A native heap of a given byte size that a toolkit draws its vertex and index data from.
 */
public class HeapBuffer {

	final NativeHeap heap;

	HeapBuffer(int size) {
		heap = new NativeHeap(size);
	}
}
