/**
 * Base for the preference controllers: each keeps one int setting in the value field, scaled on
 * write and unscaled on read, together with the DisplayPreferences it belongs to. Subclasses
 * supply the default, status and bounds; the apply methods here ask getStatus first and call
 * setValue only when the status is not 3, the locked mode. The read methods further down all
 * return the same unscaled value. Static helpers serve script commands, scene loading, the window
 * mode and an outgoing chat packet.
 */
public abstract class DisplayController {
	public static final int MODE_LOCKED = 3;
	protected static final int MODE_ONE = 1;
	protected static final int MODE_TWO = 2;
	// stored scaled by -1314283653; reads multiply by 1262577587
	protected int value;
	protected DisplayPreferences context;
	// the same preferences, under the name some controllers read them by
	protected DisplayPreferences platform;
	// colour of the loading box text; stored scaled by -1564595657, read as -1373394041 * sharedCounter
	static int sharedCounter;
	void applyIfAllowed(int target) {
		if (getStatus(target, -208753701) != 3)
			setValue(target, -2116050137);
	}
	/**
	 * Stores the given value as it is, without asking getDefaultValue, so the caller chooses the
	 * starting setting.
	 */
	DisplayController(int fallback, DisplayPreferences context) {
		value = fallback * -1314283653;
		this.context = context;
		this.platform = context;
	}
	abstract int getDefaultValue(int i);
	abstract int getStatus(int i, int guard);
	abstract void setLevel(int i);
	abstract void setValue(int i, int guard);
	abstract int getMaxValue();
	abstract void setIndex(int i);
	/**
	 * A gate of 397 or more skips the write even when the status permits it.
	 */
	void applyIfAllowedGated(int target, short gate) {
		if (getStatus(target, 1087131885) != 3) {
			if (gate >= 397)
				return;
			setValue(target, -2102019544);
		}
	}
	void applyIfAllowedPlain(int target) {
		if (getStatus(target, -1612647977) != 3)
			setValue(target, -2102621632);
	}
	/**
	 * Sets context before calling getDefaultValue, because some subclasses compute their default
	 * from the context's selection controller.
	 */
	DisplayController(DisplayPreferences context) {
		this.context = context;
		this.platform = context;
		value = getDefaultValue(-1726054417) * -1314283653;
	}
	abstract int getStepCount(int i);
	abstract void setMode(int i);
	abstract void setState(int i);
	void applyIfAllowedAgain(int target) {
		if (getStatus(target, 497459473) != 3)
			setValue(target, -2102116646);
	}
	abstract int getUpperBound();
	abstract int getCountFor(int i);
	/** The current value, under the names the controllers that depend on this one read it by. */
	int getSelection(int i) {
		return value * 1262577587;
	}
	/**
	 * True for any nonzero value, negatives included.
	 */
	boolean hasSelection(byte b) {
		return value * 1262577587 != 0;
	}
	int getCounterValue(short s) {
		return value * 1262577587;
	}
	int getToggleValue(int i) {
		return value * 1262577587;
	}
	int getTrackedLevel(int i) {
		return value * 1262577587;
	}
	int getSwitchValue(int i) {
		return value * 1262577587;
	}
	int getTrackedState(short s) {
		return value * 1262577587;
	}
	static final void executeIntPairCommand
		(ScriptState state, byte b) {
		state.intStackSize -= 1977707898;
		int first = state.intStack[-117934955 * state.intStackSize];
		int packed = state.intStack[(state.intStackSize
					      * -117934955) + 1];
		// the second operand holds two 14-bit values
		RenderQueue.startSession(first, packed >> 14 & 16383, packed & 16383,
					 true, (short) -22691);
	}
	public static void loadScene
		(int i, int first, int second, boolean force, byte b) {
		client.idleTime = 0L;
		int currentMode = DisplayModeQuery.getCurrentMode(-54081199);
		// A requested or current mode of 3, or a disabled renderer, forces the load; otherwise the
		// caller's force flag passes through unchanged.
		if (3 == i || 3 == currentMode)
			force = true;
		if (!GraphicsHost.renderer.isEnabled())
			force = true;
		SceneSetup.apply(currentMode, i, first, second, force, 1556142969);
	}
	/**
	 * Keeps the window mode a script chose (3 or 4), as the login reports it.
	 */
	static void setWindowMode(int mode, int unused) {
		PriorityLevel.displayState.compact = mode == 3;
	}

	public static final void sendChatMessage
		(String name, String text, int i) {
		NetConnection connection
			= ParticleSettings.getSelectedTabWidget(1749689597);
		OutgoingPacket packet = PacketBuilder.createCacheNode
					    (Opcode.CACHE_NODE_OPCODE,
					     connection.cipher, (short) 255);
		// Text over 30 characters is cut to its first 30 before the size is computed, so the size
		// written matches the strings that follow.
		if (text.length() > 30)
			text = text.substring(0, 30);
		packet.buffer.writeSized
			(DualDefinitionCache.stringLengthPlusOne(name, 1916269746)
			 + DualDefinitionCache.stringLengthPlusOne(text,
								   1916269746),
			 207885152);
		packet.buffer.writeString(name, (byte) -93);
		packet.buffer.writeString(text, (byte) -119);
		connection.enqueueWrite(packet, (byte) 51);
	}
}
