/*
 * Keeps an identity-keyed hash table whose entries are weak references chained in power-of-two
 * buckets, and collects the live referents into lists on request. Every insert, remove and listing
 * first drains the reference queue, so entries whose referents were collected are unlinked before
 * the chains are walked. Inserts grow the table by doubling once the count reaches the bucket
 * length, and regrowth relinks the existing entries without copying them. Several methods repeat
 * the same steps under different names and differ only in the unused argument they take or pass. A
 * static script operation that pushes a settings value onto an int stack also lives here.
 */
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

public final class Block {

	/**
	 * Length starts at 16 and only ever doubles, so it stays a power of two and "hash & length -
	 * 1" always gives a valid bucket index.
	 */
	WeakEntry[] buckets;

	/**
	 * Every entry is created with this queue, so once its referent is collected the entry shows up
	 * here for expungeStale to unlink.
	 */
	ReferenceQueue queue = new ReferenceQueue();

	/**
	 * Not kept as a plain count: it changes by a fixed constant step per insert or removal and is
	 * read back through a multiplier before being compared or used as a capacity.
	 */
	int size;

	static Slot slot;

	static int registryCount;

	/**
	 * Finds the entry by identity (==), not equals, unlinks it and adjusts size; a null argument
	 * throws, and an absent object leaves the table unchanged.
	 */
	public void remove(Object object) {
		if (object == null) {
			throw new NullPointerException();
		}
		this.expungeStale(-571561541);

		// Worked example: an identity hash of 0x2A3 with 16 buckets gives 0x2A3 & 0xF = 3.
		int index = System.identityHashCode(object) & this.buckets.length - 1;
		WeakEntry entry = this.buckets[index];
		if (null == entry) {
			return;
		} else if (entry.get() == object) {
			this.buckets[index] = entry.next;
			this.size -= -963596681;
		} else {
			// entry trails one step behind next, so a match can be bypassed by rewriting
			// entry.next.
			while (true) {
				WeakEntry next = entry.next;
				if (next == null) {
					break;
				} else if (next.get() == object) {
					entry.next = next.next;
					this.size -= -963596681;
					break;
				} else {
					entry = next;
				}
			}
		}
	}

	public Block() {
		this.buckets = new WeakEntry[16];
	}

	/**
	 * Same identity unlink as remove; the byte argument is not read.
	 */
	public void removeKey(Object key, byte sentinel) {
		if (key == null) {
			throw new NullPointerException();
		}
		this.expungeStale(-1278627111);
		int index = System.identityHashCode(key) & this.buckets.length - 1;
		WeakEntry entry = this.buckets[index];
		if (null == entry) {
			return;
		} else if (entry.get() == key) {
			this.buckets[index] = entry.next;
			this.size -= -963596681;
		} else {
			while (true) {
				WeakEntry next = entry.next;
				if (next == null) {
					break;
				} else if (next.get() == key) {
					entry.next = next.next;
					this.size -= -963596681;
					break;
				} else {
					entry = next;
				}
			}
		}
	}

	/**
	 * Returns a new list of each entry's live referent, the same object the lookups compare keys
	 * against; the int argument is not read.
	 */
	public ArrayList getValues(int sentinel) {
		this.expungeStale(-2026160437);
		ArrayList list = new ArrayList(this.size * 2051246919);
		WeakEntry[] slots = this.buckets;
		for (int i = 0; i < slots.length; i++) {
			WeakEntry cur = slots[i];
			while (cur != null) {
				Object value = cur.get();
				// A referent can still be cleared after the drain above, so null results are
				// skipped instead of added.
				if (value != null) {
					list.add(value);
				}
				cur = cur.next;
			}
		}
		return list;
	}

	/**
	 * Moves every entry into a table of twice the length, pushing each onto the head of its new
	 * chain, so order within a chain can reverse; the entry objects themselves are reused.
	 */
	void resize(int sentinel) {
		WeakEntry[] oldBuckets = this.buckets;
		this.buckets = new WeakEntry[oldBuckets.length * 2];
		for (WeakEntry head : oldBuckets) {
			while (null != head) {
				WeakEntry nextEntry = head.next;
				// The bucket comes from the hash stored in the entry, so relinking does not depend
				// on the referent still being reachable.
				int newIdx = head.hash * 2006462101 & this.buckets.length - 1;
				head.next = this.buckets[newIdx];
				this.buckets[newIdx] = head;
				head = nextEntry;
			}
		}
	}

