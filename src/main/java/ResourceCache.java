/**
 * Weighted LRU cache: `entries` keeps recency order with the oldest entry first, and `lookup`
 * chains entries by the key's longHash. `available` is capacity minus the sizes of linked entries.
 * New and read entries are strong and go to the tail, and eviction takes from the head. Aging
 * passes turn strong entries whose age passes a threshold into WeakCacheEntry objects, whose
 * getValue may later give null. A read of a weak entry that still holds a value turns it back into
 * a strong one. Many public methods are behavioural duplicates of one another.
 */
public class ResourceCache {
	int capacity;
	int available;

	EntitySet entries = new EntitySet();
	LongHashTable lookup;

	/**
	 * Drops every entry at once, so `available` can be restored to the full capacity without
	 * walking the list.
	 */
	public final void reset() {
		entries.clear(2022215025);
		lookup.clear((byte) 45);
		available = capacity;
	}

	public final int getCapacity() {
		return capacity;
	}

	/**
	 * Walks the hash chain and releases only the first entry whose key matches; a missing key
	 * changes nothing.
	 */
	final void removeByKey(CacheKey key) {
		long hash = key.longHash();

		ResourceCacheEntry entry;

		for (entry = (ResourceCacheEntry) lookup.get(hash); entry != null; entry = (ResourceCacheEntry) lookup
				.getNext(576906251)) {
			if (entry.key.matches(key)) {
				releaseEntry(entry);
				break;
			}
		}
	}

	final void addWeighted(Object value, CacheKey key, int size) {
		// An item larger than the whole capacity can never fit, even after evicting everything, so
		// it is rejected up front.
		if (size > capacity) {
			throw new IllegalStateException();
		}

		// Removing any existing entry for the key first credits its size back and keeps one entry
		// per key.
		removeByKey(key);
		available -= size;

		// Evicts from the head, the least recently used entry, until the budget is non-negative.
		// Example: capacity 10, available 3, size 5 gives -2; evicting a head entry of size 4
		// restores 2.
		for (; available < 0; ) {
			releaseEntry((ResourceCacheEntry) entries.removeFirst(259111667));
		}

		ResourceCacheEntry entry = new StrongCacheEntry(key, value, size);
		lookup.put(entry, key.longHash());
		entries.addLast(entry, 1471499493);
		entry.age = 0L;
	}

	/**
	 * Despite the parameter names, the CacheKey argument is the key and the Object is the stored
	 * value, each with weight 1.
	 */
	public final void add(Object key, CacheKey value) {
		addWeighted(key, value, 1);
	}

	/**
	 * Accepts null so that removeFirst's result can be passed straight in; otherwise it unlinks
	 * the entry and returns its size to the budget.
	 */
	final void releaseEntry(ResourceCacheEntry entry) {
		if (entry != null) {
			entry.unlinkAt(1566718008);
			entry.unlinkQuietly((byte) -99);
			available += entry.size;
		}
	}

	/**
	 * Weak entries whose value is gone are dropped and credited. Strong entries advance their age,
	 * and once it exceeds `threshold` they are swapped for a weak copy that keeps the same size
	 * charge.
	 */
	public final void ageEntries(int threshold) {
		for (ResourceCacheEntry entry = (ResourceCacheEntry) entries.first(-652849365); entry != null; entry = (ResourceCacheEntry) entries
				.next(609796802)) {
			if (entry.isWeak()) {
				if (entry.getValue() == null) {
					entry.unlinkAt(1483252201);
					entry.unlinkQuietly((byte) -41);
					available += entry.size;
				}
			} else if ((entry.age += 142764060015722169L) * 8481431253373462409L > threshold) {
				WeakCacheEntry next = new WeakCacheEntry(entry.key,
						entry.getValue(), entry.size);
				// The new entry is hashed with the old entry's stored node key, so it lands in the
				// same chain.
				lookup.put(next, ((LinkedNode) entry).key * -3545590250604181279L);
				// Inserting the weak copy right after the old entry keeps its place in eviction
				// order.
				NodeLinker.insertNodeAfter(next, entry, 1053260201);
				entry.unlinkAt(1569734113);
				entry.unlinkQuietly((byte) -20);
			}
		}
	}

	public final int getMaxSize() {
		return capacity;
	}

	/**
	 * Same steps as addWeighted; here the CacheKey is `value` and the stored Object is `key`.
	 */
	final void insertWeighted(Object key, CacheKey value, int size) {
		if (size > capacity) {
			throw new IllegalStateException();
		}

		removeByKey(value);
		available -= size;

		for (; available < 0; ) {
			releaseEntry((ResourceCacheEntry) entries.removeFirst(1162328182));
		}

		ResourceCacheEntry entry = new StrongCacheEntry(value, key, size);
		lookup.put(entry, value.longHash());
		entries.addLast(entry, 1785663232);
		entry.age = 0L;
	}

