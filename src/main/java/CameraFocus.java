/**
 * The point the camera looks at (y; TransformSet.counter holds x), and component links for it.
 */
public class CameraFocus {
	/** Read as -1350135199 * focusY. */
	static int focusY;

	CameraFocus() throws Throwable {
		throw new Error();
	}

	/** Shows the component targetId's content in componentId too, and lays it out again. */
	static void linkComponent(int componentId, int targetId, int unused) {
		// An unknown component id is ignored; nothing is linked or redrawn.
		Component2 component = ComponentLookup.getInterfaceComponent(componentId, (byte) 0);
		if (component != null) {
			component.linkedId = targetId;
			// The redraw makes the linked content show on the next frame.
			CameraTools.invalidate(component, 0);
		}
	}
}
