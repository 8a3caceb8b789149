/**
 * The software toolkit's rasterizer, as the primary toolkit hands it out (Renderer.getRasterizer);
 * toolkit is the renderer that components draw their contexts from.
 * STAND-IN: placeCloth is a plain stand-in. No cloth simulation is in the build (ClothEntity holds
 * nothing, and its only caller, the script op PairList.applyCameraRotation, is reached by nothing),
 * so placing a cloth does nothing.
 */
public class Rasterizer {
	/**
	 * One toolkit shared by every instance; it is null until something sets it.
	 */
	static Renderer toolkit;

	/**
	 * Would place cloth at position, turned by orientation, over the terrain (heights and tile
	 * flags of the area whose origin is originX, originY in world units). Stand-in: does nothing.
	 */
	void placeCloth(ClothEntity cloth, Position position, Quaternion orientation, boolean flag, int mode,
			int[][][] heights, CollisionMap2 tiles, int originX, int originY, int unused) {
	}
}
