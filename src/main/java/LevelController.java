/**
 * Holds a level setting stored scaled in the inherited value field, under two range rules:
 * validateLevel keeps only 0 or 1, while the clampLevel methods accept 0 through 4, and both
 * restore the default 1. getStatus returns 1, so the inherited apply methods always write. Static
 * script handlers push an enabled flag or a shared counter, run a script with a temporary
 * listener, and set a component's text parameter.
 */
public class LevelController extends DisplayController {
	static final int LEVEL_ONE = 1;
	public static final int LEVEL_ZERO = 0;
	public static final int MODE_ONE3 = 1;
	public static final int MODE_THREE = 3;
	public static final int MODE_TWO3 = 2;
	public static final int MODE_FOUR = 4;
	public static final int MODE_NONE = 0;
	public LevelController(DisplayPreferences context) {
		super(context);
	}
	public LevelController(int i, DisplayPreferences context) {
		super(i, context);
	}
	/**
	 * Stricter than clampLevel: a stored 2, 3 or 4 survives clampLevel but is reset to 1 here.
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
	static final void pushIsEnabled
		(ScriptState state, int i) {
		// Pushes 1 only when the toggle value is exactly 1; any other value, 2 included, pushes 0.
		state.intStack[((state.intStackSize -= 1158629699)
				   * -117934955) - 1]
			= (GameState.context.enabledController.getToggleValue
			   (96769355) == 1 ? 1 : 0);
	}
	static final void pushConstant(ScriptState state, int i) {
		state.intStack[((state.intStackSize -= 1158629699)
				   * -117934955) - 1]
			= 214146251 * PrimaryCounter.sharedCounter;
	}

	public void clampLevel(int unused) {
		if (this.value * 1262577587 < 0 || this.value * 1262577587 > 4) {
			this.value = this.getDefaultValue(1557863162) * -1314283653;
		}
	}

	public void clampLevelRange() {
		if (this.value * 1262577587 < 0 || this.value * 1262577587 > 4) {
			this.value = this.getDefaultValue(320128106) * -1314283653;
		}
	}

	public int getCurrentLevel() {
		return 1262577587 * this.value;
	}

	// runs the script with the listener attached only for this call
	public static void invokeScript(SlotContext context, int primary, int secondary, TargetEntity listener, int unused) {
		ScriptState state = WindowConfig.acquireScriptState(1738837692);
		state.targetEntity = listener;
		SlotUpdater.setComponentLayout(context, primary, secondary, state, (byte)31);
		state.targetEntity = null;
	}

	static final void setTextParam(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// The popped int is one-based, so 1 through 10 address parameter slots 0 through 9.
		int paramIndex = state.intStack[(state.intStackSize -= -1158629699) * -117934955] - 1;
		if (paramIndex >= 0 && paramIndex <= 9) {
			component.setParamString(paramIndex, (String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393], (byte)-38);
		} else {
			// An out-of-range index still drops the string operand without reading it, which keeps
			// the object stack in step for the next command.
			state.objectStackSize -= -1049632545;
		}
	}
}
