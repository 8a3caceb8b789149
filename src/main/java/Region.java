/**
 * Loads loc definitions from a cache store and keeps them in definitionCache, alongside caches for
 * models, textures and sprites, with static handlers that scripts call. loadDefinition first looks
 * in definitionCache; on a miss it reads the bytes through ArchiveIndex.indexTable, decodes them
 * and caches the result. membersMode and names shape each new definition at load time, so changing
 * the mode clears the caches. Each cache is locked on its own while it is used. The static methods
 * touch no instance fields: they push results onto a ScriptState's stacks, queue or run component
 * scripts, or read and set client state.
 */
public class Region {
    ObjectCache modelCache;
    OpCode opCode;
    ObjectCache textureCache;
    CacheStore cacheStore;
    CacheStore secondaryStore;
    /**
     * Always four slots; the reset methods replace it with a fresh empty array rather than
     * clearing the old one.
     */
    Model2[] models;
    boolean membersMode;
    public static final int DEFAULT_CACHE_SIZE = 256;
    /**
     * The field initializer runs before the constructor body, so this 256-entry cache exists even
     * though the constructor never sets it; the resize methods later swap in a new empty cache.
     */
    ObjectCache definitionCache = new ObjectCache(DEFAULT_CACHE_SIZE);
    ObjectCache spriteCache;
    int scale;
    /**
     * Six default action labels; each loaded definition gets its own clone, so stripping or
     * changing one definition's actions leaves this array and other definitions untouched.
     */
    String[] names;
    Language language;
    ObjectPair objectPair;
    static Slot[] slots;
    /** The region of a login that has not picked one: none. */
    static Region DEFAULT;

    /**
     * Calls touchMarked rather than clear on all four caches, each under its own lock, so no cache
     * is emptied here.
     */
    public void clearCaches(int id) {
        synchronized(definitionCache) {
            definitionCache.touchMarked(1537249763);
        }
        synchronized(modelCache) {
            modelCache.touchMarked(1537249763);
        }
        synchronized(textureCache) {
            textureCache.touchMarked(1537249763);
        }
        synchronized(spriteCache) {
            spriteCache.touchMarked(1537249763);
        }
    }

    /**
     * The definition of a multi-loc id (ObjectSpawnState): -1 names no loc, which is given as an
     * empty definition, ready at once.
     */
    LocDefinition2 getVarp(int id, int unused) {
        // Any negative id, not just -1, takes this path, and the empty definition it returns is
        // never put in definitionCache.
        return id < 0 ? new LocDefinition2() : loadDefinition(id, unused);
    }

    public LocDefinition2 loadDefinition(int id, int direction) {
        LocDefinition2 cached;
        synchronized(definitionCache) {
            cached = (LocDefinition2)definitionCache.get(id);
        }
        // A hit returns the shared cached object, already decoded and already adjusted for the
        // members mode in force when it was loaded.
        if (cached != null) {
            return cached;
        }
        byte[] bs;
        synchronized(cacheStore) {
            // The offset and length for the id come from ArchiveIndex.indexTable; the read runs
            // under the store's lock.
            bs = cacheStore.read(ArchiveIndex.indexTable.getOffset(id, -344826712), ArchiveIndex.indexTable.getLength(id, -1838491848), -246870630);
        }
        LocDefinition2 definition = new LocDefinition2();
        definition.id = id * 1853819533;
        definition.region = this;
        definition.actions = (String[])((String[])names.clone());
        // With no bytes the definition keeps its defaults and still goes through postDecode and
        // caching, so a missing entry is not retried.
        if (bs != null) {
            definition.decode(new Buffer(bs), -357324543);
        }
        definition.postDecode(1236843110);
        // The hideAnimation flag is applied after postDecode, so it overrides any animation that
        // decoding set.
        if (definition.hideAnimation) {
            definition.animationId = 0;
        }
        // Members-only definitions lose their actions outside members mode
        if (!membersMode && definition.membersOnly) {
            definition.actions = null;
            definition.optionIds = null;
        }
        // Caching happens after the members-mode stripping, so the cached copy reflects the mode
        // at load time.
        synchronized(definitionCache) {
            definitionCache.add(definition, id);
        }
        return definition;
    }

    public void setMembersMode(boolean newMembersMode, int depth) {
        // Setting the same mode again does nothing and keeps every cache.
        if (newMembersMode == membersMode) {
            return;
        }
        membersMode = newMembersMode;
        // Cached definitions were stripped, or not, under the old mode, so all caches and the
        // model slots must be dropped for the new mode to take effect.
        resetCaches((byte)-104);
    }

    /** setMembersMode under the name the live login record sets it by. */
    public void setCompact(boolean newMembersMode, int depth) {
        setMembersMode(newMembersMode, depth);
    }

    public void setScale(int newScale, int version) {
        // Only the model, texture and sprite caches are cleared; loaded definitions stay cached.
        scale = newScale * 935580587;
        synchronized(modelCache) {
            modelCache.clear(2142807866);
        }
        synchronized(textureCache) {
            textureCache.clear(1887424395);
        }
        synchronized(spriteCache) {
            spriteCache.clear(2052772755);
        }
    }

