/**
 * Builds the tile shape masks for tiles of the given pixel size, as CameraPosData.buildTileMasks.
 */
public class MaskBuilder {
	MaskBuilder() throws Throwable {
		throw new Error();
	}

	/**
	 * The unused byte is passed on to buildTileMasks unchanged.
	 */
	static byte[][][] buildMasks(int size, byte unused) {
		return CameraPosData.buildTileMasks(size, unused);
	}
}
