/**
 * Holds script instruction handlers that ScriptDispatch.dispatchOpcode calls. Every member is
 * static.
 */
public class Opcodes146 {
	/**
	 * Throws on instantiation, so this class's handlers are only reached statically.
	 */
	Opcodes146() throws Throwable {
		throw new Error();
	}

	/**
	 * Pushes the local player's plane and tile x and y.
	 */
	static final void pushPlayerCoordinates(ScriptState state, byte unused) {
		// The push order matters. The plane goes in first, so y ends on top, above x and then the
		// plane.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = PlayerRef.localPlayer.level;
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = PlayerRef.localPlayer.pathX[0];
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = PlayerRef.localPlayer.pathY[0];
	}
}
