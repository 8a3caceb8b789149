/**
 * Shared state: painter.
 */
public class P12PainterHolder {
	/**
	 * Stays null until some other code assigns a painter.
	 */
	public static GlyphPainter painter;

	/**
	 * Always throws, so the class serves only as a static holder.
	 */
	P12PainterHolder() throws Throwable {
		throw new Error();
	}
}
