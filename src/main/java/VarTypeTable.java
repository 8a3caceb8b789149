/*
 * Resolves decoded objects and their FontData descriptors by integer id. Raw bytes come from
 * dataStore, descriptors come from indexStore through MenuType.loadArchive, and a caller-supplied
 * ObjectLoader decodes them. Ids listed in the ids array are served from the loaded map, which a
 * bulk load method fills by array position. All other ids go through an ObjectCache keyed by the
 * id shifted left one bit with the variant flag in bit 0; on a miss they are read, decoded and
 * added to that cache. Count methods report how many of the two files per listed id exist in the
 * stores, and the static helpers at the end act on Category2, ClientMode and ScriptState values.
 */
import java.util.HashMap;
import java.util.Map;

/**
 * Each instance owns its own cache and loaded map, so two tables built over the same stores decode
 * and cache independently of each other.
 */
public class VarTypeTable {
	/**
	 * Cache for every id not listed in ids, built with the argument 20 when the instance is
	 * created, before the constructor body runs. Lookups read and add to it, and the clear, expire
	 * and touch methods act on it without touching loaded.
	 */
	ObjectCache cache = new ObjectCache(20);
	/**
	 * Store that MenuType.loadArchive reads descriptors from; it is also the second store the
	 * count methods check for each listed id.
	 */
	CacheStore indexStore;
	/**
	 * Ids served from loaded, where position i in this array is the map key for its pair, not the
	 * id itself. May be null: then every lookup goes to the cache, counts and sizes are 0, and the
	 * bulk loaders throw on ids.length.
	 */
	int[] ids;
	/**
	 * Store of raw encoded bytes per id, read on cache misses and during bulk loads, and the first
	 * store the count methods check.
	 */
	CacheStore dataStore;
	/**
	 * Map from Integer position in ids to ObjectPair, null until a bulk load runs and again after
	 * clearLoaded. Count methods called without forceCheck take a non-null map to mean every file
	 * is present.
	 */
	Map loaded = null;

	/**
	 * Forwards key to cache.expireEntries; loaded is left as it is, so a preloaded id keeps
	 * resolving to its stored pair.
	 */
	public void removeCached(int key) {
	    this.cache.expireEntries(key, -632113836);
	}

