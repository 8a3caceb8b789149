/**
 * Lays an interface component out again within its interface, as the script op asking for it by
 * id wants (SocketEndpoint.invokeLookup).
 */
public class InterfaceHandler {

	InterfaceHandler() throws Throwable {
		throw new Error();
	}

	static void invokeInterface(Component2 component, ComponentConfig group, ScriptState state, int unused) {
		// Does nothing when either is missing; the script state is not read.
		if (component != null && group != null) {
			DisplayModeFlags.layoutComponent(group, component, true, 0);
			CameraTools.invalidate(component, 0);
		}
	}
}
