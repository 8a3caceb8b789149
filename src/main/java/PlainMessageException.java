/**
 * MessageException subtype adding no state; it only forwards the message.
 */
public class PlainMessageException extends MessageException {
	PlainMessageException(String msg) {
		super(msg);
	}
}
