/**
 * An input event the client keeps until it has been sent on; getTime is its time stamp.
 */
public abstract class TimedInput extends InputEvent {
	public long getTime(int unused) {
		return getTimestamp(unused);
	}
}
