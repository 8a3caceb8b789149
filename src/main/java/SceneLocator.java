/*
 * Finds a scene model for a tile and type id, and holds static helpers for the options menu,
 * canvas sizing and one script instruction. For the menu, handleMouseInput reorders the entries,
 * picks the default, first and second options, and opens, selects from or closes the menu from
 * pointer input. drawOptionsMenu paints the same rows with the same baseline arithmetic, so a
 * change to row geometry in one method must be mirrored in the other. All menu state lives in
 * static fields of other classes, mainly Config, MenuOrigin, MenuTop and SubMenuOrigin.
 * clearCaches nulls the menu fonts among other caches, and drawOptionsMenu then loads them again
 * on its next call.
 */
import java.awt.Container;
import java.awt.Insets;

/**
 * Each instance binds one tile location to one type id, and getSceneObject matches that id against
 * the effects recorded for the tile.
 */
public class SceneLocator {

	PlayerLocation location;
	int typeId;

	/**
	 * Returns null in four cases: no cached group for the tile, the tile lies outside the current
	 * scene, no scene graph is present, or no effect matches typeId.
	 */
	public SceneObject getSceneObject(int i) {
		// The cache key packs level, y and x into one int, with level shifted left 28 bits, y
		// shifted left 14 bits and x in the low bits. If those values come out as 1, 3 and 5, the
		// key is 268435456 | 49152 | 5 = 268484613. The fields only stay separate while x and y
		// are below 16384.
		LocGroup node
			= (LocGroup) client.locGroupCache
				  .get((location.level * 382200297 << 28
					| location.y * -1935870687 << 14)
				       | location.x * -1311746247);
		if (node == null)
			return null;
		PlayerLocation base
			= client.sceneData.getLocation(452537153);
		// Converts absolute coordinates to scene-relative ones by subtracting the scene base. For
		// example, tile x 3205 with base x 3200 gives localX 5.
		int localX = location.x * -1311746247 - base.x * -1311746247;
		int localY = -1935870687 * location.y - base.y * -1935870687;
		// The lower bound of 0 rejects tiles west or south of the base, and the width and height
		// bounds reject tiles past the far edges. Both checks must pass before the tile is used to
		// index the scene graph.
		if (localX >= 0 && localY >= 0
		    && localX < client.sceneData.getWidth(-1920759431)
		    && localY < client.sceneData.getHeight(-1162440166)) {
			if (client.sceneData.getSceneGraph(-113542452) == null)
				return null;
			// The first effect whose id equals typeId wins. Any later effects with the same id are
			// never reached.
			for (LocEffect entry
				 = (LocEffect) node.effects
						    .first(-1149892239);
			     entry != null;
			     entry
				 = ((LocEffect)
				    node.effects.next(518671162))) {
				if (typeId * 1867596507
				    == entry.effectId * -649156665)
					return ((SceneObject)
						(client.sceneData
						     .getSceneGraph(-859284452)
						     .getModel(382200297
								   * location.level,
							       localX, localY,
							       16711935)));
			}
			return null;
		}
		return null;
	}

	/**
	 * Keeps the given location and derives the stored typeId from i. getSceneObject compares the
	 * stored value against effect ids.
	 */
	public SceneLocator(PlayerLocation coord, int i) {
		location = coord;
		typeId = 919267667 * i;
	}

	/**
	 * Nulls ten static caches. Because the last two are the menu glyph painter and font metrics,
	 * the next drawOptionsMenu call goes back into its font-loading branch.
	 */
	public static void clearCaches(int i) {
		BorderSprites.cache = null;
		MouseTracker.cache = null;
		CachedOutputStream.cache = null;
		CornerSprites.cache = null;
		ResourceGroup.cache = null;
		IconSprites.cache = null;
		ArrowSprites.cache = null;
		BackgroundSprites.cache = null;
		MenuFontCache.glyphs = null;
		Category.fontData = null;
	}

