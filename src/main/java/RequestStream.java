/**
 * The read window of an asynchronous load request: a buffer of the given size over file id of a
 * store, filled as the store delivers the file.
 */
public class RequestStream {
	byte[] data;
	CacheStore store;
	int id;

	RequestStream(int size, CacheStore store, int id) {
		// The buffer is allocated at full size up front; a negative size throws
		// NegativeArraySizeException.
		this.data = new byte[size];
		this.store = store;
		this.id = id;
	}
}
