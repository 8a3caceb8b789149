/**
 * Holds a value limited to 0, 1 or 2, stored scaled in the inherited value field, with setters
 * scaling in and getters unscaling out. The two validate methods first overwrite the value with a
 * fixed stored constant when the context reports OpCode.TARGET_OPCODE, then reset anything outside
 * 0 to 2 to the default 1.
 */
public class ValueController extends DisplayController {
	static final int MAX_VALUE = 2;
	public static final int VALUE_ON = 1;
	public static final int VALUE_OFF = 0;
	public int getValueFor(int i) {
		return 1262577587 * value;
	}
	void setValue(int i, int guard) {
		value = i * -1314283653;
	}
	public void validateValue(int i) {
		if (context.getContextAt(1507979704) == OpCode.TARGET_OPCODE)
			value = 1666399990;
		// The range check follows the overwrite, so the constant written above is itself subject
		// to it.
		if (value * 1262577587 < 0 || value * 1262577587 > 2)
			value = getDefaultValue(2035961030) * -1314283653;
	}
	int getDefaultValue(int i) {
		return 1;
	}
	int getStatus(int i, int guard) {
		return 1;
	}
	int getStepCount(int i) {
		return 1;
	}
	public void revalidateValue() {
		if (context.getContextAt(-652826643) == OpCode.TARGET_OPCODE)
			value = 1666399990;
		if (value * 1262577587 < 0 || value * 1262577587 > 2)
			value = getDefaultValue(2021201302) * -1314283653;
	}
	int getMaxValue() {
		return 1;
	}
	int getUpperBound() {
		return 1;
	}
	public ValueController(int i, DisplayPreferences context) {
		super(i, context);
	}
	int getCountFor(int i) {
		return 1;
	}
	void setLevel(int i) {
		value = i * -1314283653;
	}
	void setIndex(int i) {
		value = i * -1314283653;
	}
	void setMode(int i) {
		value = i * -1314283653;
	}
	public ValueController(DisplayPreferences context) {
		super(context);
	}
	void setState(int i) {
		value = i * -1314283653;
	}
	public int getValue() {
		return 1262577587 * value;
	}
}
