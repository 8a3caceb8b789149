/**
 * Holds the offscreen image the loading screen paints into before the renderer is up; it is dropped
 * with the loader fonts once loading ends.
 */
public class LoaderGraphics {
	static java.awt.Image image;

	LoaderGraphics() throws Throwable {
		// Only a static holder; constructing it always throws.
		throw new Error();
	}
}
