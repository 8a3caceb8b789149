/**
 * Which interface parts the pointer may drag: not one of a fixed or locked interface, nor a hidden one.
 */
public class ComponentRules {

	ComponentRules() throws Throwable {
		throw new Error();
	}

	static boolean isDraggable(Component2 component, int unused) {
		// The interface index is the high 16 bits of the decoded uid. For example, 0x00A30005
		// gives interface 163.
		ComponentConfig iface = CacheEntry.componentConfigs[-1982078391 * component.uid >> 16];
		return !iface.isStatic && !iface.locked && !iface.isLocked && !component.hidden;
	}
}