	/**
	 * Replaces loaded with a fresh map and fills it with one decoded pair per position in ids,
	 * decoding each with the variant flag set. When guard is 128 or more the loop returns on its
	 * first pass, leaving loaded as an empty, non-null map. Lookups of preloaded ids then get null
	 * from it, while non-forced counts still report two per id.
	 */
	public void loadAllObjects(ObjectLoader decoder, short guard) {
	    // The map is assigned before any entry is decoded, so an exception part way through leaves
	    // loaded holding only the positions filled before it.
	    this.loaded = new HashMap(this.ids.length);
	    for (int i = 0; i < this.ids.length; i++) {
	        // guard does not change inside the loop, so this check either stops the load at
	        // position 0 or never fires.
	        if (guard >= 128) {
	            return;
	        }
	        int id = this.ids[i];
	        // No null check follows: a null descriptor is kept in the pair as it is, and the bytes
	        // read below are handed to decode as they are.
	        FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 44);
	        Object object = decoder.decode(this.dataStore.read(id, 189688326), descriptor, true, 1813307157);
	        // Keyed by position i, matching the index the lookup methods pass to loaded.get after
	        // finding the id in ids.
	        this.loaded.put(i, new ObjectPair(object, descriptor));
	    }
	}

	/**
	 * Drops the preloaded pairs, so non-forced counts walk the stores again. Looking up an id
	 * still listed in ids now reaches loaded.get on a null map and throws NullPointerException; a
	 * bulk load must run first.
	 */
	public void clearLoaded(int opaque) {
	    this.loaded = null;
	}

	/**
	 * Non-forced count, so once loaded is non-null this returns two per listed id without querying
	 * either store.
	 */
	public int countFiles(int opaque) {
	    return this.countFiles(false, (byte) 64);
	}

	/**
	 * Counts one file for the data entry and one for the index entry of each listed id, so the
	 * result runs from 0 to 2 * ids.length. Example: ids {5, 9}, dataStore holding 5 and 9,
	 * indexStore holding only 5. With forceCheck true this gives 2 + 1 = 3; with forceCheck false
	 * and loaded non-null it gives 4 without checking.
	 */
	public int countFiles(boolean forceCheck, byte opaque) {
	    // With ids null there is nothing to count, whatever forceCheck says.
	    if (this.ids == null) {
	        return 0;
	    } else if (!forceCheck && this.loaded != null) {
	        // The stores are not queried on this branch, and the value equals what sizeEstimate
	        // returns.
	        return this.ids.length * 2;
	    } else {
	        int count = 0;
	        // A duplicate id in ids is checked and counted once per occurrence, so it can add up
	        // to two for each time it appears.
	        for (int i = 0; i < this.ids.length; i++) {
	            int id = this.ids[i];
	            if (this.dataStore.isPresent(id, 1886371900)) {
	                ++count;
	            }
	            if (this.indexStore.isPresent(id, 1679648721)) {
	                ++count;
	            }
	        }
	        return count;
	    }
	}

	/**
	 * Two files per listed id, the highest value the count methods can return; with ids null or
	 * empty the result is 0.
	 */
	public int sizeEstimate(int opaque) {
	    return null == this.ids ? 0 : 2 * this.ids.length;
	}

	/**
	 * Follows the same steps as fetchEntry, differing only in the constant arguments passed to its
	 * callees: preloaded map first, then the cache, then a read and decode.
	 */
	ObjectPair lookupEntry(ObjectLoader decoder, int id, boolean loadDescriptor, boolean variant) {
	    // -1 is answered with null before any scan or cache access, so it is never cached and
	    // never read from a store.
	    if (id == -1) {
	        return null;
	    } else {
	        // preloaded ids are served from the loaded map
	        if (this.ids != null) {
	            for (int index = 0; index < this.ids.length; index++) {
	                if (id == this.ids[index]) {
	                    // Returns whatever the map holds for that position, which is null if the
	                    // position was never filled. The method does not then fall back to the
	                    // cache, and a null loaded map throws here.
	                    return (ObjectPair) this.loaded.get(index);
	                }
	            }
	        }
	        // cache key: id in the upper bits, variant flag in the lowest bit
	        ObjectPair entry = (ObjectPair) this.cache.get(id << 1 | (variant ? 1 : 0));
	        if (entry != null) {
	            // A pair cached by a call with loadDescriptor false has no descriptor. It is
	            // filled in on the cached pair itself, so later callers with either flag see it.
	            if (loadDescriptor && entry.second == null) {
	                FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 64);
	                if (null == descriptor) {
	                    // The cached pair keeps its null descriptor, so a later call with
	                    // loadDescriptor set tries the load again.
	                    return null;
	                }
	                entry.second = descriptor;
	            }
	            return entry;
	        } else {
	            byte[] data = this.dataStore.read(id, 538406918);
	            // Missing bytes return null without caching anything, so the next lookup of this
	            // id reads the store again.
	            if (null == data) {
	                return null;
	            } else {
	                // Needed on both branches below because decode takes it, even when the pair
	                // will not keep it.
	                FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 11);
	                if (descriptor == null) {
	                    return null;
	                } else {
	                    if (loadDescriptor) {
	                        entry = new ObjectPair(decoder.decode(data, descriptor, variant, 241483744), descriptor);
	                    } else {
	                        entry = new ObjectPair(decoder.decode(data, descriptor, variant, 359103921), null);
	                    }
	                    // Stored under the key read above: id 7 with variant true uses 15, with
	                    // variant false 14, so the two decodings of one id are cached apart.
	                    this.cache.add(entry, id << 1 | (variant ? 1 : 0));
	                    return entry;
	                }
	            }
	        }
	    }
	}

	/**
	 * Returns only the decoded object of the pair from fetchEntry, or null when fetchEntry finds
	 * nothing. A preloaded pair's object is returned whatever flags are passed, since those pairs
	 * were decoded with the variant flag set.
	 */
	public Object getObject(ObjectLoader decoder, int id, boolean loadDescriptor, boolean variant, byte opaque) {
	    ObjectPair entry = this.fetchEntry(decoder, id, loadDescriptor, variant, 1171814789);
	    return null == entry ? null : entry.first;
	}

	/**
	 * Resolves one id in three tiers: the preloaded map for ids listed in ids, then the cache,
	 * then a read and decode that adds the result to the cache. Every getObject and getDescriptor
	 * method here goes through this method. loadDescriptor decides whether the returned pair keeps
	 * its FontData, and variant is passed to decode and forms bit 0 of the cache key.
	 */
	ObjectPair fetchEntry(ObjectLoader decoder, int id, boolean loadDescriptor, boolean variant, int opaque) {
	    // -1 never reaches the scan, the cache or the stores.
	    if (id == -1) {
	        return null;
	    } else {
	        if (this.ids != null) {
	            // Linear scan that runs before the cache on every call, so its cost grows with the
	            // number of preloaded ids.
	            for (int index = 0; index < this.ids.length; index++) {
	                if (id == this.ids[index]) {
	                    // A match ends the lookup here: both flags are ignored, the map's pair or
	                    // null is returned as is, and the cache and stores are never tried for
	                    // that id.
	                    return (ObjectPair) this.loaded.get(index);
	                }
	            }
	        }
	        // The shift drops the top bit of id, so two ids that differ only in that bit share a
	        // cache key.
	        ObjectPair entry = (ObjectPair) this.cache.get(id << 1 | (variant ? 1 : 0));
	        if (entry != null) {
	            // Fills a missing descriptor into the cached pair itself, so every later hit on
	            // this key sees it without another load.
	            if (loadDescriptor && entry.second == null) {
	                FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 105);
	                if (null == descriptor) {
	                    // Returns null even though a decoded object is cached; the pair stays with
	                    // a null descriptor and the next call with loadDescriptor set tries again.
	                    return null;
	                }
	                entry.second = descriptor;
	            }
	            return entry;
	        } else {
	            // On a cache miss the bytes are read first, and a missing entry returns null
	            // without caching anything, so a later call reads again.
	            byte[] data = this.dataStore.read(id, -141806351);
	            if (null == data) {
	                return null;
	            } else {
	                // The descriptor is required even when the caller does not keep it, because
	                // decode takes it on both branches below. A null here also returns without
	                // caching.
	                FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 69);
	                if (descriptor == null) {
	                    return null;
	                } else {
	                    // Both branches decode the same data, descriptor and variant; they differ
	                    // only in whether the pair keeps the descriptor and in the constant passed
	                    // last.
	                    if (loadDescriptor) {
	                        entry = new ObjectPair(decoder.decode(data, descriptor, variant, -436399403), descriptor);
	                    } else {
	                        entry = new ObjectPair(decoder.decode(data, descriptor, variant, 2098257529), null);
	                    }
	                    // Added under the key read above, so the next call with the same id and
	                    // variant is served from the cache until an expire or clear removes it.
	                    this.cache.add(entry, id << 1 | (variant ? 1 : 0));
	                    return entry;
	                }
	            }
	        }
	    }
	}

	/**
	 * Empties the cache through cache.clear but leaves loaded alone. Preloaded ids still resolve,
	 * and other ids are read and decoded again on their next lookup.
	 */
	public void clearCache(byte opaque) {
	    this.cache.clear(1873510610);
	}

	/**
	 * Forwards key to cache.expireEntries, leaving loaded as it is.
	 */
	public void removeCachedKey(int key, int opaque) {
	    this.cache.expireEntries(key, -2064309294);
	}

	/**
	 * Forwards key to cache.expireEntries; preloaded pairs are not affected.
	 */
	public void evictEntry(int key) {
	    this.cache.expireEntries(key, -1440238252);
	}

	/**
	 * Same bulk load as loadAllObjects without the guard: replaces loaded and decodes every
	 * position in ids with the variant flag set. ids must be non-null, or ids.length throws before
	 * loaded is changed.
	 */
	public void loadAllEntries(ObjectLoader decoder) {
	    this.loaded = new HashMap(this.ids.length);
	    for (int i = 0; i < this.ids.length; i++) {
	        int id = this.ids[i];
	        // Like the other bulk loaders, keeps a null descriptor in the pair without checking
	        // it.
	        FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 75);
	        Object object = decoder.decode(this.dataStore.read(id, 1534353262), descriptor, true, -381857723);
	        this.loaded.put(i, new ObjectPair(object, descriptor));
	    }
	}

	/**
	 * Same bulk load as loadAllEntries, differing only in the constant arguments passed to
	 * loadArchive, read and decode.
	 */
	public void loadAllEntriesAlt(ObjectLoader decoder) {
	    this.loaded = new HashMap(this.ids.length);
	    for (int i = 0; i < this.ids.length; i++) {
	        int id = this.ids[i];
	        FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 58);
	        Object object = decoder.decode(this.dataStore.read(id, 591289919), descriptor, true, 562191808);
	        this.loaded.put(i, new ObjectPair(object, descriptor));
	    }
	}

	/**
	 * Fetches with loadDescriptor and variant both set, so a non-preloaded id is cached under (id
	 * << 1) | 1 and its returned pair carries a descriptor. For a preloaded id the descriptor is
	 * the one stored at bulk-load time, which may be null.
	 */
	public FontData getDescriptor(ObjectLoader decoder, int id) {
	    ObjectPair entry = this.fetchEntry(decoder, id, true, true, -1977685739);
	    return null == entry ? null : (FontData) entry.second;
	}

	/**
	 * Rebuilds loaded from scratch the same way as the other bulk loaders; pairs from an earlier
	 * load are discarded, not merged.
	 */
	public void reloadAllEntries(ObjectLoader decoder) {
	    this.loaded = new HashMap(this.ids.length);
	    for (int i = 0; i < this.ids.length; i++) {
	        int id = this.ids[i];
	        FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 88);
	        Object object = decoder.decode(this.dataStore.read(id, 1370316073), descriptor, true, 1520391799);
	        this.loaded.put(i, new ObjectPair(object, descriptor));
	    }
	}

	/**
	 * Computes the same count as countFiles(boolean, byte): 0 for null ids, 2 * ids.length when
	 * not forced and loaded is non-null, else one per present data entry plus one per present
	 * index entry.
	 */
	public int countLoadedFiles(boolean forceCheck) {
	    if (this.ids == null) {
	        return 0;
	    } else if (!forceCheck && this.loaded != null) {
	        return this.ids.length * 2;
	    } else {
	        int count = 0;
	        for (int i = 0; i < this.ids.length; i++) {
	            int id = this.ids[i];
	            if (this.dataStore.isPresent(id, 1703063045)) {
	                ++count;
	            }
	            if (this.indexStore.isPresent(id, 2020534632)) {
	                ++count;
	            }
	        }
	        return count;
	    }
	}

	/**
	 * Same lookup as getDescriptor(ObjectLoader, int): the descriptor of the pair fetched with
	 * both flags set, or null.
	 */
	public FontData getDescriptor2(ObjectLoader decoder, int id) {
	    ObjectPair entry = this.fetchEntry(decoder, id, true, true, 1470559249);
	    return null == entry ? null : (FontData) entry.second;
	}

	/**
	 * Non-forced count; after a bulk load it returns 2 * ids.length without querying the stores.
	 */
	public int countFiles() {
	    return this.countFiles(false, (byte) 117);
	}

	/**
	 * Same count as countFiles(boolean, byte). forceCheck true always queries both stores, even
	 * when loaded is set.
	 */
	public int countPendingFiles(boolean forceCheck) {
	    if (this.ids == null) {
	        return 0;
	    } else if (!forceCheck && this.loaded != null) {
	        return this.ids.length * 2;
	    } else {
	        int count = 0;
	        for (int i = 0; i < this.ids.length; i++) {
	            int id = this.ids[i];
	            if (this.dataStore.isPresent(id, 1732448517)) {
	                ++count;
	            }
	            if (this.indexStore.isPresent(id, 2102127622)) {
	                ++count;
	            }
	        }
	        return count;
	    }
	}

	/**
	 * Same count as countFiles(boolean, byte); with ids {3} present in dataStore only and
	 * forceCheck true it returns 1.
	 */
	public int countReadyFiles(boolean forceCheck) {
	    if (this.ids == null) {
	        return 0;
	    } else if (!forceCheck && this.loaded != null) {
	        return this.ids.length * 2;
	    } else {
	        int count = 0;
	        for (int i = 0; i < this.ids.length; i++) {
	            int id = this.ids[i];
	            if (this.dataStore.isPresent(id, 2021897368)) {
	                ++count;
	            }
	            if (this.indexStore.isPresent(id, 1804296705)) {
	                ++count;
	            }
	        }
	        return count;
	    }
	}

	/**
	 * Same as clearLoaded(int): preloaded ids can only be resolved again after a bulk load.
	 */
	public void clearLoaded() {
	    this.loaded = null;
	}

	/**
	 * Two per listed id, or 0 when ids is null.
	 */
	public int sizeEstimate() {
	    return null == this.ids ? 0 : 2 * this.ids.length;
	}

	/**
	 * Same value as sizeEstimate().
	 */
	public int sizeEstimate2() {
	    return null == this.ids ? 0 : 2 * this.ids.length;
	}

	/**
	 * Object part of the fetchEntry result, or null when the lookup fails or a preloaded position
	 * is empty.
	 */
	public Object getObject(ObjectLoader decoder, int id, boolean loadDescriptor, boolean variant) {
	    ObjectPair entry = this.fetchEntry(decoder, id, loadDescriptor, variant, 479795830);
	    return null == entry ? null : entry.first;
	}

	/**
	 * Same as getObject: delegates to fetchEntry with the caller's flags and returns the object
	 * part.
	 */
	public Object getObject2(ObjectLoader decoder, int id, boolean loadDescriptor, boolean variant) {
	    ObjectPair entry = this.fetchEntry(decoder, id, loadDescriptor, variant, 1576465);
	    return null == entry ? null : entry.first;
	}

	/**
	 * Same as getObject, so a cached pair found here is shared with the other accessors using the
	 * same id and variant.
	 */
	public Object getObject3(ObjectLoader decoder, int id, boolean loadDescriptor, boolean variant) {
	    ObjectPair entry = this.fetchEntry(decoder, id, loadDescriptor, variant, 127243818);
	    return null == entry ? null : entry.first;
	}

	/**
	 * Descriptor of the pair fetched with both flags set, or null; shares the cache key (id << 1)
	 * | 1 with the other getDescriptor methods.
	 */
	public FontData getDescriptor3(ObjectLoader decoder, int id) {
	    ObjectPair entry = this.fetchEntry(decoder, id, true, true, 505196568);
	    return null == entry ? null : (FontData) entry.second;
	}

	/**
	 * Same lookup as getDescriptor3, so a descriptor filled in by either call is visible to the
	 * other.
	 */
	public FontData getDescriptor4(ObjectLoader decoder, int id) {
	    ObjectPair entry = this.fetchEntry(decoder, id, true, true, -948478066);
	    return null == entry ? null : (FontData) entry.second;
	}

	public void clearCache() {
	    this.cache.clear(2025878208);
	}

	/**
	 * Same lookup as getDescriptor(ObjectLoader, int).
	 */
	public FontData getDescriptor(ObjectLoader decoder, int id, byte opaque) {
	    ObjectPair entry = this.fetchEntry(decoder, id, true, true, 1683858822);
	    return null == entry ? null : (FontData) entry.second;
	}

	/**
	 * Same three-tier lookup as fetchEntry with its own constant arguments to the callees, so it
	 * reads and fills the same cache entries.
	 */
	ObjectPair resolveEntry(ObjectLoader decoder, int id, boolean loadDescriptor, boolean variant) {
	    if (id == -1) {
	        return null;
	    } else {
	        if (this.ids != null) {
	            for (int index = 0; index < this.ids.length; index++) {
	                if (id == this.ids[index]) {
	                    // As in fetchEntry, a listed id never falls through to the cache, even
	                    // when the map returns null.
	                    return (ObjectPair) this.loaded.get(index);
	                }
	            }
	        }
	        ObjectPair entry = (ObjectPair) this.cache.get(id << 1 | (variant ? 1 : 0));
	        if (entry != null) {
	            // Fills in the descriptor on the shared cached pair, so the change is also seen
	            // through fetchEntry and lookupEntry.
	            if (loadDescriptor && entry.second == null) {
	                FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 100);
	                if (null == descriptor) {
	                    return null;
	                }
	                entry.second = descriptor;
	            }
	            return entry;
	        } else {
	            // Missing bytes return null and leave the cache as it was.
	            byte[] data = this.dataStore.read(id, 1355134227);
	            if (null == data) {
	                return null;
	            } else {
	                FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 98);
	                if (descriptor == null) {
	                    return null;
	                } else {
	                    if (loadDescriptor) {
	                        entry = new ObjectPair(decoder.decode(data, descriptor, variant, -1401070772), descriptor);
	                    } else {
	                        entry = new ObjectPair(decoder.decode(data, descriptor, variant, 374100097), null);
	                    }
	                    // Same key as the lookup above, so this entry is found by fetchEntry and
	                    // lookupEntry as well.
	                    this.cache.add(entry, id << 1 | (variant ? 1 : 0));
	                    return entry;
	                }
	            }
	        }
	    }
	}

	/**
	 * Forwards to cache.touchMarked; neither loaded nor the stores are involved.
	 */
	public void flushCache(int opaque) {
	    this.cache.touchMarked(1537249763);
	}

	/**
	 * Same bulk load as loadAllEntries; ids must be non-null.
	 */
	public void loadAllEntriesB(ObjectLoader decoder) {
	    this.loaded = new HashMap(this.ids.length);
	    for (int i = 0; i < this.ids.length; i++) {
	        int id = this.ids[i];
	        FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 35);
	        Object object = decoder.decode(this.dataStore.read(id, 1175254956), descriptor, true, 1008436165);
	        this.loaded.put(i, new ObjectPair(object, descriptor));
	    }
	}

	/**
	 * Forwards key to cache.expireEntries.
	 */
	public void removeCached2(int key) {
	    this.cache.expireEntries(key, -1335475435);
	}

	/**
	 * Keeps references to both stores and to the ids array itself, not a copy, so later changes to
	 * that array change which ids are served from loaded. Both branches store the argument, so a
	 * null ids leaves the table with no preloaded ids, and loaded stays null until a bulk load.
	 */
	public VarTypeTable(CacheStore dataStore, CacheStore indexStore, int[] ids) {
	    this.dataStore = dataStore;
	    this.indexStore = indexStore;
	    if (ids != null) {
	        this.ids = ids;
	    } else {
	        this.ids = null;
	    }
	}

	/**
	 * Forwards key to cache.expireEntries; loaded is unchanged.
	 */
	public void removeCached3(int key) {
	    this.cache.expireEntries(key, -889775349);
	}

	/**
	 * Same call as flushCache(int).
	 */
	public void flushCache() {
	    this.cache.touchMarked(1537249763);
	}

	/**
	 * Same call as flushCache(int).
	 */
	public void flushCache2() {
	    this.cache.touchMarked(1537249763);
	}

	/**
	 * Same bulk load as loadAllEntries: loaded is replaced, then filled position by position with
	 * the variant flag set.
	 */
	public void loadAllEntriesC(ObjectLoader decoder) {
	    this.loaded = new HashMap(this.ids.length);
	    for (int i = 0; i < this.ids.length; i++) {
	        int id = this.ids[i];
	        FontData descriptor = MenuType.loadArchive(this.indexStore, id, (byte) 97);
	        Object object = decoder.decode(this.dataStore.read(id, 1482269191), descriptor, true, -756814803);
	        this.loaded.put(i, new ObjectPair(object, descriptor));
	    }
	}

	/**
	 * Builds a new array of Category2 constants in the fixed order listed, on every call, so a
	 * caller can reorder or overwrite its array without affecting later calls.
	 */
	public static Category2[] getAllKinds(int kind) {
	    return new Category2[] { Category2.KIND_3149, Category2.KIND_3350, Category2.KIND_2895, Category2.KIND_3319, Category2.KIND_3371, Category2.KIND_3232
	                    , Category2.KIND_3515, Category2.KIND_3372, Category2.KIND_3191, Category2.KIND_3405, Category2.KIND_3525, Category2.KIND_2925, Category2.KIND_2697
	                    , Category2.KIND_3013, Category2.KIND_3404, Category2.KIND_3099, Category2.KIND_2999, Category2.KIND_3673, Category2.KIND_3147, Category2.KIND_2988
	                    , Category2.KIND_3308, Category2.KIND_2692, Category2.KIND_3237, Category2.KIND_3182, Category2.KIND_3140, Category2.KIND_3557, Category2.KIND_3220
	                    , Category2.KIND_3668, Category2.KIND_3472, Category2.KIND_3119, Category2.KIND_3117, Category2.KIND_3379, Category2.KIND_3370, Category2.KIND_3053
	                    , Category2.KIND_2903, Category2.KIND_2970, Category2.KIND_2769, Category2.KIND_3423, Category2.KIND_3262, Category2.KIND_3717, Category2.KIND_2702
	                    , Category2.KIND_2603, Category2.KIND_3593, Category2.KIND_3658, Category2.KIND_3538, Category2.KIND_2728, Category2.KIND_2706, Category2.KIND_2734
	                    , Category2.KIND_2694, Category2.KIND_3334, Category2.KIND_3383, Category2.KIND_3522, Category2.KIND_2998, Category2.KIND_3715, Category2.KIND_3486
	                    , Category2.KIND_2720, Category2.KIND_3329, Category2.KIND_3210, Category2.KIND_3075, Category2.KIND_3255, Category2.KIND_2652, Category2.KIND_2799
	                    , Category2.KIND_2775, Category2.KIND_2949, Category2.KIND_2770, Category2.KIND_3304, Category2.KIND_3571, Category2.KIND_3122, Category2.KIND_2725
	                    , Category2.KIND_3393, Category2.KIND_2856, Category2.KIND_3381, Category2.KIND_2931, Category2.KIND_2969, Category2.KIND_2877, Category2.KIND_3205
	                    , Category2.KIND_2930, Category2.KIND_2937, Category2.KIND_3078, Category2.KIND_3294, Category2.KIND_3628, Category2.KIND_3482, Category2.KIND_3592
	                    , Category2.KIND_3632, Category2.KIND_2657, Category2.KIND_2860, Category2.KIND_2620, Category2.KIND_3566, Category2.KIND_2854, Category2.KIND_3226
	                    , Category2.KIND_3059, Category2.KIND_3336, Category2.KIND_3161, Category2.KIND_3677, Category2.KIND_3048, Category2.KIND_3275, Category2.KIND_3727
	                    , Category2.KIND_3693, Category2.KIND_3137, Category2.KIND_3459, Category2.KIND_3431, Category2.KIND_2991, Category2.KIND_2827, Category2.KIND_3169
	                    , Category2.KIND_2842, Category2.KIND_3617, Category2.KIND_2674, Category2.KIND_3193, Category2.KIND_2742, Category2.KIND_2820, Category2.KIND_3199
	                    , Category2.KIND_3590, Category2.KIND_3620, Category2.KIND_3692, Category2.KIND_3142, Category2.KIND_2939, Category2.KIND_3100, Category2.KIND_3037
	                    , Category2.KIND_2803, Category2.KIND_2665, Category2.KIND_2811, Category2.KIND_2868, Category2.KIND_3118, Category2.KIND_2954, Category2.KIND_3249
	                    , Category2.KIND_3073, Category2.KIND_2672, Category2.KIND_3406, Category2.KIND_3287, Category2.KIND_3095, Category2.KIND_2763, Category2.KIND_2676
	                    , Category2.KIND_3389, Category2.KIND_2628, Category2.KIND_3125, Category2.KIND_3546, Category2.KIND_3327, Category2.KIND_3252, Category2.KIND_3659
	                    , Category2.KIND_3475, Category2.KIND_3664, Category2.KIND_3151, Category2.KIND_3674, Category2.KIND_3218, Category2.KIND_3531, Category2.KIND_3683
	                    , Category2.KIND_3509, Category2.KIND_2956, Category2.KIND_3539, Category2.KIND_3521, Category2.KIND_2798, Category2.KIND_2879, Category2.KIND_3348
	                    , Category2.KIND_3338, Category2.KIND_2834, Category2.KIND_3689, Category2.KIND_2714, Category2.KIND_3035, Category2.KIND_3544, Category2.KIND_3545
	                    , Category2.KIND_2913, Category2.KIND_3107, Category2.KIND_3105, Category2.KIND_3341, Category2.KIND_3443, Category2.KIND_3424, Category2.KIND_2776
	                    , Category2.KIND_3092, Category2.KIND_3586, Category2.KIND_3233, Category2.KIND_2855, Category2.KIND_3480, Category2.KIND_2726, Category2.KIND_2890
	                    , Category2.KIND_3499, Category2.KIND_3606, Category2.KIND_2675, Category2.KIND_2957, Category2.KIND_2752, Category2.KIND_3159, Category2.KIND_2801
	                    , Category2.KIND_2789, Category2.KIND_3198, Category2.KIND_2800, Category2.KIND_2635, Category2.KIND_2607, Category2.KIND_3111, Category2.KIND_2605
	                    , Category2.KIND_2841, Category2.KIND_3324, Category2.KIND_3614, Category2.KIND_2863, Category2.KIND_3042, Category2.KIND_2897, Category2.KIND_2688
	                    , Category2.KIND_3234, Category2.KIND_3358, Category2.KIND_3712, Category2.KIND_3254, Category2.KIND_3076, Category2.KIND_3136, Category2.KIND_3022
	                    , Category2.KIND_3429, Category2.KIND_3204, Category2.KIND_3236, Category2.KIND_2909, Category2.KIND_3666, Category2.KIND_3264, Category2.KIND_2730
	                    , Category2.KIND_3030, Category2.KIND_3297, Category2.KIND_2649, Category2.KIND_3622, Category2.KIND_3427, Category2.KIND_2766, Category2.KIND_3642
	                    , Category2.KIND_2874, Category2.KIND_2850, Category2.KIND_2952, Category2.KIND_2992, Category2.KIND_3551, Category2.KIND_2990, Category2.KIND_2722
	                    , Category2.KIND_2705, Category2.KIND_3656, Category2.KIND_3001, Category2.KIND_3015, Category2.KIND_3410, Category2.KIND_3335, Category2.KIND_3626
	                    , Category2.KIND_3686, Category2.KIND_3722, Category2.KIND_3564, Category2.KIND_2736, Category2.KIND_3657, Category2.KIND_2901, Category2.KIND_3094
	                    , Category2.KIND_3481, Category2.KIND_2614, Category2.KIND_3701, Category2.KIND_3071, Category2.KIND_3387, Category2.KIND_3493, Category2.KIND_3719
	                    , Category2.KIND_3419, Category2.KIND_3033, Category2.KIND_2731, Category2.KIND_3213, Category2.KIND_3378, Category2.KIND_3467, Category2.KIND_2700
	                    , Category2.KIND_3331, Category2.KIND_3274, Category2.KIND_3263, Category2.KIND_3568, Category2.KIND_2755, Category2.KIND_2978, Category2.KIND_3576
	                    , Category2.KIND_2983, Category2.KIND_2851, Category2.KIND_3339, Category2.KIND_3194, Category2.KIND_3288, Category2.KIND_3454, Category2.KIND_2821
	                    , Category2.KIND_3391, Category2.KIND_3156, Category2.KIND_2617, Category2.KIND_3552, Category2.KIND_3713, Category2.KIND_2699, Category2.KIND_3435
	                    , Category2.KIND_3281, Category2.KIND_2864, Category2.KIND_3298, Category2.KIND_2717, Category2.KIND_3555, Category2.KIND_3556, Category2.KIND_3222
	                    , Category2.KIND_3361, Category2.KIND_3152, Category2.KIND_3127, Category2.KIND_2885, Category2.KIND_3644, Category2.KIND_2867, Category2.KIND_2940
	                    , Category2.KIND_3202, Category2.KIND_2669, Category2.KIND_3420, Category2.KIND_2838, Category2.KIND_3675, Category2.KIND_3612, Category2.KIND_3422
	                    , Category2.KIND_3547, Category2.KIND_2774, Category2.KIND_3645, Category2.KIND_2613, Category2.KIND_3487, Category2.KIND_2826, Category2.KIND_3421
	                    , Category2.KIND_2710, Category2.KIND_3207, Category2.KIND_2911, Category2.KIND_3077, Category2.KIND_3157, Category2.KIND_3519, Category2.KIND_3196
	                    , Category2.KIND_3253, Category2.KIND_3513, Category2.KIND_2829, Category2.KIND_3170, Category2.KIND_2961, Category2.KIND_2808, Category2.KIND_3451
	                    , Category2.KIND_2973, Category2.KIND_3492, Category2.KIND_3038, Category2.KIND_3401, Category2.KIND_2790, Category2.KIND_2709, Category2.KIND_2733
	                    , Category2.KIND_3554, Category2.KIND_3070, Category2.KIND_2886, Category2.KIND_3730, Category2.KIND_2816, Category2.KIND_3714, Category2.KIND_2944
	                    , Category2.KIND_3069, Category2.KIND_2696, Category2.KIND_3702, Category2.KIND_3523, Category2.KIND_3455, Category2.KIND_2915, Category2.KIND_3507
	                    , Category2.KIND_3415, Category2.KIND_3565, Category2.KIND_2786, Category2.KIND_2962, Category2.KIND_2904, Category2.KIND_3446, Category2.KIND_3585
	                    , Category2.KIND_3138, Category2.KIND_3284, Category2.KIND_2658, Category2.KIND_3258, Category2.KIND_3700, Category2.KIND_2837, Category2.KIND_2712
	                    , Category2.KIND_2716, Category2.KIND_3332, Category2.KIND_3466, Category2.KIND_3655, Category2.KIND_3654, Category2.KIND_3229, Category2.KIND_3602
	                    , Category2.KIND_3607, Category2.KIND_2934, Category2.KIND_2638, Category2.KIND_2809, Category2.KIND_3240, Category2.KIND_3309, Category2.KIND_3603
	                    , Category2.KIND_3653, Category2.KIND_3081, Category2.KIND_2994, Category2.KIND_3685, Category2.KIND_3425, Category2.KIND_2814, Category2.KIND_3442
	                    , Category2.KIND_2685, Category2.KIND_3540, Category2.KIND_3516, Category2.KIND_3729, Category2.KIND_3402, Category2.KIND_3460, Category2.KIND_3124
	                    , Category2.KIND_3575, Category2.KIND_2968, Category2.KIND_2893, Category2.KIND_2708, Category2.KIND_2693, Category2.KIND_3396, Category2.KIND_3005
	                    , Category2.KIND_3248, Category2.KIND_3271, Category2.KIND_2654, Category2.KIND_3133, Category2.KIND_3209, Category2.KIND_2741, Category2.KIND_3312
	                    , Category2.KIND_2950, Category2.KIND_2787, Category2.KIND_3462, Category2.KIND_3437, Category2.KIND_3430, Category2.KIND_2843, Category2.KIND_3352
	                    , Category2.KIND_3009, Category2.KIND_3219, Category2.KIND_3728, Category2.KIND_3280, Category2.KIND_3456, Category2.KIND_3543, Category2.KIND_3223
	                    , Category2.KIND_3130, Category2.KIND_3439, Category2.KIND_2836, Category2.KIND_2673, Category2.KIND_2745, Category2.KIND_3650, Category2.KIND_2979
	                    , Category2.KIND_3171, Category2.KIND_3416, Category2.KIND_3344, Category2.KIND_3062, Category2.KIND_2643, Category2.KIND_3360, Category2.KIND_3221
	                    , Category2.KIND_3273, Category2.KIND_3624, Category2.KIND_3377, Category2.KIND_3627, Category2.KIND_3504, Category2.KIND_3364, Category2.KIND_2723
	                    , Category2.KIND_3168, Category2.KIND_3357, Category2.KIND_2875, Category2.KIND_3517, Category2.KIND_2659, Category2.KIND_2928, Category2.KIND_3293
	                    , Category2.KIND_3621, Category2.KIND_3634, Category2.KIND_3512, Category2.KIND_3303, Category2.KIND_2832, Category2.KIND_2866, Category2.KIND_3366
	                    , Category2.KIND_2993, Category2.KIND_2806, Category2.KIND_2865, Category2.KIND_3639, Category2.KIND_3087, Category2.KIND_3049, Category2.KIND_3103
	                    , Category2.KIND_3195, Category2.KIND_3178, Category2.KIND_2923, Category2.KIND_2876, Category2.KIND_3589, Category2.KIND_2824, Category2.KIND_3261
	                    , Category2.KIND_3502, Category2.KIND_3174, Category2.KIND_3270, Category2.KIND_3476, Category2.KIND_3109, Category2.KIND_3408, Category2.KIND_3307
	                    , Category2.KIND_3703, Category2.KIND_2986, Category2.KIND_3212, Category2.KIND_3367, Category2.KIND_3356, Category2.KIND_3180, Category2.KIND_2765
	                    , Category2.KIND_2958, Category2.KIND_2619, Category2.KIND_3407, Category2.KIND_3529, Category2.KIND_3148, Category2.KIND_2844, Category2.KIND_2830
	                    , Category2.KIND_2984, Category2.KIND_3242, Category2.KIND_3279, Category2.KIND_3153, Category2.KIND_3064, Category2.KIND_3322, Category2.KIND_3447
	                    , Category2.KIND_3084, Category2.KIND_3665, Category2.KIND_3083, Category2.KIND_3541, Category2.KIND_2663, Category2.KIND_3278, Category2.KIND_2634
	                    , Category2.KIND_3305, Category2.KIND_2831, Category2.KIND_3043, Category2.KIND_2795, Category2.KIND_2639, Category2.KIND_3014, Category2.KIND_3176
	                    , Category2.KIND_2996, Category2.KIND_3688, Category2.KIND_2784, Category2.KIND_3266, Category2.KIND_3490, Category2.KIND_3184, Category2.KIND_3643
	                    , Category2.KIND_3452, Category2.KIND_3032, Category2.KIND_3726, Category2.KIND_3651, Category2.KIND_3045, Category2.KIND_2960, Category2.KIND_2750
	                    , Category2.KIND_2971, Category2.KIND_3432, Category2.KIND_3428, Category2.KIND_2636, Category2.KIND_2661, Category2.KIND_3562, Category2.KIND_2640
	                    , Category2.KIND_3027, Category2.KIND_3508, Category2.KIND_3534, Category2.KIND_2781, Category2.KIND_3244, Category2.KIND_2624, Category2.KIND_2779
	                    , Category2.KIND_3426, Category2.KIND_3063, Category2.KIND_2719, Category2.KIND_2753, Category2.KIND_2900, Category2.KIND_3500, Category2.KIND_3662
	                    , Category2.KIND_3031, Category2.KIND_3097, Category2.KIND_3720, Category2.KIND_3231, Category2.KIND_2701, Category2.KIND_2727, Category2.KIND_3010
	                    , Category2.KIND_3505, Category2.KIND_3503, Category2.KIND_3687, Category2.KIND_2735, Category2.KIND_3016, Category2.KIND_2917, Category2.KIND_3192
	                    , Category2.KIND_3679, Category2.KIND_2695, Category2.KIND_3417, Category2.KIND_3724, Category2.KIND_3186, Category2.KIND_2894, Category2.KIND_2738
	                    , Category2.KIND_2804, Category2.KIND_3074, Category2.KIND_3315, Category2.KIND_2995, Category2.KIND_3012, Category2.KIND_3089, Category2.KIND_3167
	                    , Category2.KIND_2869, Category2.KIND_3394, Category2.KIND_2912, Category2.KIND_2861, Category2.KIND_3320, Category2.KIND_3292, Category2.KIND_2698
	                    , Category2.KIND_2751, Category2.KIND_3489, Category2.KIND_3457, Category2.KIND_3201, Category2.KIND_2812, Category2.KIND_3235, Category2.KIND_2852
	                    , Category2.KIND_3574, Category2.KIND_3616, Category2.KIND_3008, Category2.KIND_2908, Category2.KIND_3577, Category2.KIND_3637, Category2.KIND_3355
	                    , Category2.KIND_3215, Category2.KIND_3380, Category2.KIND_2916, Category2.KIND_3690, Category2.KIND_2691, Category2.KIND_2760, Category2.KIND_2823
	                    , Category2.KIND_3052, Category2.KIND_3559, Category2.KIND_3469, Category2.KIND_3390, Category2.KIND_3579, Category2.KIND_3363, Category2.KIND_3488
	                    , Category2.KIND_3310, Category2.KIND_3458, Category2.KIND_3501, Category2.KIND_3131, Category2.KIND_3362, Category2.KIND_3299, Category2.KIND_2648
	                    , Category2.KIND_3058, Category2.KIND_3587, Category2.KIND_3470, Category2.KIND_3290, Category2.KIND_3558, Category2.KIND_2839, Category2.KIND_3600
	                    , Category2.KIND_3604, Category2.KIND_2974, Category2.KIND_3080, Category2.KIND_3641, Category2.KIND_2862, Category2.KIND_2945, Category2.KIND_2899
	                    , Category2.KIND_3283, Category2.KIND_2981, Category2.KIND_2847, Category2.KIND_3057, Category2.KIND_3667, Category2.KIND_2773, Category2.KIND_3225
	                    , Category2.KIND_3610, Category2.KIND_3029, Category2.KIND_3181, Category2.KIND_2907, Category2.KIND_2707, Category2.KIND_2902, Category2.KIND_3129
	                    , Category2.KIND_3707, Category2.KIND_2884, Category2.KIND_2667, Category2.KIND_3328, Category2.KIND_2819, Category2.KIND_3450, Category2.KIND_3681
	                    , Category2.KIND_3301, Category2.KIND_3285, Category2.KIND_3072, Category2.KIND_2887, Category2.KIND_2656, Category2.KIND_2951, Category2.KIND_2703
	                    , Category2.KIND_3021, Category2.KIND_3088, Category2.KIND_3536, Category2.KIND_3011, Category2.KIND_2632, Category2.KIND_2788, Category2.KIND_3039
	                    , Category2.KIND_3101, Category2.KIND_3670, Category2.KIND_2943, Category2.KIND_2963, Category2.KIND_3347, Category2.KIND_3699, Category2.KIND_3649
	                    , Category2.KIND_2922, Category2.KIND_3498, Category2.KIND_2889, Category2.KIND_3382, Category2.KIND_2794, Category2.KIND_2932, Category2.KIND_2749
	                    , Category2.KIND_2678, Category2.KIND_3206, Category2.KIND_3441, Category2.KIND_2689, Category2.KIND_3276, Category2.KIND_3247, Category2.KIND_2666
	                    , Category2.KIND_2687, Category2.KIND_3374, Category2.KIND_3028, Category2.KIND_3716, Category2.KIND_3349, Category2.KIND_2778, Category2.KIND_3449
	                    , Category2.KIND_3257, Category2.KIND_3337, Category2.KIND_3583, Category2.KIND_3570, Category2.KIND_2622, Category2.KIND_3314, Category2.KIND_3144
	                    , Category2.KIND_3663, Category2.KIND_3384, Category2.KIND_2610, Category2.KIND_3326, Category2.KIND_2629, Category2.KIND_2926, Category2.KIND_3368
	                    , Category2.KIND_3530, Category2.KIND_3163, Category2.KIND_2762, Category2.KIND_3636, Category2.KIND_3158, Category2.KIND_3532, Category2.KIND_3003
	                    , Category2.KIND_2761, Category2.KIND_3200, Category2.KIND_3108, Category2.KIND_3023, Category2.KIND_3086, Category2.KIND_3672, Category2.KIND_3259
	                    , Category2.KIND_3474, Category2.KIND_3448, Category2.KIND_3528, Category2.KIND_3154, Category2.KIND_3217, Category2.KIND_3079, Category2.KIND_3582
	                    , Category2.KIND_3056, Category2.KIND_3066, Category2.KIND_2942, Category2.KIND_3395, Category2.KIND_3388, Category2.KIND_3725, Category2.KIND_3306
	                    , Category2.KIND_2892, Category2.KIND_2845, Category2.KIND_3296, Category2.KIND_2975, Category2.KIND_3671, Category2.KIND_3696, Category2.KIND_3680
	                    , Category2.KIND_2711, Category2.KIND_3723, Category2.KIND_2767, Category2.KIND_2758, Category2.KIND_3403, Category2.KIND_2651, Category2.KIND_3619
	                    , Category2.KIND_3354, Category2.KIND_2982, Category2.KIND_3563, Category2.KIND_3567, Category2.KIND_3595, Category2.KIND_2815, Category2.KIND_3691
	                    , Category2.KIND_2833, Category2.KIND_3510, Category2.KIND_2684, Category2.KIND_3214, Category2.KIND_3471, Category2.KIND_3369, Category2.KIND_3026
	                    , Category2.KIND_2626, Category2.KIND_3000, Category2.KIND_2802, Category2.KIND_3609, Category2.KIND_2927, Category2.KIND_3020, Category2.KIND_2817
	                    , Category2.KIND_3143, Category2.KIND_3496, Category2.KIND_2828, Category2.KIND_3256, Category2.KIND_3139, Category2.KIND_3397, Category2.KIND_2941
	                    , Category2.KIND_3580, Category2.KIND_3300, Category2.KIND_2793, Category2.KIND_3096, Category2.KIND_3272, Category2.KIND_2754, Category2.KIND_3054
	                    , Category2.KIND_2777, Category2.KIND_3006, Category2.KIND_3068, Category2.KIND_3706, Category2.KIND_3514, Category2.KIND_3002, Category2.KIND_3246
	                    , Category2.KIND_3640, Category2.KIND_2896, Category2.KIND_2771, Category2.KIND_3676, Category2.KIND_3286, Category2.KIND_2849, Category2.KIND_2729
	                    , Category2.KIND_3581, Category2.KIND_3121, Category2.KIND_3228, Category2.KIND_3098, Category2.KIND_2848, Category2.KIND_3132, Category2.KIND_2914
	                    , Category2.KIND_3265, Category2.KIND_3365, Category2.KIND_3629, Category2.KIND_2835, Category2.KIND_3110, Category2.KIND_2972, Category2.KIND_2976
	                    , Category2.KIND_3342, Category2.KIND_2880, Category2.KIND_2840, Category2.KIND_3311, Category2.KIND_2918, Category2.KIND_3553, Category2.KIND_2873
	                    , Category2.KIND_3183, Category2.KIND_3177, Category2.KIND_3669, Category2.KIND_3599, Category2.KIND_3418, Category2.KIND_3025, Category2.KIND_2671
	                    , Category2.KIND_3241, Category2.KIND_3453, Category2.KIND_3399, Category2.KIND_3141, Category2.KIND_2647, Category2.KIND_3684, Category2.KIND_3082
	                    , Category2.KIND_3128, Category2.KIND_2898, Category2.KIND_3321, Category2.KIND_3542, Category2.KIND_3483, Category2.KIND_3596, Category2.KIND_2732
	                    , Category2.KIND_3491, Category2.KIND_3412, Category2.KIND_3678, Category2.KIND_3046, Category2.KIND_3463, Category2.KIND_2872, Category2.KIND_3376
	                    , Category2.KIND_2724, Category2.KIND_2891, Category2.KIND_3497, Category2.KIND_3398, Category2.KIND_3060, Category2.KIND_3660, Category2.KIND_3251
	                    , Category2.KIND_3411, Category2.KIND_2746, Category2.KIND_3325, Category2.KIND_3179, Category2.KIND_2785, Category2.KIND_2739, Category2.KIND_3375
	                    , Category2.KIND_3190, Category2.KIND_3351, Category2.KIND_2686, Category2.KIND_3055, Category2.KIND_2681, Category2.KIND_3704, Category2.KIND_3333
	                    , Category2.KIND_2859, Category2.KIND_3208, Category2.KIND_3511, Category2.KIND_3250, Category2.KIND_3211, Category2.KIND_3588, Category2.KIND_3065
	                    , Category2.KIND_3385, Category2.KIND_3123, Category2.KIND_3444, Category2.KIND_3067, Category2.KIND_3317, Category2.KIND_3216, Category2.KIND_3468
	                    , Category2.KIND_3155, Category2.KIND_3465, Category2.KIND_3295, Category2.KIND_2919, Category2.KIND_3518, Category2.KIND_2965, Category2.KIND_3433
	                    , Category2.KIND_2682, Category2.KIND_2772, Category2.KIND_3440, Category2.KIND_3102, Category2.KIND_2782, Category2.KIND_3400, Category2.KIND_2743
	                    , Category2.KIND_2853, Category2.KIND_3527, Category2.KIND_3051, Category2.KIND_2858, Category2.KIND_2967, Category2.KIND_3340, Category2.KIND_3526
	                    , Category2.KIND_3630, Category2.KIND_2924, Category2.KIND_3615, Category2.KIND_2796, Category2.KIND_3550, Category2.KIND_2683, Category2.KIND_3549
	                    , Category2.KIND_3494, Category2.KIND_3721, Category2.KIND_2870, Category2.KIND_3126, Category2.KIND_2905, Category2.KIND_3409, Category2.KIND_2989
	                    , Category2.KIND_3007, Category2.KIND_3711, Category2.KIND_3708, Category2.KIND_3330, Category2.KIND_2623, Category2.KIND_2621, Category2.KIND_3090
	                    , Category2.KIND_3175, Category2.KIND_2977, Category2.KIND_3173, Category2.KIND_2631, Category2.KIND_3605, Category2.KIND_3113, Category2.KIND_2906
	                    , Category2.KIND_3047, Category2.KIND_2642, Category2.KIND_3520, Category2.KIND_3197, Category2.KIND_2606, Category2.KIND_3386, Category2.KIND_3024
	                    , Category2.KIND_3709, Category2.KIND_2959, Category2.KIND_3061, Category2.KIND_3548, Category2.KIND_2888, Category2.KIND_2756, Category2.KIND_3682
	                    , Category2.KIND_2805, Category2.KIND_3318, Category2.KIND_3291, Category2.KIND_2655, Category2.KIND_2645, Category2.KIND_2920, Category2.KIND_3353
	                    , Category2.KIND_2608, Category2.KIND_2637, Category2.KIND_2818, Category2.KIND_2748, Category2.KIND_3166, Category2.KIND_3345, Category2.KIND_3695
	                    , Category2.KIND_3484, Category2.KIND_2936, Category2.KIND_3436, Category2.KIND_2980, Category2.KIND_3019, Category2.KIND_2807, Category2.KIND_2883
	                    , Category2.KIND_2871, Category2.KIND_3598, Category2.KIND_3316, Category2.KIND_3611, Category2.KIND_3631, Category2.KIND_3245, Category2.KIND_3569
	                    , Category2.KIND_3473, Category2.KIND_3268, Category2.KIND_2627, Category2.KIND_2612, Category2.KIND_3289, Category2.KIND_2953, Category2.KIND_3134
	                    , Category2.KIND_3591, Category2.KIND_2616, Category2.KIND_2948, Category2.KIND_3495, Category2.KIND_2935, Category2.KIND_2664, Category2.KIND_3635
	                    , Category2.KIND_3093, Category2.KIND_3050, Category2.KIND_2677, Category2.KIND_3392, Category2.KIND_3112, Category2.KIND_2881, Category2.KIND_2690
	                    , Category2.KIND_3239, Category2.KIND_3434, Category2.KIND_3162, Category2.KIND_3584, Category2.KIND_3106, Category2.KIND_2630, Category2.KIND_3230
	                    , Category2.KIND_2964, Category2.KIND_3479, Category2.KIND_3277, Category2.KIND_3189, Category2.KIND_3633, Category2.KIND_3718, Category2.KIND_2602
	                    , Category2.KIND_3697, Category2.KIND_3269, Category2.KIND_2929, Category2.KIND_3017, Category2.KIND_3445, Category2.KIND_3224, Category2.KIND_2910
	                    , Category2.KIND_3618, Category2.KIND_3164, Category2.KIND_2644, Category2.KIND_2715, Category2.KIND_2662, Category2.KIND_3561, Category2.KIND_3104
	                    , Category2.KIND_3705, Category2.KIND_3698, Category2.KIND_3227, Category2.KIND_3004, Category2.KIND_2633, Category2.KIND_3041, Category2.KIND_3694
	                    , Category2.KIND_3413, Category2.KIND_3414, Category2.KIND_2985, Category2.KIND_2737, Category2.KIND_2713, Category2.KIND_3506, Category2.KIND_2609
	                    , Category2.KIND_2759, Category2.KIND_3018, Category2.KIND_3535, Category2.KIND_2780, Category2.KIND_2987, Category2.KIND_3597, Category2.KIND_2740
	                    , Category2.KIND_3165, Category2.KIND_2797, Category2.KIND_3044, Category2.KIND_2718, Category2.KIND_2744, Category2.KIND_2946, Category2.KIND_3625
	                    , Category2.KIND_2660, Category2.KIND_3085, Category2.KIND_2768, Category2.KIND_3150, Category2.KIND_3238, Category2.KIND_3040, Category2.KIND_3145
	                    , Category2.KIND_2670, Category2.KIND_2966, Category2.KIND_3661, Category2.KIND_2857, Category2.KIND_3243, Category2.KIND_3438, Category2.KIND_3346
	                    , Category2.KIND_3091, Category2.KIND_2947, Category2.KIND_2791, Category2.KIND_3608, Category2.KIND_2604, Category2.KIND_2955, Category2.KIND_3533
	                    , Category2.KIND_3036, Category2.KIND_3187, Category2.KIND_3613, Category2.KIND_2810, Category2.KIND_2646, Category2.KIND_3359, Category2.KIND_2882
	                    , Category2.KIND_3114, Category2.KIND_2783, Category2.KIND_2825, Category2.KIND_3464, Category2.KIND_3120, Category2.KIND_3638, Category2.KIND_3710
	                    , Category2.KIND_3623, Category2.KIND_3477, Category2.KIND_3343, Category2.KIND_3646, Category2.KIND_2921, Category2.KIND_3524, Category2.KIND_2625
	                    , Category2.KIND_3572, Category2.KIND_3560, Category2.KIND_3578, Category2.KIND_2997, Category2.KIND_2680, Category2.KIND_2601, Category2.KIND_2653
	                    , Category2.KIND_2650, Category2.KIND_2618, Category2.KIND_3373, Category2.KIND_3461, Category2.KIND_3115, Category2.KIND_3146, Category2.KIND_3160
	                    , Category2.KIND_3323, Category2.KIND_2757, Category2.KIND_2933, Category2.KIND_2721, Category2.KIND_2641, Category2.KIND_3260, Category2.KIND_3648
	                    , Category2.KIND_2764, Category2.KIND_3034, Category2.KIND_2668, Category2.KIND_3172, Category2.KIND_3537, Category2.KIND_3573, Category2.KIND_3203
	                    , Category2.KIND_3135, Category2.KIND_2938, Category2.KIND_3282, Category2.KIND_2822, Category2.KIND_2846, Category2.KIND_3594, Category2.KIND_3647
	                    , Category2.KIND_2878, Category2.KIND_2792, Category2.KIND_3313, Category2.KIND_2611, Category2.KIND_2679, Category2.KIND_3652, Category2.KIND_3601
	                    , Category2.KIND_3478, Category2.KIND_3302, Category2.KIND_3267, Category2.KIND_3185, Category2.KIND_2813, Category2.KIND_3116, Category2.KIND_2615
	                    , Category2.KIND_3485, Category2.KIND_2704, Category2.KIND_3188, Category2.KIND_2747 };
	}

	/**
	 * Returns the static CacheUpdateTask.clientMode, substituting ClientMode.DEFAULT while that
	 * field is null.
	 */
	public static ClientMode getCurrentMode(int kind) {
	    return CacheUpdateTask.clientMode == null ? ClientMode.DEFAULT : CacheUpdateTask.clientMode;
	}

	/**
	 * Picks the secondary path when state.useSecondary is set and the primary path otherwise. It
	 * then passes that path's component and config, with the state itself, to
	 * ScriptRunner.runLocation. The chosen path must be non-null, or reading its component throws.
	 */
	static final void applyLocation(ScriptState state, int opaque) {
	    CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
	    ScriptRunner.runLocation(path.component, path.config, state, 2077039573);
	}

	/**
	 * Reads a component id from the state's integer stack, looks the component up, and writes one
	 * int back to the stack.
	 */
	static final void pushStackValue(ScriptState state, byte opaque) {
	    // intStackSize is changed in place while computing the read index. The write below changes
	    // it by the same constant in the opposite direction, so on return the field holds its
	    // value from entry; only one of the two writes runs.
	    Component2 component = ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 74);
	    // Writes the count (spacing) when the component's targetId is not -1, and 0 otherwise.
	    if (-1 != component.targetId * -258905001) {
	        state.intStack[-1 + (state.intStackSize -= 1158629699) * -117934955] = component.spacing * 1128234347;
	    } else {
	        // Uses the same index expression and field update as the other branch, so the stack
	        // ends the same whichever value is written.
	        state.intStack[-1 + (state.intStackSize -= 1158629699) * -117934955] = 0;
	    }
	}
}
