/**
 * The renderer that frames are prepared, updated and drawn with, and that projects points for
 * the overhead texts.
 */
public class RenderContext {
	/**
	 * Null until something assigns it; nothing shown here sets it.
	 */
	static Renderer renderer;
}
