/**
 * Loads item definitions from their archive, 256 to a group, and keeps them in a cache. loader
 * is the shared one.
 */
public class ItemLoaders {
	static ItemLoaders loader;

	CacheStore store;
	ObjectCache cache = new ObjectCache(64);
	// stored scaled by 1242336623; reads multiply by -689868401
	int count;

	public ItemLoaders(CacheStore store) {
		this.store = store;
		int groups = store.getGroupCount(0);
		int total = groups > 0 ? (groups - 1) * 256 + store.getFileCount(groups - 1, (byte) 0) : 0;
		this.count = total * 1242336623;
		loader = this;
		// The same loader under the names its other readers use.
		DefinitionRegistry.itemLoader = this;
		DefinitionLoaders.itemDefs = this;
	}

	public ItemDefinition getDefinition(int id, int unused) {
		ItemDefinition definition;
		synchronized (cache) {
			definition = (ItemDefinition) cache.get(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (store) {
			data = store.getFile(id >>> 8, id & 0xff, 0);
		}
		definition = new ItemDefinition();
		definition.id = id;
		if (data != null) {
			definition.decode(new Buffer(data));
		}
		synchronized (cache) {
			cache.add(definition, id);
		}
		return definition;
	}

	void trimCache(int age, int unused) {
		synchronized (cache) {
			cache.expireEntries(age, 0);
		}
	}
}