    public void setDefinitionCacheSize(int newSize, byte version) {
        // Entries in the old cache are discarded, so every definition is reloaded on next use.
        definitionCache = new ObjectCache(newSize);
    }

    public void resetCaches(byte depth) {
        synchronized(definitionCache) {
            definitionCache.clear(1934028729);
        }
        synchronized(modelCache) {
            modelCache.clear(2060334340);
        }
        synchronized(textureCache) {
            textureCache.clear(1865388908);
        }
        synchronized(spriteCache) {
            spriteCache.clear(2097996863);
        }
        // Besides emptying the four caches, this also drops the model slots and objectPair.
        models = new Model2[4];
        objectPair = new ObjectPair(null, null);
    }

    public void trimCaches(int cutoff, int version) {
        synchronized(definitionCache) {
            // The same cutoff goes to expireEntries on each of the four caches in turn.
            definitionCache.expireEntries(cutoff, -1661438978);
        }
        synchronized(modelCache) {
            modelCache.expireEntries(cutoff, -528549005);
        }
        synchronized(textureCache) {
            textureCache.expireEntries(cutoff, -625884235);
        }
        synchronized(spriteCache) {
            spriteCache.expireEntries(cutoff, -1165370480);
        }
    }

    public void resizeDefinitionCache(int newSize) {
        definitionCache = new ObjectCache(newSize);
    }

    public void shrinkDefinitionCache(int newSize) {
        definitionCache = new ObjectCache(newSize);
    }

    public void updateMembersMode(boolean depth) {
        // The parameter is the new members mode: equal means no change; otherwise the caches are
        // reset just as in setMembersMode.
        if (depth == membersMode) {
            return;
        }
        membersMode = depth;
        resetCaches((byte)-89);
    }

    public void applyScaleToCaches(int newScale) {
        scale = newScale * 935580587;
        synchronized(modelCache) {
            modelCache.clear(1907124643);
        }
        synchronized(textureCache) {
            textureCache.clear(2006640985);
        }
        synchronized(spriteCache) {
            spriteCache.clear(2134845403);
        }
    }

    /**
     * Despite the name, this clears only the model, texture and sprite caches, leaving
     * definitionCache, models and objectPair as they are.
     */
    public void applyScaleAndReset(int newScale) {
        scale = newScale * 935580587;
        synchronized(modelCache) {
            modelCache.clear(2014482216);
        }
        synchronized(textureCache) {
            textureCache.clear(2100295627);
        }
        synchronized(spriteCache) {
            spriteCache.clear(2025267580);
        }
    }

    public void growDefinitionCache(int newSize) {
        definitionCache = new ObjectCache(newSize);
    }

    public void reallocDefinitionCache(int newSize) {
        definitionCache = new ObjectCache(newSize);
    }

    public void resetAllCaches() {
        synchronized(definitionCache) {
            definitionCache.clear(1989349591);
        }
        synchronized(modelCache) {
            modelCache.clear(1897242078);
        }
        synchronized(textureCache) {
            textureCache.clear(1947799976);
        }
        synchronized(spriteCache) {
            spriteCache.clear(1977253603);
        }
        models = new Model2[4];
        objectPair = new ObjectPair(null, null);
    }

    public Region(OpCode opCode, Language language, boolean membersMode, CacheStore cacheStore, CacheStore secondaryCacheStore) {
        // Fixed capacities for the other caches: 500 models, 30 textures, 50 sprites.
        modelCache = new ObjectCache(500);
        textureCache = new ObjectCache(30);
        spriteCache = new ObjectCache(50);
        models = new Model2[4];
        objectPair = new ObjectPair(null, null);
        this.opCode = opCode;
        this.language = language;
        this.membersMode = membersMode;
        this.cacheStore = cacheStore;
        secondaryStore = secondaryCacheStore;
        if (null != this.cacheStore) {
            // Takes the last entry index of the store, resets the shared index table and removes
            // that entry from the store before any definition is read.
            int i = this.cacheStore.count(1843959696) - 1;
            ArchiveIndex.indexTable.reset((byte)-98);
            this.cacheStore.remove(i, (byte)-11);
        }
        // Only this mode fills the sixth default action with localized text
        if (OpCode.EXTENDED_ACTIONS == this.opCode) {
            names = new String[] {
                null, null, null, null, null, NumberSuffix.actionLabel.translate(this.language, (byte)9)
            };
        }
        else {
            names = new String[] {
                null, null, null, null, null, null
            };
        }
    }

    public void setMembersFlag(boolean flag) {
        if (flag == membersMode) {
            return;
        }
        membersMode = flag;
        resetCaches((byte)-18);
    }

    public void clearAllEntries() {
        synchronized(definitionCache) {
            definitionCache.clear(1996397481);
        }
        synchronized(modelCache) {
            modelCache.clear(1918221873);
        }
        synchronized(textureCache) {
            textureCache.clear(2085531014);
        }
        synchronized(spriteCache) {
            spriteCache.clear(1960999572);
        }
        models = new Model2[4];
        objectPair = new ObjectPair(null, null);
    }

