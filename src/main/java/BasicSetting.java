/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class BasicSetting extends UnitSetting {

	public BasicSetting(int value, DisplayPreferences context) {
		// Both constructors only pass their arguments on to UnitSetting.
		super(value, context);
	}

	public BasicSetting(DisplayPreferences context) {
		super(context);
	}
}
