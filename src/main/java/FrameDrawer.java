/**
 * The last draw of a logged-in frame, over the interfaces (BitMasks.updateClientFrame): the menu,
 * as VarpTable.dispatchByFlag draws it (the options menu or the standard one).
 */
public class FrameDrawer {

	FrameDrawer() throws Throwable {
		throw new Error();
	}

	static void draw(Renderer renderer, int unused) {
		VarpTable.dispatchByFlag(renderer, unused);
	}
}
