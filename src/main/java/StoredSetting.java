/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class StoredSetting extends UnitSetting {

	/**
	 * Both constructors only pass through to UnitSetting; no checks are added here.
	 */
	public StoredSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public StoredSetting(DisplayPreferences context) {
		super(context);
	}
}
