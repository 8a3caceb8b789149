/**
 * The component dragging starts from when no other is active.
 */
public class DefaultWidgets {
	static Component2 defaultWidget;

	/**
	 * This class holds only static state, so constructing one always throws.
	 */
	DefaultWidgets() throws Throwable {
		throw new Error();
	}
}
