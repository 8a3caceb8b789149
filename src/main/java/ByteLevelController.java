/**
 * Holds a level that must stay between 0 and 255, stored scaled in the inherited value field.
 * Setters scale their argument in, getters unscale it, and each clamp method resets an
 * out-of-range value to the default 127; the max and upper-bound queries also report 127 rather
 * than 255. getStatus returns 1, so the inherited apply methods never treat the level as locked. A
 * static script handler hands a camera path's component and config to
 * ComponentLookup.handleFinishedState.
 */
public class ByteLevelController extends DisplayController {
	static final int MAX_LEVEL = 255;
	static final int MIN_LEVEL = 0;
	int getDefaultValue(int i) {
		return 127;
	}
	public ByteLevelController(int i, DisplayPreferences context) {
		super(i, context);
	}
	public int getCurrentLevel() {
		return value * 1262577587;
	}
	/**
	 * Both ends are inclusive: 0 and 255 stay, while 256 or -1 becomes 127.
	 */
	public void clampLevel() {
		if (value * 1262577587 < 0 || value * 1262577587 > 255)
			value = getDefaultValue(1524151816) * -1314283653;
	}
	int getStatus(int i, int guard) {
		return 1;
	}
	void setValue(int i, int guard) {
		value = i * -1314283653;
	}
	public int getCurrentLevelFor(int i) {
		return value * 1262577587;
	}
	int getMaxValue() {
		return 127;
	}
	public ByteLevelController(DisplayPreferences context) {
		super(context);
	}
	int getCountFor(int i) {
		return 1;
	}
	public void clampLevelAgain() {
		if (value * 1262577587 < 0 || value * 1262577587 > 255)
			value = getDefaultValue(740021134) * -1314283653;
	}
	int getStepCount(int i) {
		return 1;
	}
	void setIndex(int i) {
		value = i * -1314283653;
	}
	void setMode(int i) {
		value = i * -1314283653;
	}
	void setState(int i) {
		value = i * -1314283653;
	}
	public int getCurrentLevelAlt() {
		return value * 1262577587;
	}
	int getUpperBound() {
		return 127;
	}
	public void clampLevelOnce() {
		if (value * 1262577587 < 0 || value * 1262577587 > 255)
			value = getDefaultValue(-163289736) * -1314283653;
	}
	public void clampLevelFor(int i) {
		if (value * 1262577587 < 0 || value * 1262577587 > 255)
			value = getDefaultValue(-508953725) * -1314283653;
	}
	public void clampLevelTwice() {
		if (value * 1262577587 < 0 || value * 1262577587 > 255)
			value = getDefaultValue(541971412) * -1314283653;
	}
	void setLevel(int i) {
		value = i * -1314283653;
	}
	public int getLevelSecond() {
		return value * 1262577587;
	}
	/**
	 * Takes the component and config from the secondary path when the script state's useSecondary
	 * flag is set, otherwise from the primary one.
	 */
	static final void runOpenWidgetAction
		(ScriptState state, int i) {
		CameraPath path
			= (state.useSecondary ? state.secondaryPath
			   : state.primaryPath);
		ComponentLookup
			.handleFinishedState(path.component,
					     path.config, state,
					     (byte) 7);
	}
}
