/**
 * Static factory: builds a WorldPoint from level, x, y and z, ignoring the last argument.
 */
public class WorldPoints {
	WorldPoints() throws Throwable {
		throw new Error();
	}

	static WorldPoint create(byte level, int x, int y, int z, int unused) {
		return new WorldPoint(level, x, y, z);
	}
}
