/**
 * Holds a color-write flag and a depth-write flag. The constructor takes color first, then depth,
 * so STATE_3 (true, false) writes color only.
 */
public class TileState {
	static TileState RESET;
	/**
	 * The map's load state in which loc and effect updates are dropped (MapOpcodeVarpTable,
	 * StringSplitter compare WorldView.getTileState with it); a WorldView is in it until its first build.
	 */
	public static TileState INACTIVE = new TileState(false, false);
	/**
	 * The request ComponentFilter.handleLoginState posts to MenuHandler.queue (nothing calls it yet);
	 * only its identity is used. Its flags are not shown, so it is written like INACTIVE.
	 */
	static TileState loginPrompt = new TileState(false, false);

	boolean depthWriteEnabled;
	boolean colorWriteEnabled;
	public static TileState STATE_1 = new TileState(false, false);
	public static TileState STATE_2 = new TileState(false, false);
	static TileState STATE_3 = new TileState(true, false);
	public static TileState STATE_4 = new TileState(true, false);
	static TileState STATE_5 = new TileState(true, true);
	public static TileState STATE_6 = new TileState(false, false);
	static TileState STATE_7 = new TileState(true, true);
	public static TileState STATE_8 = new TileState(true, false);
	/**
	 * The map builds the world's loader thread is asked for (ColourTags requests): the rebuild of
	 * the region the player stands in (REBUILD_PRIMARY, the login's first packet), of a secondary
	 * region (REBUILD_SECONDARY) and the first build of a region the game loop has loaded. The map
	 * builder hands the state to the world when the build is done. Their flags are this client's
	 * own choice: each lets loc and effect updates through (none is INACTIVE), and the secondary
	 * build keeps updates that fall outside the map (isDepthWriteEnabledFor).
	 */
	static final TileState PRIMARY_BUILD = new TileState(true, false);
	static final TileState SECONDARY_BUILD = new TileState(true, true);
	static final TileState initial = new TileState(true, false);

	boolean isColorWriteEnabled(byte i) {
		return colorWriteEnabled;
	}

	public boolean isDepthWriteEnabledFor(int i) {
		return depthWriteEnabled;
	}

	boolean isColorWriteOn() {
		return colorWriteEnabled;
	}

	boolean isColorWriteActive() {
		return colorWriteEnabled;
	}

	TileState(boolean colorWrite, boolean depthWrite) {
		colorWriteEnabled = colorWrite;
		depthWriteEnabled = depthWrite;
	}

	public boolean isDepthWriteEnabled() {
		return depthWriteEnabled;
	}

	static final void pushLookupResult(ScriptState state, int i) {
		// Reads a component id from the int stack, then writes width followed by height.
		Component2 component = (ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 107));
		int width = -1;
		int height = -1;
		DrawContext context = component.getDrawContext(GraphicsHost.renderer, -293819454);
		// Without a draw context, both values written are -1.
		if (null != context) {
			width = 1625880037 * context.width;
			height = context.height * -436660097;
		}
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = width;
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = height;
	}

	static final void pushAlternateIfNonNegative(ScriptState state, int i) {
		int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		FrameDef frame = (Loaders.frameDefs.get(id, 1185086461));
		// When either scene check fails, the frame id itself is written back. Otherwise the
		// frame's scene value replaces it.
		if (frame.overlaySceneId * 356602359 < 0 || frame.sceneId * 2054464949 < 0) state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = id;
		else state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 2054464949 * frame.sceneId;
	}

	static final void pushCurrentIndex(ScriptState state, int i) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ClientUtils.getCameraStepForZoom(-2104911933);
	}

	static final void pushNamedString(ScriptState state, byte i) {
		int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// Writes the looked-up frame's name onto the object stack.
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = (Loaders.frameDefs.get(id, 1954323335).name);
	}
}
