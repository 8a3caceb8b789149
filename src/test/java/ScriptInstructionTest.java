import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Opcodes job: representative groups of the instructions ScriptDispatch.dispatchOpcode runs, in
 * scripts decoded from the client's format and run by ScriptRunner: int arithmetic, compares and
 * branches, string ops, varp and varbit get/set, arrays, a component instruction on the script's
 * own and on a popped component, and an instruction with no handler.
 */
public class ScriptInstructionTest {

	static final int ALLOCATE_ARRAY = 682, SET_ARRAY_ELEMENT = 285, NO_HANDLER = 214, RANDOM_SCALE = 32, URL_ENCODE = 35;

	@Test
	public void intArithmeticComparesAndBranches() throws Exception {
		ScriptState state = run(new ScriptFiles.Code("ints")
				// 7 > 5: skip the push of 100; then 2 + 3
				.op(ScriptFiles.PUSH_INT, 7).op(ScriptFiles.PUSH_INT, 5).op(ScriptFiles.BRANCH_GREATER, 1)
				.op(ScriptFiles.PUSH_INT, 100).op(ScriptFiles.PUSH_INT, 2).op(ScriptFiles.PUSH_INT, 3).op(ScriptFiles.ADD)
				// 4 == 4: no branch, push 1; 6 != 7: skip the push of 99; then 1 * 6
				.op(ScriptFiles.PUSH_INT, 4).op(ScriptFiles.PUSH_INT, 4).op(ScriptFiles.BRANCH_NOT_EQUAL, 1)
				.op(ScriptFiles.PUSH_INT, 1).op(ScriptFiles.PUSH_INT, 6).op(ScriptFiles.PUSH_INT, 7)
				.op(ScriptFiles.BRANCH_NOT_EQUAL, 1).op(ScriptFiles.PUSH_INT, 99).op(ScriptFiles.PUSH_INT, 6)
				.op(ScriptFiles.MULTIPLY)
				// a bound above 700 gives 256 and no random value
				.op(ScriptFiles.PUSH_INT, 701).op(ScriptFiles.PUSH_INT, 0).op(RANDOM_SCALE));
		// What is left on the stack: 2 + 3 = 5, 1 * 6 = 6, and 256.
		assertArrayEquals(new int[] { 5, 6, 256 }, ChatTest.ints(state, 3));
	}

	@Test
	public void stringOps() throws Exception {
		// The substring of "camera" from 1 to 4 is "ame" and adding "s" gives "ames". "ab" has
		// length 2, and "a b" encodes to "a+b".
		ScriptState state = run(new ScriptFiles.Code("strings")
				.string("camera").op(ScriptFiles.PUSH_INT, 1).op(ScriptFiles.PUSH_INT, 4).op(ScriptFiles.SUBSTRING)
				.string("s").op(ScriptFiles.CONCAT).string("ab").op(ScriptFiles.LENGTH).string("a b").op(URL_ENCODE));
		assertArrayEquals(new Object[] { "ames", "a+b" }, ChatTest.objects(state, 2));
		assertArrayEquals(new int[] { 2 }, ChatTest.ints(state, 1));
	}

	@Test
	public void varpsAndVarbitsAreSetAndGotInThePlayersVarStore() throws Exception {
		// varbit 0 is bits 4..7 of varp 2
		ScriptState state = run(new ScriptFiles.Code("vars").op(ScriptFiles.PUSH_INT, 41).varp(ScriptFiles.SET_VARP, 3)
				.varp(ScriptFiles.GET_VARP, 3).op(ScriptFiles.PUSH_INT, 1).op(ScriptFiles.ADD)
				.varp(ScriptFiles.SET_VARP, 0).varp(ScriptFiles.GET_VARP, 0).op(ScriptFiles.PUSH_INT, 9)
				.varbit(ScriptFiles.POP_VARBIT, 0).varbit(ScriptFiles.PUSH_VARBIT, 0));
		// 41 + 1 = 42 goes to varp 0, then the varbit is read back as 9.
		assertArrayEquals(new int[] { 42, 9 }, ChatTest.ints(state, 2));
		assertEquals(42, ScriptFiles.varp(0));
		assertEquals(41, ScriptFiles.varp(3));
		// 9 << 4 = 144, because the varbit is bits 4..7 of varp 2.
		assertEquals(9 << 4, ScriptFiles.varp(2));
	}

