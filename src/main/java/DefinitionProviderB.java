/**
 * Same on-demand loading and locking scheme as DefinitionProviderA, but it builds FlagConfigReader.
 */
public class DefinitionProviderB extends DefinitionProvider {
    /**
     * Guards every load and eviction in this class; each method below synchronizes on it.
     */
    ObjectCache cache = new ObjectCache(64);

    /**
     * Same miss handling as DefinitionProviderA, but it builds a FlagConfigReader. Data is parsed
     * only when present, and the reader is cached and returned even when there is none.
     */
    @Override
    public ConfigReader getLoadedDefinition(int i) {
        FlagConfigReader reader;
	synchronized (this.cache) {
        reader = (FlagConfigReader) this.cache.get(i);
        if (null == reader) {
            byte[] data = this.cacheStore.readEntry(this.varpTable.getKey(-1212428441).id * 646641047, i, 864063760);
            reader = new FlagConfigReader(this.varpTable, i);
            if (data != null) {
                reader.readOpcodes(new PacketBuffer(data), 1070165429);
            }
            this.cache.add(reader, i);
        }
	}
        return reader;
    }

    public void clearDefinitionCacheD() {
	synchronized (cache) {
        	cache.touchMarked(1537249763);
	}
    }

    public void clearDefinitionCacheE(byte i) {
	synchronized (cache) {
        	cache.clear(2000598053);
	}
    }

    public void evictDefinitionPair(int i, int dummy) {
	synchronized (cache) {
        	cache.expireEntries(i, -1456092310);
	}
    }

    public void clearDefinitionCacheF() {
	synchronized (cache) {
        	cache.clear(2029665490);
	}
    }

    /**
     * Loaders and size use it without a null test, so it must be set before any lookup.
     */
    CacheStore cacheStore;

    /**
     * Identical to getLoadedDefinition, with getDefinitionCached as the third copy. The base
     * class's readers call it for every id they read and rely on a non-null result.
     */
    @Override
    public ConfigReader getDefinition(int i, int dummy) {
        FlagConfigReader reader;
	synchronized (this.cache) {
        reader = (FlagConfigReader) this.cache.get(i);
        if (null == reader) {
            byte[] data = this.cacheStore.readEntry(this.varpTable.getKey(-1318485722).id * 646641047, i, 800740666);
            reader = new FlagConfigReader(this.varpTable, i);
            if (data != null) {
                reader.readOpcodes(new PacketBuffer(data), 1479484831);
            }
            this.cache.add(reader, i);
        }
    }
        return reader;
    }

    @Override
    public ConfigReader getDefinitionCached(int i) {
        FlagConfigReader reader;
	synchronized (cache) {
        	reader = (FlagConfigReader) cache.get(i);
        	if (null == reader) {
            	byte[] data = cacheStore.readEntry(this.varpTable.getKey(-1860114296).id * 646641047, i, 976586874);
            	reader = new FlagConfigReader(this.varpTable, i);
            	if (data != null) {
                	reader.readOpcodes(new PacketBuffer(data), 1846725883);
            	}
            	cache.add(reader, i);
        	}
	}
        return reader;
    }

    public void uncacheDefinitionA(int i) {
	synchronized (cache) {
        	cache.touchMarked(1537249763);
	}
    }

    public void uncacheDefinitionB(int i) {
	synchronized (cache) {
        	cache.expireEntries(i, -1581919984);
	}
    }

    public void uncacheDefinitionC(int i) {
	synchronized (cache) {
        	cache.expireEntries(i, -2028950999);
	}
    }

    public void clearDefinitionCacheG() {
	synchronized (cache) {
        	cache.touchMarked(1537249763);
	}
    }

    public void clearDefinitionCacheH() {
	synchronized (cache) {
        	cache.touchMarked(1537249763);
	}
    }

    /**
     * Passes the archive's entry size to the base class, or 0 when no store is given.
     */
    public DefinitionProviderB(OpCode varbasetype, VarpTable varpdefinitions, Language language, CacheStore cachestore) {
        super(varbasetype, varpdefinitions, language,
              null != cachestore ? cachestore.getEntrySize(varpdefinitions.getKey(-1565970463).id * 646641047, (byte) -23) : 0);
        this.cacheStore = cachestore;
    }

    /**
     * Pops one int from the script's int stack as a component id. It hands popIntToField the
     * component that id names and the componentArray entry indexed by its upper bits. Example: id
     * 0x00050003 shifted right by 16 selects componentArray[5].
     */
    static final void executeScriptOp(ScriptState state, int i) {
        int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        HeavyIdentityTable.popIntToField(ComponentLookup.getInterfaceComponent(componentId, (byte) 47), CacheEntry.componentArray[componentId >> 16], state, (byte) 0);
    }

    /**
     * Counts files in the table's archive, the same one the loaders read.
     */
    @Override
    public int size(int unused) {
        return this.cacheStore.getFileCount(this.varpTable.getKey(-1212428441).id * 646641047, (byte) 0);
    }
}
