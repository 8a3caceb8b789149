/**
 * A native heap handed to a toolkit to draw its buffers from.
 */
public class HeapHolder extends HeapBuffer {

	HeapHolder(int size) {
		// Adds nothing; size is the heap's byte size.
		super(size);
	}
}
