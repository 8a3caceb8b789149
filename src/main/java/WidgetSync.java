/**
 * Refreshes a component by its id.
 */
public class WidgetSync {
	WidgetSync() throws Throwable {
		throw new Error();
	}

	static void refreshWidget(int id, int unused) {
		Component2 component = ComponentLookup.getInterfaceComponent(id, (byte) 0);
		// An id with no component is ignored.
		if (component != null) {
			component.refresh(0);
		}
	}
}
