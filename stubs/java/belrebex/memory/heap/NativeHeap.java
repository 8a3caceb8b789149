/*
 * Stand-in: the native heap, a small working replacement in Java. It takes one block of native
 * memory through sun.misc.Unsafe (as the renderer does) and hands out buffers from it, first fit.
 */
package belrebex.memory.heap;

import java.lang.reflect.Field;
import java.util.ArrayList;

import sun.misc.Unsafe;

public final class NativeHeap {
	static final Unsafe unsafe;
	final long address;
	final int size;
	// free ranges as offset and length pairs, in address order
	private final ArrayList<int[]> free = new ArrayList<int[]>();

	public NativeHeap (int size) {
		this.address = unsafe.allocateMemory (size);
		this.size = size;
		free.add (new int[] {0, size});
	}

	/**
	 * A buffer of length bytes from the heap, zero-filled when clear is set.
	 */
	public synchronized NativeHeapBuffer method996 (int length, boolean clear) {
		for (int i = 0; i < free.size (); i++) {
			int[] range = free.get (i);
			if (range[1] >= length) {
				int offset = range[0];
				range[0] += length;
				range[1] -= length;
				if (range[1] == 0)
					free.remove (i);
				if (clear)
					unsafe.setMemory (address + offset, length, (byte) 0);
				return new NativeHeapBuffer (this, offset, length);
			}
		}
		throw new OutOfMemoryError ();
	}

	/**
	 * The bytes handed out and not yet released.
	 */
	public synchronized int getUsedBytes () {
		int used = size;
		for (int[] range : free)
			used -= range[1];
		return used;
	}

	synchronized void release (int offset, int length) {
		int i = 0;
		while (i < free.size () && free.get (i)[0] < offset)
			i++;
		free.add (i, new int[] {offset, length});
		// joins the range to its neighbours where they touch
		if (i + 1 < free.size () && offset + length == free.get (i + 1)[0]) {
			free.get (i)[1] += free.get (i + 1)[1];
			free.remove (i + 1);
		}
		if (i > 0 && free.get (i - 1)[0] + free.get (i - 1)[1] == offset) {
			free.get (i - 1)[1] += free.get (i)[1];
			free.remove (i);
		}
	}

	static {
		try {
			Field field = Unsafe.class.getDeclaredField ("theUnsafe");
			field.setAccessible (true);
			unsafe = (Unsafe) field.get (null);
		} catch (ReflectiveOperationException e) {
			throw new ExceptionInInitializerError (e);
		}
	}
}
