import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Cache job: loc (scenery) definitions read by their loader (Region.loadDefinition) from the loc
 * archive (id >> 8 the group, id & 255 the file), an opcode stream ended by 0; a members' loc
 * outside members mode loses its actions, a hidden animation is dropped after decoding.
 */
public class DefinitionLocTest {

	static byte[] door() {
		Buffer buffer = new Buffer(64);
		buffer.writeByte(1, 0);
		// Opcode 1 with a count of 1, then one model: shape 10 and id 4000.
		buffer.writeByte(1, 0);
		buffer.writeByte(10, 0);
		buffer.writeInt(4000, 0);
		buffer.writeByte(6, 0);
		// Opcode 6 gives action slot 0 its text.
		buffer.writeByte(0, 0);
		buffer.writeString("Open", (byte) 0);
		buffer.writeByte(15, 0);
		buffer.writeByte(1, 0);
		buffer.writeShort(88, 0);
		buffer.writeShort(1, 0);
		buffer.writeByte(18, 0);
		buffer.writeShort(1 | 256, 0);
		buffer.writeByte(0, 0);
		return buffer.data;
	}

	static Region region(boolean members) throws Exception {
		CacheStore locs = CacheFiles.open(16, new byte[][][] { { door() } }, null);
		return new Region(OpCode.ALPHA, Language.english, members, locs, null);
	}

	@Test
	public void decodesALocFromItsArchive() throws Exception {
		LocDefinition2 door = region(true).loadDefinition(0, 0);
		assertArrayEquals(new int[] { 4000 }, door.modelIds);
		assertArrayEquals(new int[] { 10 }, door.modelShapes);
		assertEquals("Open", door.actions[0]);
		assertTrue(door.membersOnly);
		assertArrayEquals(new int[] { 88 }, door.animationIds);
		// The animation was dropped after decoding, so 0 remains.
		assertEquals(0, door.animationId);
	}

	@Test
	public void aMembersLocOutsideMembersModeHasNoActions() throws Exception {
		// Outside members mode the members' loc keeps no action array at all, not an empty one.
		assertNull(region(false).loadDefinition(0, 0).actions);
	}
}
