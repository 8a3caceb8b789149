/**
 * The last draw of a logged-in frame, over the interfaces (BitMasks.updateClientFrame): the menu,
 * while it is open, as VarpTable.dispatchByFlag draws it (the options menu or the standard one).
 */
public class FrameDrawer {

	FrameDrawer() throws Throwable {
		throw new Error();
	}

	static void draw(Renderer renderer, int unused) {
		if (Config.menuOpen) VarpTable.dispatchByFlag(renderer, unused);
	}
}
