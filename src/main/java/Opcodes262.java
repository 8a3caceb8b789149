/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes262 {
	Opcodes262() throws Throwable {
		throw new Error();
	}

	/**
	 * Pushes the text of the active component, or "" where it has none. PingService.pushItemName
	 * does the same for a component given on the stack.
	 */
	static final void pushItemName(ScriptState state, int unused) {
		// useSecondary chooses which path supplies the component.
		Component2 component = (state.useSecondary ? state.secondaryPath : state.primaryPath).component;
		// Null text becomes "", so this push never puts null on the object stack.
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = null == component.text ? "" : component.text;
	}
}
