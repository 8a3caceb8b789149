/**
 * Keeps named nodes in two views at once: an array indexed by slot and a LongHashTable keyed by a
 * hash of each node's name, so a node can be reached by index or by name. Placing a node rejects a
 * name already held at another slot, clears the target slot, grows both structures when the index
 * is past the end, then writes the node into both. Removal unlinks the node and clears its slot.
 * Capacity starts as a power of two and grows by doubling. Static helpers for label width, script
 * stack pushes and component layout share the class.
 */
public class EntryTable {

	/**
	 * Keyed by the name hash; different names can share a hash, so name lookups walk the chain
	 * with getNext.
	 */
	LongHashTable table;
	EntryNode[] entries;
	NameHasher hasher;

	void removeEntry(int index, byte unused) {
		// An index past the array yields null, so removing an out-of-range slot does nothing.
		EntryNode entry = this.getEntryAt(index, 1398552217);
		if (null != entry) {
			entry.unlinkAt(-990119609);
			// The slot cleared is the one recorded in the node itself, read back by multiplying
			// its index by -793478071.
			this.entries[entry.index * -793478071] = null;
		}

	}

	public EntryNode getEntryAt(int index, int unused) {
		// Only the upper bound is checked; a negative index throws ArrayIndexOutOfBoundsException.
		if (index >= this.entries.length) return null;
		else return this.entries[index];
	}

	public void putEntryIndexed(int index, String name, EntryNode entry, int unused) {
		EntryNode existing = this.findEntry(name, (byte) 111);
		// Placing a name again at its own slot is allowed and replaces the node there; the same
		// name at a different slot throws with the name as the message.
		if (null != existing && index != -793478071 * existing.index) throw new IllegalArgumentException(name);
		else {
			this.removeEntry(index, (byte) 103);
			int capacity;
			int j;
			if (index >= this.entries.length) {
				// Doubles from the current length until the capacity exceeds index; for example
				// length 8 and index 20 go 8, 16, 32.
				for (capacity = this.entries.length; index >= capacity; capacity += capacity);

				// The hash table is rebuilt at the new capacity and refilled from every node still
				// in the array, each under its stored key.
				this.table = new LongHashTable(capacity);

				for (int i = 0; i < this.entries.length; ++i) {
					EntryNode node = this.entries[i];
					if (node != null) this.table.put(node, -3545590250604181279L * node.key);
				}

				EntryNode[] grown = new EntryNode[capacity];

				// Existing nodes keep their slots; the added slots start null.
				for (j = 0; j < this.entries.length; ++j) grown[j] = this.entries[j];

				this.entries = grown;
			}

			// The index is stored multiplied by 1559770617; the removal and duplicate checks read
			// it back multiplied by -793478071.
			entry.index = 1559770617 * index;
			entry.name = name;
			// The key is hasher.hash(name), the same key findEntry computes, which is what makes
			// the node findable by name.
			this.table.put(entry, this.hasher.hash(name, 1827535371));
			this.entries[index] = entry;
		}
	}

	public EntryNode findEntry(String name, byte unused) {
		long hash = this.hasher.hash(name, -1981593592);

		EntryNode entryNode = (EntryNode) this.table.get(hash);

		while (null != entryNode) {
			// Names are compared with equals because nodes with different names may share the
			// hash; the first exact match wins and null means no node has the name.
			if (entryNode.name.equals(name)) return entryNode;

			entryNode = (EntryNode) this.table.getNext(633425573);
		}

		return null;
	}

	public EntryNode findEntryByName(String name) {
		// Same search as findEntry.
		long hash = this.hasher.hash(name, -748026739);

		EntryNode entryNode = (EntryNode) this.table.get(hash);

		while (null != entryNode) {
			if (entryNode.name.equals(name)) return entryNode;

			entryNode = (EntryNode) this.table.getNext(1572706187);
		}

		return null;
	}

	public EntryTable(int size, NameHasher hasher) {
		int capacity;
		// Rounds size up to a power of two, at least 1; for example size 5 goes 1, 2, 4, 8.
		for (capacity = 1; capacity < size; capacity += capacity) ;

		this.table = new LongHashTable(capacity);
		this.entries = new EntryNode[capacity];
		this.hasher = hasher;
	}

	void deleteEntry(int index) {
		// Same removal as removeEntry.
		EntryNode entry = this.getEntryAt(index, 1398552217);
		if (null != entry) {
			entry.unlinkAt(-1079936978);
			this.entries[entry.index * -793478071] = null;
		}

	}

