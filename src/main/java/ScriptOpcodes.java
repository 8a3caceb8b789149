import java.io.File;

/**
 * Holds opcode constants and static handlers. The constructor always throws, so the class is never
 * instantiated.
 */
public class ScriptOpcodes {

	static final short OPCODE_23 = 23;
	static final short OPCODE_3 = 3;
	static final short OPCODE_4 = 4;
	static final short OPCODE_25 = 25;
	static final short OPCODE_60 = 60;
	static final short OPCODE_12 = 12;
	static final short OPCODE_1011 = 1011;
	static final short OPCODE_10 = 10;
	static final short OPCODE_11 = 11;
	static final short OPCODE_1012 = 1012;
	static final short OPCODE_13 = 13;
	static final short OPCODE_15 = 15;
	static final short OPCODE_19 = 19;
	static final short OPCODE_17 = 17;
	static final short OPCODE_18 = 18;
	static final short OPCODE_1001 = 1001;
	static final short OPCODE_20 = 20;
	static final short OPCODE_21 = 21;
	static final short OPCODE_30 = 30;
	static final short OPCODE_9 = 9;
	static final short OPCODE_16 = 16;
	static final short OPCODE_51 = 51;
	static final short OPCODE_44 = 44;
	static final short OPCODE_45 = 45;
	static final short OPCODE_46 = 46;
	static final short OPCODE_47 = 47;
	static final short OPCODE_48 = 48;
	static final short OPCODE_49 = 49;
	static final short OPCODE_50 = 50;
	static final short OPCODE_58 = 58;
	static final short OPCODE_52 = 52;
	static final short OPCODE_53 = 53;
	static final short OPCODE_57 = 57;
	static final short OPCODE_1004 = 1004;
	static final short OPCODE_59 = 59;
	static final short OPCODE_22 = 22;
	static final short OPCODE_6 = 6;
	static final short OPCODE_1002 = 1002;
	static final short OPCODE_8 = 8;
	static final short OPCODE_2 = 2;
	static final short OPCODE_1006 = 1006;
	static final short OPCODE_1007 = 1007;
	static final short OPCODE_1008 = 1008;
	static final short OPCODE_5 = 5;
	static final short OPCODE_1010 = 1010;
	static final short OPCODE_1003 = 1003;
	static final short OPCODE_1009 = 1009;

	ScriptOpcodes() throws Throwable {
		throw new Error();
	}

	static void pushPermissionCheck(ScriptState state, int arg) {
		// Reads two operands below the top without popping them first: the lower is the entry id
		// and the upper is the checked value. The result overwrites the lower slot. The entry is a quest
		// and the test its var requirement at that index (of the two (VarProvider, int, byte) tests, a choice).
		state.intStack[-117934955 * state.intStackSize - 2] = (ResourceFault.resourceRegistry.getEntryWithKey(state.intStack[state.intStackSize * -117934955 - 2], (short) 9621).isVarMetAt2(Opcode.varProvider, state.intStack[-117934955 * state.intStackSize - 1], (byte) -97) ? 1 : 0);
		// The pointer moves only after the write, because the indices above are relative to the
		// top before the call.
		state.intStackSize -= -1158629699;
	}

	static final void executeSwapBuffer(ScriptState state, byte arg) {
		// useSecondaryCamera picks which path's first and second values are passed on.
		CameraPath camera = state.useSecondary ? state.secondaryPath : state.primaryPath;
		GameLoopTasks.setComponentFlag(camera.component, camera.config, state, -1725767782);
	}

	static final void pushFlagState(ScriptState state, byte arg) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (GameState.current.component35.isEnabled((byte) -35) ? 1 : 0);
	}

	static final void pushThreeFlagStates(ScriptState state, int arg) {
		// The three mouse button flags are pushed in this order, so isMiddleDown's ends up on top.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (InputManager.sceneState.isLeftDown((byte) -107) ? 1 : 0);
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (InputManager.sceneState.isRightDown(-1520485239) ? 1 : 0);
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (InputManager.sceneState.isMiddleDown((byte) -124) ? 1 : 0);
	}

	public static File getSaveFile(int dummy) {
		// Returns the shared static file rather than creating a new one.
		return SaveFiles.saveFile;
	}

}