	public final int getAvailable() {
		return available;
	}

	final void freeEntry(ResourceCacheEntry entry) {
		if (entry != null) {
			entry.unlinkAt(-1072514417);
			entry.unlinkQuietly((byte) -96);
			available += entry.size;
		}
	}

	/**
	 * Drops every weak entry, whether or not its value still exists, and leaves strong entries in
	 * place.
	 */
	public final void releasePinned() {
		for (ResourceCacheEntry entry = (ResourceCacheEntry) entries.first(-2134822427); entry != null; entry = (ResourceCacheEntry) entries
				.next(601345159)) {
			if (entry.isWeak()) {
				entry.unlinkAt(1320730072);
				entry.unlinkQuietly((byte) -98);
				available += entry.size;
			}
		}
	}

	public final void clearAll() {
		entries.clear(2066896917);
		lookup.clear((byte) 22);
		available = capacity;
	}

	final void evictByKey(CacheKey key) {
		long hash = key.longHash();

		ResourceCacheEntry entry;

		for (entry = (ResourceCacheEntry) lookup.get(hash); entry != null; entry = (ResourceCacheEntry) lookup
				.getNext(-1933537576)) {
			if (entry.key.matches(key)) {
				releaseEntry(entry);
				break;
			}
		}
	}

	final void removeKey(CacheKey key) {
		long hash = key.longHash();

		ResourceCacheEntry entry;

		for (entry = (ResourceCacheEntry) lookup.get(hash); entry != null; entry = (ResourceCacheEntry) lookup
				.getNext(270290091)) {
			if (entry.key.matches(key)) {
				releaseEntry(entry);
				break;
			}
		}
	}

	final void releaseSlot(ResourceCacheEntry entry) {
		if (entry != null) {
			entry.unlinkAt(1672280198);
			entry.unlinkQuietly((byte) -128);
			available += entry.size;
		}
	}

	public final void addObject(Object value, CacheKey key) {
		addWeighted(value, key, 1);
	}

	public final void putObject(Object value, CacheKey key) {
		addWeighted(value, key, 1);
	}

	/**
	 * A matching entry with a live value is moved to the tail with age 0. A weak match is replaced
	 * by a new strong entry. A match whose value is gone is unlinked and credited, and the search
	 * goes on down the chain.
	 */
	public final Object getAndTouch(CacheKey key) {
		long hash = key.longHash();

		ResourceCacheEntry entry;

		for (entry = (ResourceCacheEntry) lookup.get(hash); entry != null; entry = (ResourceCacheEntry) lookup
				.getNext(-581032039)) {
			if (entry.key.matches(key)) {
				Object value = entry.getValue();

				if (value != null) {
					if (entry.isWeak()) {
						ResourceCacheEntry replacement = new StrongCacheEntry(key, value, entry.size);
						lookup.put(replacement, ((LinkedNode) entry).key * -3545590250604181279L);
						entries.addLast(replacement, 2008265219);
						replacement.age = 0L;
						entry.unlinkAt(547982403);
						entry.unlinkQuietly((byte) -49);
					} else {
						entries.addLast(entry, 1901819281);
						entry.age = 0L;
					}

					return value;
				}

				entry.unlinkAt(702463926);
				entry.unlinkQuietly((byte) -13);
				available += entry.size;
			}
		}

		return null;
	}

	final void storeWeighted(Object key, CacheKey value, int size) {
		if (size > capacity) {
			throw new IllegalStateException();
		}

		removeByKey(value);
		available -= size;

		for (; available < 0; ) {
			releaseEntry((ResourceCacheEntry) entries.removeFirst(1431739404));
		}

		ResourceCacheEntry entry = new StrongCacheEntry(value, key, size);
		lookup.put(entry, value.longHash());
		entries.addLast(entry, 2026158065);
		entry.age = 0L;
	}

	final void putWeighted(Object key, CacheKey value, int size) {
		if (size > capacity) {
			throw new IllegalStateException();
		}

		removeByKey(value);
		available -= size;

		for (; available < 0; ) {
			releaseEntry((ResourceCacheEntry) entries.removeFirst(1702858309));
		}

		ResourceCacheEntry entry = new StrongCacheEntry(value, key, size);
		lookup.put(entry, value.longHash());
		entries.addLast(entry, 1630380654);
		entry.age = 0L;
	}

	final void pushWeighted(Object key, CacheKey value, int size) {
		if (size > capacity) {
			throw new IllegalStateException();
		}

		removeByKey(value);
		available -= size;

		for (; available < 0; ) {
			releaseEntry((ResourceCacheEntry) entries.removeFirst(-658268088));
		}

		ResourceCacheEntry entry = new StrongCacheEntry(value, key, size);
		lookup.put(entry, value.longHash());
		entries.addLast(entry, 1739259525);
		entry.age = 0L;
	}

