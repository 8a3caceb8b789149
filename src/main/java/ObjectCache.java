/*
 * Keeps objects under long keys within a weighted space budget, using a hash table for lookup and
 * an entity set that orders entries for eviction and for the aging and counting passes. The table,
 * the entity set and spaceRemaining are kept in step: removals credit space back and inserts
 * charge it. An insert first removes any old entry for the key, charges the new weight, then
 * evicts from the head of the entity set until space is no longer negative, telling the listener.
 * Lookups refresh entries, and aging passes swap old strong entries for soft ones and drop
 * reclaimable entries whose value is gone. Static helpers also open URLs from an applet, work on a
 * script's stacks and format times.
 */
import java.net.URL;
import java.util.Calendar;

public final class ObjectCache
{

	/**
	 * Room left once stored weights are charged; an insert can drive it below zero for a moment,
	 * and the eviction loop brings it back.
	 */
	int spaceRemaining;
	/**
	 * Largest weight the insert methods accept; clear and its aliases rebuild spaceRemaining from
	 * it.
	 */
	int capacity;
	/**
	 * Maps each key to its current ReferenceNode; get, remove and the poll methods look entries up
	 * here.
	 */
	LongHashTable hashTable;
	/**
	 * Orders entries for eviction through removeFirst and for the aging and counting walks.
	 */
	EntitySet entitySet = new EntitySet();
	/**
	 * Optional; when set, it receives each value evicted by the insert methods. setListener,
	 * setEvictionListener and setRemovalListener all write this one field.
	 */
	CacheListener listener;

	public ObjectCache(int cap, int segmentSize)
	{
		this.capacity = cap * 1522848661;
		this.spaceRemaining = cap * 862059257;
		int tableSize;
		// smallest power of two reaching half the capacity, bounded by segmentSize
		for(tableSize = 1; tableSize + tableSize < cap && tableSize < segmentSize; tableSize += tableSize)
		{
		}
		// With cap 100 and segmentSize 64 the loop stops at 64, with cap 1000 and segmentSize 16
		// it stops at 16, and cap 1 leaves 1.
		this.hashTable = new LongHashTable(tableSize);
	}

	public ObjectCache(int cap)
	{
		// Uses cap as the segment bound too, so the table size depends on cap alone.
		this(cap, cap);

	}

	/**
	 * Unlinks the entry through its own unlink calls and credits its weight term back to
	 * spaceRemaining; null is ignored. unlinkEntry, unlinkQuiet and unlinkSilently have the same
	 * body.
	 */
	void discard(ReferenceNode entry)
	{
		if(entry != null)
		{
			entry.unlinkAt(1267803109);
			entry.unlinkQuietly((byte) -99);
			this.spaceRemaining += entry.weight * -1613315423;
		}
	}

	public int getCapacity(byte dummy)
	{
		return this.capacity * 782098365;
	}

	public Object get(long key)
	{
		ReferenceNode entry = (ReferenceNode) this.hashTable.get(key);
		if(null == entry)
		{
			return null;
		}
		Object value = entry.getValue(-2116701246);
		// The referent is gone, so the stale entry is removed and its space returned rather than
		// kept as a dead mapping.
		if(value == null)
		{
			entry.unlinkAt(409813514);
			entry.unlinkQuietly((byte) -20);
			this.spaceRemaining += entry.weight * -1613315423;
			return null;
		}
		// When isReclaimable holds, a strong entry of the same weight takes over the key. It is put in
		// before the old entry is unlinked, so the key is never missing in between.
		if(entry.isReclaimable((short) 8175))
		{
			ReferenceNode replacement = new HardReferenceNode(value, entry.weight * -1536981271);
			this.hashTable.put(replacement, -3545590250604181279L * ((LinkedNode) entry).key);
			this.entitySet.add(replacement, 1575751408);
			replacement.age = 0L;
			entry.unlinkAt(237109060);
			entry.unlinkQuietly((byte) -112);
		}
		else
		{
			// Re-adding the entry and zeroing its age make the aging passes count from this
			// access.
			this.entitySet.add(entry, 1971415175);
			entry.age = 0L;
		}
		return value;
	}

