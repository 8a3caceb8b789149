/**
 * Loads NpcDefinition records by id from primaryStore and keeps them in definitionCache (64
 * entries). sideCache (50) and secondaryCache (5) are emptied whenever the version or the members
 * flag changes.
 */
public class DefinitionLoader2 {
	ObjectCache definitionCache = new ObjectCache(64);
	boolean members;
	/**
	 * Five-entry cache that every version change and every clearCaches call empties along with
	 * sideCache; it is created in the constructor rather than at its declaration.
	 */
	ObjectCache secondaryCache;
	CacheStore primaryStore;
	/**
	 * Kept in multiplied form: setVersion and updateVersion store version * 6756289, so version 2
	 * is kept as 13512578, and large versions wrap around in int arithmetic.
	 */
	int cacheVersion;
	ObjectCache sideCache = new ObjectCache(50);
	Language language;
	CacheStore fallbackStore;
	OpCode opCode;
	/**
	 * Six-slot option template; loadDefinition and its variants give every new definition its own
	 * clone of it.
	 */
	String[] names;

	public DefinitionLoader2(OpCode opCode, Language language, boolean members, CacheStore primaryStore, CacheStore fallbackStore) {
		secondaryCache = new ObjectCache(5);
		this.opCode = opCode;
		this.language = language;
		this.members = members;
		this.primaryStore = primaryStore;
		this.fallbackStore = fallbackStore;
		if (null != this.primaryStore) {
			// Results are discarded; the calls only touch the store's index data.
			int count = primaryStore.getGroupCount(626382184) - 1;
			Category4.definitionCategory.getFilesPerGroup((byte) -75);
			this.primaryStore.getFileCount(count, (byte) -55);
		}
		// For OpCode.mainOpCode the sixth slot holds the default suffix text for the loader's
		// language; for any other opcode all six slots stay null.
		if (OpCode.mainOpCode == this.opCode) {
			names = new String[] { null, null, null, null, null, NumberSuffix.defaultSuffix.getText(language, (byte) 9) };
		} else {
			names = new String[] { null, null, null, null, null, null };
		}
	}

	/** setVersion under the name the model detail flags are handed on by. */
	public void setFlags(int flags, int dummy) {
		setVersion(flags, dummy);
	}

	/**
	 * Changes the version and empties sideCache and secondaryCache, each under its own lock, while
	 * definitionCache keeps its entries; updateVersion has the same effect without the extra
	 * argument.
	 */
	public void setVersion(int version, int dummy) {
		cacheVersion = version * 6756289;
		synchronized (sideCache) {
			sideCache.clear(2052651985);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(2064452719);
		}
	}

	public void updateVersion(int version) {
		cacheVersion = version * 6756289;
		synchronized (sideCache) {
			sideCache.clear(2135054770);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(2088655899);
		}
	}

	/**
	 * Only an actual change of the flag does anything. It then calls clearCaches, which also drops
	 * every loaded definition, beyond the two caches a version change empties. setMembersMode and
	 * setMembersFlag behave the same.
	 */
	public void setMembers(boolean members) {
		if (this.members != members) {
			this.members = members;
			clearCaches(861213612);
		}
	}
	public void setMembersMode(boolean members, int dummy) {
		if (this.members == members) {
			return;
		}
		this.members = members;
		clearCaches(1470230028);
	}
	public void setMembersFlag(boolean members) {
		if (this.members != members) {
			this.members = members;
			clearCaches(1013111665);
		}
	}

