import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Cache job: the colour definitions ArchiveCache reads from group 4 of the config archive (file =
 * key): fields 2 (an id, 65535 none), 3 (a short times 4), 4 and 5 (flags off), ended by 0.
 */
public class DefinitionColourTest {

	@Test
	public void decodesAColourDefinitionFromGroup4() throws Exception {
		Buffer buffer = new Buffer(16);
		buffer.writeByte(2, 0);
		buffer.writeShort(12, 0);
		buffer.writeByte(3, 0);
		buffer.writeShort(100, 0);
		buffer.writeByte(4, 0);
		buffer.writeByte(0, 0);
		Buffer none = new Buffer(4);
		none.writeByte(2, 0);
		none.writeShort(65535, 0);
		none.writeByte(0, 0);
		// Only group 4 is read. File 0 is a one-byte record, file 1 the colour and file 2 the none
		// id.
		byte[][][] groups = { null, null, null, null, { new byte[] { 0 }, buffer.data, none.data } };
		ArchiveCache cache = new ArchiveCache(OpCode.ALPHA, Language.english, CacheFiles.open(2, groups, null));

		HslColor colour = cache.loadDefinition(1);
		assertEquals(12, colour.idValue * 690782471);
		// Field 3 stores its short times 4, so 100 reads back as 400.
		assertEquals(400, colour.scaledValue * 1708689843);
		// Field 4 turns visibleFlag off. Field 5 is absent, so enabledFlag keeps its default.
		assertFalse(colour.visibleFlag);
		assertTrue(colour.enabledFlag);
		// A second load returns the cached object.
		assertSame(colour, cache.loadDefinition(1));
		assertEquals(-1, cache.loadDefinition(2).idValue * 690782471);
		// a key with no file still gives a definition, with the defaults
		assertEquals(-1, cache.loadDefinition(9).idValue * 690782471);
	}
}
