/**
 * Loads entity definitions by id from one group of a cache store and keeps the decoded results in
 * a 16-entry object cache. It also hosts several script opcode handlers that pop from and push to
 * a ScriptState int stack. The five loader methods follow one path: check the cache, read the raw
 * file, decode it into a new EntityDefinition, then add it to the cache. The cache and the store
 * each have their own lock and are never held together, so two threads missing on one id can both
 * read and decode it.
 */
public class DefinitionCache2 {

	CacheStore cacheStore;

	ObjectCache cache = new ObjectCache(16);

	/**
	 * A missing file still yields a default EntityDefinition, and that default is cached. Later
	 * calls for the same id therefore return it without reading the store again.
	 */
	public EntityDefinition getDefinition(int id) {
		EntityDefinition definition;
		synchronized (cache) {
			definition = (EntityDefinition) cache.get(id);
		}
		if (null != definition)
			return definition;
		byte[] data;
		synchronized (cacheStore) {
			data = cacheStore.getFile((DefinitionGroup.ENTITY.id * 646641047), id, 1438637321);
		}

		definition = new EntityDefinition();
		if (null != data) {
			definition.readChunks(new PacketBuffer(data), -2002654470);
		}
		synchronized (cache) {
			cache.add(definition, id);
		}
		return definition;

	}

	/**
	 * Follows the same cache-then-store path as getDefinition; the flag argument is not used.
	 */
	public EntityDefinition getDefinitionWithFlag(int id, byte flag) {
		EntityDefinition definition;
		synchronized (cache) {
			definition = (EntityDefinition) cache.get(id);
		}
		if (null != definition)
			return definition;
		byte[] data;
		synchronized (cacheStore) {
			data = cacheStore.getFile((DefinitionGroup.ENTITY.id * 646641047), id, 1940322167);
		}

		definition = new EntityDefinition();
		if (null != data) {
			definition.readChunks(new PacketBuffer(data), -2072557008);
		}
		synchronized (cache) {
			cache.add(definition, id);
		}
		return definition;

	}

	/**
	 * Follows the same path as getDefinition; only the constants passed to getFile and readChunks
	 * differ.
	 */
	public EntityDefinition loadDefinitionA(int id) {
		EntityDefinition definition;
		synchronized (cache) {
			definition = (EntityDefinition) cache.get(id);
		}
		if (null != definition)
			return definition;
		byte[] data;
		synchronized (cacheStore) {
			data = cacheStore.getFile((DefinitionGroup.ENTITY.id * 646641047), id, 1059009546);
		}

		definition = new EntityDefinition();
		if (null != data) {
			definition.readChunks(new PacketBuffer(data), -1751885311);
		}
		synchronized (cache) {
			cache.add(definition, id);
		}
		return definition;

	}

	/**
	 * Follows the same path as getDefinition; only the passed constants differ.
	 */
	public EntityDefinition loadDefinitionB(int id) {
		EntityDefinition definition;
		synchronized (cache) {
			definition = (EntityDefinition) cache.get(id);
		}
		if (null != definition)
			return definition;
		byte[] data;
		synchronized (cacheStore) {
			data = cacheStore.getFile((DefinitionGroup.ENTITY.id * 646641047), id, 834140770);
		}

		definition = new EntityDefinition();
		if (null != data) {
			definition.readChunks(new PacketBuffer(data), -1545419350);
		}
		synchronized (cache) {
			cache.add(definition, id);
		}
		return definition;

	}

	/**
	 * Follows the same path as getDefinition; only the passed constants differ.
	 */
	public EntityDefinition loadDefinitionC(int id) {
		EntityDefinition definition;
		synchronized (cache) {
			definition = (EntityDefinition) cache.get(id);
		}
		if (null != definition)
			return definition;
		byte[] data;
		synchronized (cacheStore) {
			data = cacheStore.getFile((DefinitionGroup.ENTITY.id * 646641047), id, 1271750126);
		}

		definition = new EntityDefinition();
		if (null != data) {
			definition.readChunks(new PacketBuffer(data), -1822738501);
		}
		synchronized (cache) {
			cache.add(definition, id);
		}
		return definition;

	}

