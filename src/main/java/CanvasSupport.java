import java.awt.Canvas;

/**
 * Canvas settings a hardware toolkit needs before it draws on the canvas itself.
 */
public class CanvasSupport {

	/**
	 * Stops AWT from painting over what the toolkit draws.
	 */
	/**
	 * The same preparation under the name the Direct3D factory calls it by.
	 */
	static void prepare(Canvas canvas, short unused) {
		disableCanvasRepaint(canvas, unused);
	}

	static void disableCanvasRepaint(Canvas canvas, short unused) {
		// AWT then ignores repaint requests from the system, so it does not paint over the
		// toolkit's frame.
		canvas.setIgnoreRepaint(true);
	}

	/**
	 * Constructing it always throws; the class holds only static helpers.
	 */
	CanvasSupport() throws Throwable {
		throw new Error();
	}
}
