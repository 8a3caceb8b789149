/*
 * Wraps one cached group. Its raw bytes are read lazily from a CacheStore, and a list of
 * BufferedEntry objects is kept in a shared ObjectCache under the group's key. The constructor
 * sets the state to PENDING, and it becomes LOADED the first time a load call gets bytes back,
 * which also notifies the listener. Entry methods lock the ObjectCache and fetch or create the
 * list through getOrCreateList; addEntry then re-stores the list with a larger size via storeList,
 * which switches caching off once the store's capacity is exceeded. The numbered variants of each
 * method behave the same as their unnumbered forms.
 */
import java.util.ArrayList;
import java.util.List;

public class StoredGroupResource implements CacheResource, EffectResource {

	/**
	 * Source of the group's bytes; the load methods read from it using the decoded group id as the
	 * key.
	 */
	CacheStore cacheStore;

	/**
	 * Handed to each MoveContext this resource creates.
	 */
	BufferPool bufferPool;

	// Held multiplied by an encoding constant; every read multiplies it back.
	int groupId;

	/**
	 * Null until a load call succeeds, and getDataLength reports 0 until then.
	 */
	byte[] data;

	/**
	 * May be null, and each use checks for that first. It is told of entry and data accesses and
	 * of a completed load.
	 */
	ResourceListener listener;

	/**
	 * While set, addEntry throws. isEmpty and its variants clear it once the list is missing or
	 * empty, and storeList clears it on overflow.
	 */
	boolean locked;

	/**
	 * The constructor replaces NONE with PENDING, so a constructed instance reports PENDING or
	 * LOADED.
	 */
	ResourceState state = ResourceState.NONE;

	/**
	 * Grows by each added payload length times a constant, is passed to storeList after a second
	 * scaling, and is reset to 0 on overflow.
	 */
	int bufferedSize;

	/**
	 * Holds the entry list under the group key and also serves as the lock for every list access.
	 */
	ObjectCache store;

	/**
	 * True only when a store was given. storeList clears it on overflow, and within this class
	 * only the constructor sets it.
	 */
	boolean active;

	@Override
	public DecodeMode getDecodeMode() {
		return DecodeMode.DEFAULT;
	}

	@Override
	public void load(int ignored) {
		// Only a PENDING resource reads. A null read leaves it PENDING, so the next call (for
		// example from update) tries again. Once it is LOADED, further calls do nothing.
		if (ResourceState.PENDING == this.state) {
			byte[] bytes = this.cacheStore.read(this.groupId * -2031640543, 172359188);
			if (null != bytes) {
				this.data = bytes;
				// The hook runs before the state changes, so it sees the new data while the state
				// is still PENDING.
				this.onDataLoaded(1229084446);
				this.state = ResourceState.LOADED;
				if (null != this.listener) {
					this.listener.onLoaded(this, bytes.length, this.groupId * -2031640543, false, 261490388);
				}
			}
		}
	}

	@Override
	public DecodeMode getDefaultDecodeMode() {
		return DecodeMode.DEFAULT;
	}

	@Override
	public ResourceState getState(short unused) {
		return this.state;
	}

	@Override
	public boolean isDirty(byte unused) {
		return false;
	}

	@Override
	public BufferedEntry getEntry(int index, int unused) {
		// Returns null when there is no store, when caching has been switched off (getOrCreateList
		// gives null), or when index is not below the list size.
		if (this.store == null) {
			return null;
		} else {
			BufferedEntry entry = null;
			if (this.listener != null) {
				this.listener.onAccess(this, 1621175165);
			}
			// getOrCreateList locks the same store again; Java monitors are reentrant, so the
			// nested block does not deadlock.
			synchronized (this.store) {
				List list = this.getOrCreateList(908807995);
				if (list != null && list.size() > index) {
					entry = (BufferedEntry) list.get(index);
				}
			}
			return entry;
		}
	}

	@Override
	public byte[] getData(int unused, int unused2) {
		if (null != this.listener) {
			this.listener.onAccess(this, -1796307443);
		}
		return this.data;
	}

	@Override
	public MoveContext createMoveContext() {
		MoveContext context = new MoveContext(this.bufferPool);
		context.attach(this, (byte) 6);
		return context;
	}

	@Override
	public DecodeMode getDecodeModeByte(byte unused) {
		return DecodeMode.DEFAULT;
	}

	@Override
	public int getGroupId(int unused) {
		return -2031640543 * this.groupId;
	}

	public StoredGroupResource(CacheStore cacheStore, int id, BufferPool bufferPool, ResourceListener listener, ObjectCache store) {
		this.cacheStore = cacheStore;
		this.groupId = 2039473121 * id;
		this.bufferPool = bufferPool;
		this.listener = listener;
		this.store = store;
		// Caching can only be active when a store exists.
		this.active = null != this.store;
		this.state = ResourceState.PENDING;
	}

