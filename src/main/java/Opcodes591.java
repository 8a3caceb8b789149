/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes591 {
	Opcodes591() throws Throwable {
		throw new Error();
	}

	/**
	 * Sets the active component's flag from the popped int and refreshes it
	 * (UpdateLoopRunnable.setComponentFlag): the path form of Opcodes483.executeLookupOp. The
	 * alternate path is used only while useSecondary is set.
	 */
	static final void refreshComponent(ScriptState state, byte unused) {
		// Component and config are both read from this one path, so they always stay paired.
		CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
		UpdateLoopRunnable.setComponentFlag(path.component, path.config, state, (byte) 1);
	}
}
