/**
 * One element of the loading screen: it sets up its label once its assets are in, reports
 * whether they are, and draws itself.
 */
public interface OverlayRenderer {

	void initLabel(byte unused);

	boolean areAssetsLoadedFor(int unused);

	boolean areAssetsLoaded();

	boolean checkAssetsLoaded();

	boolean hasAssetsLoaded();

	void reinitLabel();

	void resetLabel();

	void drawOverlay(boolean active);

	void drawOverlayIndexed(boolean active, int index);

	void drawOverlayAlt(boolean active);
}
