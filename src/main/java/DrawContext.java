/**
 * The sprite a sprite component draws, with the shape it covers: for each row of the sprite the
 * first opaque column and the run of columns from there (see contains). Also holds the scale that
 * models are built at (ModelCache2.setScaleAndClear sets it).
 */
public class DrawContext implements RenderArea {
	// stored scaled by 1356910041; reads multiply by 2036523625
	public static int modelScale;
	public Slot sprite;
	/** The covered shape as a mask that sprites are drawn through. */
	public TextureSource texture;
	public int width;
	public int height;
	int[] rowStarts;
	int[] rowWidths;

	DrawContext(Slot sprite, TextureSource texture, int width, int height, int[] rowStarts, int[] rowWidths) {
		this.sprite = sprite;
		this.texture = texture;
		this.width = width;
		this.height = height;
		this.rowStarts = rowStarts;
		this.rowWidths = rowWidths;
	}

	/**
	 * Whether the point lies on the covered part of the sprite.
	 */
	public boolean contains(int x, int y, int unused) {
		// A row outside the sprite is never covered. x is bounded only by that row's run below.
		if (y < 0 || y >= this.rowStarts.length) {
			return false;
		}
		int start = this.rowStarts[y];
		// The run is half-open: start is covered and start plus width is not, so a zero-width row
		// covers nothing.
		return x >= start && x < start + this.rowWidths[y];
	}

	/**
	 * The sprite spriteId of the sprite archive (FontData.store) as a draw context: the rows'
	 * covered runs are where the image is opaque. Null when the archive does not hold it.
	 */
	static DrawContext load(Renderer renderer, int spriteId) {
		ByteStream image = ArrayUtil.loadOne(FontData.store, spriteId, 0);
		if (image == null) {
			return null;
		}
		IndexedBitmap bitmap = (IndexedBitmap) image;
		int width = bitmap.width;
		int height = bitmap.height;
		int[] rowStarts = new int[height];
		int[] rowWidths = new int[height];
		for (int y = 0; y < height; y++) {
			int first = -1;
			int last = -1;
			for (int x = 0; x < width; x++) {
				int index = x + y * width;
				// Alpha decides where it is present. Otherwise any nonzero palette index counts as
				// opaque, and index 0 as clear.
				boolean opaque = bitmap.alphaData == null ? bitmap.indexData[index] != 0 : bitmap.alphaData[index] != 0;
				if (opaque) {
					if (first == -1) {
						first = x;
					}
					last = x;
				}
			}
			// A row with no opaque pixel gets start 0 and width 0. For example, opaque pixels at x
			// 3 to 7 give start 3 and width 5.
			rowStarts[y] = first == -1 ? 0 : first;
			rowWidths[y] = first == -1 ? 0 : last - first + 1;
		}
		// Width and height are passed in scaled, while the row arrays stay raw, since contains
		// reads them directly.
		return new DrawContext(renderer.createSlot(image, true), renderer.createMesh(width, height, rowStarts, rowWidths), width * 662519789, height * 747546495, rowStarts, rowWidths);
	}
}