	@Override
	public boolean isPrepared() {
		return false;
	}

	@Override
	public boolean hasEntry(int index, int unused) {
		if (null == this.store) {
			return false;
		} else {
			boolean present = false;
			synchronized (this.store) {
				List list = getOrCreateList(-1715139898);
				if (null != list && list.size() > index) {
					// A slot that holds null counts as absent.
					present = list.get(index) != null;
				}
			}
			return present;
		}
	}

	@Override
	public boolean hasStoreFlag(int unused) {
		return this.store != null && this.active;
	}

	@Override
	public int getEntryCount(int unused) {
		if (this.store == null) {
			return 0;
		} else {
			int count = 0;
			synchronized (this.store) {
				List list = this.getOrCreateList(-2079754721);
				if (list != null) {
					count = list.size();
				}
			}
			return count;
		}
	}

	@Override
	public void setLocked(boolean locked, int unused) {
		if (null != this.listener) {
			this.listener.onAccess(this, -1672461908);
		}
		this.locked = locked;
	}

	@Override
	public boolean isEmptyLocked(int unused) {
		if (null == this.store) {
			return false;
		} else {
			// Returns true only while locked and the list has at least one entry; an empty or
			// missing list also unlocks the resource.
			List list = getOrCreateList(1608021907);
			if (list == null || list.size() <= 0) {
				this.locked = false;
			}
			return this.locked;
		}
	}

	List getOrCreateList(int unused) {
		// Returns null when there is no store or caching has been switched off, and callers treat
		// that as having no entries.
		if (null != this.store && this.active) {
			List list;
			synchronized (this.store) {
				list = (List) this.store.get(this.groupId * -2031640543);
				// A new list is put with size 0, so the store is charged for it only when addEntry
				// calls storeList.
				if (null == list && this.active) {
					list = new ArrayList<>();
					this.store.put(list, this.groupId * -2031640543, 0, 1902547787);
				}
			}
			return list;
		} else {
			return null;
		}
	}

	@Override
	public MoveContext createMoveContext2(byte unused) {
		MoveContext context = new MoveContext(this.bufferPool);
		context.attach(this, (byte) 6);
		return context;
	}

	@Override
	public ResourceState getState2() {
		return this.state;
	}

	@Override
	public void load2() {
		if (ResourceState.PENDING == this.state) {
			byte[] bytes = this.cacheStore.read(this.groupId * -2031640543, 1433417575);
			if (null != bytes) {
				this.data = bytes;
				this.onDataLoaded(60177860);
				this.state = ResourceState.LOADED;
				if (null != this.listener) {
					this.listener.onLoaded(this, bytes.length, this.groupId * -2031640543, false, 261490388);
				}
			}
		}
	}

	@Override
	public boolean hasStore() {
		return this.store != null && this.active;
	}

	@Override
	public ResourceState getState3() {
		return this.state;
	}

	@Override
	public byte[] getData2(int unused) {
		if (null != this.listener) {
			this.listener.onAccess(this, -1878647435);
		}
		return this.data;
	}

	@Override
	public ResourceState getState4() {
		return this.state;
	}

	@Override
	public boolean isPrepared2() {
		return false;
	}

	@Override
	public int getEntryCount2() {
		if (this.store == null) {
			return 0;
		} else {
			int count = 0;
			synchronized (this.store) {
				List list = this.getOrCreateList(-76347211);
				if (list != null) {
					count = list.size();
				}
			}
			return count;
		}
	}

	void onReset() {}

	void onClear() {}

	@Override
	public int getDataLength() {
		if (this.data != null) {
			return this.data.length;
		} else {
			return 0;
		}
	}

	@Override
	public int getGroupId2() {
		return -2031640543 * this.groupId;
	}

	@Override
	public boolean hasStore2() {
		return this.store != null && this.active;
	}

	@Override
	public void addEntry(BufferedEntry entry, byte unused) {
		if (null == this.store) {
			return;
		}
		if (this.listener != null) {
			this.listener.onAccess(this, 739690801);
		}
		// A resource without a store has already returned silently, so the empty-message exception
		// is raised only for a locked resource that has a store.
		if (this.locked) {
			throw new RuntimeException("");
		} else {
			synchronized (this.store) {
				List list = this.getOrCreateList(1882512560);
				if (null != list) {
					// The entry is appended before storeList checks capacity. If that check fails,
					// the whole list, new entry included, is dropped from the store.
					list.add(entry);
					this.bufferedSize = this.bufferedSize + entry.payload.length * -344086123;
					this.storeList(list, -739157571 * this.bufferedSize, 28925511);
				}
			}
		}
	}

