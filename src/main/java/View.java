/**
 * Something the client shows over or in place of the game view, such as the resizable view: it
 * reports whether it can be shown and fits itself to the canvas.
 */
public interface View {
	boolean isAvailable();

	boolean isComplete();

	boolean isReady(int unused);

	boolean isVisible();

	/** Fits the view to the canvas keeping its aspect: centred, inside, or covering it. */
	void fitToAspectCentered(boolean draw);

	void fitToAspectInner(boolean draw);

	void fitToAspectOuter(boolean draw, int unused);

	/** Rebuilds the canvas for the view's size. */
	void reloadCanvas(byte unused);

	void reloadCanvasTall();

	void reloadCanvasWide();
}
