/**
 * A level setting of SettingsStore that is kept within the levels of LevelController.
 */
public class ClampedLevelSetting extends LevelController {
	public ClampedLevelSetting(DisplayPreferences context) {
		super(context);
	}

	public ClampedLevelSetting(int value, DisplayPreferences context) {
		super(value, context);
	}
}