	@Override
	public DecodeMode getDecodeMode2() {
		return DecodeMode.DEFAULT;
	}

	@Override
	public void addEntry2(BufferedEntry entry) {
		if (null == this.store) {
			return;
		}
		if (this.listener != null) {
			this.listener.onAccess(this, 74897341);
		}
		if (this.locked) {
			throw new RuntimeException("");
		} else {
			synchronized (this.store) {
				List list = this.getOrCreateList(-1074308858);
				if (null != list) {
					list.add(entry);
					this.bufferedSize = this.bufferedSize + entry.payload.length * -344086123;
					this.storeList(list, -739157571 * this.bufferedSize, 28925511);
				}
			}
		}
	}

	@Override
	public int getDataLength2(byte unused) {
		if (this.data != null) {
			return this.data.length;
		} else {
			return 0;
		}
	}

	@Override
	public BufferedEntry getEntry2(int index) {
		if (this.store == null) {
			return null;
		} else {
			BufferedEntry entry = null;
			if (this.listener != null) {
				this.listener.onAccess(this, -1824955916);
			}
			synchronized (this.store) {
				List list = this.getOrCreateList(460519342);
				if (list != null && list.size() > index) {
					entry = (BufferedEntry) list.get(index);
				}
			}
			return entry;
		}
	}

	@Override
	public boolean hasStore3() {
		return this.store != null && this.active;
	}

	@Override
	public boolean hasStore4() {
		return this.store != null && this.active;
	}

	// Re-inserts the list with its new size; once the store's capacity is exceeded, caching is switched off.
	void storeList(List list, int size, int unused) {
		// A null list or a negative size leaves the store unchanged.
		if (null != this.store && null != list && size >= 0) {
			synchronized (this.store) {
				// Removing first makes the later put replace the entry with its new size. On
				// overflow the removal stands, so the list is gone from the store.
				this.store.remove(-2031640543 * this.groupId);
				if (size <= this.store.getCapacity((byte) 0)) {
					this.store.put(list, this.groupId * -2031640543, size, 383378071);
				} else {
					// After this, getOrCreateList returns null: counts become 0, lookups return
					// null, adds do nothing, and the hasStore checks report false.
					this.active = false;
					this.locked = false;
					this.bufferedSize = 0;
				}
			}
		}
	}

	@Override
	public boolean isEmpty() {
		if (null == this.store) {
			return false;
		} else {
			List list = this.getOrCreateList(1840149980);
			// As in isEmptyLocked, an empty or missing list unlocks the resource before the flag
			// is returned.
			if (list == null || list.size() <= 0) {
				this.locked = false;
			}
			return this.locked;
		}
	}

	@Override
	public boolean hasStore5() {
		return this.store != null && this.active;
	}

	void onDataLoaded(int unused) {}

	@Override
	public int getEntryCount3() {
		if (this.store == null) {
			return 0;
		} else {
			int count = 0;
			synchronized (this.store) {
				List list = this.getOrCreateList(-88133440);
				if (list != null) {
					count = list.size();
				}
			}
			return count;
		}
	}

	@Override
	public void setLocked2(boolean locked) {
		if (null != this.listener) {
			this.listener.onAccess(this, 1523248438);
		}
		this.locked = locked;
	}

	@Override
	public boolean isEmpty2() {
		if (null == this.store) {
			return false;
		} else {
			List list = getOrCreateList(1693526417);
			if (list == null || list.size() <= 0) {
				this.locked = false;
			}
			return this.locked;
		}
	}

	@Override
	public void load3() {
		if (ResourceState.PENDING == this.state) {
			byte[] bytes = this.cacheStore.read(this.groupId * -2031640543, 1810297128);
			if (null != bytes) {
				this.data = bytes;
				this.onDataLoaded(1106517950);
				this.state = ResourceState.LOADED;
				if (null != this.listener) {
					this.listener.onLoaded(this, bytes.length, this.groupId * -2031640543, false, 261490388);
				}
			}
		}
	}

	/**
	 * Behaves the same as getOrCreateList.
	 */
	List getOrCreateListCopy() {
		if (null != this.store && this.active) {
			List list;
			synchronized (this.store) {
				list = (List) this.store.get(this.groupId * -2031640543);
				if (null == list && this.active) {
					list = new ArrayList<>();
					this.store.put(list, this.groupId * -2031640543, 0, 1022998703);
				}
			}
			return list;
		} else {
			return null;
		}
	}

	List getOrCreateListShadow() {
		if (null != this.store && this.active) {
			List list;
			synchronized (this.store) {
				list = (List) this.store.get(this.groupId * -2031640543);
				if (null == list && this.active) {
					list = new ArrayList<>();
					this.store.put(list, this.groupId * -2031640543, 0, 1422926883);
				}
			}
			return list;
		} else {
			return null;
		}
	}

