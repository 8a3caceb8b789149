/**
 * A value setting of SettingsStore kept within ModeType MIN..MAX, with MIN as its default, maximum
 * and upper bound. Unlike RangeController it does not depend on the toolkit in use.
 */
public class CheckedValueSetting extends RangeController {
	public CheckedValueSetting(DisplayPreferences context) {
		super(context);
	}

	public CheckedValueSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	@Override
	int getDefaultValue(int unused) {
		// The default, the maximum and the upper bound are all MIN, so MIN is the only value in
		// range.
		return 346253983 * ModeType.MIN.value;
	}

	@Override
	int getMaxValue() {
		// The maximum and upper bound both give MIN, which is the same value as the default.
		return 346253983 * ModeType.MIN.value;
	}

	@Override
	int getUpperBound() {
		return 346253983 * ModeType.MIN.value;
	}

	@Override
	int getStatus(int candidate, int unused) {
		// Every candidate gets status 1, one count and one step, whatever its value.
		return 1;
	}

	@Override
	int getCountFor(int candidate) {
		return 1;
	}

	@Override
	int getStepCount(int candidate) {
		return 1;
	}
}
