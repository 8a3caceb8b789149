/**
 * Script-op handlers for interface components, plus the builder of the selectable screen-mode
 * list. Each handler pops its arguments from the ScriptState int or object stack and writes the
 * result into a component or back onto a stack. Handlers that change geometry call
 * CameraTools.invalidate afterwards. getDisplayModes filters, deduplicates and sorts the device's
 * modes once, then keeps the result in CharMapper.displayModes. The throwing constructor means the
 * class is used only through its statics.
 */
public class InterfaceOpcodes {
	/** The format cache picked for scale 4. */
	static DataCache cacheB;

	public static final int OPCODE_42 = 42;
	public static final int OPCODE_2 = 2;
	public static final int OPCODE_7 = 7;
	public static final int OPCODE_19 = 19;
	public static final int OPCODE_4 = 4;
	public static final int OPCODE_5 = 5;
	public static final int OPCODE_1 = 1;
	public static final int OPCODE_98 = 98;
	public static final int OPCODE_9 = 9;
	public static final int OPCODE_17 = 17;
	public static final int OPCODE_18 = 18;
	public static final int OPCODE_0 = 0;
	public static final int OPCODE_20 = 20;
	public static final int OPCODE_41 = 41;
	public static final int OPCODE_45 = 45;
	public static final int OPCODE_43 = 43;
	public static final int OPCODE_44 = 44;
	public static final int OPCODE_6 = 6;
	public static final int OPCODE_46 = 46;
	public static final int OPCODE_3 = 3;
	public static final int OPCODE_99 = 99;

	/**
	 * Throws on any construction, so no instance can exist.
	 */
	InterfaceOpcodes() throws Throwable {
		throw new Error();
	}

	/**
	 * Reads four ints: baseX and baseY (the base width and height, UpdateProcessor's model zoom
	 * divides by baseX) and the width and height modes, modeA and modeB (the server's size update
	 * sets them too); the position modes xMode and yMode (0..5, LocCache) stay. x and y are reset
	 * to 0 so the position is recomputed.
	 */
	static final void executeCameraSetup(Component2 component, ComponentConfig config,
			ScriptState state, byte dummy) {
		state.intStackSize
				-= -339551500;
		component.baseX
				= (state.intStack[state.intStackSize
						* -117934955] * -657668747);
		component.baseY
				= (state.intStack[1 + state.intStackSize
						* -117934955] * 1616484267);
		component.x = 0;
		component.y = 0;
		// The four popped values sit at offsets 0 to 3 from the adjusted stack size, in the order
		// baseX, baseY, then the two modes.
		int modeX = (state.intStack[-117934955
				* state.intStackSize + 2]);
		// Modes are clamped to 0..4.
		if (modeX < 0)
			modeX = 0;
		else if (modeX > 4)
			modeX = 4;
		int modeY = (state.intStack[-117934955
				* state.intStackSize + 3]);
		if (modeY < 0)
			modeY = 0;
		else if (modeY > 4)
			modeY = 4;
		component.modeA = (byte) modeX;
		component.modeB = (byte) modeY;
		// Invalidation and the layout recalculation run only after every field has been written,
		// so both see the final values.
		CameraTools.invalidate(component,
				1481191054);
		NodeLinkedList
				.recalculate(config, component,
						1903980234);
		// Only components whose decoded type is 0 also get their children recalculated.
		if (component.type
				* -1371795959 == 0)
			DisplayModeFlags
					.recalculateChildren(config, component,
							false, 248235178);
	}

	/**
	 * Pops an index and a param key. If the key's ParamDefinition is string-typed, the value is
	 * pushed onto the object stack, falling back to the param's default string. Otherwise it goes
	 * onto the int stack with the default int.
	 */
	static final void pushIndexedValue(ScriptState state, int dummy) {
		state.intStackSize
				-= 1977707898;
		int index = state
				.intStack[state.intStackSize * -117934955];
		int key = state.intStack[state.intStackSize
				* -117934955 + 1];
		ParamDefinition definition = (DefinitionStore.packetSender
				.getAttribute(key, -2043405275));
		if (definition.isString((byte) 40))
			state.objectStack[(state.objectStackSize
					-= 1049632545)
					* -611591393 - 1]
					= (client.world
							.getLocLoader(-941327163)
							.loadDefinition(index, -1069770506)
							.getStringValue(key,
									definition.defaultString,
									(byte) 102));
		else
			state.intStack[(state.intStackSize
					-= 1158629699)
					* -117934955 - 1]
					= (client.world
							.getLocLoader(-844667909)
							.loadDefinition(index, -1069770506)
							.getIntValue(key,
									definition.defaultInt * 315478319,
									-327342313));
	}