	@Test
	public void arraysAreAllocatedFilledAndBoundsChecked() throws Exception {
		// int array 0 of 3 ('i' starts at 0); [2] = 7; [3] = 8 is out of bounds and stops the
		// script before varp 1 is set
		ScriptState state = run(new ScriptFiles.Code("arrays").op(ScriptFiles.PUSH_INT, 3).op(ALLOCATE_ARRAY, 105)
				.op(ScriptFiles.PUSH_INT, 2).op(ScriptFiles.PUSH_INT, 7).op(SET_ARRAY_ELEMENT, 0)
				.op(ScriptFiles.PUSH_INT, 3).op(ScriptFiles.PUSH_INT, 8).op(SET_ARRAY_ELEMENT, 0)
				.op(ScriptFiles.PUSH_INT, 1).varp(ScriptFiles.SET_VARP, 1));
		assertEquals(3, state.arraySizes[0]);
		// An element that was never set stays 0.
		assertEquals(0, state.intArrays[0][1]);
		assertEquals(7, state.intArrays[0][2]);
		assertEquals(0, ScriptFiles.varp(1));
		// sizes above 5000 are refused
		state.intArrays[0][0] = 0;
		state.intStack[0] = 5001;
		// intStackSize is stored scaled; this value reads as 1, the 5001.
		state.intStackSize = -1158629699;
		state.intOperands = new int[] { 105 };
		state.programCounter = 0;
		try {
			// The refusal must throw and leave the earlier size of 3.
			ScriptDispatch.allocateArray(state, 0);
			fail();
		} catch (RuntimeException expected) {
			assertEquals(3, state.arraySizes[0]);
		}
	}

	@Test
	public void anInstructionWithNoHandlerFailsAndStopsTheScript() throws Exception {
		ScriptFiles.load(new ScriptFiles.Code("unknown").op(ScriptFiles.PUSH_INT, 1).op(NO_HANDLER)
				.varp(ScriptFiles.SET_VARP, 1).bytes(0, 0));
		String log = ScriptRunnerTest.runLogged();
		// The SET_VARP after the failing instruction never runs, so varp 1 stays 0.
		assertTrue(log, log.contains("CS2: unknown op: 1"));
		assertEquals(0, ScriptFiles.varp(1));
	}

	@Test
	public void aComponentInstructionWorksOnTheScriptsOwnAndOnAPoppedComponent() throws Exception {
		// the toggle-state pair: 1079 on the event's component, 967 on component 5:0
		Component2 own = new Component2(), popped = new Component2();
		own.toggleState = true;
		ComponentConfig[] old = CacheEntry.componentConfigs;
		// The interface table is replaced for this test and put back in finally.
		CacheEntry.setInterfaces(CacheEntry.componentConfigs = new ComponentConfig[8]);
		CacheEntry.componentConfigs[5] = new ComponentConfig(true, new Component2[] { popped });
		try {
			ScriptFiles.load(new ScriptFiles.Code("toggles").op(ScriptFiles.PUSH_INT, 0).op(1079)
					.op(ScriptFiles.PUSH_INT, 1).op(ScriptFiles.PUSH_INT, 5 << 16).op(967).bytes(0, 0));
			ComponentEvent event = new ComponentEvent();
			event.args = new Object[] { ScriptFiles.SCRIPT_GROUP };
			event.component = own;
			ScriptRunner.run(event, 0);
		} finally {
			CacheEntry.setInterfaces(CacheEntry.componentConfigs = old);
		}
		assertFalse(own.toggleState);
		assertTrue(popped.toggleState);
	}

	@Test
	public void theLanguageInstructionPushesTheClientsLanguage() throws Exception {
		// instruction 36 (RenderUtil.pushSettingValue) over the slot 5 + 9 left a 9 in: English is language 0
		ScriptState state = run(new ScriptFiles.Code("language").op(ScriptFiles.PUSH_INT, 5).op(ScriptFiles.PUSH_INT, 9)
				.op(ScriptFiles.ADD).op(36));
		// 14 is 5 + 9, and 0 is English.
		assertArrayEquals(new int[] { 14, 0 }, ChatTest.ints(state, 2));
	}

	/** Loads the script from the cache and runs it for an event; the state it ran on. */
	static ScriptState run(ScriptFiles.Code code) throws Exception {
		ScriptFiles.load(code.bytes(0, 0));
		// runLogged keeps the runner's error output off the console.
		ScriptRunnerTest.runLogged();
		return ScriptFiles.lastState();
	}
}
