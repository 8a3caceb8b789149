/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class NewestSetting extends UnitSetting {

	public NewestSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public NewestSetting(DisplayPreferences context) {
		super(context);
	}

	public int getValue(byte unused) {
		// The byte overload forwards to getValue(int) of the setting it extends.
		return getValue(0);
	}
}
