import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Cache job: item definitions (FrameDef) read by their loader (LocDefinitionLoader.getDefinition)
 * from the item archive: id >> 8 is the group, id & 255 the file; the record is an opcode stream
 * ended by 0. Also the noted-item templates (opcodes 97/98), a missing id, and the item search
 * (FloorDefinitionLoader.searchDefinitions) over the loader the client starts (Client.locLoader).
 */
public class DefinitionItemTest {

	static byte[] cake() {
		Buffer buffer = new Buffer(64);
		buffer.writeByte(1, 0);
		// Opcode 1 is the model id, 2 the name, 12 the cost, 30 the first option, and 40 a
		// recolour count followed by from/to shorts.
		buffer.writeShort(1234, 0);
		buffer.writeByte(2, 0);
		buffer.writeString("Cake", (byte) 0);
		buffer.writeByte(12, 0);
		buffer.writeInt(25, 0);
		buffer.writeByte(30, 0);
		buffer.writeString("Eat", (byte) 0);
		buffer.writeByte(40, 0);
		buffer.writeByte(1, 0);
		buffer.writeShort(10, 0);
		buffer.writeShort(20, 0);
		buffer.writeByte(0, 0);
		return buffer.data;
	}

	/** Id 1: a note of item 0 on the note template, id 2. */
	static byte[] note() {
		Buffer buffer = new Buffer(16);
		// Opcode 97 names the item noted and 98 the template, both ids in this same archive.
		buffer.writeByte(97, 0);
		buffer.writeShort(0, 0);
		buffer.writeByte(98, 0);
		buffer.writeShort(2, 0);
		buffer.writeByte(0, 0);
		return buffer.data;
	}

	static byte[] template() {
		Buffer buffer = new Buffer(16);
		buffer.writeByte(1, 0);
		buffer.writeShort(77, 0);
		buffer.writeByte(2, 0);
		buffer.writeString("Template", (byte) 0);
		buffer.writeByte(0, 0);
		return buffer.data;
	}

	static LocDefinitionLoader loader() throws Exception {
		CacheStore items = CacheFiles.open(19, new byte[][][] { { cake(), note(), template() } }, null);
		return new LocDefinitionLoader(OpCode.ALPHA, Language.english, true, null, items, null);
	}

	@Test
	public void decodesAnItemFromItsArchive() throws Exception {
		LocDefinitionLoader loader = loader();
		FrameDef cake = loader.getDefinition(0, 0);
		assertEquals("Cake", cake.name);
		assertEquals(1234, cake.modelId * 1369070185);
		assertEquals(25, cake.cost * -1172077205);
		assertEquals("Eat", cake.options[0]);
		// Options the record leaves out keep the loader's defaults.
		assertEquals(loader.defaultOptions[2], cake.options[2]);
		assertArrayEquals(new short[] { 10 }, cake.recolorSrc);
		assertArrayEquals(new short[] { 20 }, cake.recolorDst);
		assertSame(cake, loader.getDefinition(0, 0));
	}

	@Test
	public void anItemsInventoryActionAndIconOffsetAreRead() throws Exception {
		Buffer buffer = new Buffer(16);
		buffer.writeByte(35, 0);
		buffer.writeString("Wield", (byte) 0);
		buffer.writeByte(114, 0);
		// This is a signed byte, so -5 must come back negative.
		buffer.writeByte(-5, 0);
		buffer.writeByte(0, 0);
		CacheStore items = CacheFiles.open(19, new byte[][][] { { buffer.data } }, null);
		FrameDef sword = new LocDefinitionLoader(OpCode.ALPHA, Language.english, true, null, items, null).getDefinition(0, 0);
		assertEquals("Wield", sword.menuActions[0]);
		// as the icon's model reads it (renderIcon)
		assertEquals(-5, sword.offsetYShift * 910502305);
	}

	@Test
	public void aNoteTakesTheTemplatesModelAndTheItemsNameAndCost() throws Exception {
		FrameDef note = loader().getDefinition(1, 0);
		// The name and cost come from item 0 and the model from template 2. The item's recolours
		// do not carry over.
		assertEquals("Cake", note.name);
		assertEquals(25, note.cost * -1172077205);
		assertEquals(77, note.modelId * 1369070185);
		assertNull(note.recolorSrc);
	}

	@Test
	public void anIdWithNoRecordKeepsTheDefaults() throws Exception {
		FrameDef missing = loader().getDefinition(300, 0);
		// Id 300 falls in group 1 (300 >> 8), which the archive lacks. A definition is still
		// returned.
		assertEquals("null", missing.name);
		assertEquals(300, missing.id * -1302178035);
		assertNull(missing.recolorSrc);
	}

	@Test
	public void theItemSearchMatchesNamesAndLeavesOutNotes() throws Exception {
		Client.locLoader = loader();
		// "ake" matches inside a name, not only at its start.
		FloorDefinitionLoader.searchDefinitions("ake", false, (byte) 0);
		// the cake; not its note (named Cake too, on a note template), not the template
		assertEquals(1, ModelKind.nextId * -2084983035);
		assertEquals(0, ObjectKind.searchResults[0]);
	}
}
