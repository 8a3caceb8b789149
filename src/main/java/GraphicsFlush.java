/**
 * Lays interfaces out: places each component under its parent and goes on into its children,
 * its dynamic children and the interface opened in it (EntryTable.updateComponentBounds). Also
 * holds the camera's acceleration and the default segment of the camera's path.
 */
public class GraphicsFlush {
	/** How fast the camera closes on its target, out of 1000, scaled by 1158219913. */
	static int acceleration;
	static int count;
	/** The spline Priority.playSoundIfLoaded appends to the camera's path; nothing sets it yet. */
	static SplinePath defaultSegment;

	GraphicsFlush() throws Throwable {
		throw new Error();
	}

	/**
	 * Places the components of components whose parent is parentId in a parent of the given size,
	 * and lays out the children of each.
	 */
	static void flush(Component2[] components, int parentId, int parentWidth, int parentHeight, boolean force, int unused) {
		for (int i = 0; i < components.length; i++) {
			Component2 component = components[i];
			// parentId is stored scaled, and multiplying recovers the id compared here. Null slots
			// are skipped.
			if (component != null && component.parentId * 782001749 == parentId) {
				// The component is positioned in its parent first, and its own children are laid
				// out after that.
				WidgetSpriteEntry.computeWidgetPosition(component, parentWidth, parentHeight, (byte) 0);
				EntryTable.updateComponentBounds(components, component, force, 0);
			}
		}
	}

	/**
	 * Same as flush with a component array.
	 */
	static void showComponents(Component2[] components, int parentId, int parentWidth, int parentHeight, boolean force, int unused) {
		flush(components, parentId, parentWidth, parentHeight, force, unused);
	}

	/** Lays the root interface out again in the whole canvas. */
	static void flush(int unused) {
		// -1 means no root interface is open, and nothing is laid out then. Every client field is
		// read scaled.
		if (client.rootInterfaceId * -1035837083 != -1) {
			MapLoader.showWidgetComponents(client.rootInterfaceId * -1035837083, client.canvasWidth * -638112335, client.canvasHeight * -515472989, true, (short) 0);
		}
	}

	static void flushAll(int unused) {
		// The int argument is passed on as it is.
		flush(unused);
	}

	/** Drops the key events read this update. */
	static void flushInput(int unused) {
		// Only the two counters are cleared; nothing else is touched.
		client.keyEventCount = 0;
		client.keyEventFlush = 0;
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode131(ScriptState state, byte unused) {
		// Always throws, so a script that reaches this instruction stops there.
		throw new RuntimeException();
	}
}