	/**
	 * Does nothing when key is absent, since unlinkEntry ignores null.
	 */
	public void remove(long key)
	{
		ReferenceNode entry = (ReferenceNode) this.hashTable.get(key);
		this.unlinkEntry(entry, -585493251);

	}

	void unlinkEntry(ReferenceNode entry, int dummy)
	{
		if(null != entry)
		{
			entry.unlinkAt(-161602775);
			entry.unlinkQuietly((byte) -10);
			this.spaceRemaining += -1613315423 * entry.weight;
		}
	}

	public void setListener(CacheListener cacheListener1, byte dummy)
	{
		this.listener = cacheListener1;
	}


		/**
	 * Adds value under key with a weight of 1.
	 */
	public void put(Object value, long key) {
		put(value, key, 1, 0);
	}

	/**
	 * info is the weight charged for this entry.
	 */
	public void put(Object value, long key, int info, int dummy)
	{
		// A weight above capacity could never fit even after evicting everything, so it is
		// rejected before any state changes.
		if(info > this.capacity * 782098365)
		{
			throw new IllegalStateException();
		}
		else
		{
			// Removing the old entry first credits its weight back, so replacing a key is not
			// charged twice.
			this.remove(key);
			this.spaceRemaining -= info * 862059257;

			// Each pass evicts one entry from the head of entitySet, so one heavy insert can evict
			// several lighter entries.
			while(this.spaceRemaining * 936355657 < 0)
			{
				ReferenceNode evicted = (ReferenceNode) this.entitySet.removeFirst(-637732806);
				if(null == evicted)
				{
					// Running out of entries while still short of space throws; by then the old
					// entry for key is already gone and the new weight already charged.
					throw new RuntimeException("");
				}
				if(!evicted.isReclaimable((short) 17327))
				{
				}

				this.unlinkEntry(evicted, -824761547);
				if(this.listener != null)
				{
					// The listener is called after unlinking and can receive null when the evicted
					// entry's value was already reclaimed.
					this.listener.onEvicted(evicted.getValue(-77244929), 2105891762);
				}
			}

			// New entries are always strong and start at age 0.
			ReferenceNode replacement = new HardReferenceNode(value, info);
			this.hashTable.put(replacement, key);
			this.entitySet.add(replacement, 1359710980);
			replacement.age = 0L;
		}
	}

	/**
	 * Age grows by a fixed step on each pass rather than with clock time, so an entry crosses
	 * ageMillis after some number of passes without access.
	 */
	public void expireEntries(int ageMillis, int dummy)
	{
		for(ReferenceNode entry = (ReferenceNode) this.entitySet.first(-551651050); null != entry; entry = (ReferenceNode) this.entitySet.next(622840142))
		{
			if(entry.isReclaimable((short) 14484))
			{
				// Reclaimable entries whose value has been collected are dropped and their space
				// credited.
				if(entry.getValue(614276351) == null)
				{
					entry.unlinkAt(-391593640);
					entry.unlinkQuietly((byte) -72);
					this.spaceRemaining += entry.weight * -1613315423;


				}
			}
			else
			{
				entry.age += 142764060015722169L;
				if(entry.age * 8481431253373462409L > ageMillis)
				{
					// The soft node keeps the old weight, so the swap leaves spaceRemaining
					// unchanged.
					SoftReferenceNode soft = new SoftReferenceNode(entry.getValue(514080031), entry.weight * -1536981271);
					this.hashTable.put(soft, ((LinkedNode) entry).key * -3545590250604181279L);

					// Placing the soft node right after the old one keeps the entry's place in the
					// entitySet order.
					NodeLinker.insertNodeAfter(soft, entry, 1053260201);

					entry.unlinkAt(1243456945);
					entry.unlinkQuietly((byte) -19);
				}
			}
		}
	}

	/**
	 * Drops all entries without notifying the listener and rebuilds spaceRemaining from capacity;
	 * reset, flush, empty and purge do the same.
	 */
	public void clear(int dummy)
	{
		this.entitySet.clear(1909052442);
		this.hashTable.clear((byte) 75);
		this.spaceRemaining = capacity *  -240504619;

	}

	/** Drops the entries older than age, as expireEntries. */
	public void trimCache(int age, int unused)
	{
		this.expireEntries(age, unused);
	}

