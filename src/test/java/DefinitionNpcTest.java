import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Cache job: npc definitions read by their loader (DefinitionLoader2.loadDefinition) from the npc
 * archive (id >> 8 the group, id & 255 the file), an opcode stream ended by 0; the members'
 * options (150-154) take their slots in members mode only, "Hidden" options are dropped.
 */
public class DefinitionNpcTest {

	/**
	 * The guard record: opcode 1 with a count of 2 and model ids 300 and 301, the name, option 0
	 * "Talk-to", option 1 "Hidden", members option 150 "Pickpocket", opcode 95 with level 21, then
	 * the 0 that ends the stream.
	 */
	static byte[] guard() {
		Buffer buffer = new Buffer(64);
		buffer.writeByte(1, 0);
		buffer.writeByte(2, 0);
		buffer.writeShort(300, 0);
		buffer.writeShort(301, 0);
		buffer.writeByte(2, 0);
		buffer.writeString("Guard", (byte) 0);
		buffer.writeByte(30, 0);
		buffer.writeString("Talk-to", (byte) 0);
		buffer.writeByte(31, 0);
		buffer.writeString("Hidden", (byte) 0);
		buffer.writeByte(150, 0);
		buffer.writeString("Pickpocket", (byte) 0);
		buffer.writeByte(95, 0);
		buffer.writeShort(21, 0);
		buffer.writeByte(0, 0);
		return buffer.data;
	}

	/**
	 * A record with a name and no models, so the test can check that such an npc is not
	 * interactable.
	 */
	static byte[] nameOnly() {
		Buffer buffer = new Buffer(16);
		buffer.writeByte(2, 0);
		buffer.writeString("Ghost", (byte) 0);
		buffer.writeByte(0, 0);
		return buffer.data;
	}

	static DefinitionLoader2 loader(boolean members) throws Exception {
		// Both records are files of group 0, so id 0 is file 0 and id 1 is file 1 (id >> 8 the
		// group, id & 255 the file).
		CacheStore npcs = CacheFiles.open(18, new byte[][][] { { guard(), nameOnly() } }, null);
		return new DefinitionLoader2(OpCode.ALPHA, Language.english, members, npcs, null);
	}

	@Test
	public void decodesAnNpcFromItsArchive() throws Exception {
		NpcDefinition guard = loader(false).loadDefinition(0, (short) 0);
		assertEquals("Guard", guard.name);
		assertArrayEquals(new int[] { 300, 301 }, guard.primaryModelIds);
		assertEquals(21, guard.level * -571884785);
		// Outside members mode, opcode 150 does not replace the "Talk-to" in slot 0.
		assertEquals("Talk-to", guard.options[0]);
		// The "Hidden" option is dropped, leaving its slot null.
		assertNull(guard.options[1]);
		assertTrue(guard.interactable);
	}

	@Test
	public void membersOptionsOnlyInMembersMode() throws Exception {
		assertEquals("Pickpocket", loader(true).loadDefinition(0, (short) 0).options[0]);
	}

	@Test
	public void anNpcWithoutModelsCannotBeClicked() throws Exception {
		assertFalse(loader(false).loadDefinition(1, (short) 0).interactable);
	}
}