	void discardEntry(int index) {
		// Same removal as removeEntry.
		EntryNode entry = this.getEntryAt(index, 1398552217);
		if (null != entry) {
			entry.unlinkAt(1578044707);
			this.entries[entry.index * -793478071] = null;
		}

	}

	public void putEntry(int index, String name, EntryNode entry) {
		// Same steps, checks and growth as putEntryIndexed.
		EntryNode existing = this.findEntry(name, (byte) 30);
		if (null != existing && index != -793478071 * existing.index) throw new IllegalArgumentException(name);
		else {
			this.removeEntry(index, (byte) 40);
			int capacity;
			int j;
			if (index >= this.entries.length) {
				for (capacity = this.entries.length; index >= capacity; capacity += capacity) ;

				this.table = new LongHashTable(capacity);

				for (int i = 0; i < this.entries.length; ++i) {
					EntryNode node = this.entries[i];
					if (node != null) this.table.put(node, -3545590250604181279L * node.key);
				}

				EntryNode[] grown = new EntryNode[capacity];

				for (j = 0; j < this.entries.length; ++j) grown[j] = this.entries[j];

				this.entries = grown;
			}

			entry.index = 1559770617 * index;
			entry.name = name;
			this.table.put(entry, this.hasher.hash(name, 277403251));
			this.entries[index] = entry;
		}
	}

	static int measureTextWidth(MenuEntry label, FontData font, int unused) {
		String text = EntryText.getText(label, 1601924661);
		int[] modelIds = CacheIndex.getModelIds(label, 1069697637);
		// Formatted model ids are appended to the text only when the label has any, so they count
		// toward the measured width.
		if (null != modelIds) text = text + IdFormatter.format(modelIds, -1416831490);

		int width = font.measureWidth(text, CacheHolder.nameIconModels, 1447126166);
		// An underlined label adds the marker FriendLookup.drawTextWithClip draws after the text, plus 4 pixels.
		if (label.underlined) width += Block.slot.getWidth() + 4;

		return width;
	}

	static final void pushLinkedName(ScriptState state, byte unused) {
		// Stores state.textValue.text at the new top of the object stack.
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = state.textValue.text;
	}

	static final void pushEntryCount(ScriptState state, int unused) {
		// Stores the raw value of GameState.stateNode.component34 at the new top of the int stack.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.stateNode.component34.getRawValue((byte) -105);
	}

	static void updateComponentBounds(Component2[] slotComponents, Component2 component, boolean isInTab, int unused) {
		// A nonzero fixed width or height wins over the current one; the two results are passed as
		// x and y to every layout and sound call below.
		int x = 0 != component.fixedWidth * -1553013889 ? -1553013889 * component.fixedWidth : -719017229 * component.width;
		int y = 0 != 1578504555 * component.fixedHeight ? 1578504555 * component.fixedHeight : 908189925 * component.height;

		// Lays out the slot components and then the component's own children, both against the
		// component's uid.
		GraphicsFlush.flush(slotComponents, component.uid * -1982078391, x, y, isInTab, 1679249835);
		if (component.children != null) GraphicsFlush.flush(component.children, component.uid * -1982078391, x, y, isInTab, 632761182);

		InterfaceNode componentNode = (InterfaceNode) client.subInterfaces.get(component.uid * -1982078391);
		// A sub-interface registered under the same uid is shown with the same size.
		if (null != componentNode) MapLoader.showWidgetComponents(-19836455 * componentNode.x, x, y, isInTab, (short) -26516);

		// Only the active component replays positioned sounds, for the players in view and then
		// for the npcs.
		if (client.activeComponent == component) {
			int count = EntityUpdateState.activeCount * -1498237017;
			int[] indices = EntityUpdateState.activeIndices;
			// Reads the first activeCount entries of activeIndices; a player slot that is null is
			// skipped.
			for (int i = 0; i < count; i++) {
				int index = indices[i];
				MobileEntity slotAnim = client.players[index];
				if(null != slotAnim) {
					slotAnim.playSoundAt(x, y, isInTab, -1047916873);
				}
			}

			// Each npc index is looked up in npcTable, and an index with no node is skipped.
			for (int j = 0; j < client.npcCount * 1233303361; j++) {
				int spotAnimId = client.npcIndices[j];
				ObjectNode spotAnimForId = (ObjectNode) client.npcTable.get(spotAnimId);
				if (null != spotAnimForId) {
					((MobileEntity) spotAnimForId.value).playSoundAt(x, y, isInTab, -781432326);
				}
			}

		}
	}
}
