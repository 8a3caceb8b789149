/**
 * The display preferences the controllers consult: the controllers other controllers depend on,
 * and what the platform reports. SettingsStore is the one kept by the client.
 */
public abstract class DisplayPreferences extends LinkedNode {
	/** The controllers whose values other controllers' limits and defaults depend on. */
	public DisplayController selectionController;
	public DisplayController counterController;
	public DisplayController enabledController;
	public DisplayController levelTracker;
	public DisplayController stateTracker;
	/** The toolkit in use, under the names the toolkit-bound controllers read it by. */
	public AcceptDisplayController optionController;
	public AcceptDisplayController modeController;
	public DisplayController switchController;

	/** The game the preferences are for. */
	public abstract OpCode getContextAt(int unused);

	/** What the platform reports about the device the client runs on. */
	public abstract IconVisibility getPlatformInfoAt(int unused);

	/**
	 * Just getContextAt under another name. A subclass that overrides getContextAt changes both,
	 * unless it overrides this one as well.
	 */
	public OpCode getPlatformAt(int unused) {
		return getContextAt(unused);
	}
}