    public void trimAllCaches(int cacheSize) {
        synchronized(definitionCache) {
            definitionCache.expireEntries(cacheSize, -1523148417);
        }
        synchronized(modelCache) {
            modelCache.expireEntries(cacheSize, -2143197335);
        }
        synchronized(textureCache) {
            textureCache.expireEntries(cacheSize, -560104217);
        }
        synchronized(spriteCache) {
            spriteCache.expireEntries(cacheSize, -654394339);
        }
    }

    public void clearAllCaches() {
        synchronized(definitionCache) {
            // Like clearCaches, this calls touchMarked rather than clear.
            definitionCache.touchMarked(1537249763);
        }
        synchronized(modelCache) {
            modelCache.touchMarked(1537249763);
        }
        synchronized(textureCache) {
            textureCache.touchMarked(1537249763);
        }
        synchronized(spriteCache) {
            spriteCache.touchMarked(1537249763);
        }
    }

    static final void runTimedScript(ScriptState scriptState, int b) {
        // useSecondary picks which path's component and config the script runs against.
        CameraPath sc = scriptState.useSecondary ? scriptState.secondaryPath : scriptState.primaryPath;
        CacheEntry2.runComponentScript(sc.component, sc.config, true, 2, scriptState, 1615582289);
    }

    static final void enqueueScript(Component2 component, ScriptState scriptState, int flag) {
        // Once the depth value read here reaches 10 or more, the call throws instead of queuing
        // another event.
        if (-1627466183 * scriptState.depth >= 10) {
            throw new RuntimeException();
        }
        // A component with no script arguments is skipped quietly, with no event queued.
        if (null == component.scriptArgs) {
            return;
        }
        ComponentEvent event = new ComponentEvent();
        event.component = component;
        event.args = component.scriptArgs;
        // The event index is derived from the current depth, so nested calls queue events with
        // different indexes.
        event.index = 1656383469 * scriptState.depth - 1836089515;
        client.eventQueue.enqueue(event, -963145130);
    }

    static final void pushCheckResult(ScriptState scriptState, byte depth) {
        int[] ints = scriptState.intStack;
        // The slot written is the stack size after the update, less one: the new top of the int
        // stack.
        int top = (scriptState.intStackSize -= 1158629699) * -117934955 - 1;
        int result;
        // The toggle option is component33, the preferences' one ToggleController (read nowhere else).
        if (ClientPreferences.current.component33.getToggleValue(95289678) == 1) {
            if (depth >= 0) {
                return;
            }
            result = 1;
        }
        else {
            result = 0;
        }
        ints[top] = result;
    }

    static final void pushPlaneIndex(ScriptState scriptState, int depth) {
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = BoolHelper.currentPlane * -2094423053;
    }

    static void setActiveTabIndex(int index, byte depth) {
        // Only login modes 156 and 202 store anything, into statusCodeA and statusCodeB
        // respectively; any other mode, or a depth of 14 or more, leaves both unchanged.
        if (RandomKeys.loginMode * 1836751545 == 156) {
            if (depth >= 14) {
                return;
            }
            RandomKeys.statusCodeA = 169752601 * index;
        }
        else if (RandomKeys.loginMode * 1836751545 == 202) {
            if (depth >= 14) {
                return;
            }
            RandomKeys.statusCodeB = index * 851619637;
        }
    }

    static final void pushListSize(ScriptState scriptState, int depth) {
        // Pushes -1 before the lists arrive, so a caller can tell "no state" apart from an
        // empty list of size 0.
        if (0 == 995972985 * client.friendListState) {
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = -1;
        }
        else {
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 2064333607 * client.ignoreCount;
        }
    }

    public static boolean isNameInList(String name, byte depth) {
        if (name == null) {
            return false;
        }
        // Checks only the first ignoreCount ignore entries and compares both names without regard to case.
        for (int i = 0; i < 2064333607 * client.ignoreCount; ++i) {
            ChatConsole chat = client.ignores[i];
            // A name matches an entry's current or previous name, so "bob" finds an entry whose
            // previousName is "Bob"; a null previousName simply never matches.
            if (name.equalsIgnoreCase(chat.name)) {
                return true;
            }
            if (name.equalsIgnoreCase(chat.previousName)) {
                return true;
            }
        }
        return false;
    }

    static final void runMenuOperation(ScriptState scriptState, int flag) {
        // Same path choice as runTimedScript, but the component and config go to
        // PacketSender.processComponent.
        CameraPath sc = scriptState.useSecondary ? scriptState.secondaryPath : scriptState.primaryPath;
        PacketSender.processComponent(sc.component, sc.config, scriptState, (byte)1);
    }

	/** The replies of the login handshake, looked up by the reply byte. */
	static IndexedEntry[] getRegionTable(int unused) {
		// values() returns a new array in declaration order on each call, so callers can index it
		// by ordinal and changing it affects no other caller.
		return ClientMode.values();
	}
}
