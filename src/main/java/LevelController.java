public class LevelController extends DisplayController {
	static final int LEVEL_ONE = 1;
	public static final int LEVEL_ZERO = 0;
	public LevelController(DisplayPreferences context) {
		super(context);
	}
	public LevelController(int i, DisplayPreferences context) {
		super(i, context);
	}
	/**
	 * Only 0 or 1 survive; anything else becomes default 1.
	 */
	public void validateLevel(short i) {
		if (value * 1262577587 != 0 && value * 1262577587 != 1)
			value = getDefaultValue(231118966) * -1314283653;
	}
	int getDefaultValue(int i) {
		return 1;
	}
	void setMode(int i) {
		value = i * -1314283653;
	}
	void setValue(int i, int guard) {
		value = i * -1314283653;
	}
	public int getLevelFor(int i) {
		return value * 1262577587;
	}
	int getStatus(int i, int guard) {
		return 1;
	}
	int getUpperBound() {
		return 1;
	}
	int getMaxValue() {
		return 1;
	}
	int getCountFor(int i) {
		return 1;
	}
	void setLevel(int i) {
		value = i * -1314283653;
	}
	void setState(int i) {
		value = i * -1314283653;
	}
	public int getLevel() {
		return value * 1262577587;
	}
	int getStepCount(int i) {
		return 1;
	}
	void setIndex(int i) {
		value = i * -1314283653;
	}
	/**
	 * Pushes 1 only for a toggle value of exactly 1; any other value pushes 0.
	 */
	static final void pushIsEnabled
		(ScriptState state, int i) {
		state.intStack[((state.intStackPointer -= 1158629699)
				   * -117934955) - 1]
			= (GameState.context.enabledController.getToggleValue
			   (96769355) == 1 ? 1 : 0);
	}
	static final void pushConstant(ScriptState state, int i) {
		state.intStack[((state.intStackPointer -= 1158629699)
				   * -117934955) - 1]
			= 214146251 * ClientCounters.counterValue;
	}
}
