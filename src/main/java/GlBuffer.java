/*
 * Wraps one OpenGL buffer object whose binding point, target, is fixed by the subclass. Each
 * constructor generates a name, binds it through the subclass's bindForUpdate, uploads the first
 * bytes with a stream or static usage hint, and adds size to renderer.bufferMemory. The update
 * methods rewrite the contents and reallocate only when more bytes arrive than size holds, keeping
 * bufferMemory in step with size. Every GL call binds first, because GL acts on whatever buffer is
 * bound to target. The release paths hand bufferId and size to renderer.deleteBuffer once, guarded
 * by released.
 */
import belrebex.memory.Buffer;

import prinevio.OpenGL;

public abstract class GlBuffer {
	static final int ARRAY_BUFFER_TARGET = 34962;
	GlRenderer renderer;
	static final int ELEMENT_ARRAY_BUFFER_TARGET = 34963;
	int target;
	int bufferId;
	int size;
	boolean streamed;
	boolean released = false;
	/**
	 * One-element array shared by every instance; glGenBuffersARB writes the new name here and the
	 * constructor copies it out at once.
	 */
	static int[] bufferNames = new int[1];
	abstract void bindForWrite();
	abstract void bindForUpdate();
	// 35040 is GL_STREAM_DRAW, 35044 is GL_STATIC_DRAW
	void updateData(byte[] data, int length) {
		bindForUpdate();
		// Growing reallocates storage at length and adds only the difference to bufferMemory, e.g.
		// size 256 and length 400 adds 144; a smaller write overwrites the first length bytes, so
		// storage never shrinks.
		if (length > size) {
			OpenGL.glBufferDataARBub(target, length, data, 0, streamed ? 35040 : 35044);
			renderer.bufferMemory += length - size;
			size = length;
		} else OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
	}
	@Override
	public void finalize() throws Throwable {
		// The released flag keeps a buffer already dropped by releaseBuffer or deleteNow from
		// being deleted a second time.
		if (!released) {
			renderer.deleteBuffer(bufferId, size);
			released = true;
		}
		super.finalize();
	}
	GlBuffer(GlRenderer renderer, int target, Buffer buffer, int size, boolean streamed) {
		this.renderer = renderer;
		this.target = target;
		this.size = size;
		this.streamed = streamed;
		OpenGL.glGenBuffersARB(1, bufferNames, 0);
		bufferId = bufferNames[0];
		bindForUpdate();
		// The initial bytes are read from the native address of the given Buffer rather than from
		// a Java array.
		OpenGL.glBufferDataARBa(target, this.size, buffer.getAddress(), this.streamed ? 35040 : 35044);
		this.renderer.bufferMemory += this.size;
	}
	/**
	 * Same delete as finalize, but it can be called directly and then runs Object.finalize.
	 */
	void releaseBuffer() throws Throwable {
		if (!released) {
			renderer.deleteBuffer(bufferId, size);
			released = true;
		}
		super.finalize();
	}
	void updateDataCopy(byte[] data, int length) {
		bindForUpdate();
		if (length > size) {
			OpenGL.glBufferDataARBub(target, length, data, 0, streamed ? 35040 : 35044);
			renderer.bufferMemory += length - size;
			size = length;
		} else OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
	}
	abstract void bindForRead();
	GlBuffer(GlRenderer renderer, int target, byte[] data, int size, boolean streamed) {
		this.renderer = renderer;
		this.target = target;
		this.size = size;
		this.streamed = streamed;
		OpenGL.glGenBuffersARB(1, bufferNames, 0);
		bufferId = bufferNames[0];
		bindForUpdate();
		OpenGL.glBufferDataARBub(target, this.size, data, 0, this.streamed ? 35040 : 35044);
		this.renderer.bufferMemory += this.size;
	}
	void updateDataAlt(byte[] data, int length) {
		bindForUpdate();
		if (length > size) {
			OpenGL.glBufferDataARBub(target, length, data, 0, streamed ? 35040 : 35044);
			renderer.bufferMemory += length - size;
			size = length;
		} else OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
	}
	void updateDataSecond(byte[] data, int length) {
		bindForUpdate();
		if (length > size) {
			OpenGL.glBufferDataARBub(target, length, data, 0, streamed ? 35040 : 35044);
			renderer.bufferMemory += length - size;
			size = length;
		} else OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
	}

	/**
	 * Grows the buffer object to hold at least bytes bytes; what it held before is not kept.
	 */
	final void reserve(int bytes) {
		bindForUpdate();
		if (bytes > size) {
			// Passing null data makes GL allocate storage without copying anything, which is why
			// the old contents are lost on growth.
			OpenGL.glBufferDataARBub(target, bytes, null, 0, streamed ? 35040 : 35044);
			renderer.bufferMemory += bytes - size;
			size = bytes;
		}
	}

	/**
	 * Copies length bytes from the native address into the buffer at offset.
	 */
	final void copyFrom(int offset, int length, long address) {
		bindForUpdate();
		OpenGL.glBufferSubDataARBa(target, offset, length, address);
	}

	/**
	 * The address the buffer's bytes from offset on can be written at until unmapBuffer, or 0.
	 */
	final long mapBuffer(int offset) {
		bindForUpdate();
		// 35001 is GL_WRITE_ONLY; the whole buffer is mapped and offset added to the address,
		// while a failed map (0) is returned as 0 rather than as offset.
		long address = OpenGL.glMapBufferARB(target, 35001);
		return address == 0L ? 0L : address + (long) offset;
	}

	final void unmapBuffer() {
		bindForUpdate();
		OpenGL.glUnmapBufferARB(target);
	}

	/**
	 * Deletes the buffer object now; later calls do nothing.
	 */
	final void deleteNow() {
		if (!released) {
			renderer.deleteBuffer(bufferId, size);
			released = true;
		}
	}
}
