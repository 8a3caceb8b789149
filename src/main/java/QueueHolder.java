/**
 * A queue read under its own monitor (ComponentHelper.readLockedValue).
 */
public class QueueHolder {
	/**
	 * Made once when the class loads and never replaced here, so its monitor stays the same
	 * object.
	 */
	static EntitySet queue = new EntitySet();

	QueueHolder() throws Throwable {
		throw new Error();
	}
}
