/**
 * Holds two caches of ModelConfig objects and the archives they are read from, and decodes a
 * config from its archive file when the cache misses. The lookup methods (loadEntry, fetchEntry,
 * lookupEntry) all follow one path: check secondaryCache, read the file from fallbackStore in the
 * MODEL config group, decode it into a new ModelConfig linked back to this holder, then add it to
 * secondaryCache under its id. The other instance methods clear both caches, expire an id in both,
 * or call touchMarked on both. Two static script handlers take their operand from a ScriptState
 * stack.
 */
public class ObjectCacheHolder {
	/** The cache index whose checksum the login reports in this class's place. */
	static StoreEntry setting;
	/** The cache archive LoadingStateManager opens for it. */
	static CacheStore objectStore;
	/**
	 * The same object as slots, assigned in the constructor, so clearing or expiring through this
	 * name changes what readers of slots see.
	 */
	ObjectCache primaryCache;
	/** The cache of slots made from the model configs: primaryCache under the name its readers use. */
	ObjectCache slots;
	CacheStore store;
	/**
	 * Maps an id to its decoded ModelConfig; every lookup reads and writes it under its own lock.
	 */
	ObjectCache secondaryCache = new ObjectCache(64);
	/**
	 * The archive that model config files are read from; the lookups lock it so their file reads
	 * run one at a time.
	 */
	CacheStore fallbackStore;
	public static CacheStore sharedStore;

	public void clearEntries(int i) {
		// secondaryCache is locked first, then primaryCache, and each lock is released before the
		// next is taken. No method here ever holds both at once.
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
		synchronized (primaryCache) {
			primaryCache.touchMarked(1537249763);
		}
	}

	/**
	 * A missing file is not an error: data stays null, decoding is skipped, and an empty
	 * ModelConfig is cached and returned. Later calls for that id then hit the cache and return
	 * that same empty object.
	 */
	public ModelConfig loadEntry(int id, int i) {
		ModelConfig modelConfig;
		synchronized (secondaryCache) {
			modelConfig = (ModelConfig) secondaryCache.get(id);
		}
		if (null != modelConfig) {
			return modelConfig;
		}
		byte[] data;
		synchronized (fallbackStore) {
			data = fallbackStore.getFile(
					ConfigGroup.MODEL.id * 646641047, id,
					652653139);
		}
		modelConfig = new ModelConfig();
		modelConfig.objectCacheHolder = this;
		if (null != data) {
			modelConfig.decodeAllWithArg(new PacketBuffer(data),
					503990250);
		}
		synchronized (secondaryCache) {
			secondaryCache.add(modelConfig, id);
		}
		return modelConfig;
	}

	/**
	 * Empties both caches, so the next lookup for any id reads and decodes its file again.
	 */
	public void clearAllCaches() {
		synchronized (secondaryCache) {
			secondaryCache.clear(2060853955);
		}
		synchronized (primaryCache) {
			primaryCache.clear(2130905974);
		}
	}

