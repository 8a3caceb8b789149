/**
 * A view of a render texture that can be drawn into as a frame buffer layer.
 */
public interface RenderSurface extends ColorAttachment {

	int getWidth();

	int getHeight();

	/**
	 * The surface's height, under the name the effects read it by.
	 */
	default int getCount() {
		return getHeight();
	}
}
