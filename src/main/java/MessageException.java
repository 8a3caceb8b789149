/**
 * Checked exception carrying only a message, handed straight to Exception.
 */
public class MessageException extends Exception {
	public MessageException(String msg) {
		super(msg);
	}
}
