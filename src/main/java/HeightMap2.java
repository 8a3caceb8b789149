/**
 * Pseudo-random heights for tiles that have none of their own: a fixed integer hash of the tile
 * position, from 0 to 255, which ParticleSystem.smoothHeightAt smooths over the neighbours.
 */
public class HeightMap2 {

	static int sampleHeight(int x, int y, int unused) {
		int n = x + y * 57;
		n = n << 13 ^ n;
		// The multiplications wrap around in int, and the mask clears the sign, so the shift and
		// the 0xff mask give 0 to 255.
		int hash = n * (n * n * 15731 + 789221) + 1376312589 & 0x7fffffff;
		return hash >> 19 & 0xff;
	}

	HeightMap2() throws Throwable {
		throw new Error();
	}
}
