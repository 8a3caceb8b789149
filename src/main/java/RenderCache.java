public class RenderCache {
	static RequestQueueWorker index;
	static Object region;
	static IndexedEntry[] kinds = new IndexedEntry[0];

	/**
	 * The kinds a var config's category-5 byte names (ConfigReader): its lookup result is dropped and
	 * no kind is known by id here, so none matches.
	 */
	static IndexedEntry[] getCache(int unused) {
		return kinds;
	}
}
