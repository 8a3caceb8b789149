/**
 * Holds a state limited to 0, 1 or 2, stored scaled in the inherited value field. Its default,
 * maximum and upper bound all follow the selection controller of the shared preferences: 1 when a
 * nonzero selection passes ActionSender.isOddSmallValue, 0 otherwise. Each clamp method resets
 * values outside 0 to 2 to that default, so the result can change as the selection changes.
 * getStatus returns 1 and the isAllowed methods return true.
 */
public class StateController extends DisplayController {
	public static final int STATE_DENIED = 0;
	public static final int STATE_LIMIT = 2;
	public static final int STATE_ALLOWED = 1;
	public int getStateFor(byte b) {
		return value * 1262577587;
	}
	public StateController(int i, DisplayPreferences context) {
		super(i, context);
	}
	public void clampState(int i) {
		// Example: a stored 3 becomes 1 when the selection passes the test and 0 when it does not.
		if (1262577587 * value < 0 || 1262577587 * value > 2)
			value = getDefaultValue(-314766177) * -1314283653;
	}
	int getDefaultValue(int i) {
		// hasSelection is checked first, so a zero selection yields 0 without calling
		// isOddSmallValue.
		if (context.selectionController.hasSelection((byte) 3)
		    && ActionSender.isOddSmallValue((context.selectionController
					     .getSelection(-1001385378)),
					    -1868380913))
			return 1;
		return 0;
	}
	public StateController(DisplayPreferences context) {
		super(context);
	}
	public int getStatus(int i, int guard) {
		return 1;
	}
	void setValue(int i, int guard) {
		value = i * -1314283653;
	}
	public boolean isAllowed() {
		return true;
	}
	void setMode(int i) {
		value = i * -1314283653;
	}
	/**
	 * Can report 0 while a stored 1 or 2 remains, because the clamp methods test against 2, not
	 * this bound.
	 */
	int getUpperBound() {
		if (context.selectionController.hasSelection((byte) 3)
		    && ActionSender.isOddSmallValue((context.selectionController
					     .getSelection(-796096264)),
					    -1264998730))
			return 1;
		return 0;
	}
	public int getCountFor(int i) {
		return 1;
	}
	public int getStepCount(int i) {
		return 1;
	}
	void setIndex(int i) {
		value = i * -1314283653;
	}
	int getMaxValue() {
		if (context.selectionController.hasSelection((byte) 3)
		    && ActionSender.isOddSmallValue((context.selectionController
					     .getSelection(-820160340)),
					    -1794421321))
			return 1;
		return 0;
	}
	public void clampStateAgain() {
		if (1262577587 * value < 0 || 1262577587 * value > 2)
			value = getDefaultValue(1265365111) * -1314283653;
	}
	void setState(int i) {
		value = i * -1314283653;
	}
	public void clampStateOnce() {
		if (1262577587 * value < 0 || 1262577587 * value > 2)
			value = getDefaultValue(1763022789) * -1314283653;
	}
	public boolean isAllowedFor(int i) {
		return true;
	}
	public void clampStateTwice() {
		if (1262577587 * value < 0 || 1262577587 * value > 2)
			value = getDefaultValue(201449020) * -1314283653;
	}
	public void clampStateThrice() {
		if (1262577587 * value < 0 || 1262577587 * value > 2)
			value = getDefaultValue(-535473156) * -1314283653;
	}
	public void clampStateFourth() {
		if (1262577587 * value < 0 || 1262577587 * value > 2)
			value = getDefaultValue(1084862569) * -1314283653;
	}
	public boolean isAllowedAlt() {
		return true;
	}
	void setLevel(int i) {
		value = i * -1314283653;
	}
	public int getState() {
		return value * 1262577587;
	}
	public int getStateAlt() {
		return value * 1262577587;
	}
}
