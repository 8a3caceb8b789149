import belrebex.memory.heap.NativeHeap;

/**
 * A toolkit's native heap of a given byte size, kept in the toolkit's list until it is disposed.
 */
public class NativeBufferNode extends BufferNode {

	NativeBufferNode(int size) {
		nativeHeap = new NativeHeap(size);
		// Each new node replaces the shared off-heap allocator, so the last one made is used.
		GraphicsHost.offheapAllocator = nativeHeap;
	}

	/**
	 * Takes the node out of its list and drops the heap.
	 */
	@Override
	void release() {
		unlink();
		// GraphicsHost.offheapAllocator may still refer to the heap dropped here.
		nativeHeap = null;
	}
}
