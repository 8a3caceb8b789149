/**
 * Marks the component at an interface position as the one being selected, so it redraws.
 */
public class ComponentSelection {

	ComponentSelection() throws Throwable {
		throw new Error();
	}

	/**
	 * y comes before x and is passed to SceneState.getComponent in that same order.
	 */
	static void select(int y, int x, int unused) {
		Component2 component = SceneState.getComponent(y, x, unused);
		// When no component is found, activeId keeps its old value and nothing is redrawn.
		if (component != null) {
			Component2.activeId = component.componentId;
			CameraTools.redraw(component, unused);
		}
	}
}
