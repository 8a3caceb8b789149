/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes980 {
	Opcodes980() throws Throwable {
		throw new Error();
	}

	/**
	 * Clears the cursors the active component shows over its options (set one by one through
	 * Component2.setSlot), so every option shows the default cursor again, and redraws it.
	 */
	static final void resetCursors(ScriptState state, int unused) {
		// The component comes from the path that useSecondary selects, not always the primary.
		Component2 component = (state.useSecondary ? state.secondaryPath : state.primaryPath).component;
		// Null means no per-option cursors at all.
		component.optionCursors = null;
		CameraTools.refresh(component, 1481191054);
	}
}
