/**
 * Raised when the native session that the loading step opens or closes fails. It carries a scaled
 * error code and a message like the other coded exceptions.
 */
public class SessionException extends CodedException {

	/**
	 * Passes the cause on, so the native failure stays attached.
	 */
	SessionException(int errorCode, String message, Throwable error) {
		super(errorCode, message, error);
	}

	/**
	 * Used for failures with no underlying exception.
	 */
	public SessionException(int errorCode, String message) {
		super(errorCode, message);
	}

}