	/**
	 * Same as the int overload; the byte widens to int for expireEntries.
	 */
	public void trimCache(int age, byte unused)
	{
		this.expireEntries(age, unused);
	}

	/** Empties the cache and gives it room for cap entries. */
	public void setCapacity(int cap, int unused)
	{
		// Clearing first means no stored weight is carried over into the new budget.
		this.clear(0);
		this.capacity = cap * 1522848661;
		this.spaceRemaining = cap * 862059257;
	}

	public void reset()
	{
		this.entitySet.clear(2024845345);
		this.hashTable.clear((byte) 98);
		this.spaceRemaining = capacity *  -240504619;
	}

	public int getSpaceRemaining(int dummy)
	{
		return this.spaceRemaining * 936355657;
	}

	/**
	 * Counts entries that are not reclaimable by walking the whole entitySet; countIdle,
	 * countPlain, countStale and countUnmarked run the same loop.
	 */
	public int countClean(int dummy)
	{
		int count = 0;
		for(ReferenceNode entry = (ReferenceNode) this.entitySet.first(192518129); entry != null; entry = (ReferenceNode) this.entitySet.next(1807167747))
		{
			if(!entry.isReclaimable((short) 31310))
			{
				++count;
			}
		}
		return count;
	}

	/** As touchMarked, under the name some loaders call it by. */
	public void reset(int dummy)
	{
		touchMarked(dummy);
	}

	/**
	 * Drops every reclaimable entry, whether or not its value is still live, and credits its
	 * space; strong entries are left alone.
	 */
	public void touchMarked(int dummy)
	{
		for(ReferenceNode entry = (ReferenceNode) this.entitySet.first(-1191445735); null != entry; entry = (ReferenceNode) this.entitySet.next(1161225734))
		{
			if(entry.isReclaimable((short) 14104))
			{
				entry.unlinkAt(1029640880);
				entry.unlinkQuietly((byte) -63);
				this.spaceRemaining += entry.weight * -1613315423;
			}
		}
	}

	/**
	 * Inserts with weight 1; store and cache behave the same way.
	 */
	public void add(Object value, long key)
	{
		this.put(value, key, 1, 1011233485);
	}

	public void flush()
	{
		this.entitySet.clear(1802170311);
		this.hashTable.clear((byte) 43);
		this.spaceRemaining = capacity *  -240504619;
	}

	public void setEvictionListener(CacheListener cacheListener0)
	{
		this.listener = cacheListener0;
	}

