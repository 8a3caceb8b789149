/**
 * Passes setWidgetSlot's four arguments unchanged to VarBaseType.setWidgetSlot; constructing an
 * instance always throws an Error.
 */
public class WidgetActions {

	WidgetActions() throws Throwable {
		throw new Error();
	}

	static void setWidgetSlot(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		VarBaseType.setWidgetSlot(component, config, state, unused);
	}
}