	public ResourceCache(int cap) {
		capacity = cap;

		available = cap;

		int buckets = 1;
		// Doubles while twice the count is still below the capacity. For example, cap 10 goes 1,
		// 2, 4, 8 and stops at 8; cap 16 also stops at 8.
		for (; buckets + buckets < cap; buckets += buckets) {
			// largest power of two below the capacity, at least 1
		}

		lookup = new LongHashTable(buckets);
	}

	/**
	 * Behaves exactly like getAndTouch: a hit refreshes recency, and a dead weak entry found along
	 * the way is freed.
	 */
	public final Object getObject(CacheKey key) {
		long hash = key.longHash();

		ResourceCacheEntry entry;

		for (entry = (ResourceCacheEntry) lookup.get(hash); entry != null; entry = (ResourceCacheEntry) lookup
				.getNext(1783497882)) {
			if (entry.key.matches(key)) {
				Object value = entry.getValue();

				if (value != null) {
					if (entry.isWeak()) {
						ResourceCacheEntry copy = new StrongCacheEntry(key, value, entry.size);
						lookup.put(copy, ((LinkedNode) entry).key * -3545590250604181279L);
						entries.addLast(copy, 1417573198);
						copy.age = 0L;
						entry.unlinkAt(830069205);
						entry.unlinkQuietly((byte) -76);
					} else {
						entries.addLast(entry, 1884569453);
						entry.age = 0L;
					}

					return value;
				}

				entry.unlinkAt(1123785198);
				entry.unlinkQuietly((byte) -23);
				available += entry.size;
			}
		}

		return null;
	}

	public final void releasePinnedAll() {
		for (ResourceCacheEntry entry = (ResourceCacheEntry) entries.first(-933492294); entry != null; entry = (ResourceCacheEntry) entries
				.next(583738045)) {
			if (entry.isWeak()) {
				entry.unlinkAt(161738944);
				entry.unlinkQuietly((byte) -120);
				available += entry.size;
			}
		}
	}

	public final void clearAllSlots() {
		entries.clear(1720001970);
		lookup.clear((byte) 56);
		available = capacity;
	}

	public final int capacity() {
		return capacity;
	}

	/**
	 * Same aging pass as ageEntries; demoted entries keep their size charged until they are
	 * dropped.
	 */
	public final void expireOld(int threshold) {
		for (ResourceCacheEntry entry = (ResourceCacheEntry) entries.first(-830708836); entry != null; entry = (ResourceCacheEntry) entries
				.next(2104242163)) {
			if (entry.isWeak()) {
				if (entry.getValue() == null) {
					entry.unlinkAt(-104535527);
					entry.unlinkQuietly((byte) -29);
					available += entry.size;
				}
			} else if ((entry.age += 142764060015722169L) * 8481431253373462409L > threshold) {
				WeakCacheEntry next = new WeakCacheEntry(entry.key,
						entry.getValue(), entry.size);
				lookup.put(next, ((LinkedNode) entry).key * -3545590250604181279L);
				NodeLinker.insertNodeAfter(next, entry, 1053260201);
				entry.unlinkAt(572963305);
				entry.unlinkQuietly((byte) -7);
			}
		}
	}

	public final int getLimit() {
		return capacity;
	}

	public final int getRemaining() {
		return available;
	}

	public final void resetAll() {
		entries.clear(1965501382);
		lookup.clear((byte) 91);
		available = capacity;
	}

	public final void releaseFlagged() {
		for (ResourceCacheEntry entry = (ResourceCacheEntry) entries.first(-787035428); entry != null; entry = (ResourceCacheEntry) entries
				.next(735851576)) {
			if (entry.isWeak()) {
				entry.unlinkAt(1829632278);
				entry.unlinkQuietly((byte) -62);
				available += entry.size;
			}
		}
	}

	public final void releaseMarked() {
		for (ResourceCacheEntry entry = (ResourceCacheEntry) entries.first(-621739375); entry != null; entry = (ResourceCacheEntry) entries
				.next(1562828295)) {
			if (entry.isWeak()) {
				entry.unlinkAt(1066522953);
				entry.unlinkQuietly((byte) -127);
				available += entry.size;
			}
		}
	}

	public final void releaseTagged() {
		for (ResourceCacheEntry entry = (ResourceCacheEntry) entries.first(-1221315110); entry != null; entry = (ResourceCacheEntry) entries
				.next(1368579768)) {
			if (entry.isWeak()) {
				entry.unlinkAt(-421513900);
				entry.unlinkQuietly((byte) -84);
				available += entry.size;
			}
		}
	}
}
