/**
 * The guest clan channel's settings, and the server's updates of a component's setting value.
 */
public class SettingsHolder {
	static ClanSettings guestSettings;

	SettingsHolder() throws Throwable {
		throw new Error();
	}

	static void applyUpdate(int value, int componentId, int unused) {
		Component2 component = ComponentLookup.getInterfaceComponent(componentId, (byte) 0);
		// A missing component or an unchanged value does nothing, so no redraw is requested.
		if (component != null && component.value != value) {
			component.value = value;
			// Only a real change invalidates the component.
			CameraTools.invalidate(component, 0);
		}
	}
}
