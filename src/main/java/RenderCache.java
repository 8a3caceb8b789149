/**
 * An instance is the loading screen's table of info panel entries (ViewFactory hands one to every
 * InfoPanel): entries by id, each a title, body and footer. Nothing in the sources puts entries
 * here, so a panel draws nothing; the table is ready from the start, as it loads nothing itself.
 */
public class RenderCache {
	java.util.Hashtable<Integer, PanelEntry> entries = new java.util.Hashtable<Integer, PanelEntry>();

	/**
	 * Ignores its argument and always answers ready, since nothing here is loaded.
	 */
	boolean isReady(int unused) {
		return true;
	}

	/**
	 * Null for any id not in entries; the second argument is not read.
	 */
	PanelEntry getEntry(int id, int unused) {
		return entries.get(id);
	}

	static RequestQueueWorker index;
	/** What the region reports send (ComponentLookup.queueRegionRequest); it is always there. */
	static RegionSnapshot region = new RegionSnapshot();
	static IndexedEntry[] kinds = new IndexedEntry[0];

	/**
	 * The kinds a var config's category-5 byte names (ConfigReader): its lookup result is dropped and
	 * no kind is known by id here, so none matches.
	 */
	static IndexedEntry[] getCache(int unused) {
		return kinds;
	}
}
