/**
 * The sprite a sprite component draws, with the shape it covers: for each row of the sprite the
 * first opaque column and the run of columns from there (see contains). Also holds the scale that
 * models are built at (ModelCache2.setScaleAndClear sets it).
 */
public class DrawContext {
	// stored scaled by 1356910041; reads multiply by 2036523625
	public static int modelScale;
	public Slot sprite;
	public int width;
	public int height;
	int[] rowStarts;
	int[] rowWidths;

	DrawContext(Slot sprite, int width, int height, int[] rowStarts, int[] rowWidths) {
		this.sprite = sprite;
		this.width = width;
		this.height = height;
		this.rowStarts = rowStarts;
		this.rowWidths = rowWidths;
	}

	/**
	 * Whether the point lies on the covered part of the sprite.
	 */
	public boolean contains(int x, int y, int unused) {
		if (y < 0 || y >= this.rowStarts.length) {
			return false;
		}
		int start = this.rowStarts[y];
		return x >= start && x <= start + this.rowWidths[y];
	}
}