	public void setRemovalListener(CacheListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Same steps as get, including the promotion of a reclaimable entry to a strong one; getOrLoad
	 * matches it too.
	 */
	public Object getAndRefresh(long key)
	{
		ReferenceNode entry = (ReferenceNode) this.hashTable.get(key);
		if(null == entry)
		{
			return null;
		}
		Object value = entry.getValue(1618593831);
		if(value == null)
		{
			entry.unlinkAt(2142743372);
			entry.unlinkQuietly((byte) -48);
			this.spaceRemaining += entry.weight * -1613315423;
			return null;
		}
		if(entry.isReclaimable((short) 23548))
		{
			ReferenceNode replacement = new HardReferenceNode(value, entry.weight * -1536981271);
			this.hashTable.put(replacement, -3545590250604181279L * ((LinkedNode) entry).key);
			this.entitySet.add(replacement, 1483276410);
			replacement.age = 0L;
			entry.unlinkAt(2058039493);
			entry.unlinkQuietly((byte) -120);
		}
		else
		{
			this.entitySet.add(entry, 2016678304);
			entry.age = 0L;
		}
		return value;
	}

	public Object getOrLoad(long key)
	{
		ReferenceNode entry = (ReferenceNode) this.hashTable.get(key);
		if(null == entry)
		{
			return null;
		}
		Object value = entry.getValue(1365952068);
		if(value == null)
		{
			entry.unlinkAt(-902820896);
			entry.unlinkQuietly((byte) 0);
			this.spaceRemaining += entry.weight * -1613315423;
			return null;
		}
		if(entry.isReclaimable((short) 17641))
		{
			ReferenceNode replacement = new HardReferenceNode(value, entry.weight * -1536981271);
			this.hashTable.put(replacement, -3545590250604181279L * ((LinkedNode) entry).key);
			this.entitySet.add(replacement, 1478398163);
			replacement.age = 0L;
			entry.unlinkAt(708699706);
			entry.unlinkQuietly((byte) -55);
		}
		else
		{
			this.entitySet.add(entry, 1314210430);
			entry.age = 0L;
		}
		return value;
	}

	public void removeKey(long key)
	{
		ReferenceNode entry = (ReferenceNode) this.hashTable.get(key);
		this.unlinkEntry(entry, 459075504);

	}

	void unlinkQuiet(ReferenceNode entry)
	{
		if(null != entry)
		{
			entry.unlinkAt(1065561266);
			entry.unlinkQuietly((byte) -102);
			this.spaceRemaining += entry.weight * -1613315423;
		}

	}

	public int countIdle()
	{
		int count = 0;
		for(ReferenceNode entry = (ReferenceNode) this.entitySet.first(-345588730); entry != null; entry = (ReferenceNode) this.entitySet.next(1079898319))
		{
			if(!entry.isReclaimable((short) 22673))
			{
				++count;
			}
		}
		return count;
	}

	/**
	 * Uses nextEntry for the first step as well, whereas pollByByte and pollOther start with
	 * firstEntry; pollHead, pollAny, pollFirstEntry and pollEntry share this body.
	 */
	public Object pollFirst(int dummy)
	{
		ReferenceNode entry = (ReferenceNode) this.hashTable.nextEntry(-1724854728);
		while(entry != null)
		{
			Object value = entry.getValue(78869735);
			if(value != null)
			{
				// The live entry is returned in place; it is neither removed nor refreshed.
				return value;
			}
			ReferenceNode prevEntry = entry;
			// The next entry is fetched before the dead one is unlinked, so the walk never steps
			// from a node that has just left the table.
			entry = (ReferenceNode) this.hashTable.nextEntry(-1051887956);
			prevEntry.unlinkAt(368492952);
			prevEntry.unlinkQuietly((byte) -89);
			this.spaceRemaining += prevEntry.weight * -1613315423;
		}
		return null;

	}

	public void store(Object value, long key)
	{
		this.put(value, key, 1, 1523642116);

	}

	public void cache(Object value, long key)
	{
		this.put(value, key, 1, 1002192411);

	}

	void unlinkSilently(ReferenceNode entry)
	{
		if(null != entry)
		{
			entry.unlinkAt(-302195815);
			entry.unlinkQuietly((byte) -21);
			this.spaceRemaining += entry.weight * -1613315423;
		}

	}

	public int getFreeSpace()
	{
		return this.spaceRemaining * 936355657;
	}

	/**
	 * Runs the same pass as expireEntries.
	 */
	public void expire(int ageMillis)
	{
		for(ReferenceNode entry = (ReferenceNode) this.entitySet.first(-1567346657); null != entry; entry = (ReferenceNode) this.entitySet.next(1418404604))
		{
			if(entry.isReclaimable((short) 10410))
			{
				if(entry.getValue(-1269238967) == null)
				{
					entry.unlinkAt(1514999675);
					entry.unlinkQuietly((byte) -1);
					this.spaceRemaining += entry.weight * -1613315423;


				}
			}
			else
			{
				entry.age += 142764060015722169L;
				if(entry.age * 8481431253373462409L > ageMillis)
				{
					SoftReferenceNode soft = new SoftReferenceNode(entry.getValue(797251488), entry.weight * -1536981271);
					this.hashTable.put(soft, ((LinkedNode) entry).key * -3545590250604181279L);

					NodeLinker.insertNodeAfter(soft, entry, 1053260201);

					entry.unlinkAt(1427186905);
					entry.unlinkQuietly((byte) -105);
				}
			}
		}
	}

	public void empty()
	{
		this.entitySet.clear(2032230846);
		this.hashTable.clear((byte) 107);
		this.spaceRemaining = capacity *  -240504619;

	}

	public void purge()
	{
		this.entitySet.clear(1922047107);
		this.hashTable.clear((byte) 54);
		this.spaceRemaining = capacity *  -240504619;

	}

	public int getSpaceLeft()
	{
		return this.spaceRemaining * 936355657;
	}

	public int getCapacityValue()
	{
		return this.capacity * 782098365;
	}

	public int getMaxCapacity()
	{
		return this.capacity * 782098365;
	}

	public Object pollHead()
	{
		ReferenceNode entry = (ReferenceNode) this.hashTable.nextEntry(-1904733692);
		while(entry != null)
		{
			Object value = entry.getValue(1370759445);
			if(value != null)
			{
				return value;
			}
			ReferenceNode prevEntry = entry;
			entry = (ReferenceNode) this.hashTable.nextEntry(-767478541);
			prevEntry.unlinkAt(1048398735);
			prevEntry.unlinkQuietly((byte) -49);
			this.spaceRemaining += prevEntry.weight * -1613315423;
		}
		return null;

	}

	/**
	 * Same as put with an explicit weight; insertSized matches it.
	 */
	public void insert(Object value, long key, int info)
	{
		if(info > this.capacity * 782098365)
		{
			throw new IllegalStateException();
		}
		else
		{
			this.remove(key);
			this.spaceRemaining -= info * 862059257;

			while(this.spaceRemaining * 936355657 < 0)
			{
				ReferenceNode evicted = (ReferenceNode) this.entitySet.removeFirst(1453914204);
				if(null == evicted)
				{
					throw new RuntimeException("");
				}
				if(!evicted.isReclaimable((short) 4077))
				{
				}

				this.unlinkEntry(evicted, -167585131);
				if(this.listener != null)
				{
					this.listener.onEvicted(evicted.getValue(-603348744), 2105891762);
				}
			}

			ReferenceNode replacement = new HardReferenceNode(value, info);
			this.hashTable.put(replacement, key);
			this.entitySet.add(replacement, 1707768947);
			replacement.age = 0L;
		}

	}

	public int getAvailable()
	{
		return this.spaceRemaining * 936355657;
	}

	public Object pollByByte(byte count)
	{
		// Begins at firstEntry, then walks on with nextEntry, dropping dead entries until a live
		// value turns up.
		ReferenceNode entry = (ReferenceNode) this.hashTable.firstEntry((short) 24822);
		while(entry != null)
		{
			Object value = entry.getValue(50884717);
			if(value != null)
			{
				return value;
			}
			ReferenceNode prevEntry = entry;
			entry = (ReferenceNode) this.hashTable.nextEntry(-1818184530);
			prevEntry.unlinkAt(2074393663);
			prevEntry.unlinkQuietly((byte) -2);
			this.spaceRemaining += -1613315423 * prevEntry.weight;
		}
		return null;

	}

	public int getRemaining()
	{
		return this.spaceRemaining * 936355657;
	}

	public int countPlain()
	{
		int count = 0;
		for(ReferenceNode entry = (ReferenceNode) this.entitySet.first(-460685677); entry != null; entry = (ReferenceNode) this.entitySet.next(1028418477))
		{
			if(!entry.isReclaimable((short) 16797))
			{
				++count;
			}
		}
		return count;
	}

	public int countStale()
	{
		int count = 0;
		for(ReferenceNode entry = (ReferenceNode) this.entitySet.first(-673165485); entry != null; entry = (ReferenceNode) this.entitySet.next(1280552536))
		{
			if(!entry.isReclaimable((short) 9651))
			{
				++count;
			}
		}
		return count;
	}

	public Object pollAny()
	{
		ReferenceNode entry = (ReferenceNode) this.hashTable.nextEntry(-1456155323);
		while(entry != null)
		{
			Object value = entry.getValue(1400903603);
			if(value != null)
			{
				return value;
			}
			ReferenceNode prevEntry = entry;
			entry = (ReferenceNode) this.hashTable.nextEntry(-2065665928);
			prevEntry.unlinkAt(612322654);
			prevEntry.unlinkQuietly((byte) -63);
			this.spaceRemaining += prevEntry.weight * -1613315423;
		}
		return null;

	}

	public int countUnmarked()
	{
		int count = 0;
		for(ReferenceNode entry = (ReferenceNode) this.entitySet.first(-1629668441); entry != null; entry = (ReferenceNode) this.entitySet.next(999572618))
		{
			if(!entry.isReclaimable((short) 32730))
			{
				++count;
			}
		}
		return count;
	}

	public Object pollOther()
	{
		ReferenceNode entry = (ReferenceNode) this.hashTable.firstEntry((short) 21165);
		while(entry != null)
		{
			Object value = entry.getValue(-980158730);
			if(value != null)
			{
				return value;
			}
			ReferenceNode prevEntry = entry;
			entry = (ReferenceNode) this.hashTable.nextEntry(-1556533390);
			prevEntry.unlinkAt(-598235721);
			prevEntry.unlinkQuietly((byte) -126);
			this.spaceRemaining += -1613315423 * prevEntry.weight;
		}
		return null;

	}

	public Object pollFirstEntry()
	{
		ReferenceNode entry = (ReferenceNode) this.hashTable.nextEntry(-1339847311);
		while(entry != null)
		{
			Object value = entry.getValue(-1023439665);
			if(value != null)
			{
				return value;
			}
			ReferenceNode prevEntry = entry;
			entry = (ReferenceNode) this.hashTable.nextEntry(-395535640);
			prevEntry.unlinkAt(1591094337);
			prevEntry.unlinkQuietly((byte) -16);
			this.spaceRemaining += prevEntry.weight * -1613315423;
		}
		return null;

	}

	public Object pollEntry()
	{
		ReferenceNode entry = (ReferenceNode) this.hashTable.nextEntry(-294879784);
		while(entry != null)
		{
			Object value = entry.getValue(-115540585);
			if(value != null)
			{
				return value;
			}
			ReferenceNode prevEntry = entry;
			entry = (ReferenceNode) this.hashTable.nextEntry(-638867410);
			prevEntry.unlinkAt(-995975201);
			prevEntry.unlinkQuietly((byte) -42);
			this.spaceRemaining += prevEntry.weight * -1613315423;
		}
		return null;

	}

	public void insertSized(Object value, long key, int info)
	{
		if(info > this.capacity * 782098365)
		{
			throw new IllegalStateException();
		}
		else
		{
			this.remove(key);
			this.spaceRemaining -= info * 862059257;

			while(this.spaceRemaining * 936355657 < 0)
			{
				ReferenceNode evicted = (ReferenceNode) this.entitySet.removeFirst(1818744347);
				if(null == evicted)
				{
					throw new RuntimeException("");
				}
				if(!evicted.isReclaimable((short) 14876))
				{
				}

				this.unlinkEntry(evicted, -1012124021);
				if(this.listener != null)
				{
					this.listener.onEvicted(evicted.getValue(-1697523087), 2105891762);
				}
			}

			ReferenceNode replacement = new HardReferenceNode(value, info);
			this.hashTable.put(replacement, key);
			this.entitySet.add(replacement, 2040431777);
			replacement.age = 0L;
		}

	}

	public static boolean openUrl(String url, int newSettings, String frameName, byte dummy)
	{
		if(0 == newSettings)
		{
			try
			{
				// Mode 0 only runs on Windows; each failed check throws into the catch, which
				// reports false.
				if(!BrowserLauncher.s_OS.startsWith("win"))
				{
					throw new Exception();
				}
				if(!(url.startsWith("http://") || url.startsWith("https://")))
				{
					throw new Exception();
				}
				// Every character must come from this set, and it holds no quote or space, so the
				// URL cannot end the quoted argument on the command line.
				String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
				for(int i = 0; i < url.length(); i++)
				{
					if(chars.indexOf(url.charAt(i)) == -1)
					{
						throw new Exception();
					}
				}
				// start takes its first quoted argument as a window title, so a title is given
				// before the quoted URL.
				Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
				return true;
			}
			catch(Throwable e)
			{
				return false;
			}
		}
		else if(newSettings == 1)
		{
			try
			{
				// Mode 1 passes the URL, resolved against the applet's code base, to the page
				// function named by frameName; a null result counts as failure.
				return null != BrowserScriptBridge.callWithArgs(BrowserLauncher.s_APPLET, frameName, new Object[]{new URL(BrowserLauncher.s_APPLET.getCodeBase(), url)
						.toString()}, -1482009092);
			}
			catch(Throwable e)
			{
				return false;
			}
		}
		else if(2 == newSettings)
		{
			try
			{
				final URL target = new URL(BrowserLauncher.s_APPLET.getCodeBase(), url);
				// Mode 2 opens the resolved URL in a new browser window.
				BrowserLauncher.s_APPLET.getAppletContext().showDocument(target, "_blank");
				return true;
			}
			catch(Exception e)
			{
				return false;
			}
		}
		else if(newSettings == 3)
		{
			try
			{
				// Mode 3 first calls the page's loggedout function, ignoring any error, then
				// replaces the whole page with the URL.
				BrowserScriptBridge.callFunctionQuiet(BrowserLauncher.s_APPLET, "loggedout", -98730341);

			}
			catch(Throwable ignored)
			{
			}
			try
			{
				final URL target = new URL(BrowserLauncher.s_APPLET.getCodeBase(), url);
				BrowserLauncher.s_APPLET.getAppletContext().showDocument(target, "_top");
				return true;
			}
			catch(Exception e)
			{
				return false;
			}
		}
		else
		{
			// Any mode other than 0 to 3 is a caller error.
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Reads a frame id and an option number from the int stack, decrementing the option number
	 * before use, looks the frame up and leaves getExtraOptionOr's result on the stack.
	 */
	static final void runLookup(ScriptState state, int dummy)
	{
		state.intStackSize -= 1977707898;
		int frameId = state.intStack[state.intStackSize * -117934955];
		int extraId = state.intStack[state.intStackSize * -117934955 + 1] - 1;
		FrameDef frame = GameDefs.frameDefLoader.getFrameDef(frameId, 2025012153);
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = frame.getExtraOptionOr(extraId, 1713312376);
	}

	/**
	 * Pushes the active target's id, or -1 when there is no target.
	 */
	static final void pushCurrentId(ScriptState state, int dummy)
	{
		if(null == ActiveTarget.target)
		{
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
		}
		else
		{
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ActiveTarget.target.id * 1223273;
		}
	}

	static final void pushTextOp(ScriptState state, int dummy)
	{
		// Replaces the top text value with the result of SpellEffectManager.urlEncode.
		CharSequence seq = (CharSequence) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = SpellEffectManager.urlEncode(seq, 1233414340);
	}

	static String formatDateTime(long time, int param1, boolean param2, byte param3)
	{
		Calendar calendar;
		// The param2 flag picks which setter runs and which shared calendar is read afterwards.
		if(param2)
		{
			Category.setCalendarTime(time);
			calendar = CalendarUtil.calendar;
		}
		else
		{
			ActiveSession.setTimeMillis(time);
			calendar = CalendarUtil.altCalendar;
		}

		// Calendar fields in turn: DAY_OF_MONTH, zero-based MONTH (hence the + 1), YEAR,
		// HOUR_OF_DAY and MINUTE.
		int day = calendar.get(5);
		int month = calendar.get(2) + 1;
		int year = calendar.get(1);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		// Each field is split into tens and units to pad it to two digits, giving dd/MM/yy HH:mm;
		// day 5 and minute 7 print as 05 and 07, and only the year's last two digits are kept.
		return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10 + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
	}

	/**
	 * Nothing is queued while the menu is open (its rows stay as they were when it opened) or while
	 * the menu holds its limit of rows.
	 */
	static void queueSubmission(String method, String body, int player, int x, int y, long id, int optionId,
								int slot, boolean walkHere, boolean affectsMacros, long timestamp,
								boolean clientInitiated, int status)
	{
		if(!Config.menuOpen && Config.entryCount * -1388493735 < 517)
		{
			// A cursor of -1 means the current cursor (client.hoverCursorId) is used.
			int source = player != -1 ? player : client.hoverCursorId * 1203991057;
			QueuedRequest request = new QueuedRequest(method, body, source, x, y, id, optionId, slot, walkHere, affectsMacros, timestamp, clientInitiated);
			CameraTools.enqueue(request, -744910099);
		}
	}

	static final void setFlagFromScript(ScriptState state, int dummy)
	{
		// Outside game state 12 the method returns before touching the stack.
		if(12 != client.gameState * 2033567995)
		{
			return;
		}
		// Only the exact value 1 sets the flag; any other value clears it.
		ServerSettings.enabled = state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1;
	}

	public void clean(int ageMillis, int dummy)
	{
		// Same pass as expireEntries.
		this.expireEntries(ageMillis, dummy);
	}

	public void release(int key, int dummy)
	{
		// The int key widens to long, so a negative int maps to the matching negative long key.
		this.remove((long) key);
	}
}
