import java.util.Arrays;

/**
 * Copies a slice of a byte array, and sleeps for a time without giving up on an interrupt.
 */
public class BufferSlicer {

	static byte[] slice(byte[] data, int offset, int length, int unused) {
		return Arrays.copyOfRange(data, offset, offset + length);
	}

	/** The same slice of data kept by BufferStore.wrap, as a byte array or a ByteBuffer. */
	static byte[] slice(Object data, int offset, int length, int unused) {
		if (data instanceof byte[])
			return slice((byte[]) data, offset, length, unused);
		java.nio.ByteBuffer buffer = (java.nio.ByteBuffer) data;
		byte[] bytes = new byte[length];
		buffer.position(offset);
		buffer.get(bytes);
		return bytes;
	}

	/**
	 * Sleeps for millis milliseconds; an interrupt ends the sleep early.
	 */
	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	static void pause(long millis) {
		sleep(millis);
	}

	static void sleepNanos(long nanos) {
		sleep(nanos / 1000000L);
	}

	BufferSlicer() throws Throwable {
		throw new Error();
	}

	/**
	 * The second step of particle start-up (after QueueSetup.setupQueues): the force definitions
	 * (Config2.getDefinition) are read from the same store.
	 */
	static void prepareBuffers(CacheStore store, byte unused) {
		ForceDefinition.setSharedFont(store);
	}
}
