/**
 * The applet images are read through, and the definition loaders and sound state the loader
 * hands on.
 */
public class Timing implements View {
	static java.applet.Applet applet;
	/** The inventory definitions, under the names their readers use (set together at load). */
	static InventoryLoader defs;
	static InventoryLoader inventoryDefinitions;
	static InventoryLoader definitionLoader;
	static SoundState soundState;

	Timing() throws Throwable {
		throw new Error();
	}

	/*
	 * An instance is the loading screen's sprite view (ViewFactory, the TIMING kind): the sprite
	 * the placement's id names in the store, aligned on the screen by its two modes and moved by
	 * its offset (sizeX, sizeY).
	 */
	CacheStore store;
	PlacementData placement;
	Slot slot;

	Timing(CacheStore store, PlacementData placement) {
		this.store = store;
		this.placement = placement;
	}

	int spriteId() {
		// Every load and loaded check uses this id, so they all name the same sprite.
		return placement.id * -45408713;
	}

	int spriteX() {
		return placement.resizeMode.computeSpanWithFlag(slot.getWidth(), client.canvasWidth * -638112335, (byte) 0) + placement.sizeX * 1441647679;
	}

	int spriteY() {
		return placement.filterMode.computeOffset(slot.getHeight(), client.canvasHeight * -515472989, -1158629699) + placement.sizeY * -1153476697;
	}

	void draw() {
		// Needs a slot from one of the label loads first; until then slot is null.
		slot.drawSpriteAt(spriteX(), spriteY());
	}

	public void initLabel(byte unused) {
		// The three label loads differ only in their last argument; each replaces the slot.
		slot = IcmpServiceRunner.loadCachedDefinition(store, spriteId(), 440315333);
	}

	public void reinitLabel() {
		slot = IcmpServiceRunner.loadCachedDefinition(store, spriteId(), 187435164);
	}

	public void resetLabel() {
		slot = IcmpServiceRunner.loadCachedDefinition(store, spriteId(), 1587690191);
	}

	public boolean areAssetsLoadedFor(int unused) {
		return store.isArchiveLoaded(spriteId(), 1494841469);
	}

	public boolean areAssetsLoaded() {
		return store.isArchiveLoaded(spriteId(), 2085076712);
	}

	public boolean checkAssetsLoaded() {
		return store.isArchiveLoaded(spriteId(), 1614918675);
	}

	public boolean hasAssetsLoaded() {
		return store.isArchiveLoaded(spriteId(), 1716583916);
	}

	public void drawOverlay(boolean active) {
		if (active) draw();
	}

	public void drawOverlayIndexed(boolean active, int index) {
		// The index is ignored, and it draws only when active, like the other overlay forms.
		if (active) draw();
	}

	public void drawOverlayAlt(boolean active) {
		if (active) draw();
	}
}
