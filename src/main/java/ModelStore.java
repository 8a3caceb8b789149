/*
 * Keeps a table of StoreEntry objects that is filled on demand, built from a primary index fetched
 * through the packet queue and an optional secondary index fetched through the StringSplitter,
 * both parsed with the two BigInteger keys. The tryLoadPrimaryIndex methods poll the pending
 * primary request and, once it has finished, either size the entry table or refresh the entries
 * already in it. getOrCreateEntry may only be called after such a load, and it hands out one
 * shared entry per id. The refreshEntries methods drive each pass: they process and clean every
 * entry, retry the primary load, and apply the secondary index once it arrives, while the reset
 * methods drop the parsed index so that it is fetched again. The static methods at the end work on
 * script stacks, scene movement state and exception wrapping, and do not touch any instance field.
 */
import java.math.BigInteger;

public class ModelStore {
    /** The cache archive LoadingStateManager opens for it. */
    static CacheStore secondaryStore;
    /**
     * Source of the secondary index request and the splitter given to entries created with
     * includeTextures; when it is null, no secondary index is ever requested or applied.
     */
    StringSplitter stringSplitter;
    /**
     * Passed, together with exponentKey, to every ScreenModeSetter parse, for the primary and the
     * secondary index alike.
     */
    BigInteger modulusKey;
    RequestQueueWorker requestQueueWorker;
    BigInteger exponentKey;
    AbstractPacketQueue packetQueue;
    /**
     * Kept after its index has been parsed; only the reset methods clear it, and the load methods
     * check primaryIndex first, so a finished request is not read twice.
     */
    BufferedResourceRequest primaryRequest;
    /**
     * Null both before the request is made and after its data has been consumed, which is how
     * refreshEntries tells "not asked yet" apart from "still waiting".
     */
    WorldRequest secondaryRequest;
    /**
     * Null means no usable primary index, and getOrCreateEntry refuses to run while it is null.
     */
    ScreenModeSetter primaryIndex;
    /**
     * The reset methods do not clear this, so entries created after a reset are checked against
     * the previous secondary index until a new one is parsed.
     */
    ScreenModeSetter secondaryIndex;
    // Set once the secondary index has been applied to the entries.
    boolean secondaryLoaded;
    /**
     * Sized once from the chunk count of the first primary index; slots stay null until
     * getOrCreateEntry fills them, and later loads reuse the same array.
     */
    StoreEntry[] entries;
    public static int sharedCount = 0;
    public static CacheStore cacheStore;

    /**
     * Always passes member as true, so an entry made here is flagged as a member; if the slot is
     * already filled, the cached entry comes back unchanged.
     */
    public StoreEntry getEntry(int id, CacheArchive archive1, CacheArchive archive2, boolean includeTextures, byte b) {
        return getOrCreateEntry(id, archive1, archive2, true, includeTextures, (short) 4609);
    }

    /**
     * Polls the primary index load without blocking: true once the index is parsed, false while no
     * request could be queued or the request is still running, so callers keep calling until it
     * returns true.
     */
    public boolean tryLoadPrimaryIndex(int i) {
        if (null != primaryIndex) {
            return true;
        }
        if (primaryRequest == null) {
            // With the queue full no request is made and primaryRequest stays null, so a later
            // call checks the queue again.
            if (packetQueue.isPrimaryFull((byte) 80)) {
                return false;
            }
            primaryRequest = packetQueue.createPacketDeferred(255, 255, (byte) 0, true, -245096302);
        }
        // A running request is left in place and polled again on the next call.
        if (primaryRequest.running) {
            return false;
        }
        // getChunk is only reached once running is false, so the buffer holds the completed
        // response.
        Buffer node = new Buffer(primaryRequest.getChunk(1_255_368_198));
        primaryIndex = new ScreenModeSetter(node, exponentKey, modulusKey);
        // First load: the table gets one empty slot per index chunk, so an index with 300 chunks
        // allows ids 0 to 299.
        if (null == entries) {
            entries = new StoreEntry[primaryIndex.chunks.length];
        } else {
            // Reload: existing StoreEntry objects are kept and only told about their new chunk, so
            // references that callers already hold stay in the table.
            for (int modelIndex = 0; modelIndex < entries.length; modelIndex++) {
                if (entries[modelIndex] != null) {
                    DataChunk modelData = primaryIndex.chunks[modelIndex];
                    entries[modelIndex].updatePrimary(modelData.index * 1_400_702_111,
                            modelData.data, -1_638_418_459 * modelData.offset, modelData.width * -1_530_710_887, 1_714_501_689);
                    // An entry that relies on the secondary index is marked invalid until it is
                    // checked against a freshly fetched secondary index.
                    if (entries[modelIndex].usesSecondary(812678342)) {
                        entries[modelIndex].setSecondaryValid(false, -2_075_083_259);
                    }
                }
            }
        }
        // Clearing this makes the next refreshEntries pass fetch and apply the secondary index
        // again for the new primary index.
        secondaryLoaded = false;
        return true;
    }

