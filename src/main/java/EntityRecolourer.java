/**
 * Recolours an npc for a while (NPC_COLOURS): four packed colours and the mode they are applied
 * with, kept on the entity until the server sends others.
 */
public class EntityRecolourer {

	EntityRecolourer() throws Throwable {
		throw new Error();
	}

	static void applyColours(MobileEntity entity, int[] colours, int mode, boolean replace, int unused) {
		if (replace || entity.recolours == null) {
			// Cloned, so later changes to the caller's array leave the entity's colours alone.
			entity.recolours = colours.clone();
		} else {
			// Overwrites only as many entries as both arrays hold: extra incoming colours are
			// dropped and extra stored ones are kept.
			for (int i = 0; i < colours.length && i < entity.recolours.length; i++) {
				entity.recolours[i] = colours[i];
			}
		}
		// The mode is set in both branches.
		entity.recolourMode = mode;
	}
}