	/**
	 * Draws the open options menu in fixed order: optional font load, header, hover highlights,
	 * frame borders, then entry texts. The borders are drawn after the highlights so the
	 * highlights sit beneath them. The texts are drawn last.
	 */
	static void drawOptionsMenu(Renderer renderer, byte i) {
		int left = 1697130621 * MenuOrigin.pooledCount;
		int top = -1421603731 * MenuTop.baseY;
		int width = DefinitionCache.sharedCounter * 1279888533;
		// innerHeight is the menu height minus 3 and is passed to drawTextWithClip only as the
		// clip height for flat entries.
		int innerHeight = LayoutRuntimeException.menuHeight * -1353321349 - 3;
		// itemHeight is the 20-pixel header band. Every row baseline starts at top + 20 + 1 +
		// ascent.
		int itemHeight = 20;
		// Loads the menu fonts lazily when either one is missing. If loading still leaves one
		// missing, drawing falls through to the P12PainterHolder painter instead.
		if (MenuFontCache.glyphs == null || Category.fontData == null) {
			MenuFontCache.glyphs
				= ((GlyphPainter)
				   (FontHolder.fontManager.loadPainter
				    (client.archive,
				     94209153 * ArgumentDecoder.sharedCounter,
				     true, true, (byte) -116)));
			Category.fontData
				= (FontHolder.fontManager.loadMetrics
				   (client.archive,
				    94209153 * ArgumentDecoder.sharedCounter,
				    (byte) 1));
			/* Once the fonts are available, the menu is reopened at a position kept on screen. */
			if (MenuFontCache.glyphs != null && null != Category.fontData) {
				Dispatcher2.closeMenu((byte) -96);
				// Worked example: left 700 and width 200 give 800. If the view width is 765, then
				// 800 + 200 exceeds it, so the value becomes 765 - 200 = 565. Any negative result
				// is clamped to 0.
				int centredX = left + width / 2;
				if (width + centredX > -1641316675 * ChatConsole.viewWidth)
					centredX = -1641316675 * ChatConsole.viewWidth - width;
				if (centredX < 0)
					centredX = 0;
				Platform.openMenu(centredX,
						  -1421603731 * MenuTop.baseY,
						  193232520);
				// Nothing is drawn on the frame where the fonts first arrive; the menu is redrawn
				// after it reopens.
				return;
			}
		}
		GlyphPainter glyphs;
		if (MenuFontCache.glyphs != null
		    && null != Category.fontData)
			glyphs = MenuFontCache.glyphs;
		else
			glyphs = P12PainterHolder.painter;
		FontData fontData = FontProvider.getDefaultFont(1979640134);
		OverlayText.drawHeader(renderer,
					    1697130621 * (MenuOrigin
							  .pooledCount),
					    (-1421603731
					     * MenuTop.baseY),
					    (DefinitionCache.sharedCounter
					     * 1279888533),
					    (LayoutRuntimeException
						 .menuHeight
					     * -1353321349),
					    itemHeight, glyphs,
					    fontData,
					    NumberSuffix.menuHeader
						.format(
						    (client
							 .language),
						    (byte) 9),
					    -1829421504);
		// The highlight alpha is 255 minus two running values, clamped at 0, and becomes the top
		// byte of the ARGB fill colour. For example, values of 55 and 100 give alpha 100 and
		// colour (100 << 24) | rgb.
		int alpha = (255 - (-1291421773 * FadeState.instanceCount)
			     - 1642062299 * Config.alphaOffset);
		if (alpha < 0)
			alpha = 0;
		int mouseX
			= InputDevices.mouse.getKeyAt(-1132594688);
		int mouseY
			= InputDevices.mouse.getKeyTime(-950410053);
		/* Hover highlights. */
		if (!Config.grouped) {
			int index = 0;
			for (MenuEntry entry
				 = ((MenuEntry)
				    Config.entries
					.first(-1497067534));
			     entry != null;
			     entry
				 = ((MenuEntry)
				    (Config.entries
					 .next(-2001734712)))) {
				// Flat rows are drawn bottom-up, so the first list entry sits on the lowest row.
				// With 3 entries, entry height 15, top 100 and ascent 12, index 0 has baseline 20
				// + 100 + 1 + 12 + 2 × 15 = 163, and index 2 has baseline 133.
				int rowY
					= (itemHeight + top + 1 + (1707090257
								   * (fontData
								      .ascent))
					   + ((-1388493735 * Config.entryCount - 1 - index)
					      * (-1358504665
						 * Config.entryHeight)));
				// A row highlights only if the pointer is strictly inside the menu's horizontal
				// span and strictly between (baseline - ascent - 1) and (baseline + descent), and
				// the entry is selectable.
				if (mouseX > 1697130621 * MenuOrigin.pooledCount
				    && mouseX < (1697130621 * MenuOrigin.pooledCount
						 + (1279888533
						    * DefinitionCache.sharedCounter))
				    && mouseY > (rowY
						 - 1707090257 * fontData.ascent - 1)
				    && (mouseY < rowY + (499370149
							 * fontData.descent))
				    && entry.selectable)
					renderer.fillRect(1697130621 * (MenuOrigin
									.pooledCount),
							  (rowY
							   - (1707090257
							      * fontData.ascent)),
							  ((DefinitionCache.sharedCounter
							    * 1279888533)),
							  ((-1358504665
							    * Config.entryHeight)),
							  (alpha << 24
							   | (HighlightColour.pingCount
							      * -1022336583)),
							  1);
				index++;
			}
		} else {
			int index = 0;
			for (MenuGroup group
				 = ((MenuGroup)
				    Config.groups.first(-637141464));
			     group != null;
			     group
			      = (MenuGroup)
				    Config.groups
					.next(1265319512)) {
				// Grouped rows run top-down, so index 0 is the top row. This is the reverse of
				// flat mode.
				int rowY
					= (itemHeight + top + 1
					   + (fontData.ascent
					      * 1707090257) + (index
							       * (Config.entryHeight
								  * -1358504665)));
				// A group highlights if it has more than one entry, even when none is selectable.
				// A single-entry group highlights only if its entry is selectable.
				if (mouseX > 1697130621 * MenuOrigin.pooledCount
				    && mouseX < (1697130621 * MenuOrigin.pooledCount
						 + (1279888533
						    * DefinitionCache.sharedCounter))
				    && mouseY > (rowY
						 - 1707090257 * fontData.ascent - 1)
				    && (mouseY < rowY + (499370149
							 * fontData.descent))
				    && ((group.size
					 * 1394910995) > 1
					|| (((MenuEntry)
					     (group
						  .entries
						  .head
						  .next))
					    .selectable)))
					renderer.fillRect(1697130621 * (MenuOrigin
									.pooledCount),
							  (rowY
							   - (1707090257
							      * fontData.ascent)),
							  ((DefinitionCache.sharedCounter
							    * 1279888533)),
							  ((-1358504665
							    * Config.entryHeight)),
							  (alpha << 24
							   | (-1022336583
							      * HighlightColour.pingCount)),
							  1);
				index++;
			}
			// The open submenu gets its own header, highlights and border, using the same baseline
			// formula anchored at subMenuY.
			if (null != Config.openGroup) {
				OverlayText.drawHeader
					(renderer,
					 -545104263 * SubMenuOrigin.frameCount,
					 2029709857 * Config.subMenuY,
					 1071203927 * SubMenuSize.counter,
					 869271349 * ChatConsole.subMenuHeight,
					 itemHeight, glyphs, fontData,
					 ((Config.openGroup
					   .title)),
					 -2130170571);
				int subIndex = 0;
				for (MenuEntry entry
					 = ((MenuEntry)
					    (Config.openGroup
					     .entries
					     .first(43709189)));
				     null != entry;
				     entry = ((MenuEntry)
					      (Config.openGroup.entries
					       .next
					       (1244242926)))) {
					int rowY
						= ((itemHeight
						    + 2029709857 * Config.subMenuY
						    + 1707090257 * fontData.ascent + 1)
						   + (subIndex
						      * (-1358504665
							 * Config.entryHeight)));
					if (mouseX > -545104263 * SubMenuOrigin.frameCount
					    && (mouseX < ((SubMenuOrigin.frameCount
							   * -545104263)
							  + (SubMenuSize.counter
							     * 1071203927)))
					    && (mouseY
						> (rowY
						   - 1707090257 * fontData.ascent - 1))
					    && (mouseY < rowY + 499370149 * fontData.descent)
					    && (entry
						    .selectable))
						renderer.fillRect(SubMenuOrigin.frameCount * -545104263,
								  (rowY
								   - ((fontData.ascent)
								      * 1707090257)),
								  (SubMenuSize.counter
								   * 1071203927),
								  (Config.entryHeight
								   * -1358504665),
								  (alpha << 24
								   | (-1022336583
								      * HighlightColour.pingCount)),
								  1);
					subIndex++;
				}
				Input.drawFrameBorders
					(renderer,
					 -545104263 * SubMenuOrigin.frameCount,
					 2029709857 * Config.subMenuY,
					 1071203927 * SubMenuSize.counter,
					 869271349 * ChatConsole.subMenuHeight,
					 itemHeight, -523268758);
			}
		}
		Input.drawFrameBorders(renderer,
				       1697130621 * MenuOrigin.pooledCount,
				       -1421603731 * MenuTop.baseY,
				       DefinitionCache.sharedCounter * 1279888533,
				       -1353321349 * LayoutRuntimeException.menuHeight,
				       itemHeight, -523268758);
		/* Entry texts. */
		if (!Config.grouped) {
			int index = 0;
			for (MenuEntry entry
				 = ((MenuEntry)
				    Config.entries.first(-2073590013));
			     null != entry;
			     entry
				 = ((MenuEntry)
				    (Config.entries
					 .next(949773770)))) {
				// Uses the same bottom-up row formula as the flat highlights. Both the normal and
				// hover text colours are forced fully opaque with 255 << 24.
				MenuText.drawTextWithClip
					(mouseX, mouseY, left, top, width,
					 innerHeight,
					 ((1 + (top + itemHeight + (fontData.ascent * 1707090257)))
					  + ((-1388493735
					      * Config.entryCount - 1 - index)
					     * (Config.entryHeight
						* -1358504665))),
					 entry, glyphs,
					 fontData, 255 << 24 | (426903639
								* (TextColour.sharedCount)),
					 (255 << 24 | (-1327293029
						       * (HoverColour.sharedCounter))),
					 1674040234);
				index++;
			}
		} else {
			int index = 0;
			for (MenuGroup group
				 = ((MenuGroup)
				    Config.groups.first(-1608806091));
			     group != null;
			     group
			      = (MenuGroup)
				    Config.groups.next(1891631501)) {
				int rowY
					= ((index
					    * (Config.entryHeight
					       * -1358504665))
					   + (1 + ((top + itemHeight
						    + 1707090257 * fontData.ascent))));
				// A single-entry group is drawn as its only entry. Larger groups are drawn through
				// GroupText.drawItemSlot, which receives the whole group.
				if ((1394910995
				     * group.size)
				    == 1)
					MenuText.drawTextWithClip
						(mouseX, mouseY,
						 1697130621 * (MenuOrigin
								   .pooledCount),
						 -1421603731 * MenuTop.baseY,
						 DefinitionCache.sharedCounter * 1279888533,
						 (LayoutRuntimeException.menuHeight
						  * -1353321349),
						 rowY,
						 (MenuEntry) (group
							      .entries
							      .head
							      .next),
						 glyphs, fontData,
						 255 << 24 | (426903639
							      * (TextColour.sharedCount)),
						 (255 << 24 | (-1327293029
							       * (HoverColour.sharedCounter))),
						 245921819);
				else
					GroupText.drawItemSlot
						(mouseX, mouseY,
						 1697130621 * (MenuOrigin
								   .pooledCount),
						 MenuTop.baseY * -1421603731,
						 (1279888533
						  * DefinitionCache.sharedCounter),
						 (LayoutRuntimeException
						      .menuHeight
						  * -1353321349),
						 rowY, group,
						 glyphs, fontData,
						 (255 << 24 | (426903639
							       * (TextColour
								      .sharedCount))),
						 (255 << 24 | (-1327293029
							       * (HoverColour
								      .sharedCounter))),
						 -2081733915);
				index++;
			}
			if (null != Config.openGroup) {
				int subIndex = 0;
				for (MenuEntry entry
					 = ((MenuEntry)
					    (Config.openGroup.entries
					     .first(-79237991)));
				     entry != null;
				     entry
					 = ((MenuEntry)
					    (Config.openGroup.entries
					     .next(1727452026)))) {
					// Submenu text rows run top-down from subMenuY, matching the submenu
					// highlights.
					int rowY
						= ((subIndex
						    * (-1358504665
						       * Config.entryHeight))
						   + (1 + (Config.subMenuY
							   * 2029709857) + itemHeight
						      + (1707090257
							 * (fontData.ascent))));
					MenuText.drawTextWithClip
						(mouseX, mouseY,
						 (-545104263
						  * SubMenuOrigin.frameCount),
						 (2029709857
						  * Config.subMenuY),
						 1071203927 * SubMenuSize.counter,
						 869271349 * ChatConsole.subMenuHeight,
						 rowY,
						 entry,
						 glyphs, fontData,
						 255 << 24 | (426903639
							      * (TextColour
								     .sharedCount)),
						 (255 << 24 | (-1327293029
							       * (HoverColour.sharedCounter))),
						 264070513);
					subIndex++;
				}
			}
		}
	}