    /**
     * Same polling steps as tryLoadPrimaryIndex(int), with its own call-site values.
     */
    public boolean tryLoadPrimaryIndex() {
        if (null != primaryIndex) {
            return true;
        }
        if (primaryRequest == null) {
            if (packetQueue.isPrimaryFull((byte) 81)) {
                return false;
            }
            primaryRequest = packetQueue.createPacketDeferred(255, 255, (byte) 0, true, 677812090);
        }
        if (primaryRequest.running) {
            return false;
        }
        Buffer node = new Buffer(primaryRequest.getChunk(1_255_368_198));
        primaryIndex = new ScreenModeSetter(node, exponentKey, modulusKey);
        if (null == entries) {
            entries = new StoreEntry[primaryIndex.chunks.length];
        } else {
            for (int modelIndex = 0; modelIndex < entries.length; modelIndex++) {
                if (entries[modelIndex] != null) {
                    DataChunk modelData = primaryIndex.chunks[modelIndex];
                    entries[modelIndex].updatePrimary(modelData.index * 1_400_702_111,
                            modelData.data, -1_638_418_459 * modelData.offset, modelData.width * -1_530_710_887, 1_714_501_689);
                    if (entries[modelIndex].usesSecondary(812678342)) {
                        entries[modelIndex].setSecondaryValid(false, -1_369_956_378);
                    }
                }
            }
        }
        secondaryLoaded = false;
        return true;
    }

    /**
     * Returns the entry for id, creating it from its primary chunk on first use. The arguments
     * only matter on that first call, because later calls return the cached entry whatever
     * archives or flags they pass.
     */
    StoreEntry getOrCreateEntry(int id, CacheArchive archive1, CacheArchive archive2, boolean member, boolean includeTextures) {
        // Throws until a primary load has succeeded, and again after any reset until the next load
        // completes.
        if (primaryIndex == null) {
            throw new RuntimeException();
        }
        // Rejects ids outside the table: with 300 slots, -1 and 300 both throw, while 0 and 299
        // pass.
        if (id < 0 || id >= entries.length) {
            throw new RuntimeException();
        }
        if (null != entries[id]) {
            return entries[id];
        }
        DataChunk modelData = primaryIndex.chunks[id];
        // The entry gets the stringSplitter only when includeTextures is set; otherwise it is
        // built with null in that place.
        StoreEntry entry = new StoreEntry(id, archive1, archive2, packetQueue, includeTextures ? stringSplitter : null, requestQueueWorker, modelData.index * 1_400_702_111, modelData.data, modelData.offset * -1_638_418_459, member, modelData.width * -1_530_710_887);
        entries[id] = entry;
        // If the secondary index is already parsed, the new entry is checked against its chunk at
        // once; otherwise that check happens in refreshEntries once the secondary index arrives.
        if (null != secondaryIndex && includeTextures) {
            DataChunk secondaryData = secondaryIndex.chunks[id];
            entries[id].setSecondaryValid(entries[id].verifySecondary(secondaryData.index * 1_400_702_111, secondaryData.data, secondaryData.offset * -1_638_418_459,
                    secondaryData.width * -1_530_710_887, 2_122_240_945), -1_012_128_801);
        }
        return entry;
    }

