/**
 * Draws one sprite slot from a cache archive, scaled to fill the screen at its own aspect ratio.
 * Every method takes the archive id as the overlay loader's field times the same constant; the
 * checks ask the cache store whether that archive is loaded, and the label methods load the slot
 * from it. A label method must run before any draw method, since drawing reads the slot's width
 * and height.
 */
public class ResizableView implements View {
	CacheStore cacheStore;
	OverlayLoader overlayLoader;
	Slot slot;

	@Override
	public boolean areAssetsLoaded() {
		// All four checks ask about the same archive; only the trailing constant differs between
		// them.
		return this.cacheStore.isArchiveLoaded(overlayLoader.archiveId * 1439865127, 2085076712);
	}

	@Override
	public boolean checkAssetsLoaded() {
		return this.cacheStore.isArchiveLoaded(overlayLoader.archiveId * 1439865127, 1614918675);
	}

	// Scales the slot to the screen width, centring it vertically; if that is too tall, fits the height and centres horizontally.
	@Override
	public void drawOverlayIndexed(boolean draw, int dummy) {
		if (draw) {
			// Each screen dimension is the larger of two scaled candidates, so the view covers the
			// bigger of the two areas.
			int screenWidth = ChatConsole.viewWidth * -1641316675 > -638112335 * client.canvasWidth ? -1641316675 * ChatConsole.viewWidth : -638112335 * client.canvasWidth;
			int screenHeight = MapPosition.frameTick * -837921869 > -515472989 * client.canvasHeight ? -837921869 * MapPosition.frameTick : -515472989 * client.canvasHeight;
			int slotWidth = this.slot.getWidth();
			int slotHeight = this.slot.getHeight();
			int drawWidth = screenWidth;
			// Fit to width first; integer division truncates. Example: screen 800x600 and slot
			// 400x200 give height 800*200/400 = 400 and drawY = (600-400)/2 = 100. A zero slot
			// width throws ArithmeticException.
			int drawHeight = screenWidth * slotHeight / slotWidth;
			int drawX = 0;
			int drawY = (screenHeight - drawHeight) / 2;
			// Too tall for the screen, so fit the height instead. Example: slot 200x400 on 800x600
			// gives height 1600 > 600, so height 600, width 600*200/400 = 300 and drawX =
			// (800-300)/2 = 250.
			if (drawHeight > screenHeight) {
				drawHeight = screenHeight;
				drawWidth = screenHeight * slotWidth / slotHeight;
				drawX = (screenWidth - drawWidth) / 2;
				drawY = 0;
			}

			this.slot.drawSpriteAtTile(drawX, drawY, drawWidth, drawHeight);
		}
	}

	@Override
	public void initLabel(byte dummy) {
		// Replaces any slot loaded earlier, as reinitLabel and resetLabel also do.
		this.slot = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, overlayLoader.archiveId * 1439865127, 440315333);
	}

	/**
	 * Same layout as drawOverlayIndexed.
	 */
	@Override
	public void drawOverlay(boolean draw) {
		if (draw) {
			int screenWidth = ChatConsole.viewWidth * -1641316675 > -638112335 * client.canvasWidth ? -1641316675 * ChatConsole.viewWidth : -638112335 * client.canvasWidth;
			int screenHeight = MapPosition.frameTick * -837921869 > -515472989 * client.canvasHeight ? -837921869 * MapPosition.frameTick : -515472989 * client.canvasHeight;
			int slotWidth = this.slot.getWidth();
			int slotHeight = this.slot.getHeight();
			int drawWidth = screenWidth;
			// Same layout as drawOverlayIndexed; a change to the fit logic has to be made in all
			// three draw methods.
			int drawHeight = screenWidth * slotHeight / slotWidth;
			int drawX = 0;
			int drawY = (screenHeight - drawHeight) / 2;
			if (drawHeight > screenHeight) {
				drawHeight = screenHeight;
				drawWidth = screenHeight * slotWidth / slotHeight;
				drawX = (screenWidth - drawWidth) / 2;
				drawY = 0;
			}

			this.slot.drawSpriteAtTile(drawX, drawY, drawWidth, drawHeight);
		}
	}

	@Override
	public void reinitLabel() {
		this.slot = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, overlayLoader.archiveId * 1439865127, 187435164);
	}

	@Override
	public void resetLabel() {
		this.slot = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, overlayLoader.archiveId * 1439865127, 1587690191);
	}

	ResizableView(CacheStore cacheStore, OverlayLoader overlayLoader) {
		this.cacheStore = cacheStore;
		this.overlayLoader = overlayLoader;
	}

	@Override
	public boolean areAssetsLoadedFor(int dummy) {
		return this.cacheStore.isArchiveLoaded(overlayLoader.archiveId * 1439865127, 1494841469);
	}

	static final void throwUnsupported(ScriptState state, int dummy) {
		// Always throws, whatever the arguments.
		throw new RuntimeException("");
	}

	@Override
	public boolean hasAssetsLoaded() {
		return this.cacheStore.isArchiveLoaded(overlayLoader.archiveId * 1439865127, 1716583916);
	}

	@Override
	public void drawOverlayAlt(boolean draw) {
		if (draw) {
			int screenWidth = ChatConsole.viewWidth * -1641316675 > -638112335 * client.canvasWidth ? -1641316675 * ChatConsole.viewWidth : -638112335 * client.canvasWidth;
			int screenHeight = MapPosition.frameTick * -837921869 > -515472989 * client.canvasHeight ? -837921869 * MapPosition.frameTick : -515472989 * client.canvasHeight;
			int slotWidth = this.slot.getWidth();
			int slotHeight = this.slot.getHeight();
			int drawWidth = screenWidth;
			int drawHeight = screenWidth * slotHeight / slotWidth;
			int drawX = 0;
			int drawY = (screenHeight - drawHeight) / 2;
			if (drawHeight > screenHeight) {
				drawHeight = screenHeight;
				drawWidth = screenHeight * slotWidth / slotHeight;
				drawX = (screenWidth - drawWidth) / 2;
				drawY = 0;
			}

			this.slot.drawSpriteAtTile(drawX, drawY, drawWidth, drawHeight);
		}
	}

	static final void pushAnInt(ScriptState state, byte dummy) {
		// Changes the stored stack-size field by a constant first, then writes the scaled status
		// value one below the index that the new size scales to.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = RandomKeys.statusCodeB * -239375587;
	}

	static void submitChatInput(boolean keepInput, int dummy) {
		// Trimming comes first, so whitespace-only input counts as empty and nothing is echoed or
		// handled.
		ConsoleState.inputText = ConsoleState.inputText.trim();
		ConsoleState.scrollPos = 0;
		if (ConsoleState.inputText.length() != 0) {
			// The echo is printed before the command is handled.
			ChatConsole.printLine("--> " + ConsoleState.inputText, 1968171865);
			RecentEntryList.handleConsoleCommand(ConsoleState.inputText, false, keepInput, 1725859721);
			// Kept input leaves the caret, stored times a constant, at the end of the text;
			// otherwise the line is cleared and the caret returns to the start.
			if (keepInput) {
				ConsoleState.caretPos = ConsoleState.inputText.length() * 977380199;
			} else {
				ConsoleState.caretPos = 0;
				ConsoleState.inputText = "";
			}
		} else {
			// Empty input only resets the caret; the text is already empty after trimming.
			ConsoleState.caretPos = 0;
		}
	}
}
