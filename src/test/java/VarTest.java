import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Player variables job: a varp and a varbit set by the server's var packets, taken into the
 * player's var store by the tick (UpdateProcessor.processServerUpdates) and read back by the
 * script ops; the varbit covers its bit range of its varp only.
 */
public class VarTest {

	@Test
	public void theServersVarbitLandsInItsBitsAndTheScriptOpReadsIt() throws Exception {
		// varp 1 = varbit 0 (bits 4..7 of varp 2)
		ScriptFiles.load(new ScriptFiles.Code("get").op(ScriptFiles.PUSH_INT, 0).op(ScriptFiles.GET_VARBIT)
				.varp(ScriptFiles.SET_VARP, 1).bytes(0, 0));
		ScriptPackets server = new ScriptPackets();
		// Varp 2 takes 3 in its low bits. The varbit then sets bits 4..7 to 10 and keeps those
		// bits: 3 | 160 = 163.
		server.handle(OpcodeType.VARP_SMALL, varpSmall(2, 3));
		server.handle(OpcodeType.VARBIT_SMALL, varbitSmall(0, 10));
		// held until the tick takes it in
		assertEquals(0, ScriptFiles.varp(2));
		UpdateProcessor.processServerUpdates((byte) 0);
		assertEquals(3 | 10 << 4, ScriptFiles.varp(2));
		ScriptFiles.run();
		assertEquals(10, ScriptFiles.varp(1));
	}

	@Test
	public void aVarbitValueWiderThanItsBitsIsIgnored() throws Exception {
		ScriptFiles.load(new ScriptFiles.Code("x").bytes(0, 0));
		ScriptPackets server = new ScriptPackets();
		server.handle(OpcodeType.VARBIT_SMALL, varbitSmall(0, 15));
		// 16 needs five bits and the varbit has four, so only the 15 stays: 15 << 4 = 240.
		server.handle(OpcodeType.VARBIT_SMALL, varbitSmall(0, 16));
		UpdateProcessor.processServerUpdates((byte) 0);
		assertEquals(15 << 4, ScriptFiles.varp(2));
	}

	static Buffer varpSmall(int varp, int value) {
		Buffer buffer = new Buffer(2);
		buffer.writeByte(value, 0);
		// The value byte comes first, and the varp carries +128; varbitSmall puts +128 on the
		// value instead.
		buffer.writeByte(varp + 128, 0);
		return buffer;
	}

	static Buffer varbitSmall(int varbit, int value) {
		Buffer buffer = new Buffer(3);
		buffer.writeByte(value + 128, 0);
		buffer.writeShort(varbit, 0);
		return buffer;
	}
}