	/**
	 * Calls touchMarked on the three caches one after another, taking each cache's monitor only
	 * for its own call; emptyCaches, clearAllEntries and clearAll run the identical sequence.
	 */
	public void resetAll() {
		synchronized (definitionCache) {
			definitionCache.touchMarked(1537249763);
		}
		synchronized (sideCache) {
			sideCache.touchMarked(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
	}
	public void emptyCaches() {
		synchronized (definitionCache) {
			definitionCache.touchMarked(1537249763);
		}
		synchronized (sideCache) {
			sideCache.touchMarked(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
	}
	public void clearAllEntries() {
		synchronized (definitionCache) {
			definitionCache.touchMarked(1537249763);
		}
		synchronized (sideCache) {
			sideCache.touchMarked(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
	}
	public void clearAll(int dummy) {
		synchronized (definitionCache) {
			definitionCache.touchMarked(1537249763);
		}
		synchronized (sideCache) {
			sideCache.touchMarked(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.touchMarked(1537249763);
		}
	}

	/**
	 * Clears definitionCache, sideCache and secondaryCache in that order, never holding two cache
	 * monitors at once.
	 */
	public void clearCaches(int dummy) {
		synchronized (definitionCache) {
			definitionCache.clear(1952719210);
		}
		synchronized (sideCache) {
			sideCache.clear(2071881263);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(1866684965);
		}
	}

	/**
	 * Same reset as a version change: sideCache and secondaryCache are emptied and definitionCache
	 * is untouched.
	 */
	public void clearSecondaryCaches(int dummy) {
		synchronized (sideCache) {
			sideCache.clear(2091494054);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(2050031136);
		}
	}

	/**
	 * Hands the id to expireEntries on all three caches; discardEntry, evictEntry and dropEntry do
	 * the same per-cache steps.
	 */
	public void removeFromCaches(int id) {
		synchronized (definitionCache) {
			definitionCache.expireEntries(id, -2010062331);
		}
		synchronized (sideCache) {
			sideCache.expireEntries(id, -700317755);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(id, -1336700625);
		}
	}

	public void discardEntry(int id) {
		synchronized (definitionCache) {
			definitionCache.expireEntries(id, -1049133258);
		}
		synchronized (sideCache) {
			sideCache.expireEntries(id, -594577900);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(id, -1322584559);
		}
	}
	public void evictEntry(int id, int dummy) {
		synchronized (definitionCache) {
			definitionCache.expireEntries(id, -1508285254);
		}
		synchronized (sideCache) {
			sideCache.expireEntries(id, -1125217196);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(id, -1877518948);
		}
	}
	public void dropEntry(int id) {
		synchronized (definitionCache) {
			definitionCache.expireEntries(id, -482300578);
		}
		synchronized (sideCache) {
			sideCache.expireEntries(id, -1777374042);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireEntries(id, -1907547890);
		}
	}

	/**
	 * Returns the cached definition for the id when there is one. On a miss,
	 * Category4.definitionCategory splits the id into group and file ids for the primaryStore
	 * read, and the new definition is decoded, finished by postDecode and added to
	 * definitionCache. The cache lock is released during the read and decode, so two threads
	 * missing on the same id may each build and add their own instance.
	 */
	public NpcDefinition loadDefinition(int id, short dummy) {
		synchronized (definitionCache) {
			NpcDefinition cached = (NpcDefinition) definitionCache.get(id);
			if (null != cached) {
				return cached;
			}
		}
		byte[] data;
		// Reads are serialized on primaryStore, which must be non-null here, because synchronizing
		// on a null reference throws NullPointerException.
		synchronized (primaryStore) {
			data = primaryStore.getFileData(Category4.definitionCategory.getGroupId(id, -68641492), Category4.definitionCategory.getFileId(id, -1482169258), 429889320);
		}
		NpcDefinition definition = new NpcDefinition();
		// The id is stored multiplied by 1897414139 with int wraparound: id 1 becomes 1897414139
		// and id 2 becomes -500139018.
		definition.id = 1897414139 * id;
		definition.loader = this;
		// The clone is a separate array, so replacing an option on one definition leaves the
		// template and other definitions unchanged.
		definition.options = (String[]) names.clone();
		// A missing file still produces a definition. It keeps its default fields and the template
		// options, goes through postDecode, and is cached like a decoded one.
		if (data != null) {
			definition.decode(new Buffer(data), (byte) 96);
		}
		definition.postDecode(-1239365348);
		synchronized (definitionCache) {
			definitionCache.add(definition, id);
		}
		return definition;
	}

	/**
	 * Identical steps to loadDefinition; only the constants passed to the store, decoder and
	 * postDecode differ, as in fetchDefinition, loadDefinitionSafe and loadDefinitionChecked.
	 */
	public NpcDefinition loadDefinitionFromCache(int id) {
		synchronized (definitionCache) {
			NpcDefinition cached = (NpcDefinition) definitionCache.get(id);
			if (null != cached) {
				return cached;
			}
		}
		byte[] data;
		synchronized (primaryStore) {
			data = primaryStore.getFileData(Category4.definitionCategory.getGroupId(id, -189334575), Category4.definitionCategory.getFileId(id, -1492946795), -23143842);
		}
		NpcDefinition definition = new NpcDefinition();
		definition.id = 1897414139 * id;
		definition.loader = this;
		definition.options = (String[]) names.clone();
		if (data != null) {
			definition.decode(new Buffer(data), (byte) -70);
		}
		definition.postDecode(-1098192380);
		synchronized (definitionCache) {
			definitionCache.add(definition, id);
		}
		return definition;
	}

	/**
	 * Same cache-then-read path as loadDefinition, so a missing file again yields a cached
	 * definition with defaults.
	 */
	public NpcDefinition fetchDefinition(int id) {
		synchronized (definitionCache) {
			NpcDefinition cached = (NpcDefinition) definitionCache.get(id);
			if (null != cached) {
				return cached;
			}
		}
		byte[] data;
		synchronized (primaryStore) {
			data = primaryStore.getFileData(Category4.definitionCategory.getGroupId(id, 1624458933), Category4.definitionCategory.getFileId(id, -1115136833), 1537962111);
		}
		NpcDefinition definition = new NpcDefinition();
		definition.id = 1897414139 * id;
		definition.loader = this;
		definition.options = (String[]) names.clone();
		if (data != null) {
			definition.decode(new Buffer(data), (byte) 23);
		}
		definition.postDecode(-1857470991);
		synchronized (definitionCache) {
			definitionCache.add(definition, id);
		}
		return definition;
	}

	/**
	 * Same path as loadDefinition; the cache lock is again dropped between the lookup and the add.
	 */
	public NpcDefinition loadDefinitionSafe(int id) {
		synchronized (definitionCache) {
			NpcDefinition cached = (NpcDefinition) definitionCache.get(id);
			if (null != cached) {
				return cached;
			}
		}
		byte[] data;
		synchronized (primaryStore) {
			data = primaryStore.getFileData(Category4.definitionCategory.getGroupId(id, 1408072820), Category4.definitionCategory.getFileId(id, -1866532009), 1937796993);
		}
		NpcDefinition definition = new NpcDefinition();
		definition.id = 1897414139 * id;
		definition.loader = this;
		definition.options = (String[]) names.clone();
		if (data != null) {
			definition.decode(new Buffer(data), (byte) -16);
		}
		definition.postDecode(-901993155);
		synchronized (definitionCache) {
			definitionCache.add(definition, id);
		}
		return definition;
	}

	/**
	 * Same path as loadDefinition, including the need for a non-null primaryStore on a cache miss.
	 */
	public NpcDefinition loadDefinitionChecked(int id) {
		synchronized (definitionCache) {
			NpcDefinition cached = (NpcDefinition) definitionCache.get(id);
			if (null != cached) {
				return cached;
			}
		}
		byte[] data;
		synchronized (primaryStore) {
			data = primaryStore.getFileData(Category4.definitionCategory.getGroupId(id, 1517955212), Category4.definitionCategory.getFileId(id, -1631429169), 739852476);
		}
		NpcDefinition definition = new NpcDefinition();
		definition.id = 1897414139 * id;
		definition.loader = this;
		definition.options = (String[]) names.clone();
		if (data != null) {
			definition.decode(new Buffer(data), (byte) -48);
		}
		definition.postDecode(-516861973);
		synchronized (definitionCache) {
			definitionCache.add(definition, id);
		}
		return definition;
	}
}