	/**
	 * Builds the list only while the cache is null, so later preference changes do not alter an
	 * already built list.
	 */
	public static ScreenMode[] getDisplayModes(byte dummy) {
		if (null == CharMapper.displayModes) {
			ScreenMode[] modes = (CameraTools
					.listDisplayModes(DisplayConfig
							.device,
							28298388));
			ScreenMode[] filtered = (new ScreenMode[modes.length]);
			int count = 0;
			// A preference value of 2 caps modes at 800x600 and 1 caps them at 1024x768; any other
			// value adds no cap. Under 1, 1280x1024 is dropped but 1024x768 is kept.
			int displayMode = GameState.preferences.derivedComponent17
					.getValue((byte) -111);
			for (int i = 0; i < modes.length; i++) {
				ScreenMode mode = modes[i];
				// At least 800x600, 24-bit or unknown depth, within the configured size limit.
				if ((1539439499 * mode.bitDepth <= 0 || (mode.bitDepth * 1539439499) >= 24)
						&& (-1905827299
								* mode.width >= 800)
						&& (-2117560331
								* mode.height >= 600)
						&& (2 != displayMode || ((-1905827299 * mode.width <= 800)
								&& mode.height * -2117560331 <= 600))
						&& (displayMode != 1 || ((-1905827299 * mode.width <= 1024)
								&& (mode.height * -2117560331 <= 768)))) {
					// One entry per resolution, keeping the highest bit depth.
					int j = 0;
					// A linear search over the entries kept so far. An entry with equal depth
					// stays in place, and the first one seen wins.
					for (;;) {
						if (j >= count) {
							filtered[count] = mode;
							count++;
							break;
						}
						ScreenMode other = filtered[j];
						if (-1905827299 * mode.width == -1905827299 * other.width
								&& -2117560331 * other.height == (mode.height * -2117560331)) {
							if ((1539439499
									* mode.bitDepth) > (1539439499 * other.bitDepth))
								filtered[j] = mode;
							break;
						}
						j++;
					}
				}
			}
			// Trims the working array to the number of entries actually kept.
			CharMapper.displayModes = (new ScreenMode[count]);
			System.arraycopy(filtered, 0, CharMapper.displayModes, 0,
					count);
			// Each mode's sort key is its width times its height; for example, 800x600 gives
			// 480000.
			int[] areas = (new int[CharMapper.displayModes.length]);
			for (int i = 0; i < CharMapper.displayModes.length; i++) {
				ScreenMode mode = CharMapper.displayModes[i];
				areas[i] = (-1905827299 * mode.width * (-2117560331 * mode.height));
			}
			Projectile
					.sortByKeys(areas,
							CharMapper.displayModes,
							-1916763555);
		}
		return CharMapper.displayModes;
	}

	/**
	 * Pops one int into the component's angle and then invalidates the component.
	 */
	static final void setCameraAngle(Component2 component, ComponentConfig config,
			ScriptState state, int dummy) {
		component.angle
				= (state
						.intStack[(state.intStackSize
								-= -1158629699)
								* -117934955] * 699906941);
		CameraTools.invalidate(component,
				1481191054);
	}

	/**
	 * Pops a value and pushes bits 14 to 27 of it. For example, (5 << 14) | 3 = 81923 yields 5.
	 */
	static final void unpackHighBits(ScriptState state, int dummy) {
		int packed = (state.intStack[(state.intStackSize
				-= -1158629699)
				* -117934955]);
		state.intStack[(state.intStackSize
				-= 1158629699)
				* -117934955 - 1]
				= packed >> 14 & 0x3fff;
	}

	/**
	 * Empties all four of Component2's caches together.
	 */
	public static void clearCaches(int dummy) {
		Component2.modelCache.clear(1958831310);
		Component2.spriteCache.clear(2081488768);
		Component2.fontCache.clear(2068180548);
		Component2.fontMetricsCache.clear(1968783058);
	}

}
