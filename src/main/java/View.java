/**
 * Something the client shows over or in place of the game view (the loading screen's elements,
 * the resizable view, the info panel): it sets up its assets, reports whether they are loaded,
 * and draws itself. TimedTextOverlay and its bars implement it too.
 */
public interface View {
	/** Sets up what the view draws from its loaded assets. */
	void initLabel(byte unused);

	/**
	 * Each group of same-shaped methods (label, loaded, draw) must be implemented in full by every
	 * view.
	 */
	void reinitLabel();

	void resetLabel();

	/** Whether the view's assets are loaded. */
	boolean areAssetsLoadedFor(int unused);

	boolean areAssetsLoaded();

	boolean checkAssetsLoaded();

	boolean hasAssetsLoaded();

	/** Draws the view when active is set. */
	void drawOverlay(boolean active);

	void drawOverlayIndexed(boolean active, int index);

	void drawOverlayAlt(boolean active);
}
