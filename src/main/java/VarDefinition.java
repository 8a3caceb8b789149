public class VarDefinition {

	/** Closes the open sub-menu; the main menu stays open (SceneLocator, when the pointer leaves it). */
	static void closeSubMenu(int unused) {
		// Only the sub-menu reference is cleared; the main menu's state is left as it is.
		Config.openGroup = null;
	}

	/**
	 * The script op that SettingsLimit.invokeCommand (popped id) and ScriptMovement.moveTo (active
	 * component; same literal) hands on. No body for it is left in the sources and nothing shows
	 * what it takes from the stacks, so it fails as an unknown key does in
	 * ScriptDispatch.dispatchOpcode.
	 */
	static final void invokeOnComponent(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
