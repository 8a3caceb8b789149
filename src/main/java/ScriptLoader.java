/**
 * Loads client scripts (ScriptDefinition) by id from their archive, one script to a group in
 * file 0, and keeps up to 128 of them in scriptCache. A script's var keys are resolved through
 * CacheConfig.scheduler. A missing file gives null, which the callers check.
 */
public class ScriptLoader {
	CacheStore store;
	ObjectCache scriptCache = new ObjectCache(128);

	public ScriptLoader(CacheStore store) {
		this.store = store;
	}

	public ScriptDefinition getScript(int id, byte unused) {
		// The cache and the store have locks of their own, and neither is held while decoding, so
		// two threads may both decode and add one id.
		synchronized (scriptCache) {
			ScriptDefinition cached = (ScriptDefinition) scriptCache.get(id);
			if (null != cached) {
				return cached;
			}
		}
		byte[] data;
		synchronized (store) {
			// The script id is the group; file 0 holds the script.
			data = store.getFile(id, 0, 0);
		}
		// Nothing is cached for a missing file, so a later call looks again.
		if (null == data) {
			return null;
		}
		ScriptDefinition script = new ScriptDefinition(new Buffer(data), CacheConfig.scheduler);
		synchronized (scriptCache) {
			scriptCache.add(script, id);
		}
		return script;
	}
}
