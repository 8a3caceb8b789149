/**
 * The item defaults of the defaults archive that the cache stage of loading opens; it keeps the
 * store it reads them from.
 */
public class ItemTable {
	/**
	 * Fixed at construction and never replaced.
	 */
	final CacheStore store;

	public ItemTable(CacheStore store) {
		this.store = store;
	}
}