	/**
	 * Follows the same path as getDefinition; only the passed constants differ.
	 */
	public EntityDefinition loadDefinitionD(int id) {
		EntityDefinition definition;
		synchronized (cache) {
			definition = (EntityDefinition) cache.get(id);
		}
		if (null != definition)
			return definition;
		byte[] data;
		synchronized (cacheStore) {
			data = cacheStore.getFile((DefinitionGroup.ENTITY.id * 646641047), id, -356592492);
		}

		definition = new EntityDefinition();
		if (null != data) {
			definition.readChunks(new PacketBuffer(data), -2008807705);
		}
		synchronized (cache) {
			cache.add(definition, id);
		}
		return definition;

	}

	/**
	 * Empties the whole cache, just as clearAll does; the argument is not used.
	 */
	public void clearEntries(int value) {

		synchronized (cache) {
			cache.clear(2008576320);
		}

	}

	/**
	 * discardDefinition, evictDefinition, removeDefinition, removeDefinitionAt and
	 * evictDefinitionAt all make the same expireEntries call with the given id under the cache
	 * lock.
	 */
	public void discardDefinition(int id) {

		synchronized (cache) {
			cache.expireEntries(id, -550452697);
		}

	}

	public void evictDefinition(int idName) {

		synchronized (cache) {
			cache.expireEntries(idName, -1591629968);
		}

	}

	public void removeDefinition(int id) {

		synchronized (cache) {
			cache.expireEntries(id, -737061182);
		}

	}

	public void removeDefinitionAt(int id) {

		synchronized (cache) {
			cache.expireEntries(id, -1206492754);
		}

	}

	public void evictDefinitionAt(int id, int value) {

		synchronized (cache) {
			cache.expireEntries(id, -703723590);
		}
	}

	/**
	 * Calls touchMarked, not clear, just as resetCache, resetCacheFinal and resetCacheAgain do.
	 * clearAll and clearEntries are the methods that empty the cache.
	 */
	public void clear(int value) {
		synchronized (cache) {
			cache.touchMarked(1537249763);
		}
	}

	public void clearAll() {
		synchronized (cache) {
			cache.clear(2018575501);
		}
	}

	public void resetCache() {

		synchronized (cache) {
			cache.touchMarked(1537249763);
		}
	}

	public void resetCacheFinal() {

		synchronized (cache) {
			cache.touchMarked(1537249763);
		}
	}

	public void resetCacheAgain() {

		synchronized (cache) {
			cache.touchMarked(1537249763);
		}
	}

	/**
	 * Loads the entity group of the store before any lookup runs. The opCode and lang arguments
	 * are not kept.
	 */
	public DefinitionCache2(OpCode opCode, Language lang, CacheStore cs) {
		cacheStore = cs;
		cacheStore.loadGroup((DefinitionGroup.ENTITY.id * 646641047), (byte) 81);
	}

	/**
	 * Pops one int. Its upper bits (i >> 16) index CacheEntry.interfaces, and the full value
	 * selects the component whose script then runs with this state.
	 */
	static final void runDefinitionOp(ScriptState state, int value) {
		state.intStackSize -= -1158629699;
		int i = state.intStack[state.intStackSize * -117934955];
		CacheEntry2.runComponentScript(ComponentLookup.getInterfaceComponent(i, (byte) 87),
				CacheEntry.interfaces[i >> 16], true, 1, state, -262663927);
	}

	static final void pushDefinitionField(ScriptState state, byte value) {
		// This size change is the negation of the one used to pop, so the stack grows by one slot.
		// The local player's appearance id then goes into the new top slot.
		state.intStackSize -= 1158629699;
		state.intStack[-1 + state.intStackSize * -117934955] = (PlayerRef.localPlayer.appearance
				.getId((byte) -16));
	}

	static final void pushDefinitionLookup(ScriptState state, int value) {
		// Pops the key i, then pushes the status that settings.component8 reports for it, leaving
		// the stack size unchanged overall.
		state.intStackSize -= -1158629699;
		int i = state.intStack[state.intStackSize * -117934955];
		state.intStackSize -= 1158629699;
		state.intStack[-1 + state.intStackSize * -117934955] = (GameState.settings.component8
				.getStatus(i, -1256136513));
	}
	
	static final void runPlayerOp(ScriptState state, int value) {
		// Delegates to pushWidgetBounds for the state's active entity, which writes any results
		// onto the same state.
		TextureLoader.pushWidgetBounds(state.activeEntity, state, -704374810);
		   

	}
	
	static final void runSessionOp(ScriptState state, int i) {
        // Triggers a session update and leaves the script stacks untouched.
        SessionHandler.update(false, 246035881);
	
	}

}
