/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class ExtendedSetting extends UnitSetting {

	public ExtendedSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public ExtendedSetting(DisplayPreferences context) {
		super(context);
	}

	public int getValue(byte unused) {
		// The byte form forwards to the base class's int form.
		return getValue(0);
	}
}
