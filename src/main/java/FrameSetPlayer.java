/**
 * Lays out the components of a loaded frame set within the given size, as GraphicsFlush.flush
 * does for an interface.
 */
public class FrameSetPlayer {
	FrameSetPlayer() throws Throwable {
		throw new Error();
	}

	static void play(Component2[] frames, int parentId, int width, int height, boolean force, int unused) {
		// All arguments are handed on unchanged.
		GraphicsFlush.flush(frames, parentId, width, height, force, unused);
	}
}
