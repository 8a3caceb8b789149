import java.io.IOException;
import java.io.OutputStream;

/**
 * The writing side of a socket: the game thread puts bytes in a ring buffer and a daemon thread
 * writes them out. A write error is kept and thrown at the next write.
 */
public class SocketWriter implements Runnable {

	OutputStream output;
	int capacity;
	byte[] ring;
	int readPosition = 0;
	int writePosition = 0;
	IOException error;
	boolean stopped = false;
	Thread thread;

	SocketWriter(OutputStream output, int size) {
		this.output = output;
		// One slot always stays empty so a full ring can be told from an empty one. This is why
		// size bytes fit, not size + 1.
		this.capacity = size + 1;
		this.ring = new byte[this.capacity];
		this.thread = new Thread(this);
		// The thread is a daemon, so a writer that is never stopped does not keep the JVM alive.
		this.thread.setDaemon(true);
		this.thread.start();
	}

	@Override
	public void run() {
		while (true) {
			int length;
			synchronized (this) {
				while (true) {
					if (error != null) {
						return;
					}
					if (readPosition <= writePosition) {
						length = writePosition - readPosition;
					} else {
						length = capacity - readPosition;
					}
					if (length > 0) {
						break;
					}
					// The stream closes only once everything queued has been written.
					if (stopped) {
						try {
							output.close();
						} catch (IOException e) {
						}
						return;
					}
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
			// The write happens outside the lock, so write() can keep queuing while the stream
			// blocks.
			try {
				output.write(ring, readPosition, length);
				output.flush();
			} catch (IOException e) {
				synchronized (this) {
					error = e;
					notifyAll();
				}
				return;
			}
			synchronized (this) {
				// The read position moves on only after a write succeeds, so failed bytes are
				// never counted as sent.
				readPosition = (readPosition + length) % capacity;
				notifyAll();
			}
		}
	}

	/** Queues length bytes of bytes from offset; throws the last write error, or on overflow. */
	synchronized void write(byte[] bytes, int offset, int length, int dummy) throws IOException {
		if (error != null) {
			// A failed thread has already returned, so nothing more is ever sent once this error
			// is set.
			throw new IOException(error.toString());
		}
		if (stopped) {
			throw new IOException("closed");
		}
		// Free space leaves out the one empty slot. For example, capacity 6 with read 2 and write
		// 4 gives (2-4-1+6)%6 = 3.
		int free = (readPosition - writePosition - 1 + capacity) % capacity;
		if (length > free) {
			throw new IOException("buffer overflow");
		}
		for (int i = 0; i < length; i++) {
			ring[writePosition] = bytes[offset + i];
			writePosition = (writePosition + 1) % capacity;
		}
		notifyAll();
	}

	/** Wakes the thread to write out what is queued. */
	synchronized void flush(int dummy) {
		notifyAll();
	}

	/** Lets the thread write out what is queued, then ends it. */
	void stop(int dummy) {
		synchronized (this) {
			stopped = true;
			notifyAll();
		}
		try {
			// This waits at most a second, so the thread may still be writing when stop returns.
			thread.join(1000L);
		} catch (InterruptedException e) {
		}
	}
}
