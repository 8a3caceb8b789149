/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class ListedSetting extends UnitSetting {
	/** The graphics presets write 0 to 2 here. */
	static final int MAX_VALUE = 2;

	public ListedSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public ListedSetting(DisplayPreferences context) {
		super(context);
	}

	public void validate(byte unused) {
		// The byte form passes straight to the int form.
		validate(0);
	}

	/**
	 * Both bounds give 2, so the range is 0 to 2 whichever one is read.
	 */
	int getMaxValue() {
		return MAX_VALUE;
	}

	int getUpperBound() {
		return MAX_VALUE;
	}
}
