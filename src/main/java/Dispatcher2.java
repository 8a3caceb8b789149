/**
 * Closes the open menu, also when an entity that one of its rows names changes or goes away, and
 * holds a setting and the store the loading screen fills.
 */
public class Dispatcher2 {
	static StoreEntry setting;
	static CacheStore dispatchStore;

	Dispatcher2() throws Throwable {
		throw new Error();
	}

	/** Closes the menu and any sub-menu open in it. */
	static void closeMenu(byte unused) {
		Config.menuOpen = false;
		// Clearing openGroup as well means the next menu opens with no sub-menu left over from
		// before.
		Config.openGroup = null;
	}

	/** An entity a menu row names has changed; its rows are stale, so the menu closes. */
	static void refresh(byte unused) {
		closeMenu(unused);
	}

	/** An entity a menu row names is gone; the menu closes. */
	static void dispatchAll(byte unused) {
		closeMenu(unused);
	}
}
