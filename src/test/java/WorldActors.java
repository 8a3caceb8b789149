/**
 * Test data for the player and npc tests (a helper, not a test): the entity settings the loading
 * stages read before any actor is made (PriorityLevel.codec: the hit slots every actor sizes its
 * hit arrays by, and client.colourSlots: the body slots they keep an animation each for), here
 * from a defaults archive whose groups hold only the end opcode, as the config stage reads it;
 * and the preferences (new ones), whose detail level npcs pick an idle variant by.
 */
final class WorldActors {

	static CacheStore defaults;

	static void settings() throws Exception {
		if (GameState.preferences == null) {
			ClientPreferences.use(new ClientPreferences(OpCode.DEFAULT, 0));
		}
		// Later calls stop here, so the defaults archive is built once and kept for every test.
		if (PriorityLevel.codec != null) {
			return;
		}
		int group = StateKind.STATE_CONFIG.typeId * -1253961745;
		// The array ends at the config group, so ColourSlots.GROUP must not exceed it.
		byte[][][] groups = new byte[group + 1][][];
		groups[group] = new byte[][] { { 0 } };
		groups[ColourSlots.GROUP] = new byte[][] { { 0 } };
		defaults = CacheFiles.open(28, groups, null);
		PriorityLevel.codec = new CodecBase(defaults);
		client.colourSlots = new ColourSlots(defaults);
	}
}
