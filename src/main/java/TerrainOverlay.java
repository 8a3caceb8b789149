/**
 * Stand-in: the OpenGL terrain's shadow overlay (GlCollisionMap makes one when its mode bit 0x10
 * is set; locations are stamped into it and it is drawn over the ground). It belongs to the
 * OpenGL toolkit, which this build never creates (the OpenGL binding is a stand-in:
 * prinevio.OpenGL.init answers 0), and a renderer is not rebuilt here. So this class only holds
 * the calls GlCollisionMap makes: nothing is stamped or drawn, and no mask fits.
 */
public class TerrainOverlay {
	GlRenderer renderer;
	GlCollisionMap terrain;

	/**
	 * Only keeps the two references; build does nothing.
	 */
	TerrainOverlay(GlRenderer renderer, GlCollisionMap terrain) {
		this.renderer = renderer;
		this.terrain = terrain;
	}

	boolean canApply(TileMask mask, int x, int y) {
		// Always false, whatever mask and position are given.
		return false;
	}

	/**
	 * These do nothing, so any order or number of calls has the same effect as none.
	 */
	void apply(TileMask mask, int x, int y) {
	}

	void remove(TileMask mask, int x, int y) {
	}

	void build() {
	}

	void render(int centerX, int centerZ, int depth, boolean[][] visible, boolean cull) {
	}
}
