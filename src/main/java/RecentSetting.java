/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class RecentSetting extends UnitSetting {

	public RecentSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public RecentSetting(DisplayPreferences context) {
		super(context);
	}

	public int getValue(byte unused) {
		// The literal 0 is an int, so this calls the int overload, not itself.
		return getValue(0);
	}
}
