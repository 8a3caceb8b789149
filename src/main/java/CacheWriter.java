/**
 * The hit mark definitions (SteeringBehaviour.cacheWriter, made at load time from the config and
 * sprite stores): lookup decodes a SpotAnimInfo from ConfigGroup.HITMARK once and keeps it; the
 * marks' sprites come through one shared sprite cache. The statics are the cache file writer and
 * stores that HeightMap and others name under this class.
 */
public class CacheWriter {
	static Object cache;
	static ModelStore modelStore;

	CacheStore configStore;
	ObjectCacheHolder sprites;
	ObjectCache definitions = new ObjectCache(64);

	CacheWriter(OpCode game, Language language, CacheStore configStore, CacheStore spriteStore) {
		this.configStore = configStore;
		this.sprites = new ObjectCacheHolder(game, language, configStore, spriteStore);
	}

	/**
	 * A definition the store has no file for is made with the defaults and kept as well, as
	 * ObjectCacheHolder does for its configs.
	 */
	SpotAnimInfo lookup(int id, int unused) {
		SpotAnimInfo definition;
		synchronized (definitions) {
			definition = (SpotAnimInfo) definitions.get(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (configStore) {
			data = configStore.getFile(ConfigGroup.HITMARK.id * 646641047, id, 0);
		}
		definition = new SpotAnimInfo();
		definition.cacheHolder = sprites;
		if (data != null) {
			definition.decode(new Buffer(data));
		}
		synchronized (definitions) {
			definitions.add(definition, id);
		}
		return definition;
	}
}