	/**
	 * Recomputes the available area from the game container and resizes and repositions the
	 * canvas. Everything runs while holding the ClientInstance.instance lock, so concurrent calls
	 * cannot interleave.
	 */
	public static void resizeCanvas(int i) {
		synchronized (ClientInstance.instance) {
			// Does nothing while a fullscreen frame exists or when no container is available.
			if (null != FullscreenState.fullscreenFrame)
				return;
			Container container = VarBaseType.getGameContainer(267661835);
			if (container == null)
				return;
			WindowMetrics.sharedCounter
				= ((container.getSize().width) * 1705657147);
			TextureSource.containerHeight
				= ((container.getSize().height) * -827137353);
			// When the container is InfoPanel.frame, its insets are subtracted so only the area
			// inside the window decorations is counted.
			if (InfoPanel.frame == container) {
				Insets pad
					= InfoPanel.frame.getInsets();
				WindowMetrics.sharedCounter
					-= (pad.right + pad.left) * 1705657147;
				TextureSource.containerHeight
					-= ((pad.top + pad.bottom)
					    * -827137353);
			}
			// A non-positive width or height is replaced by a fixed minimum, which keeps later
			// size arithmetic off zero or negative values.
			if (201694707 * WindowMetrics.sharedCounter <= 0)
				WindowMetrics.sharedCounter = 1705657147;
			if (1910610695 * TextureSource.containerHeight <= 0)
				TextureSource.containerHeight = -827137353;
			// In display mode 1 the canvas keeps its fixed size and is centred horizontally at the
			// top. Any other mode delegates to WindowMode.updateWindowSize.
			if (DisplayModeQuery.getCurrentMode(974939843) != 1)
				WindowMode.updateWindowSize(2137545791);
			else {
				ChatConsole.viewWidth
					= client.canvasWidth * 372884485;
				// Centring uses integer division. For example, container width 1000 and canvas
				// width 765 give (1000 - 765) / 2 = 117.
				client.canvasX
					= (((WindowMetrics.sharedCounter
					     * 201694707) - (client.canvasWidth
							     * -638112335)) / 2
					   * 1371665129);
				MapPosition.frameTick
					= (client.canvasHeight * 1858003537);
				client.canvasY = 0;
			}
			if (EnvironmentHolder.current != ServerEnvironment.production
			    && ChatConsole.viewWidth * -1641316675 < 1024
			    && MapPosition.frameTick * -837921869 < 768)
				/* empty */;
			CanvasHolder.canvas.setSize((ChatConsole.viewWidth
						     * -1641316675),
						    (MapPosition.frameTick
						     * -837921869));
			if (null != GraphicsHost.renderer)
				GraphicsHost.renderer.setCanvasSize
					(CanvasHolder.canvas,
					 ChatConsole.viewWidth * -1641316675,
					 -837921869 * MapPosition.frameTick,
					 1682653665);
			// The canvas location is offset by the frame insets when the container is the
			// decorated frame, matching the earlier subtraction.
			if (InfoPanel.frame == container) {
				Insets pad
					= InfoPanel.frame.getInsets();
				CanvasHolder.canvas.setLocation((pad.left
								 + (1320420697
								    * client.canvasX)),
								(pad.top
								 + (client.canvasY
								    * -348785727)));
			} else
				CanvasHolder.canvas.setLocation
					(1320420697 * client.canvasX,
					 client.canvasY * -348785727);
			// After resizing, the new size is sent on, the scene is reloaded if a root interface
			// is set (id not -1), and the viewport layout is refreshed.
			ByteArrayHolder.sendWindowSize((byte) -70);
			if (-1035837083 * client.rootInterfaceId != -1)
				CacheKeyImpl.loadScene(true, (byte) -43);
			ViewportLayout.refresh((byte) -60);
		}
	}