	@Override
	public boolean hasEntry2(int index) {
		if (null == this.store) {
			return false;
		} else {
			boolean present = false;
			synchronized (this.store) {
				List list = getOrCreateList(-234262420);
				if (null != list && list.size() > index) {
					present = list.get(index) != null;
				}
			}
			return present;
		}
	}

	// Quicksorts keys in descending order, moving the values along with them.
	public static void sortByKey(float[] keys, int[] values, int low, int high, int unused) {
		// Example: keys {1,3,2} with values {10,30,20}. Pivot 3 is swapped to the end, giving
		// {1,2,3}. No key is greater than 3, so the pivot lands at index 0 as {3,2,1}. The right
		// part {2,1} then sorts to the same order, with values following as {30,20,10}.
		if (low < high) {
			// The middle element is the pivot and is parked at high, so the partition loop never
			// moves it.
			int mid = (high + low) / 2;
			int storeIndex = low;
			float pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;
			for (int j = low; j < high; j++) {
				// Only keys strictly greater than the pivot move left, so keys equal to it stay on
				// the right side.
				if (keys[j] > pivot) {
					float tmpKey = keys[j];
					keys[j] = keys[storeIndex];
					keys[storeIndex] = tmpKey;
					int tmpValue = values[j];
					values[j] = values[storeIndex];
					values[storeIndex++] = tmpValue;
				}
			}
			// Puts the pivot at storeIndex, its final place, before recursing on each side without
			// it.
			keys[high] = keys[storeIndex];
			keys[storeIndex] = pivot;
			values[high] = values[storeIndex];
			values[storeIndex] = pivotValue;
			sortByKey(keys, values, low, storeIndex - 1, -902219177);
			sortByKey(keys, values, 1 + storeIndex, high, -936846045);
		}
	}

	static final void pushInteractionCheck(ScriptState state, int unused) {
		// The adjusted stack size picks the slot, which receives 1 when the preferences toggle
		// reads 1 and 0 otherwise.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (ClientGlobals.preferences.component33.getToggleValue(-578865194) == 1) ? 1 : 0;
	}

	static final void moveTowardTarget(ScriptState state, byte unused) {
		// The path is chosen by the state's useSecondary flag, and its component and config are
		// passed on with the state.
		CameraPath path = (state.useSecondary) ? state.secondaryPath : state.primaryPath;
		VarpTable.handleToggleOption(path.component, path.config, state, 377772589);
	}

	public static void removeEffectAt(int effectId, int x, int y, WorldArea area, short unused) {
		for (PositionedEffect effect = (PositionedEffect) PositionedEffect.activeEffects.first(-138827352); effect != null; effect = (PositionedEffect) PositionedEffect.activeEffects.next(-1886783470)) {
			// Effect coordinates are compared with tile coordinates shifted left by 9. For
			// example, tile x = 3 matches a decoded effect x of 1536. The area must match by id as
			// well.
			if (effectId == effect.effectId * -1389885119 && effect.x * 248862921 == x << 9 && effect.y * -80548705 == y << 9 && effect.area.id * -694892475 == area.id * -694892475) {
				// A running move context is stopped and released to the shared manager before the
				// effect is unlinked.
				if (null != effect.moveContext) {
					effect.moveContext.stop(100, -1544639642);
					SharedState.contextManager.release(effect.moveContext, 1886158015);
					effect.moveContext = null;
				}
				effect.unlink(1527639438);
				// Only the first matching effect is removed.
				return;
			}
		}
	}

	static final void cancelByIndex(ScriptState state, int unused) {
		// Reads the index from the int stack at the adjusted size.
		int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// An index of -1 means nothing to cancel.
		if (-1 != index) {
			ActionQueue.cancel(index, (byte) -28);
		}
	}

	/**
	 * A voice for SpellEffectManager, reading from this group and readied for it.
	 */
	@Override
	public MoveContext createContext(byte unused) {
		// createMoveContext has already attached this resource, and assignResource is applied to
		// that attached context.
		MoveContext context = createMoveContext();
		context.assignResource(this, (byte) 6);
		return context;
	}

	@Override
	public int getId(int unused) {
		// Delegates to getGroupId, so both report the same decoded group id.
		return getGroupId(unused);
	}

	/**
	 * EffectFactory makes a stored group for the primary side only.
	 */
	@Override
	public boolean isSecondary(byte unused) {
		return false;
	}

	/**
	 * One tick: loads the group once its data is in the cache.
	 */
	@Override
	public void update(int unused) {
		// Each tick delegates to load, which retries until the bytes are available and then does
		// nothing more.
		load(unused);
	}
}
