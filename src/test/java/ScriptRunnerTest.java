import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Scripts job: a client script loaded from the cache (ScriptLoader decoding ScriptDefinition) and
 * run for a component event by ScriptRunner, which hands each instruction to
 * ScriptDispatch.dispatchOpcode; then the runner's rules: calls, the instruction limit, errors.
 */
public class ScriptRunnerTest {

	@Test
	public void anEventRunsTheScriptWithItsArgumentsAndTheScriptSetsAVarp() throws Exception {
		// varp 1 = arg0 * 3 + 4
		ScriptFiles.load(new ScriptFiles.Code("calc").op(ScriptFiles.PUSH_INT_LOCAL, 0).op(ScriptFiles.PUSH_INT, 3)
				.op(ScriptFiles.MULTIPLY).op(ScriptFiles.PUSH_INT, 4).op(ScriptFiles.ADD)
				.varp(ScriptFiles.SET_VARP, 1).bytes(1, 1));
		// 5 * 3 + 4 = 19.
		ScriptFiles.run(5);
		assertEquals(19, ScriptFiles.varp(1));
		ScriptDefinition script = ConfigTable.scripts.getScript(ScriptFiles.SCRIPT_GROUP, (byte) 0);
		assertEquals("calc", script.name);
		assertEquals(6, script.localTypes.length);
		assertEquals(1, script.stringLocalCount * 1228094803);
		// the state went back to the pool
		assertEquals(0, BoolHelper.poolCount * 1291473041);
	}

	@Test
	public void aScriptThatNeverEndsIsStoppedAtTheInstructionLimitAndReported() throws Exception {
		// push 1, push 2, branch back to the first push while they differ: forever
		ScriptFiles.load(new ScriptFiles.Code("loop").op(ScriptFiles.PUSH_INT, 1).op(ScriptFiles.PUSH_INT, 2)
				.op(ScriptFiles.BRANCH_NOT_EQUAL, -3).varp(ScriptFiles.SET_VARP, 1).bytes(0, 0));
		String log = runLogged();
		// The report names the script after "CS2: ", and the SET_VARP after the loop never runs.
		assertTrue(log, log.contains("CS2: loop op: "));
		assertEquals(0, ScriptFiles.varp(1));
		assertEquals(0, BoolHelper.poolCount * 1291473041);
	}

	@Test
	public void aMissingScriptRunsNothing() throws Exception {
		ScriptFiles.load(new ScriptFiles.Code("x").bytes(0, 0));
		ComponentEvent event = new ComponentEvent();
		// Group 7 is not in the archive, so no state is taken from the pool.
		event.args = new Object[] { 7 };
		ScriptRunner.run(event, 0);
		assertTrue(BoolHelper.scriptStatePool.isEmpty());
	}

	@Test
	public void aCallRunsTheCalledScriptWithItsArgumentsAndReturnsToTheCaller() throws Exception {
		// script 1 calls itself once: with arg 0 it pushes 10 and calls itself with 1, which sets
		// varp 3 to its argument and leaves it on the stack; back in the caller, varp 2 = 10 + 1
		ScriptFiles.load(new ScriptFiles.Code("call").op(ScriptFiles.PUSH_INT_LOCAL, 0).op(ScriptFiles.PUSH_INT, 0)
				.op(ScriptFiles.BRANCH_NOT_EQUAL, 8).op(ScriptFiles.PUSH_INT, 10).op(ScriptFiles.PUSH_INT, 1)
				.op(ScriptFiles.CALL, ScriptFiles.SCRIPT_GROUP).op(ScriptFiles.ADD).varp(ScriptFiles.SET_VARP, 2)
				.op(ScriptFiles.PUSH_INT, 0).op(ScriptFiles.PUSH_INT, 1).op(ScriptFiles.BRANCH_NOT_EQUAL, 10)
				.op(ScriptFiles.PUSH_INT_LOCAL, 0).varp(ScriptFiles.SET_VARP, 3).op(ScriptFiles.PUSH_INT_LOCAL, 0)
				.bytes(1, 1));
		ScriptFiles.run(0);
		assertEquals(1, ScriptFiles.varp(3));
		assertEquals(11, ScriptFiles.varp(2));
	}

	static String runLogged() {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.err is captured for the run and restored in finally, even if the run throws.
		System.setErr(new PrintStream(out, true));
		try {
			ScriptFiles.run();
		} finally {
			System.setErr(err);
		}
		return out.toString();
	}
}