	/**
	 * Calls expireEntries with the id on secondaryCache and then on primaryCache.
	 */
	public void removeEntry(int id, int i) {
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(id, -1511493344);
		}
		synchronized (primaryCache) {
			primaryCache.expireEntries(id, -1071195270);
		}
	}

	public void resetEntries(int i) {
		synchronized (secondaryCache) {
			secondaryCache.clear(1996702119);
		}
		synchronized (primaryCache) {
			primaryCache.clear(2123287156);
		}
	}

	public ObjectCacheHolder(OpCode opCode, Language language, CacheStore fallbackStore,
							 CacheStore store) {
		// One ObjectCache, built with capacity argument 20, is stored in both fields.
		primaryCache = slots = new ObjectCache(20);
		this.fallbackStore = fallbackStore;
		this.store = store;
		this.fallbackStore
				.getFileCount(646641047 * ConfigGroup.MODEL.id, (byte) -24);
	}

	/**
	 * Uses the same cache-then-archive path as loadEntry, so repeated calls with one id return the
	 * same cached instance.
	 */
	public ModelConfig fetchEntry(int id) {
		ModelConfig modelConfig;
		synchronized (secondaryCache) {
			modelConfig = (ModelConfig) secondaryCache.get(id);
		}
		if (null != modelConfig) {
			return modelConfig;
		}
		byte[] data;
		synchronized (fallbackStore) {
			data = fallbackStore.getFile(
					ConfigGroup.MODEL.id * 646641047, id,
					1372144194);
		}
		modelConfig = new ModelConfig();
		modelConfig.objectCacheHolder = this;
		if (null != data) {
			modelConfig.decodeAllWithArg(new PacketBuffer(data),
					-1482492615);
		}
		synchronized (secondaryCache) {
			secondaryCache.add(modelConfig, id);
		}
		return modelConfig;
	}

	public void evictEntry(int id) {
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(id, -902344419);
		}
		synchronized (primaryCache) {
			primaryCache.expireEntries(id, -754374407);
		}
	}

	public ModelConfig lookupEntry(int id) {
		ModelConfig modelConfig;
		synchronized (secondaryCache) {
			modelConfig = (ModelConfig) secondaryCache.get(id);
		}
		if (null != modelConfig) {
			return modelConfig;
		}
		byte[] data;
		synchronized (fallbackStore) {
			data = fallbackStore.getFile(
					ConfigGroup.MODEL.id * 646641047, id,
					-444425462);
		}
		modelConfig = new ModelConfig();
		modelConfig.objectCacheHolder = this;
		if (null != data) {
			modelConfig.decodeAllWithArg(new PacketBuffer(data),
					-321969327);
		}
		synchronized (secondaryCache) {
			secondaryCache.add(modelConfig, id);
		}
		return modelConfig;
	}

	public void flushAll() {
		synchronized (secondaryCache) {
			secondaryCache.clear(2118570864);
		}
		synchronized (primaryCache) {
			primaryCache.clear(2138582042);
		}
	}

	public void resetAll() {
		synchronized (secondaryCache) {
			secondaryCache.clear(2042597077);
		}
		synchronized (primaryCache) {
			primaryCache.clear(2112245559);
		}
	}

	public void emptyAll() {
		synchronized (secondaryCache) {
			secondaryCache.clear(2010645229);
		}
		synchronized (primaryCache) {
			primaryCache.clear(2083280907);
		}
	}

	public void discardEntry(int id) {
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(id, -564505799);
		}
		synchronized (primaryCache) {
			primaryCache.expireEntries(id, -1273067054);
		}
	}

	public void purgeEntry(int id) {
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(id, -1525176787);
		}
		synchronized (primaryCache) {
			primaryCache.expireEntries(id, -990970181);
		}
	}

	public void dropEntry(int id) {
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(id, -586648723);
		}
		synchronized (primaryCache) {
			primaryCache.expireEntries(id, -477994493);
		}
	}

	/**
	 * Passes the same constant to touchMarked on both caches, as clearEntries, clearStale and
	 * clearCache do.
	 */
	public void clearPending() {
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
		synchronized (primaryCache) {
			primaryCache.touchMarked(1537249763);
		}
	}

	public void clearStale() {
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
		synchronized (primaryCache) {
			primaryCache.touchMarked(1537249763);
		}
	}

	public void clearCache() {
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
		synchronized (primaryCache) {
			primaryCache.touchMarked(1537249763);
		}
	}

	/**
	 * Takes an object id from the int stack and looks up its definition through Client.locLoader.
	 */
	static final void pushObjectDefinitionInt(ScriptState state, byte scriptVmFlag) {
		// The stack size is moved up to read the id, then moved back down to write the result
		int objectId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The definition's wallBlockFlags value is what gets written back to the stack.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] =
				Client.locLoader.getDefinition(objectId, 1804236002).wallBlockFlags * -2124597211;
	}

	/**
	 * Takes a String from the object stack and passes it, along with false, to
	 * ChatSettings.sendPrivateMessage.
	 */
	static final void openLinkFromStack(ScriptState state, byte scriptVmFlag) {
		ChatSettings.sendPrivateMessage((String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393],
				false, 1482389083);
	}
}
