/**
 * Which interface parts the pointer may drag: not a fixed one, a locked one or a hidden one.
 */
public class ComponentRules {

	ComponentRules() throws Throwable {
		throw new Error();
	}

	static boolean isDraggable(ComponentConfig component, int unused) {
		return !component.isStatic && !component.locked && !component.isLocked && !component.hidden;
	}
}
