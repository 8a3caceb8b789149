import belrebex.memory.heap.NativeHeap;

/**
 * A native heap a toolkit hands out as a list node and later takes back as its heap.
 */
public abstract class BufferNode extends LinkedNode {

	/**
	 * The heap this node stands for, taken back later by its toolkit.
	 */
	NativeHeap nativeHeap;

	abstract void release();
}
