/**
 * A value setting of SettingsStore whose value is checked against the range of RangeController.
 */
public class CheckedValueSetting extends RangeController {
	public CheckedValueSetting(DisplayPreferences context) {
		super(context);
	}

	public CheckedValueSetting(int value, DisplayPreferences context) {
		super(value, context);
	}
}
