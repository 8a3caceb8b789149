public class ClickHandler {
	/**
	 * The name request's state, pushed by its code (ComponentHelper.pushPlayerNameAndId): DEFAULT
	 * before any request, PENDING once a name is stored and awaits its reply. The codes -2 and -3
	 * follow GameState3's other request states (WindowMode2 DEFAULT/SELECTED, DisplayOption).
	 */
	static ClickHandler DEFAULT = new ClickHandler(-2);
	/** DEFAULT under the name ScriptHelper2.getDefaultMode falls back to (GameState3's copies fall back to DEFAULT). */
	static ClickHandler DEFAULT_HANDLER = DEFAULT;
	/**
	 * Each state has its own code, so getCode tells the states apart.
	 */
	static ClickHandler PENDING = new ClickHandler(-3);
	int code;

	ClickHandler(int code) {
		this.code = code;
	}

	int getCode(int unused) {
		return code;
	}

	/**
	 * Refreshes a component after one of its recolour areas changed (SlotUpdater.opSetClipRect),
	 * as WidgetSync.refreshWidget does after the other script changes.
	 */
	static void notifyComponent(int componentId, int index, int unused) {
		// index is not used: the whole component is refreshed, whichever area changed.
		WidgetSync.refreshWidget(componentId, unused);
	}
}
