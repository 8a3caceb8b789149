/**
 * A level setting of SettingsStore (0 to 4) whose maximum, upper bound and default depend on the
 * platform tier: 4 above tier 1, else 2. The graphics presets store their quality tier here.
 */
public class ClampedLevelSetting extends LevelController {
	public ClampedLevelSetting(DisplayPreferences context) {
		super(context);
	}

	public ClampedLevelSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	@Override
	int getMaxValue() {
		// A tier above 1 gives 4. A tier of 1 or below gives 2.
		if (this.platform.getPlatformInfoAt(188280455).getPlatformTier((byte) -64) > 1) {
			return 4;
		}
		return 2;
	}

	@Override
	int getUpperBound() {
		// This uses the same tier rule as getMaxValue: tier 2 gives 4, and tier 1 gives 2.
		if (this.platform.getPlatformInfoAt(324051523).getPlatformTier((byte) -40) > 1) {
			return 4;
		}
		return 2;
	}

	@Override
	int getDefaultValue(int unused) {
		// The default follows the same tier rule, so a reset value is always the tier's maximum.
		if (this.platform.getPlatformInfoAt(-150638702).getPlatformTier((byte) -30) > 1) {
			return 4;
		}
		return 2;
	}
}
