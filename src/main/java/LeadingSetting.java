/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class LeadingSetting extends UnitSetting {

	/**
	 * Both constructors only pass their arguments on to UnitSetting.
	 */
	public LeadingSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public LeadingSetting(DisplayPreferences context) {
		super(context);
	}
}
