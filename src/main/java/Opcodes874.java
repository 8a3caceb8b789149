/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes874 {
	Opcodes874() throws Throwable {
		// Fails any attempt to create an instance.
		throw new Error();
	}

	/**
	 * Queues the active component's script event (Region.enqueueScript): the path form of
	 * SizeTable.executeLookupOp.
	 */
	static final void dispatchRegionAction(ScriptState state, int unused) {
		// useSecondary chooses whose component is queued; the other path is not read.
		Region.enqueueScript((state.useSecondary ? state.secondaryPath : state.primaryPath).component, state, 712078355);
	}
}
