public class ScriptRenderer {

	ScriptRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * Before a message box is drawn on a renderer just made (CallbackAdapter.loadMedia): what the
	 * old renderer showed is gone, so every redraw area of the interfaces is marked to be drawn
	 * again (CameraTools.redrawAll). CHOICE: nothing shows more of what is prepared.
	 */
	static void prepareFrame(byte unused) {
		// Only marks areas; nothing is drawn here.
		CameraTools.redrawAll();
	}

	/**
	 * The script op that RotationUtil.openOverlay (popped id) hands on. No body for it is left in
	 * the sources and nothing shows what it takes from the stacks, so it fails as an unknown key
	 * does in ScriptDispatch.dispatchOpcode.
	 */
	static final void openSubComponent(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		// Always throws; nothing is popped, so the stacks stay as they were.
		throw new RuntimeException();
	}
}
