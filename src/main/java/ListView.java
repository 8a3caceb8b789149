/**
 * A loading screen text box (ListDescriptor, the LIST_VIEW kind): its text, wrapped inside the box
 * its alignment, size and offset place on the screen, in its font (glyphs from the first store,
 * metrics from the second, as TimedTextOverlay loads its font) and colours.
 * The descriptor's fields are read as a text box here: spawnX/spawnY are the box's width and height,
 * npcId/spawnLevel/facing the horizontal and vertical alignment and the line gap that drawWrapped
 * takes, wanderRadius/minTime the signed offset, maxTime the font id, weight/respawnDelay the colour
 * and the shadow colour (24-bit, in the order drawWrapped takes them).
 */
public class ListView implements View {
	CacheStore cacheStore;
	CacheStore fontStore;
	ListDescriptor descriptor;
	GlyphPainter glyphPainter;

	ListView(CacheStore cacheStore, CacheStore fontStore, ListDescriptor descriptor) {
		this.cacheStore = cacheStore;
		this.fontStore = fontStore;
		this.descriptor = descriptor;
	}

	int fontId() {
		// maxTime is stored scaled. The same id names both the glyph file and the metrics file.
		return descriptor.maxTime * -1008334763;
	}

	void loadFont() {
		FontData fontData = MenuType.loadArchive(fontStore, fontId(), (byte) 110);
		// Glyphs come from cacheStore and metrics from fontStore, under the same id.
		glyphPainter = GraphicsHost.fontLoader.loadPainter(fontData, (GlyphData[]) ArrayUtil.loadArray(cacheStore, fontId()), true);
	}

	boolean fontLoaded() {
		// The non-short-circuit & asks both stores every time; the view is ready only when both
		// hold the font.
		return cacheStore.isLoaded(fontId(), 1987977576) & fontStore.isLoaded(fontId(), 1972288940);
	}

	void draw() {
		int width = descriptor.spawnX * 983147441;
		int height = descriptor.spawnY * 622489113;
		// The alignment places width within the canvas, then the signed offset shifts it; y is
		// found the same way.
		int x = descriptor.resizeMode.computeSpanWithFlag(width, client.canvasWidth * -638112335, (byte) 0) + descriptor.wanderRadius * 601951971;
		int y = descriptor.chatFilterMode.computeOffset(height, client.canvasHeight * -515472989, -1158629699) + descriptor.minTime * 1222712019;
		// Colours, alignment and gap are stored scaled and multiplied back, in the order
		// drawWrapped takes them.
		glyphPainter.drawWrapped(descriptor.name, x, y, width, height, descriptor.weight * 278840633, descriptor.respawnDelay * -1928773565,
				descriptor.npcId * 1539267045, descriptor.spawnLevel * 311504583, descriptor.facing * -1884601217, null, null, null, 0, 0, 2040397217);
	}

	@Override
	public void initLabel(byte unused) {
		// All three init calls reload the font; draw needs glyphPainter set by one of them first.
		loadFont();
	}

	@Override
	public void reinitLabel() {
		loadFont();
	}

	@Override
	public void resetLabel() {
		loadFont();
	}

	@Override
	public boolean areAssetsLoadedFor(int unused) {
		return fontLoaded();
	}

	@Override
	public boolean areAssetsLoaded() {
		return fontLoaded();
	}

	@Override
	public boolean checkAssetsLoaded() {
		return fontLoaded();
	}

	@Override
	public boolean hasAssetsLoaded() {
		return fontLoaded();
	}

	@Override
	public void drawOverlay(boolean active) {
		if (active) draw();
	}

	@Override
	public void drawOverlayIndexed(boolean active, int index) {
		if (active) draw();
	}

	@Override
	public void drawOverlayAlt(boolean active) {
		if (active) draw();
	}

	/**
	 * The scene's perspective projection (SceneRenderer): centred on (centerX, centerY) of a width
	 * by height viewport, scaleX and scaleY pixels a unit at depth one, with the near and far
	 * planes the model previews use (FrameDef: 50 and 2^31). The flag (true for the 3D pass,
	 * false for the 2D pass after it) changes nothing here.
	 */
	static void buildProjection(Matrix42 matrix, boolean scenePass, int centerX, int centerY, int scaleX, int scaleY, int width, int height, int unused) {
		matrix.setPerspective(centerX, centerY, scaleX, scaleY, 50.0F, 2.1474836E9F, width, height);
	}
}
