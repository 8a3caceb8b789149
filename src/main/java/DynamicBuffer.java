/**
 * Tracks an index buffer with two flags; it counts as ready only while ready is set and released
 * is clear. All four query methods compute exactly that test, and all four release methods destroy
 * the buffer when one exists and clear ready, leaving released as the constructor set it.
 */
public class DynamicBuffer {
	boolean released;
	IndexBuffer buffer;
	boolean ready;
	IndexBuffer pendingBuffer;

	boolean isReady() {
		if (this.ready && !this.released) {
			return true;
		} else {
			return false;
		}
	}

	boolean isReadyAgain() {
		if (this.ready && !this.released) {
			return true;
		} else {
			return false;
		}
	}

	void release() {
		if (this.buffer != null) {
			this.buffer.destroy();
		}
		this.ready = false;
	}

	void releaseAgain() {
		if (this.buffer != null) {
			this.buffer.destroy();
		}
		this.ready = false;
	}

	boolean isReadyOnce() {
		if (this.ready && !this.released) {
			return true;
		} else {
			return false;
		}
	}

	boolean isReadyLast() {
		if (this.ready && !this.released) {
			return true;
		} else {
			return false;
		}
	}

	void releaseOnce() {
		if (this.buffer != null) {
			this.buffer.destroy();
		}
		this.ready = false;
	}

	void releaseLast() {
		if (this.buffer != null) {
			this.buffer.destroy();
		}
		this.ready = false;
	}

	DynamicBuffer(boolean released) {
		this.released = released;
	}
}