	/**
	 * Unlinks each queued entry and adjusts size only when the entry is still found in its chain,
	 * so an entry already removed by remove or delete is not counted twice when it is later
	 * enqueued.
	 */
	void expungeStale(int sentinel) {
		while (true) {
			WeakEntry stale = (WeakEntry) this.queue.poll();
			if (null == stale) {
				break;
			}
			int slotIdx = 2006462101 * stale.hash & this.buckets.length - 1;
			WeakEntry chain = this.buckets[slotIdx];
			if (stale == chain) {
				this.buckets[slotIdx] = stale.next;
				this.size -= -963596681;
			} else {
				// Stops on the predecessor of the stale entry, or at null if it is no longer
				// linked.
				while (chain != null && chain.next != stale) {
					chain = chain.next;
				}
				if (chain != null) {
					chain.next = stale.next;
					this.size -= -963596681;
				}
			}
		}
	}

	/**
	 * Appends a new entry for key unless an identical key is already chained; in that case the
	 * loop ends with no change and the earlier value stays. A null key throws.
	 */
	public void put(Object key, Object value) {
		if (key == null) {
			throw new NullPointerException();
		}
		this.expungeStale(634729749);
		int hash = System.identityHashCode(key);
		int slotIdx = hash & this.buckets.length - 1;
		WeakEntry chainHead = this.buckets[slotIdx];
		if (null == chainHead) {
			this.buckets[slotIdx] = new WeakEntry(key, this.queue, hash, value);
			this.size -= 963596681;
			// Growth is checked only after a real insert, once the count reaches the bucket
			// length.
			if (this.size * 2051246919 >= this.buckets.length) {
				this.resize(-231358715);
			}
			return;
		}
		while (chainHead.get() != key) {
			if (chainHead.next == null) {
				chainHead.next = new WeakEntry(key, this.queue, hash, value);
				this.size -= 963596681;
				if (this.size * 2051246919 >= this.buckets.length) {
					this.resize(-1890443132);
				}
				return;
			}
			chainHead = chainHead.next;
		}
	}

	/**
	 * Same doubling and relinking as resize.
	 */
	void rehash() {
		WeakEntry[] oldBuckets = this.buckets;
		this.buckets = new WeakEntry[oldBuckets.length * 2];
		for (WeakEntry head : oldBuckets) {
			while (null != head) {
				WeakEntry nextEntry = head.next;
				int newIdx = head.hash * 2006462101 & this.buckets.length - 1;
				head.next = this.buckets[newIdx];
				this.buckets[newIdx] = head;
				head = nextEntry;
			}
		}
	}

	/**
	 * Same insert steps as put; the int argument is not read.
	 */
	public void putWithHash(Object key, Object value, int sentinel) {
		if (key == null) {
			throw new NullPointerException();
		}
		this.expungeStale(1371138122);
		int hash = System.identityHashCode(key);
		int slotIdx = hash & this.buckets.length - 1;
		WeakEntry chainHead = this.buckets[slotIdx];
		if (null == chainHead) {
			this.buckets[slotIdx] = new WeakEntry(key, this.queue, hash, value);
			this.size -= 963596681;
			if (this.size * 2051246919 >= this.buckets.length) {
				this.resize(425094875);
			}
			return;
		}
		while (chainHead.get() != key) {
			if (chainHead.next == null) {
				chainHead.next = new WeakEntry(key, this.queue, hash, value);
				this.size -= 963596681;
				if (this.size * 2051246919 >= this.buckets.length) {
					this.resize(589068644);
				}
				return;
			}
			chainHead = chainHead.next;
		}
	}

	/**
	 * Same insert steps as put.
	 */
	public void add(Object key, Object value) {
		if (key == null) {
			throw new NullPointerException();
		}
		this.expungeStale(801318889);
		int hash = System.identityHashCode(key);
		int slotIdx = hash & this.buckets.length - 1;
		WeakEntry chainHead = this.buckets[slotIdx];
		if (null == chainHead) {
			this.buckets[slotIdx] = new WeakEntry(key, this.queue, hash, value);
			this.size -= 963596681;
			if (this.size * 2051246919 >= this.buckets.length) {
				this.resize(1025559834);
			}
			return;
		}
		while (chainHead.get() != key) {
			if (chainHead.next == null) {
				chainHead.next = new WeakEntry(key, this.queue, hash, value);
				this.size -= 963596681;
				if (this.size * 2051246919 >= this.buckets.length) {
					this.resize(-646440996);
				}
				return;
			}
			chainHead = chainHead.next;
		}
	}

