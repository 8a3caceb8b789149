/**
 * Loads loc sprite definitions by id from the primary store into a primary object cache, and sets
 * each definition's owner to this instance. A second cache is managed alongside the first. Each
 * clear, expire and touch method acts on both caches in turn, primary first, each under its own
 * lock. The resize methods replace both cache objects with new empty ones of the given capacities,
 * which drops every earlier entry. Two small static helpers also live here: a string length plus
 * one, and a script opcode that pops a string and sends it as a chat message.
 */
public class DualDefinitionCache
{
	/**
	 * Equals the literal capacity the cache fields start with; the resize methods can replace both
	 * caches with other sizes.
	 */
	public static final int PRIMARY_CAPACITY = 64;

	public static final int SECONDARY_CAPACITY = 64;

	CacheStore primaryStore;

	CacheStore secondaryStore;

	ObjectCache primaryCache = new ObjectCache(64);

	ObjectCache secondaryCache = new ObjectCache(64);

	public static Slot slot;
	public static int sharedCount;

	/**
	 * clearAllEntries and resetCaches make the same two clear calls.
	 */
	public void clearAllCaches() {
		synchronized (primaryCache) {
			primaryCache.clear(1999752177);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(1874127622);
		}
	}

	/**
	 * Expires the same key in both caches. removeEntries, removeCachedEntry and removeCacheEntry
	 * do exactly this too.
	 */
	public void removeEntry(int key) {
		synchronized (primaryCache) {
			primaryCache.expireEntries(key, -1299648900);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(key, -1226835958);
		}
	}

	/**
	 * The flag is ignored. setCacheSize and resize delegate here, and resizeCaches,
	 * reallocateCaches and replaceCaches build the same two new caches directly.
	 */
	public void resizeCachesWithFlag(int primaryCapacity, int secondaryCapacity, byte flag) {
		primaryCache = new ObjectCache(primaryCapacity);
		secondaryCache = new ObjectCache(secondaryCapacity);
	}

	public void setCacheSize(int primaryCapacity, int secondaryCapacity, byte flag) {
		resizeCachesWithFlag(primaryCapacity, secondaryCapacity, flag);
	}

	public void resize(int primaryCapacity, int secondaryCapacity, byte flag) {
		resizeCachesWithFlag(primaryCapacity, secondaryCapacity, flag);
	}

	public void resetCaches(int value) {
		synchronized (primaryCache) {
			primaryCache.clear(2133356201);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(1959926287);
		}
	}

	/**
	 * Only the primary store's loc sprite group is loaded here, and opCode and language are not
	 * kept.
	 */
	public DualDefinitionCache(OpCode opCode, Language language, CacheStore primaryStore, CacheStore secondaryStore) {
		this.primaryStore = primaryStore;
		this.secondaryStore = secondaryStore;
		this.primaryStore.loadGroup(DefinitionGroup.LOC_SPRITE.id * 646641047, (byte) -11);

		Math.random(); Math.random(); Math.random(); Math.random();
	}

	/**
	 * The key is ignored. This makes the same pair of touchMarked calls as clearEntries,
	 * clearCaches, purgeCaches and resetAllCaches.
	 */
	public void clearCachesAt(int key) {
		synchronized (primaryCache) {
			primaryCache.touchMarked(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
	}

	public void clearEntries() {
		synchronized (primaryCache) {
			primaryCache.touchMarked(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
	}

	public void resizeCaches(int primaryCapacity, int secondaryCapacity) {
		primaryCache = new ObjectCache(primaryCapacity);
		secondaryCache = new ObjectCache(secondaryCapacity);
	}

	public void reallocateCaches(int primaryCapacity, int secondaryCapacity) {
		primaryCache = new ObjectCache(primaryCapacity);
		secondaryCache = new ObjectCache(secondaryCapacity);
	}

	public void replaceCaches(int primaryCapacity, int secondaryCapacity) {
		primaryCache = new ObjectCache(primaryCapacity);
		secondaryCache = new ObjectCache(secondaryCapacity);
	}

	public void removeEntries(int key, int value) {
		synchronized (primaryCache) {
			primaryCache.expireEntries(key, -1880404437);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(key, -1722742300);
		}
	}

	/**
	 * Only the primary cache and primary store take part in loading. The owner is set even when
	 * the file is missing, so a default definition still refers back to this instance, and that
	 * default is cached like any decoded one.
	 */
	public LocSpriteDefinition loadDefinition(int definitionId) {
		LocSpriteDefinition definition;
		synchronized (primaryCache) {
			definition = (LocSpriteDefinition) primaryCache.get(definitionId);
		}
		if (definition != null) {
			return definition;
		}
		byte definitionData[];
		synchronized (primaryStore) {
			definitionData = primaryStore.getFile(DefinitionGroup.LOC_SPRITE.id * 646641047, definitionId, 1123078730);
		}
		definition = new LocSpriteDefinition();
		definition.owner = this;
		if (definitionData != null) {
			definition.decode(new Buffer(definitionData), 1382318947);
		}
		synchronized (primaryCache) {
			primaryCache.add(definition, definitionId);
		}
		return definition;
	}

	public void removeCachedEntry(int key) {
		synchronized (primaryCache) {
			primaryCache.expireEntries(key, -1295656026);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(key, -769117710);
		}
	}

	public void clearAllEntries() {
		synchronized (primaryCache) {
			primaryCache.clear(1991271839);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(1889195260);
		}
	}

	/**
	 * Follows the same path as loadDefinition; the flag argument is not used.
	 */
	public LocSpriteDefinition loadDefinitionWithFlag(int definitionId, int flag) {
		LocSpriteDefinition definition;
		synchronized (primaryCache) {
			definition = (LocSpriteDefinition) primaryCache.get(definitionId);
		}
		if (definition != null) {
			return definition;
		}
		byte definitionData[];
		synchronized (primaryStore) {
			definitionData = primaryStore.getFile(DefinitionGroup.LOC_SPRITE.id * 646641047, definitionId, -1185616776);
		}
		definition = new LocSpriteDefinition();
		definition.owner = this;
		if (definitionData != null) {
			definition.decode(new Buffer(definitionData), 1227409640);
		}
		synchronized (primaryCache) {
			primaryCache.add(definition, definitionId);
		}
		return definition;
	}

	public void clearCaches() {
		synchronized (primaryCache) {
			primaryCache.touchMarked(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
	}

	public void purgeCaches() {
		synchronized (primaryCache) {
			primaryCache.touchMarked(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
	}

	public void removeCacheEntry(int key) {
		synchronized (primaryCache) {
			primaryCache.expireEntries(key, -883383131);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(key, -1888642022);
		}
	}

	public void resetAllCaches() {
		synchronized (primaryCache) {
			primaryCache.touchMarked(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
	}

	/**
	 * For example, "abc" gives 4 and "" gives 1. The int argument is ignored, and a null string
	 * throws NullPointerException.
	 */
	public static int stringLengthPlusOne(String s, int i) {
		return s.length() + 1;
	}

	static final void runStringCommand(ScriptState state, int i) {
		// The compound assignment shrinks the object stack first, and the new scaled size then
		// indexes the slot just popped. That string is sent as a chat message.
		Binding.sendChatMessage((String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393], (byte) 125);
	}
}
