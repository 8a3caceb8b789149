/**
 * Script-op handlers for an environment light target and for component listener text. Each handler
 * pops its arguments from ScriptState and applies them, either to EnvironmentControl.controller or
 * to the given component. The throwing constructor means the class is used only statically.
 */
public class ScriptOpcodes2 {
	static final int OPCODE_27 = 27;
	public static final int OPCODE_6 = 6;
	public static final int OPCODE_25 = 25;
	public static final int OPCODE_26 = 26;
	public static final int OPCODE_32 = 32;
	public static final int OPCODE_5 = 5;
	public static final int OPCODE_2 = 2;
	public static final int OPCODE_23 = 23;
	public static final int OPCODE_16 = 16;
	public static final int OPCODE_24 = 24;
	public static final int OPCODE_38 = 38;
	public static final int OPCODE_34 = 34;
	public static final int OPCODE_31 = 31;
	public static final int OPCODE_35 = 35;
	public static final int OPCODE_17 = 17;
	public static final int OPCODE_28 = 28;
	public static final int OPCODE_13 = 13;
	public static final int OPCODE_1 = 1;
	public static final int OPCODE_7 = 7;
	public static final int OPCODE_8 = 8;
	public static final int OPCODE_29 = 29;
	public static final int OPCODE_4 = 4;
	public static final int OPCODE_30 = 30;
	public static final int OPCODE_10 = 10;
	public static final int OPCODE_9 = 9;
	public static final int OPCODE_33 = 33;
	public static final int OPCODE_3 = 3;
	public static final int OPCODE_12 = 12;
	public static final int OPCODE_11 = 11;
	public static final int OPCODE_21 = 21;
	public static final int OPCODE_15 = 15;
	public static final int OPCODE_22 = 22;
	public static final int OPCODE_40 = 40;
	public static final int OPCODE_20 = 20;
	public static final int OPCODE_41 = 41;
	public static final int OPCODE_39 = 39;
	public static final int OPCODE_14 = 14;
	public static final int OPCODE_37 = 37;
	public static final int OPCODE_36 = 36;
	public static final int OPCODE_18 = 18;

	ScriptOpcodes2() throws Throwable {
		throw new Error();
	}

	/**
	 * Pops x, y, z and a time in milliseconds, in that order. The time is converted to seconds, so
	 * 1500 becomes 1.5.
	 */
	static final void executeLightSpawn(ScriptState state, int dummy)
			throws ScriptException {
		state.intStackSize
				-= -339551500;
		int x = state.intStack[state.intStackSize
				* -117934955];
		int y = state.intStack[state.intStackSize
				* -117934955 + 1];
		int z = state.intStack[state.intStackSize
				* -117934955 + 2];
		int timeMs = state.intStack[-117934955
				* state.intStackSize + 3];
		Position position = Position
				.create(
						x, y, z);
		// -1 means unlimited.
		if (-1.0F == position.x)
			position.x = Float.POSITIVE_INFINITY;
		if (position
				.y == -1.0F)
			position.y = Float.POSITIVE_INFINITY;
		if (-1.0F == position.z)
			position.z = Float.POSITIVE_INFINITY;
		EnvironmentControl.controller
				.setTarget(position, (byte) 7);
		EnvironmentControl.controller
				.setTransitionSeconds(
						timeMs / 1000.0F,
						-224351027);
		// The Position is released only after both controller calls have used it.
		position
				.release();
	}

	static final void clearMenuState(ScriptState state, int dummy) {
		Language.checkClientState(1610666615);
	}

	/**
	 * Pops a string from the object stack. When popIntArrayIfFlagged returns an array, the last
	 * character is dropped, so a five-character text becomes four. The text is then resolved into
	 * the component's listener arguments.
	 */
	static final void executeStringSubstring(Component2 component,
			ComponentConfig config, ScriptState state, int dummy) {
		String text = ((String) state.objectStack[(state.objectStackSize
				-= -1049632545) * -611591393]);
		if (ResourceLookup
				.popIntArrayIfFlagged(
						text, state,
						(byte) -68) != null)
			text
					= text.substring(0, text.length() - 1);
		component.listenerArgs
				= StringResolver
						.resolve(text, state,
								-1162104649);
		component.hasListeners = true;
	}

}
