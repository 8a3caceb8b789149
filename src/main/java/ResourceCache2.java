/*
 * Loads GameState records by id from the resources group of a CacheStore and memoizes them in a
 * 64-slot ObjectCache. A lookup checks the cache, reads and decodes the raw file on a miss, then
 * adds the result. The cache and the store are each guarded by their own monitor, and neither lock
 * is held while the other is taken. Several methods repeat the same steps under different names.
 * Also holds a static script operation and a helper that resolves and probes writable files under
 * the data directory.
 */
import java.io.File;
import java.io.RandomAccessFile;

public class ResourceCache2 {

	CacheStore store;

	/**
	 * Its capacity argument is 64.
	 */
	ObjectCache cache = new ObjectCache(64);

	public void purge(int sentinel) {
		synchronized (this.cache) {
			this.cache.touchMarked(1537249763);
		}
	}

	/**
	 * The cache lock is released while loading, so concurrent misses on one id each read, decode
	 * and add their own entry; arg1 is not read.
	 */
	public GameState getOrLoad(int arg0, int arg1) {
		GameState entry;
		synchronized (this.cache) {
			entry = (GameState)this.cache.get(arg0);
		}
		if (null != entry) {
			return entry;
		}
		byte[] data;
		synchronized (this.store) {
			data = this.store.getFile(ArchiveGroup.resources.id * 646641047, arg0, 1936309713);
		}
		entry = new GameState();
		// When the store returns no data, a default GameState is still cached and returned for
		// that id.
		if (data != null) {
			StringNode buf = new StringNode(data);
			entry.readFieldsC(buf, (byte)-126);
		}
		synchronized (this.cache) {
			this.cache.add(entry, arg0);
			return entry;
		}
	}

	public void clear() {
		synchronized (this.cache) {
			this.cache.clear(1915577668);
		}
	}

	public void evict(int id, byte sentinel) {
		synchronized (this.cache) {
			this.cache.expireEntries(id, -1619206140);
		}
	}

	public void reset(int sentinel) {
		synchronized (this.cache) {
			this.cache.clear(1875757113);
		}
	}

	/**
	 * Same lookup and load steps as getOrLoad.
	 */
	public GameState getEntry(int arg0) {
		GameState entry;
		synchronized (this.cache) {
			entry = (GameState)this.cache.get(arg0);
		}
		if (null != entry) {
			return entry;
		}
		byte[] data;
		synchronized (this.store) {
			data = this.store.getFile(ArchiveGroup.resources.id * 646641047, arg0, -1058318248);
		}
		entry = new GameState();
		if (data != null) {
			StringNode buf = new StringNode(data);
			entry.readFieldsC(buf, (byte)-62);
		}
		synchronized (this.cache) {
			this.cache.add(entry, arg0);
			return entry;
		}
	}

	/**
	 * Same lookup and load steps as getOrLoad.
	 */
	public GameState loadEntry(int arg0) {
		GameState entry;
		synchronized (this.cache) {
			entry = (GameState)this.cache.get(arg0);
		}
		if (null != entry) {
			return entry;
		}
		byte[] data;
		synchronized (this.store) {
			data = this.store.getFile(ArchiveGroup.resources.id * 646641047, arg0, 718621774);
		}
		entry = new GameState();
		if (data != null) {
			StringNode buf = new StringNode(data);
			entry.readFieldsC(buf, (byte)-10);
		}
		synchronized (this.cache) {
			this.cache.add(entry, arg0);
			return entry;
		}
	}

	/**
	 * Same lookup and load steps as getOrLoad.
	 */
	public GameState fetchEntry(int arg0) {
		GameState entry;
		synchronized (this.cache) {
			entry = (GameState)this.cache.get(arg0);
		}
		if (null != entry) {
			return entry;
		}
		byte[] data;
		synchronized (this.store) {
			data = this.store.getFile(ArchiveGroup.resources.id * 646641047, arg0, 576823716);
		}
		entry = new GameState();
		if (data != null) {
			StringNode buf = new StringNode(data);
			entry.readFieldsC(buf, (byte)-16);
		}
		synchronized (this.cache) {
			this.cache.add(entry, arg0);
			return entry;
		}
	}

	/**
	 * Only the store is kept, and the resources group is prepared here before any lookup runs;
	 * opcode and codebase are not read.
	 */
	public ResourceCache2(OpCode opcode, Language codebase, CacheStore store) {
		this.store = store;
		this.store.prepareGroup(646641047 * ArchiveGroup.resources.id, (byte)62);
	}

	public void flush() {
		synchronized (this.cache) {
			this.cache.clear(2017757255);
		}
	}

	public void evictEntry(int id) {
		synchronized (this.cache) {
			this.cache.expireEntries(id, -1780596384);
		}
	}

	public void removeEntry(int id) {
		synchronized (this.cache) {
			this.cache.expireEntries(id, -511267581);
		}
	}

	public void discardEntry(int id) {
		synchronized (this.cache) {
			this.cache.expireEntries(id, -1083486527);
		}
	}

	public void evictAll() {
		synchronized (this.cache) {
			this.cache.touchMarked(1537249763);
		}
	}

	public void invalidateAll() {
		synchronized (this.cache) {
			this.cache.touchMarked(1537249763);
		}
	}

	public void dropAll() {
		synchronized (this.cache) {
			this.cache.touchMarked(1537249763);
		}
	}

	static final void loadAndPush(ScriptState state, int arg) {
		// The stack size is adjusted first, and the popped id is read at the resulting depth.
		int newDepth = state.intStackSize -= -1158629699;
		int[] stack = state.intStack;
		// The popped id also selects the interface: its bits above the low 16 index
		// CacheEntry.interfaceComponents.
		int popId = stack[newDepth * -117934955];
		ScriptOps4.setPendingString(InterfaceLookup.getInterfaceComponent(popId, (byte)68),
		                            CacheEntry.interfaceComponents[popId >> 16], state, (short)17535);
	}

	/**
	 * Returns a memoized File for path, or builds one under the data directory and memoizes it
	 * only after it passes a writability probe; an unset data directory or a missing parent
	 * throws.
	 */
	public static File resolveFile(String path, int arg) {
		if (!ScriptCommands2.dataDirSet) {
			throw new RuntimeException("");
		}
		File cached = (File)ScriptCommands2.fileCache.get(path);
		if (null != cached) {
			return cached;
		}
		File target = new File(StereoPanCalculator.dataDirectory,
		                       path);
		RandomAccessFile access = null;
		try {
			File parent = new File(target.getParent());
			if (!parent.exists()) {
				throw new RuntimeException("");
			}
			// rewrite the first byte in place to verify the file is writable
			access = new RandomAccessFile(target, "rw");
			int probe = access.read();
			access.seek(0L);
			access.write(probe);
			access.seek(0L);
			access.close();
			ScriptCommands2.fileCache.put(path, target);
			return target;
		} catch (Exception ex) {
			try {
				if (access != null) {
					access.close();
					access = null;
				}
			} catch (Exception ignored) {
			}
			throw new RuntimeException();
		}
	}
}