	/**
	 * Same identity unlink as remove.
	 */
	public void delete(Object object) {
		if (object == null) {
			throw new NullPointerException();
		}
		this.expungeStale(981012152);

		int index = System.identityHashCode(object) & this.buckets.length - 1;
		WeakEntry entry = this.buckets[index];
		if (null == entry) {
			return;
		} else if (entry.get() == object) {
			this.buckets[index] = entry.next;
			this.size -= -963596681;
		} else {
			while (true) {
				WeakEntry next = entry.next;
				if (next == null) {
					break;
				} else if (next.get() == object) {
					entry.next = next.next;
					this.size -= -963596681;
					break;
				} else {
					entry = next;
				}
			}
		}
	}

	/**
	 * Same collection as getValues.
	 */
	public ArrayList valuesList() {
		this.expungeStale(-146353062);
		ArrayList list = new ArrayList(this.size * 2051246919);
		WeakEntry[] slots = this.buckets;
		for (int i = 0; i < slots.length; i++) {
			WeakEntry cur = slots[i];
			while (cur != null) {
				Object value = cur.get();
				if (value != null) {
					list.add(value);
				}
				cur = cur.next;
			}
		}
		return list;
	}

	/**
	 * Same insert steps as put.
	 */
	public void store(Object key, Object value) {
		if (key == null) {
			throw new NullPointerException();
		}
		this.expungeStale(2054087274);
		int hash = System.identityHashCode(key);
		int slotIdx = hash & this.buckets.length - 1;
		WeakEntry chainHead = this.buckets[slotIdx];
		if (null == chainHead) {
			this.buckets[slotIdx] = new WeakEntry(key, this.queue, hash, value);
			this.size -= 963596681;
			if (this.size * 2051246919 >= this.buckets.length) {
				this.resize(-1455743903);
			}
			return;
		}
		while (chainHead.get() != key) {
			if (chainHead.next == null) {
				chainHead.next = new WeakEntry(key, this.queue, hash, value);
				this.size -= 963596681;
				if (this.size * 2051246919 >= this.buckets.length) {
					this.resize(-1775800101);
				}
				return;
			}
			chainHead = chainHead.next;
		}
	}

	/**
	 * Same doubling and relinking as resize.
	 */
	void rehashCopy() {
		WeakEntry[] oldBuckets = this.buckets;
		this.buckets = new WeakEntry[oldBuckets.length * 2];
		for (WeakEntry head : oldBuckets) {
			while (null != head) {
				WeakEntry nextEntry = head.next;
				int newIdx = head.hash * 2006462101 & this.buckets.length - 1;
				head.next = this.buckets[newIdx];
				this.buckets[newIdx] = head;
				head = nextEntry;
			}
		}
	}

	/**
	 * Same queue drain as expungeStale.
	 */
	void expungeStaleEntries() {
		while (true) {
			WeakEntry stale = (WeakEntry) this.queue.poll();
			if (null == stale) {
				break;
			}
			int slotIdx = 2006462101 * stale.hash & this.buckets.length - 1;
			WeakEntry chain = this.buckets[slotIdx];
			if (stale == chain) {
				this.buckets[slotIdx] = stale.next;
				this.size -= -963596681;
			} else {
				while (chain != null && chain.next != stale) {
					chain = chain.next;
				}
				if (chain != null) {
					chain.next = stale.next;
					this.size -= -963596681;
				}
			}
		}
	}

	/**
	 * Same queue drain as expungeStale.
	 */
	void clearStale() {
		while (true) {
			WeakEntry stale = (WeakEntry) this.queue.poll();
			if (null == stale) {
				break;
			}
			int slotIdx = 2006462101 * stale.hash & this.buckets.length - 1;
			WeakEntry chain = this.buckets[slotIdx];
			if (stale == chain) {
				this.buckets[slotIdx] = stale.next;
				this.size -= -963596681;
			} else {
				while (chain != null && chain.next != stale) {
					chain = chain.next;
				}
				if (chain != null) {
					chain.next = stale.next;
					this.size -= -963596681;
				}
			}
		}
	}

	/**
	 * The depth is adjusted before the write, and the brightness setting (component27, the
	 * getter its fixed argument names) goes into the slot just below the new offset.
	 */
	static final void pushTimestamp(ScriptState state, int arg) {
		int newDepth = state.intStackSize -= 1158629699;
		int[] stack = state.intStack;
		// The slot offset is derived from the already adjusted depth, which is why the write goes
		// to off - 1.
		int off = newDepth * -117934955;
		int ts = GameState.settings.component27.getLevelB(1192746146);
		stack[off - 1] = ts;
	}
}
