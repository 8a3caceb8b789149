/*
 * Stand-in: a buffer handed out by the native heap (see NativeHeap), a small working replacement
 * in Java. Its address and capacity are those of NativeBuffer, set as the native side would.
 */
package belrebex.memory.heap;

import java.lang.reflect.Field;

import belrebex.memory.NativeBuffer;

public final class NativeHeapBuffer extends NativeBuffer {
	public final NativeHeap heap;
	private final int offset;
	private final int length;

	NativeHeapBuffer (NativeHeap heap, int offset, int length) {
		this.heap = heap;
		this.offset = offset;
		this.length = length;
		// NativeBuffer keeps both fields scaled: capacity read as 1118526965 * capacity, address
		// as 5569599502912997265L * address.
		set ("capacity", Integer.valueOf (length * -2142591395));
		set ("address", Long.valueOf ((heap.address + offset) * 474399374512576881L));
	}

	private void set (String name, Object value) {
		try {
			Field field = NativeBuffer.class.getDeclaredField (name);
			field.setAccessible (true);
			field.set (this, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException (e);
		}
	}

	/**
	 * Gives the memory back to the heap; the buffer holds no address afterwards.
	 */
	public void method1699 () {
		if (getAddress () != 0L) {
			set ("address", Long.valueOf (0L));
			heap.release (offset, length);
		}
	}
}
