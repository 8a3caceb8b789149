/**
 * The handler told when the widget type's state is ready (WidgetType.notifyIfReady).
 */
public class HandlerState {
	/**
	 * Null until something assigns it.
	 */
	static Handler handler;

	HandlerState() throws Throwable {
		throw new Error();
	}

	interface Handler {
		void update(int unused);
	}
}
