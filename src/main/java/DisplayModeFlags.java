public class DisplayModeFlags {
	static boolean enabled;
	static boolean fullscreen;
	static boolean supported;
	static int value;
	static boolean wm3Supported;

	DisplayModeFlags() throws Throwable {
		throw new Error();
	}

	/** Keeps the render flags AudioResampler.sendInputFlags hands on; the login sends them as a byte. */
	static void setFlags(int flags, int unused) {
		// The flags are kept scaled, so reading value directly does not give them back.
		value = flags * 1168940329;
	}

	/** Lays the children of component out again within it (EntryTable.updateComponentBounds). */
	static void layoutComponent(ComponentConfig config, Component2 component, boolean inTab, int unused) {
		EntryTable.updateComponentBounds(config.components, component, inTab, unused);
	}

	/**
	 * Another name for layoutComponent. Both end in EntryTable.updateComponentBounds with the
	 * config's components.
	 */
	static void recalculateChildren(ComponentConfig config, Component2 component, boolean inTab, int unused) {
		layoutComponent(config, component, inTab, unused);
	}
}
