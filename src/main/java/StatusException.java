/**
 * Checked exception keeping a message and an error code multiplied by a constant, with an optional
 * cause; isValid forwards the client to CacheEntry.isInterfaceReady.
 */
public class StatusException extends Exception {

	StatusException(int errorCode, String message, Throwable caller) {
		super(caller);
		this.message = message;
		this.errorCode = errorCode * 408381283;
	}

	StatusException(int errorCode, String message) {
		this(errorCode, message, null);
	}

	static boolean isValid(PacketBuilder client, byte unused) {
		return CacheEntry.isInterfaceReady(client, null, (short) 24697);
	}

	public String message;

	public int errorCode;

}
