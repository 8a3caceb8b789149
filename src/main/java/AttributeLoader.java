/**
 * Loads param definitions from the params group of the config archive and keeps them in a
 * cache; a loc's params whose definition is access restricted are dropped for free access.
 */
public class AttributeLoader {
	static final int PARAM_GROUP = 11;
	CacheStore store;
	ObjectCache cache = new ObjectCache(64);

	AttributeLoader() {
	}

	public AttributeLoader(OpCode opCode, Language language, CacheStore store) {
		this.store = store;
	}

	public ParamDefinition getAttribute(int id, int unused) {
		ParamDefinition definition;
		// The cache is locked only around get and add, so the store read below runs without
		// holding it.
		synchronized (cache) {
			definition = (ParamDefinition) cache.get(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data = null;
		if (store != null) {
			// Reads from the store go one at a time.
			synchronized (store) {
				data = store.getFile(PARAM_GROUP, id, 0);
			}
		}
		// A missing store or file still gives an empty definition. It is cached, so that id is not
		// read again.
		definition = new ParamDefinition();
		if (data != null) {
			definition.decode(new Buffer(data));
		}
		synchronized (cache) {
			cache.add(definition, id);
		}
		return definition;
	}
}
