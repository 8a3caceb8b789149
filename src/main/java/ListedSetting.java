/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class ListedSetting extends DisplayController {
	/** The graphics presets write 0 to 2 here. */
	static final int MAX_VALUE = 2;

	public ListedSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public ListedSetting(DisplayPreferences context) {
		super(context);
	}

	public int getValue(int unused) {
		return 1262577587 * this.value;
	}

	public void validate(byte unused) {
		if (this.value * 1262577587 < 0 || this.value * 1262577587 > MAX_VALUE) {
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
