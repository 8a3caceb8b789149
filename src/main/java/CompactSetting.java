/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class CompactSetting extends UnitSetting {
	/** The graphics presets write 2 here, and ChoiceDisplayController tests it for 2. */
	static final int MAX_VALUE = 2;

	public CompactSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public CompactSetting(DisplayPreferences context) {
		super(context);
	}

	/**
	 * Both bounds are MAX_VALUE, so the only valid values are 0, 1 and 2.
	 */
	int getMaxValue() {
		return MAX_VALUE;
	}

	int getUpperBound() {
		return MAX_VALUE;
	}

	/**
	 * Ignores its argument and returns getValue(0).
	 */
	public int getValue(short unused) {
		return getValue(0);
	}
}
