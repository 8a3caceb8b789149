import java.util.Map;

/**
 * Loads the var bit definitions from their group of the config archive, the group between the
 * var tables' own groups (TypeKey: 60 to 68, and 70), and keeps the ones it has loaded. Each is
 * read against the var domain of the providers' key map, so that its base var resolves to the
 * provider of its var table.
 */
public class NoiseTerrainSingle {
	static final int VAR_BIT_GROUP = 69;
	final CacheStore store;
	final VarDomain domain;
	/**
	 * Holds at most 64 definitions. ObjectCache decides which ones it drops.
	 */
	final ObjectCache cache = new ObjectCache(64);

	NoiseTerrainSingle(OpCode opCode, Language language, CacheStore store, Map definitions) {
		this.store = store;
		this.domain = new VarDomain(definitions);
	}

	/**
	 * The definition of var bit id; one the store has no data for yet comes back empty and is
	 * kept as it is, as the providers do.
	 */
	VarBitDefinition lookup(int id, byte unused) {
		// The lookup and the insert share one lock, so two callers never make two definitions for
		// one id.
		synchronized (cache) {
			VarBitDefinition definition = (VarBitDefinition) cache.get(id);
			if (definition == null) {
				byte[] data = store.readEntry(VAR_BIT_GROUP, id, 0);
				definition = new VarBitDefinition();
				// domain is set before reading, so readDefinition can resolve the base var against
				// it.
				definition.terrain = domain;
				if (data != null) {
					definition.readDefinition(new Buffer(data), true, (short) 0);
				}
				// Empty definitions are cached too, so data that arrives later is not read for
				// that id.
				cache.add(definition, id);
			}
			return definition;
		}
	}
}
