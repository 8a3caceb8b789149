/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class LegacySetting extends UnitSetting {

	/**
	 * Both constructors only pass their arguments on to UnitSetting.
	 */
	public LegacySetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public LegacySetting(DisplayPreferences context) {
		super(context);
	}
}
