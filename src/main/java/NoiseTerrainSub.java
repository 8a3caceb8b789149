/**
 * Holds one shared CacheStore statically; its constructor throws an Error.
 */
public class NoiseTerrainSub {
	static CacheStore noiseStore;

	NoiseTerrainSub() throws Throwable {
		throw new Error();
	}
}
