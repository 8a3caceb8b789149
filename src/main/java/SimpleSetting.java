/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class SimpleSetting extends UnitSetting {

	public SimpleSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public SimpleSetting(DisplayPreferences context) {
		super(context);
	}

	public void validate(short unused) {
		// The short is dropped; validation runs the inherited validate(int) with 0.
		validate(0);
	}
}
