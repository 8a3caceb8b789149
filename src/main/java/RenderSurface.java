/**
 * A view of a render texture that can be drawn into as a frame buffer layer.
 */
public interface RenderSurface extends ColorAttachment, PixelSource {

	long getHandle();

	long getHandleAlt();

	long getHandleAlt2();

	long getHandleAlt3();

	int getWidthAlt();

	int getWidthAlt2();

	int getHeightAlt();

	int getHeightAlt2();

	int getHeightAlt3();

	/**
	 * This is what dispose calls; the releaseHandle and releaseSurface forms are separate, and
	 * dispose never calls them.
	 */
	void release();

	void releaseHandle();

	void releaseSurface();

	void releaseSurfaceAlt();

	void releaseSurfaceAlt2();

	/**
	 * Frees the surface, as a frame buffer layer is let go of.
	 */
	@Override
	default void dispose() {
		release();
	}

	int getWidth();

	int getHeight();

	/**
	 * The surface's height, under the name the effects read it by.
	 */
	default int getCount() {
		return getHeight();
	}
}
