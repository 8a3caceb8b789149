/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class DualSetting extends UnitSetting {

	public DualSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public DualSetting(DisplayPreferences context) {
		super(context);
	}

	public int getValue(byte unused) {
		return 1262577587 * this.value;
	}

	public void validate(int unused) {
		if (this.value * 1262577587 < 0 || this.value * 1262577587 > MAX_VALUE) {
			this.value = this.getDefaultValue(0) * -1314283653;
		}
	}
}
