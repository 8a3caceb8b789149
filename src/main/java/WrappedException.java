/**
 * A throwable with the context it passed through: ModelStore.wrapException appends each new
 * context to the message instead of nesting another wrapper.
 */
public class WrappedException extends RuntimeException {
	Throwable cause;
	String context;

	public WrappedException(Throwable cause, String context) {
		this.cause = cause;
		// The cause is kept only in this field; the super constructor is not given it, so readers
		// take it from here.
		this.context = context;
	}

	@Override
	public String getMessage() {
		// Only the context text is the message; the cause's own message is not folded in.
		return context;
	}
}
