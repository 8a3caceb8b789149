/**
 * A fine world position on a level: WorldCoord under the name Npc and WorldPoints use.
 */
public class WorldPoint extends WorldCoord {

	WorldPoint(int level, int x, int y, int z) {
		// Adds nothing to WorldCoord; it exists only for the type name.
		super(level, x, y, z);
	}
}
