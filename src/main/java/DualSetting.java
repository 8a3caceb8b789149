/**
 * A setting of SettingsStore kept within 0 to MAX_VALUE; validation puts any other value back to
 * the default.
 */
public class DualSetting extends UnitSetting {
	/**
	 * The window size limit in use (derivedComponent17): 0 none, 1 at most 1024x768, 2 at most
	 * 800x600 (WindowMode.updateWindowSize, InterfaceOpcodes.getDisplayModes).
	 */
	static final int MAX_VALUE = 2;

	/**
	 * Both bounds are 2, and validation puts any other value back to the default.
	 */
	int getMaxValue() {
		return MAX_VALUE;
	}

	int getUpperBound() {
		return MAX_VALUE;
	}

	public DualSetting(int value, DisplayPreferences context) {
		super(value, context);
	}

	public DualSetting(DisplayPreferences context) {
		super(context);
	}

	/**
	 * The byte argument is dropped, and the read goes through getValue(0).
	 */
	public int getValue(byte unused) {
		return getValue(0);
	}
}
