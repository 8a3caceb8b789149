/**
 * An interface: its components, indexed by the low 16 bits of their ids, as
 * Renderable.loadFrameSet decodes them. The flags tell the script instructions whether a change
 * to a component of this interface must invalidate it; they are clear for loaded interfaces.
 */
public class ComponentConfig extends FrameSet {
	/** The height the camera aims at over the target tile; MenuType reads it times -760365568. */
	static int targetTileZ;
	/** Interfaces drawn this frame. */
	static int count;

	public Component2[] components;
	public boolean enabled;
	/** Whether the interface is the root, so no component holds it. */
	public boolean topLevel;
	public boolean skipRefresh, isLocked, hasListener, actionSuppressed, locked, hidden, isStatic,
		skipRedraw, newScrollbarStyle, detached, suppressInvalidate, isOverlay;
	/** The components without a parent, found on first use. */
	Component2[] roots;

	public ComponentConfig(boolean enabled, Component2[] components) {
		this.enabled = enabled;
		this.components = components;
	}

	/** The component with the given id, null when this interface has none there. */
	public Component2 getComponent(int id, int unused) {
		// Only the low 16 bits index the array; the high half is ignored, so the caller must pass
		// an id that belongs to this interface.
		int index = id & 0xffff;
		return index < this.components.length ? this.components[index] : null;
	}

	/** The components that have no parent, as getWidgets. */
	public Component2[] getRootComponents(byte unused) {
		return getWidgets(unused);
	}

	/** The components that have no parent, in index order. */
	public Component2[] getWidgets(int unused) {
		// Built once and then cached; a later change to components does not rebuild roots.
		if (this.roots == null) {
			int count = 0;
			// Two passes: the first counts, so the array is sized exactly, and the second fills it
			// in index order.
			for (int i = 0; i < this.components.length; i++) {
				if (this.components[i] != null && this.components[i].parentId * 782001749 == -1) {
					count++;
				}
			}
			Component2[] roots = new Component2[count];
			count = 0;
			for (int i = 0; i < this.components.length; i++) {
				if (this.components[i] != null && this.components[i].parentId * 782001749 == -1) {
					roots[count++] = this.components[i];
				}
			}
			this.roots = roots;
		}
		return this.roots;
	}

	/**
	 * Same result as getWidgets; the byte argument is not used.
	 */
	public Component2[] getOffset(byte unused) {
		return this.getWidgets(0);
	}
}
