/**
 * The first step of a logged-in frame (BitMasks.updateClientFrame): the renderer is told the
 * client cycle the frame is drawn at (Renderer.setClock, the only renderer call taking it), by
 * which the toolkits age their caches.
 */
public class FrameUpdater {

	/**
	 * Always throws Error, so the class is used only through its static method.
	 */
	FrameUpdater() throws Throwable {
		throw new Error();
	}

	static void prepare(Renderer renderer, int cycle) {
		renderer.setClock(cycle);
	}
}
