import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The reading side of a socket: a daemon thread reads the stream into a ring buffer, and the
 * game thread asks whether enough bytes have come and takes them. A read error is kept and
 * thrown to the game thread once the bytes before it are used up.
 */
public class ConnectionChecker implements Runnable {

	InputStream input;
	int capacity;
	byte[] ring;
	int readPosition = 0;
	int writePosition = 0;
	IOException error;
	boolean stopped = false;
	Thread thread;

	ConnectionChecker(InputStream input, int size) {
		this.input = input;
		// One slot always stays empty so equal positions mean empty, never full; the ring still
		// holds size bytes.
		this.capacity = size + 1;
		this.ring = new byte[this.capacity];
		this.thread = new Thread(this);
		this.thread.setDaemon(true);
		this.thread.start();
	}

	@Override
	public void run() {
		while (true) {
			int length;
			synchronized (this) {
				while (true) {
					if (error != null || stopped) {
						return;
					}
					// Reader at 0: stop one short of the end, since wrapping to 0 would make the
					// positions equal. Example: capacity 5, read 0, write 3 gives 1 byte.
					if (readPosition == 0) {
						length = capacity - writePosition - 1;
					} else if (readPosition <= writePosition) {
						// Reader at or behind and not at 0: fill to the array end; the modulo
						// below wraps to 0.
						length = capacity - writePosition;
					} else {
						// Reader ahead: stop one byte short of it.
						length = readPosition - writePosition - 1;
					}
					if (length > 0) {
						break;
					}
					try {
						// Woken when the game thread takes bytes or stops the reader.
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
			int count;
			try {
				// Read outside the lock so the game thread can take bytes while this blocks.
				count = input.read(ring, writePosition, length);
				if (count == -1) {
					// End of stream is kept as an error too, so readers see it after draining.
					throw new EOFException();
				}
			} catch (IOException e) {
				synchronized (this) {
					error = e;
					notifyAll();
				}
				return;
			}
			synchronized (this) {
				writePosition = (writePosition + count) % capacity;
				notifyAll();
			}
		}
	}

	int buffered() {
		// Adding capacity keeps it non-negative after a wrap: capacity 5, read 4, write 1 gives 2
		// bytes (indices 4 and 0).
		return (writePosition - readPosition + capacity) % capacity;
	}

	/** True once length bytes are buffered; throws the read error once none are left before it. */
	synchronized boolean hasAvailable(int length, int dummy) throws IOException {
		// Zero or negative lengths are always available.
		if (length <= 0) {
			return true;
		}
		// Buffered bytes are still served after an error or stop.
		if (buffered() >= length) {
			return true;
		}
		if (error != null) {
			throw new IOException(error.toString());
		}
		if (stopped) {
			throw new IOException("closed");
		}
		// Wakes the reader thread in case it waits for room.
		notifyAll();
		return false;
	}

	/** Takes length bytes into bytes from offset, waiting for them where they have not come yet. */
	synchronized int read(byte[] bytes, int offset, int length, byte dummy) throws IOException {
		// The error is thrown only once fewer than length bytes remain.
		while (buffered() < length) {
			if (error != null) {
				throw new IOException(error.toString());
			}
			if (stopped) {
				throw new IOException("closed");
			}
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		for (int i = 0; i < length; i++) {
			bytes[offset + i] = ring[readPosition];
			readPosition = (readPosition + 1) % capacity;
		}
		// Freed room lets a waiting reader thread go on.
		notifyAll();
		return length;
	}

	/**
	 * The count of bytes buffered and not yet taken, without waiting, as SocketPacketQueue polls
	 * its connection (ByteArrayHolder.readUnsignedByte); -1 once the stream has ended with none left.
	 */
	synchronized int readByte(int dummy) throws IOException {
		int count = buffered();
		// -1 only when drained and ended; bytes left are still counted after an error.
		if (count == 0 && (error != null || stopped)) {
			return -1;
		}
		notifyAll();
		return count;
	}

	/** Drops what is buffered and unread. */
	synchronized void clearBuffer(int dummy) {
		// Moves read up to write instead of zeroing both, so a read in flight at writePosition
		// still lands in the right place.
		readPosition = writePosition;
		notifyAll();
	}

	/** Ends the thread; the socket's close ends a read it is blocked in. */
	void stop(int dummy) {
		synchronized (this) {
			stopped = true;
			notifyAll();
		}
	}

	/** Copies source[from..to] into target at the same indices. */
	static void copyRange(int[] source, int[] target, int from, int to, int dummy) {
		// Both ends inclusive: from 2 to 5 copies 4 ints.
		System.arraycopy(source, from, target, from, to - from + 1);
	}

	/** Sorts keys[low..high] by String order, moving values in step. */
	static void quickSort(String[] keys, short[] values, int low, int high, int dummy) {
		if (low < high) {
			// A middle pivot keeps sorted input from the worst case.
			int middle = (low + high) / 2;
			int i = low;
			String pivot = keys[middle];
			keys[middle] = keys[high];
			keys[high] = pivot;
			short pivotValue = values[middle];
			values[middle] = values[high];
			values[high] = pivotValue;
			for (int j = low; j < high; j++) {
				// Nulls compare above every string: a null pivot takes all keys below it, and null
				// keys stay above a string pivot, so nulls sort last.
				if (pivot == null || null != keys[j] && keys[j].compareTo(pivot) <= 0) {
					String key = keys[j];
					keys[j] = keys[i];
					keys[i] = key;
					short value = values[j];
					values[j] = values[i];
					values[i++] = value;
				}
			}
			keys[high] = keys[i];
			keys[i] = pivot;
			values[high] = values[i];
			values[i] = pivotValue;
			quickSort(keys, values, low, i - 1, dummy);
			quickSort(keys, values, i + 1, high, dummy);
		}
	}

	/**
	 * The script op that DecodeMode.dispatchIdLookup (popped id) hands on. No body for it is left
	 * in the sources and nothing shows what it takes from the stacks, so it fails as an unknown key
	 * does in ScriptDispatch.dispatchOpcode.
	 */
	static final void process(Component2 component, ScriptState state, byte unused) {
		throw new RuntimeException();
	}
}
