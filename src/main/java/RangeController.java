public class RangeController extends DisplayController {
	static final int RANGE_ONE = 1;
	static final int MAX_RANGE = 3;
	static final int RANGE_MIN = 0;
	int getMaxValue() {
		return 1;
	}
	/**
	 * Range is 0 to 3 inclusive; outside values reset to default 1.
	 */
	public void clampToRange() {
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
	 * Returns 3, which makes the base class skip setValue, unless the current selection passes
	 * isOddSmallValue.
	 */
	int getStatus(int i, int guard) {
		if (!ValueChecks.isOddSmallValue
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
	/**
	 * Same selection test as getStatus: 3 when it fails, 1 when it passes.
	 */
	int getCountFor(int i) {
		if (!ValueChecks.isOddSmallValue
			 (context.selectionController.getSelection(-61089476),
			  1923578855))
			return 3;
		return 1;
	}
	/**
	 * Same selection test again, with the same 3 or 1 result.
	 */
	int getStepCount(int i) {
		if (!ValueChecks.isOddSmallValue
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
		BrowserLauncher.open(url, primaryFlag, "openjs", secondaryFlag, -1238923472);
	}
	/**
	 * Pops four ints in stack order.
	 */
	static final void drawSprite(ScriptState state, int i) {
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
		// Arguments are not in stack order: fourth goes before third, which is passed after the
		// 256.
		Loader.renderer.draw
			(SessionUtil.sessionMode, first, second, fourth,
			 MenuType.defaultMenu.getCode((byte) 1),
			 LogLevel.defaultLevel, 0.0F, 0.0F, null, 0, 256, third,
			 -146957625);
	}
}
