/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class SwitchSetting extends UnitSetting {

	public SwitchSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public SwitchSetting(DisplayPreferences context) {
		super(context);
	}

	/**
	 * Delegates to the inherited check; the short argument is ignored.
	 */
	public void validate(short unused) {
		validate(0);
	}
}
