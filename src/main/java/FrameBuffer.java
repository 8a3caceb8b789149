/**
 * A render target that colour layers and a depth attachment are bound to. Regions of it can be
 * copied to the screen or to another target. The back ends name the layer binding and the
 * region copy differently; each names at least one, and the other names reach it.
 */
public abstract class FrameBuffer extends GameState2 {

	public abstract boolean isReady();

	public abstract boolean isLoaded2();

	public abstract boolean isActive2();

	public abstract void setListener(DepthAttachment attachment);

	public abstract void addListener(DepthAttachment attachment);

	public abstract void removeListener(DepthAttachment attachment);

	public abstract void detachOverlay(int layer, ColorAttachment attachment);

	/**
	 * Shows the active state unless a subclass overrides it.
	 */
	public boolean isVisible2() {
		return isActive2();
	}

	/**
	 * setOverlay and attachOverlay call each other, so a subclass must override at least one of
	 * them. Otherwise a call recurses until a StackOverflowError.
	 */
	public void setOverlay(int layer, ColorAttachment attachment) {
		attachOverlay(layer, attachment);
	}

	public void attachOverlay(int layer, ColorAttachment attachment) {
		setOverlay(layer, attachment);
	}

	/**
	 * The four region copies call one another in a ring, so a subclass must override at least one
	 * of them, or a copy never ends.
	 */
	public void drawRectangle(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColours, boolean copyDepths) {
		drawArea(srcX, srcY, width, height, dstX, dstY, copyColours, copyDepths);
	}

	public void drawArea(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColours, boolean copyDepths) {
		drawFilledRect(srcX, srcY, width, height, dstX, dstY, copyColours, copyDepths);
	}

	public void drawFilledRect(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColours, boolean copyDepths) {
		drawOutline(srcX, srcY, width, height, dstX, dstY, copyColours, copyDepths);
	}

	public void drawOutline(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColours, boolean copyDepths) {
		drawRectangle(srcX, srcY, width, height, dstX, dstY, copyColours, copyDepths);
	}
}
