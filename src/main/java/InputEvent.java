/**
 * A mouse or keyboard event as the client queues it: the data of DataSource plus the code that
 * says what happened and the time it happened at.
 */
public abstract class InputEvent extends DataSource {
	/** The kind of event, as it is sent to the server. */
	public abstract int getCode(byte unused);

	/** When the event happened, in milliseconds of the monotonic clock. */
	public abstract long getTimestamp(int unused);

	/** The first and second value of the event (ComponentHelper's conditions compare both). */
	abstract int getX(byte unused);

	/**
	 * getY takes an int where getX takes a byte; overrides must match each.
	 */
	abstract int getY(int unused);
}
