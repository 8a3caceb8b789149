/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes102 {
	Opcodes102() throws Throwable {
		throw new Error();
	}

	/**
	 * Pops the id of the component an interface is open on and closes that interface, as the
	 * server's close packet does (Animation.closeInterface; an id with nothing open does nothing).
	 */
	static final void closeInterface(ScriptState state, byte unused) {
		int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		Animation.closeInterface(componentId, -443197316);
	}

	/**
	 * Returns from the running script: the counterpart of the call instruction
	 * (DirectoryChooser.pushScriptFrame). The program counter is put on the last instruction, so the
	 * next step of ScriptRunner.runScript runs past the end and pops the caller's frame from the frame
	 * stack, or ends the run when no frame is left.
	 */
	static final void handleStackCall(ScriptState state, byte unused) {
		state.programCounter = (state.currentScript.localTypes.length - 1) * -432818073;
	}
}
