/**
 * Holds a setting that may only be 0 or 1, kept in the scaled value field inherited from
 * DisplayController. Setters scale their argument in, getters unscale it, and the clamp methods
 * restore the default of 1 when the value is anything else. The bound and count queries all report
 * 1, and getStatus returns 1 rather than the locked code 3, so the inherited apply methods always
 * write. A static script handler passes a component and its config to
 * DiagnosticsUtil.handleComponent.
 */
public class BinaryController extends DisplayController {
	public static final int BINARY_ON = 1;
	public static final int BINARY_OFF = 0;
	/**
	 * Any value other than 0 or 1, such as 2 or -1, is replaced by the default 1.
	 */
	public void clampToBinary() {
		if (value * 1262577587 != 1 && 0 != value * 1262577587)
			value = getDefaultValue(339513851) * -1314283653;
	}
	public BinaryController(int i, DisplayPreferences context) {
		super(i, context);
	}
	public void clampToBinaryFor(int i) {
		if (value * 1262577587 != 1 && 0 != value * 1262577587)
			value = getDefaultValue(-1290160791) * -1314283653;
	}
	int getDefaultValue(int i) {
		return 1;
	}
	int getStatus(int i, int guard) {
		return 1;
	}
	void setValue(int i, int guard) {
		value = i * -1314283653;
	}
	public int getValueForIndex(int i) {
		return value * 1262577587;
	}
	int getStepCount(int i) {
		return 1;
	}
	int getUpperBound() {
		return 1;
	}
	public BinaryController(DisplayPreferences context) {
		super(context);
	}
	public int getValueSecond() {
		return value * 1262577587;
	}
	void setLevel(int i) {
		value = i * -1314283653;
	}
	void setIndex(int i) {
		value = i * -1314283653;
	}
	void setMode(int i) {
		value = i * -1314283653;
	}
	void setState(int i) {
		value = i * -1314283653;
	}
	public int getValueThird() {
		return value * 1262577587;
	}
	int getCountFor(int i) {
		return 1;
	}
	int getMaxValue() {
		return 1;
	}
	public static RenderMode2 getDefaultHandler(int i) {
		return MemoryStats.renderMode;
	}
	/**
	 * Pops a component id from the script int stack; its upper 16 bits (i >> 16) pick the config
	 * entry passed alongside the looked-up component.
	 */
	static final void openWidget(ScriptState state, byte b) {
		int i = state.intStack[((state.intStackSize -= -1158629699)
					   * -117934955)];
		DiagnosticsUtil.handleComponent(ComponentLookup.getInterfaceComponent(i, (byte) 83),
				    CacheEntry.componentConfigs[i >> 16], state,
				    2146797367);
	}
}
