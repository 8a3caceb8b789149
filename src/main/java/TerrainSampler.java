/**
 * Ground height under a point for tilting a model to the terrain.
 */
public class TerrainSampler {
	TerrainSampler() throws Throwable {
		throw new Error();
	}

	/**
	 * The ground height at fine position (x, z) on level; a point off the map is sampled at the
	 * model's centre (centerX, centerZ) instead, so the model does not tip over the map edge.
	 */
	static int getHeight(int x, int z, int centerX, int centerZ, int level, byte unused) {
		// Only negative coordinates count as off the map here; a point past the far edge is
		// sampled as given.
		if (x < 0 || z < 0)
			return HeightMap.getCollisionFlags(centerX, centerZ, level, 0);
		return HeightMap.getCollisionFlags(x, z, level, 0);
	}
}
