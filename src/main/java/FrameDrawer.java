/**
 * The last draw of a logged-in frame, over the interfaces (BitMasks.updateClientFrame): the world
 * map, while an area is open, and the menu, while it is open, as VarpTable.dispatchByFlag draws it
 * (the options menu or the standard one).
 */
public class FrameDrawer {

	FrameDrawer() throws Throwable {
		// Always throws: the class only has static members.
		throw new Error();
	}

	static void draw(Renderer renderer, int unused) {
		// OUR CHOICE, as no line shows where the map is drawn: an area WorldMap.open set (and close
		// clears) is drawn over the whole view, under the menu. Its loading bar's title font (and
		// its frame-rate font), which nothing writes, is the loader bar's (LoaderThread: bold 13
		// px) as a map font of this renderer.
		if (WorldMap.activeEntity != null) {
			// The font belongs to a renderer, so it is made again whenever the renderer changes.
			// The title and debug fonts share one instance.
			if (TitleFontHolder.fontTitle == null || TitleFontHolder.fontTitle.renderer != renderer)
				TitleFontHolder.fontTitle = DebugFontHolder.fontDebug = new MapFont(renderer, 13, true, CanvasHolder.canvas);
			// Drawn before the menu so that an open menu appears over the map.
			WorldMap.draw(renderer, ConfigStore.templateTable, 0, 0, ChatConsole.viewWidth * -1641316675, MapPosition.frameTick * -837921869);
		}
		if (Config.menuOpen) VarpTable.dispatchByFlag(renderer, unused);
	}
}
