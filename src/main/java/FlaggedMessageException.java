/**
 * MessageException subtype whose constructors both pass only the message upward.
 */
public class FlaggedMessageException extends MessageException {
	FlaggedMessageException(String msg) {
		this(msg, false);
	}

	FlaggedMessageException(String msg, boolean flag) {
		super(msg);
	}
}
