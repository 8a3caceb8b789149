/**
 * Holds a range setting stored scaled in the inherited value field, whose locked status comes from
 * the selection controller of the shared preferences. getStatus, getCountFor and getStepCount
 * return 3 unless ActionSender.isOddSmallValue accepts the current selection, so the inherited
 * apply methods skip writes while that test fails. The clampToRange methods reset values outside 0
 * to 3 to the default 1, and the clampValue group does the same against the ModeType MIN and MAX
 * bounds. Static helpers open a script URL, draw a sprite, release a cached model and push a
 * component child's action mask.
 */
public class RangeController extends DisplayController {
	static int counter;
	static final int RANGE_ONE = 1;
	static final int MAX_RANGE = 3;
	static final int RANGE_MIN = 0;
	int getMaxValue() {
		return 1;
	}
	public void clampToRange() {
		// Bounds are inclusive: 0 through 3 stay, while 4 or -1 become 1.
		if (1262577587 * value < 0 || value * 1262577587 > 3)
			value = getDefaultValue(-195917476) * -1314283653;
	}
	public void clampToRangeFor(int i) {
		if (1262577587 * value < 0 || value * 1262577587 > 3)
			value = getDefaultValue(957764238) * -1314283653;
	}
	public int getCurrent() {
		return value * 1262577587;
	}
	/**
	 * Returning 3 marks the setting locked, the code the inherited apply methods test for before
	 * writing.
	 */
	int getStatus(int i, int guard) {
		if (!ActionSender.isOddSmallValue
			 (context.selectionController.getSelection(672375265),
			  1138297650))
			return 3;
		return 1;
	}
	void setValue(int i, int guard) {
		value = i * -1314283653;
	}
	public int getCurrentFor(int i) {
		return value * 1262577587;
	}
	void setIndex(int i) {
		value = i * -1314283653;
	}
	int getUpperBound() {
		return 1;
	}
	int getCountFor(int i) {
		if (!ActionSender.isOddSmallValue
			 (context.selectionController.getSelection(-61089476),
			  1923578855))
			return 3;
		return 1;
	}
	int getStepCount(int i) {
		if (!ActionSender.isOddSmallValue
			 (context.selectionController.getSelection(213159871),
			  1586711091))
			return 3;
		return 1;
	}
	void setLevel(int i) {
		value = i * -1314283653;
	}
	public RangeController(DisplayPreferences context) {
		super(context);
	}
	public void clampToRangeOnce() {
		if (1262577587 * value < 0 || value * 1262577587 > 3)
			value = getDefaultValue(1608571426) * -1314283653;
	}
	void setState(int i) {
		value = i * -1314283653;
	}
	public void clampToRangeTwice() {
		if (1262577587 * value < 0 || value * 1262577587 > 3)
			value = getDefaultValue(-953078324) * -1314283653;
	}
	public void clampToRangeThrice() {
		if (1262577587 * value < 0 || value * 1262577587 > 3)
			value = getDefaultValue(444294007) * -1314283653;
	}
	int getDefaultValue(int i) {
		return 1;
	}
	public RangeController(int i, DisplayPreferences context) {
		super(i, context);
	}
	void setMode(int i) {
		value = i * -1314283653;
	}
	public int getCurrentSecond() {
		return value * 1262577587;
	}
	public int getCurrentThird() {
		return value * 1262577587;
	}
	public int getCurrentFourth() {
		return value * 1262577587;
	}
	public static void openJavascriptUrl
		(String url, boolean primaryFlag, boolean secondaryFlag, byte b) {
		// Passes the fixed target name "openjs" along with the caller's URL and both flags.
		BrowserLauncher.open(url, primaryFlag, "openjs", secondaryFlag, -1238923472);
	}
	static final void drawSprite(ScriptState state, int i) {
		// Four operands are taken at once from the int stack, then read from the lowest slot
		// upward.
		state.intStackSize -= -339551500;
		int first = state.intStack[state.intStackSize * -117934955];
		int second
			= state.intStack[(state.intStackSize * -117934955
					     + 1)];
		int third
			= state.intStack[(state.intStackSize * -117934955
					     + 2)];
		int fourth
			= state.intStack[(state.intStackSize * -117934955
					     + 3)];
		// The third operand goes last among the ints, after 0 and 256, not beside the first two.
		MenuHolder.menuState.addSpriteEffect
			(SessionUtil.sessionMode, first, second, fourth,
			 MenuType.defaultMenu.getCode((byte) 1),
			 LogLevel.defaultLevel, 0.0F, 0.0F, null, 0, 256, third,
			 -146957625);
	}

	public void clampValue() {
		// Any value below MIN or above MAX is replaced with the default. The other clamp methods
		// apply the same rule.
		if (this.value * 1262577587 < 346253983 * ModeType.MIN.value || 1262577587 * this.value > 346253983 * ModeType.MAX.value) {
			this.value = this.getDefaultValue(252073926) * -1314283653;
		}
	}

	public void clampValueChecked(byte unused) {
		if (this.value * 1262577587 < 346253983 * ModeType.MIN.value || 1262577587 * this.value > 346253983 * ModeType.MAX.value) {
			this.value = this.getDefaultValue(-946787966) * -1314283653;
		}
	}

	public void clampToBounds() {
		if (this.value * 1262577587 < 346253983 * ModeType.MIN.value || 1262577587 * this.value > 346253983 * ModeType.MAX.value) {
			this.value = this.getDefaultValue(1567587960) * -1314283653;
		}
	}

	/**
	 * The parameter does not affect the result; getRawValue and getStoredValue return the same
	 * number.
	 */
	public int getValue(int unused) {
		return this.value * 1262577587;
	}

	public int getRawValue() {
		return this.value * 1262577587;
	}

	public int getStoredValue() {
		return this.value * 1262577587;
	}

	static void writeToCache(int id, int unused) {
		// Holds the cache's monitor during release, so other threads synchronizing on the same
		// cache cannot interleave with it.
		synchronized(ModelFactory.cache) {
			ModelFactory.cache.release(id, -1157147388);
		}
	}

	// pops a component and child index, pushes the child's value or 0
	static final void pushArrayEntry(ScriptState state, int unused) {
		state.intStackSize -= 1977707898;
		int componentIndex = state.intStack[state.intStackSize * -117934955];
		int childIndex = state.intStack[-117934955 * state.intStackSize + 1];
		// A missing component pushes 0 rather than failing; a present component with an
		// out-of-range child index still throws.
		if (null == CacheEntry.components[componentIndex]) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
		} else {
			// The stored actionMask is unscaled by 1827460727 before it is pushed.
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = CacheEntry.components[componentIndex].components[childIndex].actionMask * 1827460727;
		}
	}
}
