public class ClickHandler {
	static ClickHandler DEFAULT = new ClickHandler();
	/** DEFAULT under the name ScriptHelper2.getDefaultMode falls back to (GameState3's copies fall back to DEFAULT). */
	static ClickHandler DEFAULT_HANDLER = DEFAULT;
	static ClickHandler PENDING = new ClickHandler();

	ClickHandler() {
	}

	/**
	 * Refreshes a component after one of its recolour areas changed (SlotUpdater.opSetClipRect),
	 * as WidgetSync.refreshWidget does after the other script changes.
	 */
	static void notifyComponent(int componentId, int index, int unused) {
		WidgetSync.refreshWidget(componentId, unused);
	}
}