	/**
	 * Processes one frame of menu input. Nothing happens while a script is active, that is, while
	 * activeScriptId is 0 or more.
	 */
	static void handleMouseInput(int i) {
		if (client.activeScriptId * -1228114259 >= 0)
			return;
		FontData fontData = FontProvider.getDefaultFont(295676492);
		// Grouping is re-decided only while the menu is closed, so an open menu keeps its layout.
		// The menu is grouped when a threshold is set and the count reaches it, or when the full
		// list is taller than the view. For example, 30 entries × 15 + 22 = 472 exceeds a view
		// height of 400.
		if (!Config.menuOpen)
			Config.grouped
				= (((Config.groupThreshold * -2007023541 != -1
				     && (-1388493735 * Config.entryCount
					 >= Config.groupThreshold * -2007023541))
				    || (((-1388493735 * Config.entryCount)
					 * (Config.entryHeight * -1358504665)
					 + (Config.styledMenu ? 26 : 22))
					> -837921869 * MapPosition.frameTick)));
		/* Entries with these opcodes (a selected item or spell used on a target) are moved above all
		   others, the rest above those of opcode 1000 or more (MenuList.transferTo). */
		Config.normalEntries.clear(2009202746);
		Config.lowPriorityEntries.clear(532918968);
		// Only entries with opcode below 1000 are unlinked and re-added. Entries at 1000 or above
		// stay in Config.entries.
		for (MenuEntry entry
			 = ((MenuEntry)
			    Config.entries.first(-222987202));
		     entry != null;
		     entry
			 = ((MenuEntry)
			    Config.entries.next(-447904207))) {
			int opcode = 522913343 * entry.opcode;
			if (opcode < 1000) {
				entry.unlinkAt(1937969334);
				if (59 != opcode && opcode != 2 && 8 != opcode && opcode != 17
				    && opcode != 15 && 16 != opcode && 58 != opcode)
					Config.normalEntries.add(entry,
								 -1955586705);
				else
					Config.lowPriorityEntries.add(entry,
								      632142179);
			}
		}
		Config.normalEntries.transferTo(Config.entries,
						1968044552);
		Config.lowPriorityEntries.transferTo(Config.entries,
						     1968044552);
		// With at least two entries, the default option is the first entry, or the second entry
		// when checkSession holds and there are more than two. The first option is always the
		// first entry. The second option is set only with more than two entries. With zero or one
		// entry, all three options are null.
		if (Config.entryCount * -1388493735 > 1) {
			if (Renderable.checkSession(-1075630504)
			    && -1388493735 * Config.entryCount > 2)
				DefaultOption.entry
					= ((MenuEntry)
					   (Config.entries.head
						.next.next));
			else
				DefaultOption.entry
					= ((MenuEntry)
					   (Config.entries.head
						.next));
			FirstOption.entry
				= ((MenuEntry)
				   (Config.entries.head
					.next));
			if (Config.entryCount * -1388493735 > 2)
				SecondOption.entry
					= ((MenuEntry)
					   (((LinkedNode) FirstOption.entry)
						.next));
			else
				SecondOption.entry = null;
		} else {
			DefaultOption.entry = null;
			FirstOption.entry = null;
			SecondOption.entry = null;
		}
		// The first queued pointer event supplies the position when one exists. Otherwise the
		// current mouse position is used.
		PointerEvent event
			= (PointerEvent) client.mouseEvents.first(-2140981233);
		int x;
		int y;
		if (event != null) {
			x = event.readN((byte) -5);
			y = event.readA((byte) -25);
		} else {
			x = InputDevices.mouse.getKeyAt(2114601457);
			y = InputDevices.mouse.getKeyTime(1461311388);
		}
		if (Config.menuOpen) {
			if (CacheEntry.isInterfaceReady(InputBindings.current.selectAction,
							event, (short) 22026)) {
				// Submenu bounds here are inclusive on every edge. A click anywhere inside them
				// closes the whole menu, whether or not it lands on a row.
				if (Config.openGroup != null
				    && x >= -545104263 * SubMenuOrigin.frameCount
				    && (x <= ((SubMenuOrigin.frameCount * -545104263)
					      + (SubMenuSize.counter * 1071203927)))
				    && y >= 2029709857 * Config.subMenuY
				    && (y <= ((Config.subMenuY * 2029709857)
					      + ChatConsole.subMenuHeight * 869271349))) {
					int selected = -1;
					for (int index = 0;
					     (index
					      < 1394910995 * (Config.openGroup
							      .size));
					     index++) {
						if (Config.styledMenu) {
							int rowY
								= (20 + (Config.subMenuY
									 * 2029709857)
								   + (fontData.ascent
								      * 1707090257)
								   + 1 + (-1358504665
									  * Config.entryHeight) * index);
							if (y > (rowY
								 - (1707090257 * fontData.ascent
								    + 1))
							    && y < (fontData.descent
								    * 499370149 + rowY))
								selected = index;
						} else {
							// Plain layout: the baseline is subMenuY + 31 + index × entry height,
							// and a hit needs baseline - 13 < y < baseline + 3. For example,
							// subMenuY 200, height 15 and index 1 give baseline 246, so the hit
							// range is 233 < y < 249.
							int rowY
								= (31 + (Config.subMenuY
									 * 2029709857)
								   + index * (-1358504665
									      * Config.entryHeight));
							if (y > rowY - 13
							    && y < rowY + 3)
								selected = index;
						}
					}
					// This loop does not break, so if rows overlap the last matching index wins.
					// The iterator then walks the list to the entry at that index.
					if (-1 != selected) {
						int index = 0;
						ClientCamera iterator
							= new ClientCamera
							       (Config.openGroup.entries);
						for (MenuEntry entry
							 = ((MenuEntry)
							    iterator.start(193338951));
						     (entry
						      != null);
						     entry
							 = ((MenuEntry)
							    iterator.next()))
							if (selected == index) {
								MenuActions.select(entry,
										   x, y, (byte) 3);
								break;
							} else
								index++;
					}
					Dispatcher2.closeMenu((byte) -103);
				} else if (x >= 1697130621 * MenuOrigin.pooledCount
					   && (x <= (DefinitionCache.sharedCounter
						     * 1279888533 + 1697130621 * (MenuOrigin
										  .pooledCount)))
					   && y >= -1421603731 * MenuTop.baseY
					   && (y <= (-1421603731 * MenuTop.baseY
						     + (LayoutRuntimeException.menuHeight
							* -1353321349)))) {
					// In grouped mode, a hit selects the group's first entry and closes the menu.
					// A click between rows returns without closing, so the menu stays open.
					if (Config.grouped) {
						int selected = -1;
						for (int index = 0;
						     (index
						      < 665002279 * Config.groupCount);
						     index++) {
							if (Config.styledMenu) {
								int rowY
									= (1 + (-1421603731 * MenuTop.baseY
										+ 20 + (fontData.ascent
											* 1707090257))
									   + (-1358504665 * Config.entryHeight)
									   * index);
								if (y > (rowY
									 - (1707090257 * fontData.ascent
									    + 1))
								    && y < (fontData.descent
									    * 499370149 + rowY)) {
									selected = index;
									break;
								}
							} else {
								int rowY
									= (-1421603731 * MenuTop.baseY + 31
									   + index * (Config.entryHeight
										      * -1358504665));
								if (y > rowY - 13
								    && y < rowY + 3) {
									selected = index;
									break;
								}
							}
						}
						if (-1 != selected) {
							int index = 0;
							ClientCamera iterator
								= new ClientCamera
								       (Config.groups);
							for (MenuGroup group
								 = ((MenuGroup)
								    iterator.start(193338951));
							     (group
							      != null);
							     group
								 = ((MenuGroup)
								    iterator.next()))
								if (selected == index) {
									MenuActions.select((MenuEntry) (group
													.entries
													.head
													.next),
											   x, y, (byte) 3);
									Dispatcher2.closeMenu((byte) -114);
									return;
								} else
									index++;
							return;
						}
						return;
					}
					// Flat hit rows use the same bottom-up baseline as drawing, while selected
					// counts from the start of the list. This keeps the clicked row mapped to the
					// entry drawn there.
					int selected = -1;
					for (int index = 0;
					     (index
					      < -1388493735 * Config.entryCount);
					     index++) {
						if (Config.styledMenu) {
							int rowY
								= (20 + MenuTop.baseY * -1421603731
								   + (1707090257
								      * fontData.ascent)
								   + 1 + (Config.entryHeight
									  * -1358504665) * (-1388493735
											    * Config.entryCount
											    - 1 - index));
							if (y > rowY - (1707090257
									* fontData.ascent) - 1
							    && y < rowY + (fontData.descent
									   * 499370149))
								selected = index;
						} else {
							int rowY
								= (31 + MenuTop.baseY * -1421603731
								   + ((-1388493735 * Config.entryCount
								       - 1 - index)
								      * (-1358504665 * Config.entryHeight)));
							if (y > rowY - 13
							    && y < rowY + 3)
								selected = index;
						}
					}
					if (-1 != selected) {
						int index = 0;
						ClientCamera
							iterator
							= new ClientCamera
							       (Config.entries);
						for (MenuEntry entry
							 = ((MenuEntry)
							    iterator.start((byte) -116));
						     (entry
						      != null);
						     entry
							 = ((MenuEntry)
							    iterator.next()))
							if (selected == index) {
								MenuActions.select(entry,
										   x, y, (byte) 3);
								break;
							} else
								index++;
					}
					Dispatcher2.closeMenu((byte) -7);
				}
			} else {
				// With no click, hover is tested with a 10-pixel margin around each menu. Leaving
				// the submenu's margin closes only the submenu.
				boolean insideSubMenu = false;
				if (null != Config.openGroup)
					if (x >= SubMenuOrigin.frameCount * -545104263 - 10
					    && (x <= ((SubMenuOrigin.frameCount * -545104263)
						      + (SubMenuSize.counter * 1071203927) + 10))
					    && y >= Config.subMenuY * 2029709857 - 10
					    && (y <= (10 + (Config.subMenuY * 2029709857
							    + 869271349 * ChatConsole.subMenuHeight))))
						insideSubMenu = true;
					else
						VarDefinition.closeSubMenu(-1919074849);
				if (!insideSubMenu) {
					// Leaving the main menu's margin closes the whole menu. Inside it, grouped
					// mode finds the hovered group and records rowTop, the top edge of that row.
					if ((x >= (MenuOrigin.pooledCount
						   * 1697130621 - 10))
					    && (x <= (DefinitionCache.sharedCounter
						      * 1279888533)
						      + (1697130621
							 * MenuOrigin.pooledCount) + 10)
					    && y >= -1421603731 * MenuTop.baseY - 10
					    && (y <= ((-1421603731 * MenuTop.baseY)
						      + (LayoutRuntimeException.menuHeight
							 * -1353321349)) + 10)) {
						if (Config.grouped) {
							int selected = -1;
							int rowTop = -1;
							for (int index = 0;
							     (index
							      < 665002279 * Config.groupCount);
							     index++) {
								if (Config.styledMenu) {
									int rowY
										= (1 + (-1421603731 * MenuTop.baseY
											+ 20 + (fontData.ascent
												* 1707090257))
										   + index * (-1358504665
											      * Config.entryHeight));
									if (y > (rowY
										 - (fontData.ascent
										    * 1707090257)
										 - 1)
									    && (y
										< (rowY
										   + 499370149 * fontData.descent))) {
										selected
											= index;
										rowTop = (rowY
											  - (fontData.ascent
											     * 1707090257)
											  - 1);
										break;
									}
								} else {
									int rowY
										= (-1421603731 * MenuTop.baseY + 31
										   + (index
										      * (Config.entryHeight
											 * -1358504665)));
									if (y > rowY - 13
									    && y < rowY + 3) {
										selected
											= index;
										rowTop = rowY - 13;
										break;
									}
								}
							}
							if (-1 != selected) {
								int index = 0;
								ClientCamera iterator
									= new ClientCamera
									       (Config.groups);
								for (MenuGroup group
									 = ((MenuGroup)
									    iterator.start(193338951));
								     (group
								      != null);
								     group
									 = ((MenuGroup)
									    iterator.next()))
									if (index == selected) {
										// A submenu is positioned at rowTop only for groups with
										// more than one entry.
										if ((group
										     .size)
										    * 1394910995 > 1)
											ElementArrayDecoder.positionMenu(group,
													     rowTop, (byte) -6);
										return;
									} else
										index++;
								return;
							}
							return;
						}
					} else
						Dispatcher2.closeMenu((byte) -124);
				}
			}
		} else {
			boolean primary
				= CacheEntry.isInterfaceReady((InputBindings.current
							       .primaryAction),
							      event, (short) 11114);
			boolean secondary
				= CacheEntry.isInterfaceReady((InputBindings.current
							       .secondaryAction),
							      event, (short) 10789);
			boolean openMenu
				= CacheEntry.isInterfaceReady((InputBindings.current
							       .openMenuAction),
							      event, (short) 413);
			// A primary or secondary press is turned into an open-menu request when primaryValue
			// is 1 and there are more than two entries, or when InputModeType.isStateComplete
			// returns true.
			if ((primary || secondary)
			    && ((1 == (client.primaryValue * 791342039)
				 && -1388493735 * Config.entryCount > 2)
				|| InputModeType.isStateComplete((byte) -103)))
				openMenu = true;
			// The menu opens only if there are entries. While a target or count is pending, the
			// request is deferred through pendingAction instead.
			if (openMenu && -1388493735 * Config.entryCount > 0) {
				if (null == PlayerList.pendingTarget
				    && 0 == -1883413123 * client.pendingCount)
					Platform.openMenu(x, y, -130361416);
				else
					Config.pendingAction = -2064897506;
			} else if (secondary) {
				if (SecondOption.entry != null)
					MenuActions.select((SecondOption.entry),
							   x, y, (byte) 3);
			} else if (primary) {
				// A primary press with a pending target or count stores the default option in
				// pendingEntry instead of running it. With no default option, the press only
				// closes an open widget overlay.
				if (DefaultOption.entry != null) {
					boolean busy = (null != PlayerList.pendingTarget
							|| 0 < (-1883413123
								* client.pendingCount));
					if (busy) {
						Config.pendingAction = -1032448753;
						Config.pendingEntry
							= DefaultOption.entry;
					} else
						MenuActions.select((DefaultOption.entry),
								   x, y, (byte) 3);
				} else if (client.overlayOpen)
					TemplateTable.closeWidgetOverlay(-1042091360);
			}
			// Once nothing is pending, any deferred action and entry are cleared.
			if (null == PlayerList.pendingTarget
			    && 0 == -1883413123 * client.pendingCount) {
				Config.pendingAction = 0;
				Config.pendingEntry = null;
			}
		}
	}

	/**
	 * Takes two adjacent ints from the script int stack: the lower slot is the definition id and
	 * the next is the parameter key. The parameter's definition decides the result type: a string
	 * parameter is written to the object stack, falling back to the definition's default string.
	 * Otherwise an int is written to the int stack, falling back to the default int.
	 */
	static final void pushLookupResult(ScriptState state, int i) {
		state.intStackSize -= 1977707898;
		int id
			= state.intStack[state.intStackSize * -117934955];
		int key
			= (state.intStack
			   [1 + state.intStackSize * -117934955]);
		ParamDefinition definition
			= (DefinitionStore.packetSender
				.getAttribute(key, -2093222131));
		if (definition.isString((byte) 90))
			state.objectStack[((state.objectStackSize -= 1049632545)
					   * -611591393) - 1]
				= (ClientUtils.modelLoader.getDefinition
				   (id, -913803552).getStringParam
				   (key, definition.defaultString, -1543959715));
		else
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1]
				= (ClientUtils.modelLoader.getDefinition
				   (id, 1466825358).lookupIntParam
				   (key, definition.defaultInt * 315478319, (byte) 4));
	}
}
