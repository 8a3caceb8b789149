import java.util.ArrayList;

/**
 * Shared flags, counters and result buffers: the pool of script states, the path intersections
 * and the coordinate results the map lookups write into. Values are stored scaled, as their
 * readers and writers use them.
 */
public class BoolHelper {

	static int currentPlane;
	static int flag;
	static int stateFlag;
	static int poolCount;
	static ArrayList scriptStatePool = new ArrayList();
	static Position[] positions = new Position[2];
	static int[] rangeResult = new int[3];
	static int[] resultBuffer = new int[3];
	static int[] results = new int[3];

	/**
	 * Whether any flag of flags is set: the test the material caches make on a texture's
	 * blendFlags (ModelCache) or mode (TextureManager) before asking for pixels that keep alpha.
	 */
	static boolean checkFlag(int flags, int unused) {
		return flags != 0;
	}

	static boolean isSet(int flags, int unused) {
		return checkFlag(flags, unused);
	}

	/**
	 * Only a holder of statics; constructing one always throws an Error.
	 */
	BoolHelper() throws Throwable {
		throw new Error();
	}

	/**
	 * Draws the open right-click menu in the plain style (VarpTable.dispatchByFlag picks it unless
	 * Config.optionsMenuMode is on, which nothing sets; SceneLocator.drawOptionsMenu is the
	 * skinned style). The layout is the skinned menu's, so every row sits where the click test
	 * looks for it: a 20-pixel header with the "Choose Option" title, ungrouped entries from the
	 * bottom row up, groups from the top down, and an open group's sub-menu beside the menu. The
	 * plain style is this client's own: a flat fill in the menu colour, a frame and the header
	 * line (Input.drawFrameBorders), with hovered entries drawn in the hover colour.
	 */
	static void drawStandardMenu(Renderer renderer, int unused) {
		int left = 1697130621 * MenuOrigin.pooledCount;
		int top = -1421603731 * MenuTop.baseY;
		int width = DefinitionCache.sharedCounter * 1279888533;
		int height = LayoutRuntimeException.menuHeight * -1353321349;
		// Header height. The click test uses the same 20 pixels, so rows must not shift from it.
		int itemHeight = 20;
		GlyphPainter glyphs = P12PainterHolder.painter;
		FontData fontData = FontProvider.getDefaultFont(1979640134);
		drawPlainFrame(renderer, left, top, width, height, itemHeight, glyphs, fontData,
				NumberSuffix.menuHeader.format(client.language, (byte) 9));
		int mouseX = InputDevices.mouse.getKeyAt(-1132594688);
		int mouseY = InputDevices.mouse.getKeyTime(-950410053);
		// Full alpha is forced, so the stored colour gives only the RGB part.
		int textColour = 255 << 24 | 426903639 * TextColour.sharedCount;
		int hoverColour = 255 << 24 | -1327293029 * HoverColour.sharedCounter;
		int entryHeight = -1358504665 * Config.entryHeight;
		// The first row's baseline lies below the header and its 1-pixel line, then down by the
		// font ascent.
		int firstRow = top + itemHeight + 1 + 1707090257 * fontData.ascent;
		int index = 0;
		if (!Config.grouped) {
			for (MenuEntry entry = (MenuEntry) Config.entries.first(-2073590013); entry != null;
					entry = (MenuEntry) Config.entries.next(949773770)) {
				// Ungrouped entries count up from the bottom. With 3 entries, index 0 is drawn on
				// row 2 and the last one on row 0.
				MenuText.drawTextWithClip(mouseX, mouseY, left, top, width, height - 3,
						firstRow + (-1388493735 * Config.entryCount - 1 - index) * entryHeight, entry, glyphs,
						fontData, textColour, hoverColour, 1674040234);
				index++;
			}
			// The ungrouped menu has no sub-menu, so drawing ends here.
			return;
		}
		for (MenuGroup group = (MenuGroup) Config.groups.first(-1608806091); group != null;
				group = (MenuGroup) Config.groups.next(1891631501)) {
			int rowY = firstRow + index * entryHeight;
			// A group of one is drawn as its single entry, taken from the first list node after
			// head.
			if (1394910995 * group.size == 1)
				MenuText.drawTextWithClip(mouseX, mouseY, left, top, width, height, rowY,
						(MenuEntry) group.entries.head.next, glyphs, fontData, textColour, hoverColour, 245921819);
			else
				GroupText.drawItemSlot(mouseX, mouseY, left, top, width, height, rowY, group, glyphs, fontData,
						textColour, hoverColour, -2081733915);
			index++;
		}
		// The sub-menu is drawn last, so it lies over the main menu.
		if (Config.openGroup != null) {
			int subLeft = -545104263 * SubMenuOrigin.frameCount;
			int subTop = 2029709857 * Config.subMenuY;
			int subWidth = 1071203927 * SubMenuSize.counter;
			int subHeight = 869271349 * ChatConsole.subMenuHeight;
			drawPlainFrame(renderer, subLeft, subTop, subWidth, subHeight, itemHeight, glyphs, fontData,
					Config.openGroup.title);
			int subIndex = 0;
			for (MenuEntry entry = (MenuEntry) Config.openGroup.entries.first(-79237991); entry != null;
					entry = (MenuEntry) Config.openGroup.entries.next(1727452026)) {
				// Sub-menu rows go from the top down, with the same header offset as the main
				// menu.
				MenuText.drawTextWithClip(mouseX, mouseY, subLeft, subTop, subWidth, subHeight,
						subTop + itemHeight + 1 + 1707090257 * fontData.ascent + subIndex * entryHeight, entry,
						glyphs, fontData, textColour, hoverColour, 264070513);
				subIndex++;
			}
		}
	}

	/**
	 * The plain menu box: OverlayText.drawHeader's flat header (what it draws while the skin's
	 * sprites are not loaded) with the title centred in it, the body in the same colour at the
	 * menu's fade alpha, then the frame with its header line.
	 */
	static void drawPlainFrame(Renderer renderer, int x, int y, int width, int height, int headerHeight,
			GlyphPainter glyphs, FontData fontData, String title) {
		// Transparency and fade both lower the alpha.
		int alpha = 255 - CacheEntry.transparency * -1911176037 - MenuState.fadeAmount * 1642062299;
		// The clamp at 0 keeps the shift by 24 below from setting bits outside the alpha byte.
		if (alpha < 0)
			alpha = 0;
		int colour = 33687461 * TextEffects.fillColour;
		renderer.fillRect(x, y, width, headerHeight, alpha << 24 | colour, 1);
		// Title baseline is the ascent plus half the spare header height. With a header of 20 and
		// an ascent of 12 it sits at y + 16.
		glyphs.drawString(title, x + 3, y + 1707090257 * fontData.ascent + (headerHeight - 1707090257 * fontData.ascent) / 2,
				0xff000000 | 426903639 * TextColour.sharedCount, -1, 1011366550);
		// The body starts under the header, so the two translucent fills never overlap.
		renderer.fillRect(x, y + headerHeight, width, height - headerHeight, alpha << 24 | colour, 1);
		// The frame is drawn last, so neither fill covers it.
		Input.drawFrameBorders(renderer, x, y, width, height, headerHeight, -523268758);
	}
}