    /**
     * Same steps as the five-argument getOrCreateEntry; getEntry goes through this one.
     */
    StoreEntry getOrCreateEntry(int id, CacheArchive archive1, CacheArchive archive2, boolean member, boolean includeTextures, short s) {
        if (primaryIndex == null) {
            throw new RuntimeException();
        }
        if (id < 0 || id >= entries.length) {
            throw new RuntimeException();
        }
        if (null != entries[id]) {
            return entries[id];
        }
        DataChunk modelData = primaryIndex.chunks[id];
        StoreEntry entry = new StoreEntry(id, archive1, archive2, packetQueue, includeTextures ? stringSplitter : null, requestQueueWorker, modelData.index * 1_400_702_111, modelData.data, modelData.offset * -1_638_418_459, member, modelData.width * -1_530_710_887);
        entries[id] = entry;
        if (null != secondaryIndex && includeTextures) {
            DataChunk secondaryData = secondaryIndex.chunks[id];
            entries[id].setSecondaryValid(entries[id].verifySecondary(secondaryData.index * 1_400_702_111, secondaryData.data, secondaryData.offset * -1_638_418_459,
                    secondaryData.width * -1_530_710_887, 2_082_985_108), -2_079_667_695);
        }
        return entry;
    }

    /**
     * One maintenance pass: it processes and cleans every entry, then advances whichever index
     * load is pending. Called repeatedly, it finishes the primary load first and then the
     * secondary one.
     */
    public void refreshEntries(int i) {
        if (null == entries) {
            return;
        }
        // Every entry is processed before any is cleaned up, because the two loops run one after
        // the other over the whole table.
        for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
            if (entries[entryIndex] != null) {
                entries[entryIndex].process((byte) -108);
            }
        }
        for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
            if (null != entries[entryIndex]) {
                entries[entryIndex].cleanUp(909179910);
            }
        }
        // Without a primary index nothing else is done this pass, and the load is simply retried.
        if (null == primaryIndex) {
            tryLoadPrimaryIndex(-434812604);
        } else if (null != stringSplitter && !secondaryLoaded) {
            // The first pass only starts the request, and a later pass reads it once waiting has
            // gone false.
            if (null == secondaryRequest) {
                secondaryRequest = stringSplitter.requestFullMap((byte) -76);
            } else if (!secondaryRequest.waiting) {
                byte[] secondaryIndexData = secondaryRequest.getChunk(1_255_368_198);
                try {
                    // A failure while parsing or verifying jumps to the catch block, which marks
                    // the dependent entries invalid instead of leaving some of them checked.
                    secondaryIndex = new ScreenModeSetter(new Buffer(secondaryIndexData), exponentKey, modulusKey);
                    for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
                        // Only entries that report usesSecondary are verified; the others keep
                        // their current state.
                        if (entries[entryIndex] != null && entries[entryIndex].usesSecondary(812678342)) {
                            DataChunk secondaryData = secondaryIndex.chunks[entryIndex];
                            entries[entryIndex].setSecondaryValid(entries[entryIndex].verifySecondary(secondaryData.index * 1_400_702_111,
                                    secondaryData.data, -1_638_418_459 * secondaryData.offset, secondaryData.width * -1_530_710_887,
                                    2_028_797_594), -2_055_328_641);
                        }
                    }
                } catch (Exception processError) {
                    // An unreadable secondary index invalidates every entry that depends on it.
                    for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
                        if (entries[entryIndex] != null && entries[entryIndex].usesSecondary(812678342)) {
                            entries[entryIndex].setSecondaryValid(false, -1_002_751_222);
                        }
                    }
                }
                // Success and failure both end here, so a failed secondary index is not requested
                // again until a primary reload or a reset clears secondaryLoaded.
                secondaryRequest = null;
                secondaryLoaded = true;
            }
        }
    }

    /**
     * Same polling steps as tryLoadPrimaryIndex(int), with its own call-site values.
     */
    public boolean tryLoadPrimaryIndex2() {
        if (null != primaryIndex) {
            return true;
        }
        if (primaryRequest == null) {
            if (packetQueue.isPrimaryFull((byte) 113)) {
                return false;
            }
            primaryRequest = packetQueue.createPacketDeferred(255, 255, (byte) 0, true, 1290450661);
        }
        if (primaryRequest.running) {
            return false;
        }
        Buffer node = new Buffer(primaryRequest.getChunk(1_255_368_198));
        primaryIndex = new ScreenModeSetter(node, exponentKey, modulusKey);
        if (null == entries) {
            entries = new StoreEntry[primaryIndex.chunks.length];
        } else {
            for (int modelIndex = 0; modelIndex < entries.length; modelIndex++) {
                if (entries[modelIndex] != null) {
                    DataChunk modelData = primaryIndex.chunks[modelIndex];
                    entries[modelIndex].updatePrimary(modelData.index * 1_400_702_111,
                            modelData.data, -1_638_418_459 * modelData.offset, modelData.width * -1_530_710_887, 1_714_501_689);
                    if (entries[modelIndex].usesSecondary(812678342)) {
                        entries[modelIndex].setSecondaryValid(false, -2_066_944_782);
                    }
                }
            }
        }
        secondaryLoaded = false;
        return true;
    }

    /**
     * Same polling steps as tryLoadPrimaryIndex(int), with its own call-site values.
     */
    public boolean tryLoadPrimaryIndex3() {
        if (null != primaryIndex) {
            return true;
        }
        if (primaryRequest == null) {
            if (packetQueue.isPrimaryFull((byte) 104)) {
                return false;
            }
            primaryRequest = packetQueue.createPacketDeferred(255, 255, (byte) 0, true, -148216683);
        }
        if (primaryRequest.running) {
            return false;
        }
        Buffer node = new Buffer(primaryRequest.getChunk(1_255_368_198));
        primaryIndex = new ScreenModeSetter(node, exponentKey, modulusKey);
        if (null == entries) {
            entries = new StoreEntry[primaryIndex.chunks.length];
        } else {
            for (int modelIndex = 0; modelIndex < entries.length; modelIndex++) {
                if (entries[modelIndex] != null) {
                    DataChunk modelData = primaryIndex.chunks[modelIndex];
                    entries[modelIndex].updatePrimary(modelData.index * 1_400_702_111,
                            modelData.data, -1_638_418_459 * modelData.offset, modelData.width * -1_530_710_887, 1_714_501_689);
                    if (entries[modelIndex].usesSecondary(812678342)) {
                        entries[modelIndex].setSecondaryValid(false, -1_534_954_141);
                    }
                }
            }
        }
        secondaryLoaded = false;
        return true;
    }

    /**
     * Drops the parsed primary index and both requests so the index is fetched again, and starts
     * the new primary request at once when the queue has room.
     */
    public void reset(byte b) {
        // entries and secondaryIndex are kept, so the next successful load takes the refresh
        // branch and updates the existing entries in place.
        primaryIndex = null;
        primaryRequest = null;
        secondaryRequest = null;
        secondaryLoaded = false;
        // If the queue is full, primaryRequest stays null and the next tryLoadPrimaryIndex call
        // creates it instead.
        if (!packetQueue.isPrimaryFull((byte) 102)) {
            primaryRequest = packetQueue.createPacketDeferred(255, 255, (byte) 0, true, 2143185110);
        }
    }

    /**
     * Same pass as refreshEntries(int), with its own call-site values.
     */
    public void refreshEntries() {
        if (null == entries) {
            return;
        }
        for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
            if (entries[entryIndex] != null) {
                entries[entryIndex].process((byte) -3);
            }
        }
        for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
            if (null != entries[entryIndex]) {
                entries[entryIndex].cleanUp(1852522904);
            }
        }
        if (null == primaryIndex) {
            tryLoadPrimaryIndex(-434812604);
        } else if (null != stringSplitter && !secondaryLoaded) {
            if (null == secondaryRequest) {
                secondaryRequest = stringSplitter.requestFullMap((byte) -2);
            } else if (!secondaryRequest.waiting) {
                byte[] secondaryIndexData = secondaryRequest.getChunk(1_255_368_198);
                try {
                    secondaryIndex = new ScreenModeSetter(new Buffer(secondaryIndexData), exponentKey, modulusKey);
                    for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
                        if (entries[entryIndex] != null && entries[entryIndex].usesSecondary(812678342)) {
                            DataChunk secondaryData = secondaryIndex.chunks[entryIndex];
                            entries[entryIndex].setSecondaryValid(entries[entryIndex].verifySecondary(secondaryData.index * 1_400_702_111,
                                    secondaryData.data, -1_638_418_459 * secondaryData.offset, secondaryData.width * -1_530_710_887,
                                    2_141_818_592), -1_040_214_728);
                        }
                    }
                } catch (Exception processError) {
                    for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
                        if (entries[entryIndex] != null && entries[entryIndex].usesSecondary(812678342)) {
                            entries[entryIndex].setSecondaryValid(false, -1_130_473_253);
                        }
                    }
                }
                secondaryRequest = null;
                secondaryLoaded = true;
            }
        }
    }

    /**
     * Same steps as reset(byte), with its own call-site values.
     */
    public void reset() {
        primaryIndex = null;
        primaryRequest = null;
        secondaryRequest = null;
        secondaryLoaded = false;
        if (!packetQueue.isPrimaryFull((byte) 23)) {
            primaryRequest = packetQueue.createPacketDeferred(255, 255, (byte) 0, true, -56952782);
        }
    }

    /**
     * Same steps as reset(byte), with its own call-site values.
     */
    public void reset2() {
        primaryIndex = null;
        primaryRequest = null;
        secondaryRequest = null;
        secondaryLoaded = false;
        if (!packetQueue.isPrimaryFull((byte) 47)) {
            primaryRequest = packetQueue.createPacketDeferred(255, 255, (byte) 0, true, 1464149842);
        }
    }

    /**
     * Same as the getEntry overload that takes a byte: member is forced to true and a cached entry
     * is returned unchanged.
     */
    public StoreEntry getEntry(int id, CacheArchive archive1, CacheArchive archive2, boolean includeTextures) {
        return getOrCreateEntry(id, archive1, archive2, true, includeTextures, (short) 4609);
    }

    /**
     * Same steps as the five-argument getOrCreateEntry, with its own call-site values.
     */
    StoreEntry getOrCreateEntry2(int id, CacheArchive archive1, CacheArchive archive2, boolean member, boolean includeTextures) {
        if (primaryIndex == null) {
            throw new RuntimeException();
        }
        if (id < 0 || id >= entries.length) {
            throw new RuntimeException();
        }
        if (null != entries[id]) {
            return entries[id];
        }
        DataChunk modelData = primaryIndex.chunks[id];
        StoreEntry entry = new StoreEntry(id, archive1, archive2, packetQueue, includeTextures ? stringSplitter : null, requestQueueWorker, modelData.index * 1_400_702_111, modelData.data, modelData.offset * -1_638_418_459, member, modelData.width * -1_530_710_887);
        entries[id] = entry;
        if (null != secondaryIndex && includeTextures) {
            DataChunk secondaryData = secondaryIndex.chunks[id];
            entries[id].setSecondaryValid(entries[id].verifySecondary(secondaryData.index * 1_400_702_111, secondaryData.data, secondaryData.offset * -1_638_418_459,
                    secondaryData.width * -1_530_710_887, 2_095_304_420), -1_144_692_283);
        }
        return entry;
    }

    /**
     * Same pass as refreshEntries(int), with its own call-site values.
     */
    public void refreshEntries2() {
        if (null == entries) {
            return;
        }
        for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
            if (entries[entryIndex] != null) {
                entries[entryIndex].process((byte) 15);
            }
        }
        for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
            if (null != entries[entryIndex]) {
                entries[entryIndex].cleanUp(1847660027);
            }
        }
        if (null == primaryIndex) {
            tryLoadPrimaryIndex(-434812604);
        } else if (null != stringSplitter && !secondaryLoaded) {
            if (null == secondaryRequest) {
                secondaryRequest = stringSplitter.requestFullMap((byte) -7);
            } else if (!secondaryRequest.waiting) {
                byte[] secondaryIndexData = secondaryRequest.getChunk(1_255_368_198);
                try {
                    secondaryIndex = new ScreenModeSetter(new Buffer(secondaryIndexData), exponentKey, modulusKey);
                    for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
                        if (entries[entryIndex] != null && entries[entryIndex].usesSecondary(812678342)) {
                            DataChunk secondaryData = secondaryIndex.chunks[entryIndex];
                            entries[entryIndex].setSecondaryValid(entries[entryIndex].verifySecondary(secondaryData.index * 1_400_702_111,
                                    secondaryData.data, -1_638_418_459 * secondaryData.offset, secondaryData.width * -1_530_710_887,
                                    2_138_912_762), -1_156_695_958);
                        }
                    }
                } catch (Exception processError) {
                    for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
                        if (entries[entryIndex] != null && entries[entryIndex].usesSecondary(812678342)) {
                            entries[entryIndex].setSecondaryValid(false, -1_726_167_693);
                        }
                    }
                }
                secondaryRequest = null;
                secondaryLoaded = true;
            }
        }
    }

    /**
     * Same pass as refreshEntries(int), with its own call-site values.
     */
    public void refreshEntries3() {
        if (null == entries) {
            return;
        }
        for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
            if (entries[entryIndex] != null) {
                entries[entryIndex].process((byte) 42);
            }
        }
        for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
            if (null != entries[entryIndex]) {
                entries[entryIndex].cleanUp(1019347850);
            }
        }
        if (null == primaryIndex) {
            tryLoadPrimaryIndex(-434812604);
        } else if (null != stringSplitter && !secondaryLoaded) {
            if (null == secondaryRequest) {
                secondaryRequest = stringSplitter.requestFullMap((byte) -11);
            } else if (!secondaryRequest.waiting) {
                byte[] secondaryIndexData = secondaryRequest.getChunk(1_255_368_198);
                try {
                    secondaryIndex = new ScreenModeSetter(new Buffer(secondaryIndexData), exponentKey, modulusKey);
                    for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
                        if (entries[entryIndex] != null && entries[entryIndex].usesSecondary(812678342)) {
                            DataChunk secondaryData = secondaryIndex.chunks[entryIndex];
                            entries[entryIndex].setSecondaryValid(entries[entryIndex].verifySecondary(secondaryData.index * 1_400_702_111,
                                    secondaryData.data, -1_638_418_459 * secondaryData.offset, secondaryData.width * -1_530_710_887,
                                    2_014_323_936), -1_853_875_293);
                        }
                    }
                } catch (Exception processError) {
                    for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
                        if (entries[entryIndex] != null && entries[entryIndex].usesSecondary(812678342)) {
                            entries[entryIndex].setSecondaryValid(false, -1_676_958_211);
                        }
                    }
                }
                secondaryRequest = null;
                secondaryLoaded = true;
            }
        }
    }

    /**
     * Stores the collaborators and keys, then starts both index requests right away so their data
     * may already be there by the first poll.
     */
    public ModelStore(AbstractPacketQueue packetQueue, StringSplitter stringSplitter, RequestQueueWorker requestQueueWorker, BigInteger exponentKey,
            BigInteger modulusKey) {
        // Starts false, so the secondary index is applied once the primary index exists.
        secondaryLoaded = false;
        this.packetQueue = packetQueue;
        this.stringSplitter = stringSplitter;
        this.requestQueueWorker = requestQueueWorker;
        this.exponentKey = exponentKey;
        this.modulusKey = modulusKey;
        // If the queue is full, primaryRequest stays null and the first tryLoadPrimaryIndex call
        // makes the request instead.
        if (!this.packetQueue.isPrimaryFull((byte) 123)) {
            primaryRequest = this.packetQueue.createPacketDeferred(255, 255, (byte) 0, true, 1067108438);
        }
        // The secondary request is started early, but refreshEntries only reads it after the
        // primary index has been parsed.
        if (null != this.stringSplitter) {
            secondaryRequest = this.stringSplitter.requestFullMap((byte) -91);
        }
    }

    /**
     * Same polling steps as tryLoadPrimaryIndex(int), with its own call-site values.
     */
    public boolean tryLoadPrimaryIndex4() {
        if (null != primaryIndex) {
            return true;
        }
        if (primaryRequest == null) {
            if (packetQueue.isPrimaryFull((byte) 20)) {
                return false;
            }
            primaryRequest = packetQueue.createPacketDeferred(255, 255, (byte) 0, true, 1945490518);
        }
        if (primaryRequest.running) {
            return false;
        }
        Buffer node = new Buffer(primaryRequest.getChunk(1_255_368_198));
        primaryIndex = new ScreenModeSetter(node, exponentKey, modulusKey);
        if (null == entries) {
            entries = new StoreEntry[primaryIndex.chunks.length];
        } else {
            for (int modelIndex = 0; modelIndex < entries.length; modelIndex++) {
                if (entries[modelIndex] != null) {
                    DataChunk modelData = primaryIndex.chunks[modelIndex];
                    entries[modelIndex].updatePrimary(modelData.index * 1_400_702_111,
                            modelData.data, -1_638_418_459 * modelData.offset, modelData.width * -1_530_710_887, 1_714_501_689);
                    if (entries[modelIndex].usesSecondary(812678342)) {
                        entries[modelIndex].setSecondaryValid(false, -1_713_496_917);
                    }
                }
            }
        }
        secondaryLoaded = false;
        return true;
    }

    /**
     * Takes a string from the script's object stack, parses it into the component's script
     * arguments and flags the component so the change is picked up.
     */
    static final void handleTextCommand(Component2 component, ComponentConfig config, ScriptState state, byte b) {
        // The object stack size is adjusted before the string is read from the slot derived from
        // it.
        String string = (String) state.objectStack[(state.objectStackSize -= -1_049_632_545) * -611_591_393];
        // When popIntArrayIfFlagged returns an array, the string's last character is dropped
        // before parsing, so "abc" is parsed as "ab".
        if (ScriptArgParser.popIntArrayIfFlagged(string, state, (byte) -31) != null) {
            string = string.substring(0, string.length() - 1);
        }
        component.scriptArgs = AbstractClientPreferences.parseArgs(string, state, -1_162_104_649);
        component.scriptsChanged = true;
    }

    /**
     * Takes three ints that sit in consecutive int stack slots and passes them to
     * Loader.spellEffects.updateEffectSlot.
     */
    static final void executeTripleOp(ScriptState state, int i) {
        // The stack size is adjusted once, and x, y and z are read from the derived base slot and
        // the two slots after it.
        state.intStackSize -= 819_078_199;
        int x = state.intStack[state.intStackSize * -117_934_955];
        int y = state.intStack[state.intStackSize * -117_934_955 + 1];
        int z = state.intStack[state.intStackSize * -117_934_955 + 2];
        // Registers mixer slot x under parent y with gain z / 65536 (the effect manager's op).
        Loader.spellEffects.updateEffectSlot(x, y, z, 106_600_048);
    }

    /**
     * Moves the int stack size and writes client.clientValue into the slot just below the derived
     * position.
     */
    static final void pushClientValue(ScriptState state, int id) {
        state.intStack[(state.intStackSize -= 1_158_629_699) * -117_934_955 - 1] = 136_935_677 * client.clientValue;
    }

    /**
     * Looks up the cached world entry for the current server's world id through FriendLookup.
     */
    public static WorldEntry getActiveFrame(int i) {
        return FriendLookup.getCachedEntry(ServerSettings.currentServer.worldId * -146_662_705, (byte) -3);
    }

    /**
     * Runs the location update on the component and config of whichever camera path useSecondary
     * selects.
     */
    static final void runLocationOp(ScriptState state, int i) {
        CameraPath path;
        if (!state.useSecondary) {
            path = state.primaryPath;
        } else {
            path = state.secondaryPath;
        }
        LocCache.updateLocPosition(path.component, path.config, state, (byte) -119);
    }

    /**
     * True only for cache types 19, 4 and 7, so 4 gives true and 5 gives false.
     */
    static boolean isSpecialType(int cacheType, short s) {
        if (19 != cacheType && 4 != cacheType && 7 != cacheType) {
            return false;
        }
        return true;
    }

    /**
     * Applies one pending object change at a tile: revert restores the old object, and
     * applyPending places the new one. immediate chooses Dispatcher.queueObject over
     * TimeStamp.placeObject and also affects whether the movement is unlinked afterwards.
     */
    static final void updateMovementState(MovementState movement, boolean immediate, byte b) {
        if (movement.revert) {
            // A negative id needs no region check.
            if (1_750_285_547 * movement.oldId >= 0) {
                // If the region test fails, the method returns with the movement still linked, so
                // a later call can try again.
                boolean hasFlag = SceneGrid.testStateLevel(client.scene.getRegionData(-1_507_836_938), 1_750_285_547 * movement.oldId, -200_309_529 * movement.oldShape, 198_554_004);
                if (!hasFlag) {
                    return;
                }
            }
            // A deferred revert places the old id, rotation and shape, while an immediate one
            // queues null for the tile.
            if (!immediate) {
                TimeStamp.placeObject(444_787_637 * movement.level, -513_939_635 * movement.layer,
                        298_144_965 * movement.x, 1_089_765_753 * movement.y,
                        1_750_285_547 * movement.oldId, 230_643_133 * movement.oldRotation,
                        -200_309_529 * movement.oldShape, -1, 0, (byte) -11);
            } else {
                Dispatcher.queueObject(444_787_637 * movement.level, -513_939_635 * movement.layer,
                        298_144_965 * movement.x, 1_089_765_753 * movement.y, null, -1_724_645_237);
            }
            // A revert always unlinks the movement once it reaches this point.
            movement.unlink(1_233_640_666);
        } else if (movement.applyPending) {
            // Only tiles at least one step inside the scene edge are applied; with a width of 104,
            // x must lie between 1 and 102. Outside that range nothing happens and applyPending
            // stays set.
            if (298_144_965 * movement.x >= 1 && 1_089_765_753 * movement.y >= 1
                    && 298_144_965 * movement.x <= client.scene.getWidth(-1_920_759_431) - 2
                    && 1_089_765_753 * movement.y <= client.scene.getHeight(-735_814_443) - 2) {
                // As in the revert branch, a negative new id skips the region test, and a failed
                // test returns with applyPending still true.
                if (movement.newId * -1_732_210_537 >= 0) {
                    boolean hasFlag = SceneGrid.testStateLevel(client.scene.getRegionData(-1_875_766_830), -1_732_210_537 * movement.newId,
                            124_235_315 * movement.newShape, 198_554_004);
                    if (!hasFlag) {
                        return;
                    }
                }
                if (!immediate) {
                    TimeStamp.placeObject(444_787_637 * movement.level, -513_939_635 * movement.layer,
                            298_144_965 * movement.x, 1_089_765_753 * movement.y,
                            -1_732_210_537 * movement.newId, 1_351_258_901 * movement.newRotation,
                            124_235_315 * movement.newShape, -1, 0, (byte) -64);
                } else {
                    Dispatcher.queueObject(444_787_637 * movement.level, -513_939_635 * movement.layer,
                            298_144_965 * movement.x, 1_089_765_753 * movement.y,
                            movement.newData, -1_498_764_039);
                }
                // Cleared before the unlink decision, so the change is not applied twice even when
                // the movement stays linked.
                movement.applyPending = false;
                // The movement is unlinked only when not immediate and the new id equals the old
                // one, and either the old id is -1 or the rotation and shape match as well. For
                // example, a deferred change of id 5 to id 5 with the same rotation and shape is
                // unlinked, while an id change from 5 to 6 leaves it linked.
                if (immediate || -1_732_210_537 * movement.newId != 1_750_285_547 * movement.oldId
                        || 1_750_285_547 * movement.oldId != -1) {
                    if (immediate || -1_732_210_537 * movement.newId != 1_750_285_547 * movement.oldId
                            || 230_643_133 * movement.oldRotation != 1_351_258_901 * movement.newRotation
                            || 124_235_315 * movement.newShape != -200_309_529 * movement.oldShape) {
                        return;
                    }
                    movement.unlink(-1_070_867_112);
                } else {
                    movement.unlink(-487_736_104);
                }
            }
        }
    }

    /**
     * Wraps a throwable with extra context text. An existing WrappedException gets the text
     * appended after a space, so context "load" plus "model" becomes "load model" on the same
     * object; any other throwable is wrapped in a new one.
     */
    public static WrappedException wrapException(Throwable throwable, String string) {
        WrappedException exception;
        if (throwable instanceof WrappedException) {
            exception = (WrappedException) throwable;
            exception.context = exception.context + ' ' + string;
        } else {
            exception = new WrappedException(throwable, string);
        }
        return exception;
    }
}
