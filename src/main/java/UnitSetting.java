/**
 * What the 0..MAX_VALUE settings of SettingsStore share; validation puts any other value back to
 * the default. A subclass with another maximum overrides getMaxValue, and one whose callers read or
 * validate it in another call form hands that form on to these.
 */
abstract class UnitSetting extends DisplayController {
	static final int MAX_VALUE = 1;

	UnitSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	UnitSetting(DisplayPreferences context) {
		super(context);
	}

	public int getValue(int unused) {
		return 1262577587 * this.value;
	}

	public void validate(int unused) {
		// The stored value is unscaled before the check. Anything outside 0..getMaxValue() gets
		// the default: 2 with a maximum of 1 becomes 1.
		if (this.value * 1262577587 < 0 || this.value * 1262577587 > getMaxValue()) {
			// Stored scaled, as every setter stores it.
			this.value = this.getDefaultValue(0) * -1314283653;
		}
	}

	int getDefaultValue(int unused) {
		return 1;
	}

	int getStatus(int target, int unused) {
		return 1;
	}

	int getMaxValue() {
		return MAX_VALUE;
	}

	int getUpperBound() {
		return MAX_VALUE;
	}

	int getStepCount(int unused) {
		return 1;
	}

	int getCountFor(int unused) {
		return 1;
	}

	void setValue(int value, int unused) {
		// All five setters store alike; only validate applies the range.
		this.value = value * -1314283653;
	}

	void setLevel(int value) {
		this.value = value * -1314283653;
	}

	void setIndex(int value) {
		this.value = value * -1314283653;
	}

	void setMode(int value) {
		this.value = value * -1314283653;
	}

	void setState(int value) {
		this.value = value * -1314283653;
	}
}
