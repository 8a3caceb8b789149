/**
 * Redraws components after a change: by id it marks the screen for redraw; with the
 * components of its interface it lays the component out again, as EntryTable.updateComponentBounds.
 */
public class ComponentRefresher {

	ComponentRefresher() throws Throwable {
		throw new Error();
	}

	static void refresh(int componentId, byte unused) {
		// componentId is not used here: the whole screen is redrawn, not only this component.
		CameraTools.redrawAll();
	}

	static void refresh(Component2[] components, Component2 component, boolean inTab, int unused) {
		// Bounds come first and then the redraw, so the redraw sees the new layout.
		EntryTable.updateComponentBounds(components, component, inTab, unused);
		CameraTools.redrawAll();
	}

	static void refresh(ComponentConfig config, Component2 component, boolean inTab, int unused) {
		refresh(config.components, component, inTab, unused);
	}
}
