/**
 * Loads inventory definitions (KeyValueDefinition) from their group of the config archive and
 * keeps them in a cache; Timing holds the loader under the names scripts and SlotStyleSet use.
 * The group number is this loader's own choice, as the other config loaders' are.
 */
public class InventoryLoader {
	static final int INVENTORY_GROUP = 5;
	CacheStore store;
	ObjectCache cache = new ObjectCache(64);

	public InventoryLoader(OpCode opCode, Language language, CacheStore store) {
		this.store = store;
	}

	/** The definition of inventory id; one with no data has capacity 0 and no stock. */
	public KeyValueDefinition getDefinition(int id, int unused) {
		KeyValueDefinition definition;
		// Each lock is held only around its own cache or store call, so the decode below runs
		// unlocked.
		synchronized (cache) {
			definition = (KeyValueDefinition) cache.get(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		// The shared store is locked around the read, so loaders sharing it do not interleave
		// reads.
		synchronized (store) {
			data = store.getFile(INVENTORY_GROUP, id, 0);
		}
		// A missing file still yields an empty definition, and it is cached, so the store is not
		// asked again for that id.
		definition = new KeyValueDefinition();
		if (data != null) {
			definition.decode(new Buffer(data));
		}
		synchronized (cache) {
			cache.add(definition, id);
		}
		return definition;
	}

	public KeyValueDefinition getInventoryDefinition(int id, int unused) {
		return getDefinition(id, unused);
	}

	public KeyValueDefinition getById(int id, int unused) {
		return getDefinition(id, unused);
	}
}
