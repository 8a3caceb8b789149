/**
 * Sizes a component within its parent before it is placed: a component with no size of its
 * own (0 wide or high) takes its parent's.
 */
public class ComponentSizer {

	ComponentSizer() throws Throwable {
		throw new Error();
	}

	static void resizeComponent(Component2 component, int parentWidth, int parentHeight, boolean quiet, int unused) {
		boolean changed = false;
		// Only a zero size is replaced; a size already set is kept, even one larger than the
		// parent.
		if (component.width * -719017229 == 0) {
			component.width = parentWidth * -1573683653;
			changed = true;
		}
		if (component.height * 908189925 == 0) {
			component.height = parentHeight * -2147033875;
			changed = true;
		}
		// With quiet set, there is no invalidate, even when a size changed.
		if (changed && !quiet) {
			CameraTools.invalidate(component, 0);
		}
	}
}
