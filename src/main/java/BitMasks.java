/**
 * Holds constants and static helpers. It cannot be instantiated because the constructor always
 * throws.
 */
public class BitMasks {
	public static final int ZERO = 0;
	/**
	 * These are 2, 3 and 4 bit masks, by particle mode (ParticlePool.modeIndex): the ring of
	 * retired particle contexts (ParticleSlots). thresholds holds 11, 14 and 16 bit masks: the
	 * particles a frame may add in that mode before emission stops (ParticleSystem).
	 */
	public static int[] masks = { 3, 7, 15 };
	public static final int MASK_13_BIT = 8191;
	public static final int BITS_32 = 32;
	public static int[] thresholds = { 2047, 16383, 65535 };
	public static final int BITS_16 = 16;
	public static final int BITS_64 = 64;
	public static final int MASK_10_BIT = 1023;
	public static final int BITS_16_ALT = 16;
	public static final int ONE = 1;
	public static final int ZERO_ALT = 0;
	public static final int TWO = 2;
	public static final int BITS_8 = 8;
	public static final int TWO_ALT = 2;
	BitMasks() throws Throwable {
		throw new Error();
	}
	static int counter;
	public static String getText(Buffer reader, int unused) {
		return SpotAnimLoader.readString(reader, 32767, 1920990162);
	}
	static final int getItemModelId(Renderer renderer, ConfigDefinition config, int unused) {
		// The first result other than -1 wins. If none, a matching active settings entry is used,
		// and otherwise the model id.
		if (-1 != config.width * -1611179721) return config.width * -1611179721;
		if (config.textureId * -1001280347 != -1) {
			ChatSettings settings = renderer.templates.getTemplateAt(config.textureId * -1001280347, -630101396);
			if (!settings.inactive) return settings.mappedId;
		}
		return 586737187 * config.modelId;
	}
	static final void throwUnsupported(ScriptState state, int unused) {
		// Always throws.
		throw new RuntimeException("");
	}
	static final void updateClientFrame(int unused) {
		// The cycles since the last frame (lastCycle, read back by 1799286065): the step this frame's
		// animators and projectiles advance by.
		client.cycleDelta = (-1041861617 * client.cycle - 1799286065 * client.lastCycle) * -2144960855;
		FrameUpdater.prepare(RenderContext.renderer, -1041861617 * client.cycle);
		if (-1035837083 * client.rootInterfaceId != -1) SoundEffect.playQueued(-1035837083 * client.rootInterfaceId, -263028856);
		// Moves the first flagCount current flags into previousFlags and clears them for the new
		// frame.
		for (int index = 0; index < client.flagCount * 62049053; index++) {
			client.previousFlags[index] = client.currentFlags[index];
			client.currentFlags[index] = false;
		}
		client.lastCycle = 1723999551 * client.cycle;
		// The flag count is reset only after this frame's flags were moved into previousFlags.
		if (-1 != -1035837083 * client.rootInterfaceId) {
			client.flagCount = 0;
			FlagResetter.reset(-1621646028);
		}
		RenderContext.renderer.update();
		FrameDrawer.draw(RenderContext.renderer, -1405039540);
		// The developer console's panel, over the rest (ConsoleState.handleKeys opens it).
		if (ConsoleState.open) LocDefinition3.drawTextPanel(RenderContext.renderer, (byte) 0);
		// The frame, once drawn, is shown on the canvas as the message box shows its own
		// (Vibrato.drawTextBox); no other line presents a logged-in frame. Placed after the last draw.
		try {
			RenderContext.renderer.flush();
			RenderContext.renderer.swapBuffers(1913444606);
		} catch (RenderException ex) {}
		// The cursor is chosen as override, then hover, then default, with -1 meaning none at each
		// step.
		int pendingId = CursorState.getOverrideCursor(2000665197);
		if (pendingId == -1) pendingId = client.hoverCursorId * 1203991057;
		if (pendingId == -1) pendingId = client.defaultCursorId * -2054876221;
		ByteArrayHolder.updateCursor(pendingId, 1892067638);
		client.idleCount = 0;
	}
}
