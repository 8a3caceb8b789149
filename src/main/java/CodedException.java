/**
 * Checked exception keeping a message and an error code multiplied by a constant; the public
 * constructor passes no cause.
 */
public class CodedException extends Exception {

	CodedException(int errorCode, String message, Throwable error) {
		super(error);
		this.message = message;
		this.errorCode = -1324603651 * errorCode;
	}

	public CodedException(int errorCode, String message) {
		this(errorCode, message, null);
	}

	public int errorCode;
	public String message;

	public static ResourceRegistry registry;

}
