// Per-key slot contents (ids and amounts), with a shared cache of the models built from them.
public class SlotStyleSet extends LinkedNode {
	/**
	 * Style value passed to every createModel call. It is written only by the three setters near
	 * the end of the class, and each of them also empties modelCache.
	 */
	static int cacheStyle;
	/**
	 * Models shared by all sets, keyed by the CRC from computeKeyHash. The build methods read from
	 * and add to this cache only when it is non-null.
	 */
	static ObjectCache modelCache;
	/**
	 * Amount for each slot. It is kept the same length as ids because every write path grows both
	 * arrays together, so loops over either array stay in range of the other.
	 */
	int[] amounts;
	/**
	 * Content id for each slot, where -1 marks an empty slot. The lookup helpers also treat an
	 * index outside the array as empty.
	 */
	int[] ids;
	// Keyed by id, with the int sign bit set for the alternate set
	static LongHashTable entries = new LongHashTable(32);

	static {
		// The cache is built once when the class loads, so the clear and flush methods can call it
		// without a null check.
		modelCache = new ObjectCache(11);
	}

	/**
	 * Builds or fetches the combined model for this set. Slot ids are first remapped through the
	 * definition, a cache key is hashed, and on a miss or flag mismatch each part is loaded,
	 * transformed, merged, created and recoloured. The result is cached, and with an animator an
	 * animated copy is returned. It returns null while any part is not ready, so callers must
	 * expect null and try again later.
	 */
	final Model buildModelWithSalt(Renderer renderer, int flags, Animator animator, int definitionId, boolean variant, ModelCache2 appearance, short salt) {
		Model model = null;
		int modelFlags = flags;
		ObjectDefinition3 definition = null;
		if (-1 != definitionId) {
			definition = ViewFactory.defLoader.getDefinition(definitionId);
		}
		// With no definition or no paletteIndices, the set's own ids are used directly, one part per
		// slot.
		int[] slotIds = this.ids;
		if (null != definition && definition.paletteIndices != null) {
			// Each definition slot takes the set's id at the index the palette names, and an
			// out-of-range index becomes empty. For example, paletteIndices {2,0,7} with ids
			// {10,11,12} gives slotIds {12,10,-1}.
			slotIds = new int[definition.paletteIndices.length];
			for (int slot = 0; slot < definition.paletteIndices.length; slot++) {
				int source = definition.paletteIndices[slot];
				if (source >= 0 && source < this.ids.length) {
					slotIds[slot] = this.ids[source];
				} else {
					slotIds[slot] = -1;
				}
			}
		}
		if (null != animator) {
			// Animator flags are merged in before the cache check so a cached model lacking them
			// is rebuilt. Flags are not part of the hash key, which is why the flags are compared
			// separately below.
			modelFlags |= animator.getPlayerFlags(-870670427);
		}
		// The key covers the remapped slots, not this.ids, so two sets that remap to the same
		// parts share one cached model.
		long key = computeKeyHash(slotIds, definitionId, null != appearance ? appearance.frames : null, variant, (byte) 28);
		if (modelCache != null) {
			model = (Model) modelCache.get(key);
		}
		// A cached model is reused only when the renderer reports that its flags match the
		// requested ones. Otherwise a new model is built under the same key.
		if (model == null || renderer.compareFlags(model.getFlags(), modelFlags) != 0) {
			if (model != null) {
				// On a flag mismatch the new flags are merged with the cached model's flags, so
				// the rebuilt model serves both earlier and current callers.
				modelFlags = renderer.mergeFlags(modelFlags, model.getFlags());
			}
			int buildFlags = modelFlags;
			boolean notReady = false;
			// Every non-empty slot is checked before any part is loaded, so nothing is built or
			// cached from a partial set.
			for (int slot = 0; slot < slotIds.length; slot++) {
				if (slotIds[slot] != -1) {
					FrameDef loc = Client.locLoader.getLocDefinition(slotIds[slot], 1963383271);
					if (loc.isAnimatedMeshReady(variant, null, (short) 10402)) {
					} else {
						notReady = true;
					}
				}
			}
			if (notReady) {
				// Returning null here leaves the cache untouched, so the next call repeats the
				// readiness check.
				return null;
			}
			// Parts stay null for empty slots, so part indices line up with slot indices for the
			// transform step.
			Model2[] parts = new Model2[slotIds.length];
			for (int slot = 0; slot < slotIds.length; slot++) {
				if (-1 != slotIds[slot]) {
					parts[slot] = Client.locLoader.getLocDefinition(slotIds[slot], 989980168).getModel(variant, null, 1531512725);
				}
			}
			if (null != definition && null != definition.transformArrays) {
				// transformArrays is indexed with the same slot index as parts, so its length must
				// not exceed slotIds.length. Each entry holds translate x, y, z in positions 0 to
				// 2 and rotate x, y, z in positions 3 to 5.
				for (int slot = 0; slot < definition.transformArrays.length; slot++) {
					if (null != definition.transformArrays[slot] && parts[slot] != null) {
						int translateX = definition.transformArrays[slot][0];
						int translateY = definition.transformArrays[slot][1];
						int translateZ = definition.transformArrays[slot][2];
						int rotateX = definition.transformArrays[slot][3];
						int rotateY = definition.transformArrays[slot][4];
						int rotateZ = definition.transformArrays[slot][5];
						if (0 != rotateX || 0 != rotateY || rotateZ != 0) {
							// Rotation is applied before translation, so the part turns about its
							// own origin and is then moved. Reversing the order would rotate the
							// offset as well.
							parts[slot].rotate(rotateX, rotateY, rotateZ);
						}
						// An all-zero triple skips the call, so parts without an offset are left
						// as loaded.
						if (0 != translateX || 0 != translateY || 0 != translateZ) {
							parts[slot].translate(translateX, translateY, translateZ);
						}
					}
				}
			}
			// Merges the parts into one mesh, which is passed to the renderer to create the
			// drawable model.
			Model2 combined = new Model2(parts, parts.length);
			if (appearance != null) {
				// This bit is added only to the build flags. modelFlags, which is stored on the
				// cache entry and compared on later calls, does not include it.
				buildFlags |= 0x4000;
			}
			model = renderer.createModel(combined, buildFlags, -50999069 * cacheStyle, 66, 851);
			if (appearance != null) {
				// For each of the ten appearance parts, every source colour is replaced with its
				// palette entry at the part's frame index. Frames beyond a palette's length leave
				// that colour unchanged. appearance.frames must therefore have at least ten
				// entries.
				for (int part = 0; part < 10; part++) {
					for (int index = 0; index < SingleEntityFilter.recolourSources[part].length; index++) {
						if (appearance.frames[part] < SingleEntityFilter.recolourPalettes[part][index].length) {
							model.recolour(SingleEntityFilter.recolourSources[part][index], SingleEntityFilter.recolourPalettes[part][index][appearance.frames[part]]);
						}
					}
				}
			}
			if (modelCache != null) {
				// The stored flags are the merged request flags that the next call compares
				// against.
				model.setFlags(modelFlags);
				modelCache.add(model, key);
			}
		}
		if (null == animator) {
			return model;
		}
		// The animator works on a copy, so the model stored in the cache keeps its unanimated
		// pose.
		Model result = model.copy((byte) 1, modelFlags, true);
		animator.renderSequenceAlt(result, 0, (byte) 80);
		return result;
	}

	// CRC-64 over the definition id, slot ids, recolours and variant flag
	long computeKeyHash(int[] slotIds, int definitionId, int[] recolours, boolean variant, byte salt) {
		long[] table = Buffer.crcTable;
		long crc = -1L;
		crc = crc >>> 8 ^ table[(int) ((crc ^ (long) (definitionId >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ (long) definitionId) & 0xffL)];
		for (int index = 0; index < slotIds.length; index++) {
			crc = crc >>> 8 ^ table[(int) ((crc ^ (long) (slotIds[index] >> 24)) & 0xffL)];
			crc = crc >>> 8 ^ table[(int) ((crc ^ (long) (slotIds[index] >> 16)) & 0xffL)];
			crc = crc >>> 8 ^ table[(int) ((crc ^ (long) (slotIds[index] >> 8)) & 0xffL)];
			crc = crc >>> 8 ^ table[(int) ((crc ^ (long) slotIds[index]) & 0xffL)];
		}
		if (null != recolours) {
			for (int index = 0; index < 5; index++) {
				crc = crc >>> 8 ^ table[(int) ((crc ^ (long) recolours[index]) & 0xffL)];
			}
		}
		// The variant flag is the last byte, so the same slots give different keys for the two
		// variants.
		crc = crc >>> 8 ^ table[(int) ((crc ^ (long) (variant ? 1 : 0)) & 0xffL)];
		return crc;
	}

	/**
	 * A new set starts with one empty slot. The write methods grow it on demand.
	 */
	SlotStyleSet() {
		this.ids = new int[]{-1};
		this.amounts = new int[]{0};
	}

	/**
	 * Stores an id and amount at a slot, creating the set and growing its arrays as needed.
	 * Negative slots are ignored. Integer.MAX_VALUE is rejected because slot + 1 would overflow to
	 * a negative array size.
	 */
	static void putValue(int surfaceId, int slot, int id, int amount, boolean isHidden) {
		if (slot < 0 || slot == Integer.MAX_VALUE) {
			return;
		}
		// The int OR is widened to long, so a hidden key is a negative long. For example, surface
		// 5 hidden becomes 0x80000005, which is -2147483643. The hidden and visible sets for one
		// surface therefore never collide, provided surfaceId itself has no sign bit.
		long key = surfaceId | (isHidden ? Integer.MIN_VALUE : 0);
		SlotStyleSet set = (SlotStyleSet) entries.get(key);
		if (null == set) {
			set = new SlotStyleSet();
			entries.put(set, key);
		}
		// Grows both arrays to exactly slot + 1. For example, length 1 with slot 3 copies index 0,
		// fills indices 1 and 2 with -1 and 0, and index 3 is then written below.
		if (set.ids.length <= slot) {
			int[] newIds = new int[slot + 1];
			int[] newAmounts = new int[slot + 1];
			for (int index = 0; index < set.ids.length; index++) {
				newIds[index] = set.ids[index];
				newAmounts[index] = set.amounts[index];
			}
			for (int index = set.ids.length; index < slot; index++) {
				newIds[index] = -1;
				newAmounts[index] = 0;
			}
			set.ids = newIds;
			set.amounts = newAmounts;
		}
		set.ids[slot] = id;
		set.amounts[slot] = amount;
	}

	/**
	 * Returns -1 for a missing set or an out-of-range index, the same value used for an empty
	 * slot, so callers cannot tell these cases apart.
	 */
	public static int getSlotId(int surfaceId, int componentId, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (set == null) {
			return -1;
		}
		if (componentId >= 0 && componentId < set.ids.length) {
			return set.ids[componentId];
		} else {
			return -1;
		}
	}

	static SlotStyleSet lookup(int surfaceId, boolean isHidden) {
		// The key must be built as in putValue: the same OR with the sign bit for the hidden set.
		return (SlotStyleSet) entries.get(surfaceId | (isHidden ? Integer.MIN_VALUE : 0));
	}

	/**
	 * Returns 0 for a missing set or an index outside the arrays.
	 */
	public static int getAmount(int surfaceId, int componentId, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (null == set) {
			return 0;
		} else if (componentId >= 0 && componentId < set.amounts.length) {
			return set.amounts[componentId];
		} else {
			return 0;
		}
	}

	/**
	 * Sums the amounts of all slots holding itemId, so stacks spread over several slots add up.
	 * For example, slots {4,-1,4} with amounts {2,0,5} give 7 for item 4. An id of -1 returns 0 so
	 * that empty slots are never counted.
	 */
	public static int getTotalAmount(int surfaceId, int itemId, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (null == set) {
			return 0;
		} else if (-1 == itemId) {
			return 0;
		} else {
			int total = 0;
			for (int slot = 0; slot < set.amounts.length; slot++) {
				if (set.ids[slot] == itemId) {
					total += set.amounts[slot];
				}
			}
			return total;
		}
	}

	/**
	 * Computes exactly what getTotalAmount computes.
	 */
	public static int countAmount(int surfaceId, int itemId, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (null == set) {
			return 0;
		} else if (-1 == itemId) {
			return 0;
		} else {
			int total = 0;
			for (int slot = 0; slot < set.amounts.length; slot++) {
				if (set.ids[slot] == itemId) {
					total += set.amounts[slot];
				}
			}
			return total;
		}
	}

	/**
	 * Computes exactly what getTotalAmount computes.
	 */
	public static int sumAmount(int surfaceId, int itemId, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (null == set) {
			return 0;
		} else if (-1 == itemId) {
			return 0;
		} else {
			int total = 0;
			for (int slot = 0; slot < set.amounts.length; slot++) {
				if (set.ids[slot] == itemId) {
					total += set.amounts[slot];
				}
			}
			return total;
		}
	}

	/**
	 * Visits only non-negative ids whose loc definition category, after scaling, equals itemIndex.
	 * For each such slot it adds the value LocDefinitionLoader.getIntParam gives for that slot,
	 * not the slot's stored amount.
	 */
	public static int countCategory(int surfaceId, int itemIndex, boolean isHidden) {
		int total = 0;
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (set == null) {
			return 0;
		} else {
			for (int slot = 0; slot < set.ids.length; slot++) {
				if (set.ids[slot] >= 0 && Client.locLoader.getLocDefinition(set.ids[slot], 1015964811).category * 2086360233 == itemIndex) {
					total += LocDefinitionLoader.getIntParam(surfaceId, slot, isHidden, (byte) -73);
				}
			}
			return total;
		}
	}

	/**
	 * Adds a parameter of each slot's definition, using the attribute's default where the
	 * definition has none. Ids outside the definition count are skipped. With multiply, each value
	 * is weighted by the slot amount; for example, amount 3 and value 10 add 30 instead of 10. The
	 * sum is a plain int and wraps on overflow.
	 */
	public static int sumParam(int surfaceId, int appearanceId, boolean multiply, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (set == null) {
			return 0;
		} else {
			int total = 0;
			for (int slot = 0; slot < set.ids.length; slot++) {
				if (set.ids[slot] >= 0 && set.ids[slot] < Client.locLoader.definitionCount * -689868401) {
					FrameDef loc = Client.locLoader.getLocDefinition(set.ids[slot], 1971865950);
					int defaultValue = DefinitionStore.packetSender.getAttribute(appearanceId, -2098576096).defaultInt * 315478319;
					int value = loc.getIntParam(appearanceId, defaultValue, (byte) 0);
					if (multiply) {
						total += set.amounts[slot] * value;
					} else {
						total += value;
					}
				}
			}
			return total;
		}
	}

	/**
	 * Does nothing when no set exists for the key. Otherwise the set's LinkedNode unlink is
	 * invoked.
	 */
	static void resetInstance(int surfaceId, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (set == null) {
			return;
		}
		set.unlinkAt(1172653501);
	}

	/**
	 * Computes exactly what sumParam computes.
	 */
	public static int totalParam(int surfaceId, int appearanceId, boolean multiply, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (set == null) {
			return 0;
		} else {
			int total = 0;
			for (int slot = 0; slot < set.ids.length; slot++) {
				if (set.ids[slot] >= 0 && set.ids[slot] < Client.locLoader.definitionCount * -689868401) {
					FrameDef loc = Client.locLoader.getLocDefinition(set.ids[slot], 1105779158);
					int defaultValue = DefinitionStore.packetSender.getAttribute(appearanceId, -2076506005).defaultInt * 315478319;
					int value = loc.getIntParam(appearanceId, defaultValue, (byte) 0);
					if (multiply) {
						total += set.amounts[slot] * value;
					} else {
						total += value;
					}
				}
			}
			return total;
		}
	}

	/**
	 * Counts the slots that can still take content. The hidden set always reports 0. With no set,
	 * the whole capacity is free. Otherwise empty slots are added to the capacity beyond the
	 * array. For example, capacity 28 with ids length 5 and two empty slots gives 2 + 23 = 25.
	 */
	public static int getFreeSlots(int surfaceId, boolean isHidden) {
		if (isHidden) {
			return 0;
		}
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (set == null) {
			return Timing.inventoryDefinitions.getInventoryDefinition(surfaceId, -1457786459).capacity * -2128489315;
		}
		int empty = 0;
		for (int slot = 0; slot < set.ids.length; slot++) {
			if (set.ids[slot] == -1) {
				empty++;
			}
		}
		// Relies on the arrays never growing past capacity. A slot written beyond it would make
		// the second term negative.
		return empty + (Timing.inventoryDefinitions.getInventoryDefinition(surfaceId, -1457786459).capacity * -2128489315 - set.ids.length);
	}

	/**
	 * Computes exactly what getFreeSlots computes.
	 */
	public static int countFreeSlots(int surfaceId, boolean isHidden) {
		if (isHidden) {
			return 0;
		}
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (set == null) {
			return Timing.inventoryDefinitions.getInventoryDefinition(surfaceId, -1457786459).capacity * -2128489315;
		}
		int empty = 0;
		for (int slot = 0; slot < set.ids.length; slot++) {
			if (set.ids[slot] == -1) {
				empty++;
			}
		}
		return empty + (Timing.inventoryDefinitions.getInventoryDefinition(surfaceId, -1457786459).capacity * -2128489315 - set.ids.length);
	}

	/**
	 * Computes exactly what sumParam computes.
	 */
	public static int sumParamValues(int surfaceId, int appearanceId, boolean multiply, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (set == null) {
			return 0;
		} else {
			int total = 0;
			for (int slot = 0; slot < set.ids.length; slot++) {
				if (set.ids[slot] >= 0 && set.ids[slot] < Client.locLoader.definitionCount * -689868401) {
					FrameDef loc = Client.locLoader.getLocDefinition(set.ids[slot], 949199638);
					int defaultValue = DefinitionStore.packetSender.getAttribute(appearanceId, -2023475310).defaultInt * 315478319;
					int value = loc.getIntParam(appearanceId, defaultValue, (byte) 0);
					if (multiply) {
						total += set.amounts[slot] * value;
					} else {
						total += value;
					}
				}
			}
			return total;
		}
	}

	/**
	 * Drops every set from the table. Any later write creates a fresh one-slot set.
	 */
	static void clearInstances() {
		entries.clear((byte) 89);
	}

	/**
	 * Same growth-and-write logic as putValue. Here the key sign bit comes from isEquipped, and
	 * appearanceId and value land in ids and amounts.
	 */
	static void storeValueInternal(int surfaceId, int componentId, int appearanceId, int value, boolean isEquipped) {
		if (componentId < 0 || componentId == Integer.MAX_VALUE) {
			return;
		}
		long key = surfaceId | (isEquipped ? Integer.MIN_VALUE : 0);
		SlotStyleSet set = (SlotStyleSet) entries.get(key);
		if (null == set) {
			set = new SlotStyleSet();
			entries.put(set, key);
		}
		if (set.ids.length <= componentId) {
			int[] newIds = new int[componentId + 1];
			int[] newAmounts = new int[componentId + 1];
			for (int index = 0; index < set.ids.length; index++) {
				newIds[index] = set.ids[index];
				newAmounts[index] = set.amounts[index];
			}
			for (int index = set.ids.length; index < componentId; index++) {
				newIds[index] = -1;
				newAmounts[index] = 0;
			}
			set.ids = newIds;
			set.amounts = newAmounts;
		}
		set.ids[componentId] = appearanceId;
		set.amounts[componentId] = value;
	}

	/**
	 * Same growth-and-write logic as putValue.
	 */
	static void setSlot(int surfaceId, int slot, int id, int amount, boolean isHidden) {
		if (slot < 0 || slot == Integer.MAX_VALUE) {
			return;
		}
		long key = surfaceId | (isHidden ? Integer.MIN_VALUE : 0);
		SlotStyleSet set = (SlotStyleSet) entries.get(key);
		if (null == set) {
			set = new SlotStyleSet();
			entries.put(set, key);
		}
		if (set.ids.length <= slot) {
			int[] newIds = new int[slot + 1];
			int[] newAmounts = new int[slot + 1];
			for (int index = 0; index < set.ids.length; index++) {
				newIds[index] = set.ids[index];
				newAmounts[index] = set.amounts[index];
			}
			for (int index = set.ids.length; index < slot; index++) {
				newIds[index] = -1;
				newAmounts[index] = 0;
			}
			set.ids = newIds;
			set.amounts = newAmounts;
		}
		set.ids[slot] = id;
		set.amounts[slot] = amount;
	}

	/**
	 * Empties every slot but keeps the set and its array length, so getFreeSlots still counts
	 * these slots inside the array.
	 */
	static void clearEntries(int surfaceId, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (set == null) {
			return;
		}
		for (int slot = 0; slot < set.ids.length; slot++) {
			set.ids[slot] = -1;
			set.amounts[slot] = 0;
		}
	}

	/**
	 * Returns the same result as getAmount.
	 */
	public static int getSlotAmount(int surfaceId, int componentId, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (null == set) {
			return 0;
		} else if (componentId >= 0 && componentId < set.amounts.length) {
			return set.amounts[componentId];
		} else {
			return 0;
		}
	}

	/**
	 * Removes all cached models, so the next build call for each key reloads and rebuilds its
	 * parts.
	 */
	static void clearModelCache() {
		modelCache.clear(1920540092);
	}

	/**
	 * Same build path as buildModelWithSalt, including the null return while parts are not ready,
	 * the palette remap and the flag-based rebuild.
	 */
	final Model buildModel(Renderer renderer, int flags, Animator animator, int definitionId, boolean variant, ModelCache2 appearance) {
		Model model = null;
		int modelFlags = flags;
		ObjectDefinition3 definition = null;
		if (-1 != definitionId) {
			definition = ViewFactory.defLoader.getDefinition(definitionId);
		}
		int[] slotIds = this.ids;
		if (null != definition && definition.paletteIndices != null) {
			slotIds = new int[definition.paletteIndices.length];
			for (int slot = 0; slot < definition.paletteIndices.length; slot++) {
				int source = definition.paletteIndices[slot];
				if (source >= 0 && source < this.ids.length) {
					slotIds[slot] = this.ids[source];
				} else {
					slotIds[slot] = -1;
				}
			}
		}
		if (null != animator) {
			modelFlags |= animator.getPlayerFlags(-1121327958);
		}
		long key = computeKeyHash(slotIds, definitionId, null != appearance ? appearance.frames : null, variant, (byte) 63);
		if (modelCache != null) {
			model = (Model) modelCache.get(key);
		}
		if (model == null || renderer.compareFlags(model.getFlags(), modelFlags) != 0) {
			if (model != null) {
				modelFlags = renderer.mergeFlags(modelFlags, model.getFlags());
			}
			int buildFlags = modelFlags;
			boolean notReady = false;
			for (int slot = 0; slot < slotIds.length; slot++) {
				if (slotIds[slot] != -1) {
					FrameDef loc = Client.locLoader.getLocDefinition(slotIds[slot], 1303037778);
					if (loc.isAnimatedMeshReady(variant, null, (short) 10430)) {
					} else {
						notReady = true;
					}
				}
			}
			if (notReady) {
				return null;
			}
			Model2[] parts = new Model2[slotIds.length];
			for (int slot = 0; slot < slotIds.length; slot++) {
				if (-1 != slotIds[slot]) {
					parts[slot] = Client.locLoader.getLocDefinition(slotIds[slot], 1435677882).getModel(variant, null, 1955773424);
				}
			}
			if (null != definition && null != definition.transformArrays) {
				for (int slot = 0; slot < definition.transformArrays.length; slot++) {
					if (null != definition.transformArrays[slot] && parts[slot] != null) {
						int translateX = definition.transformArrays[slot][0];
						int translateY = definition.transformArrays[slot][1];
						int translateZ = definition.transformArrays[slot][2];
						int rotateX = definition.transformArrays[slot][3];
						int rotateY = definition.transformArrays[slot][4];
						int rotateZ = definition.transformArrays[slot][5];
						if (0 != rotateX || 0 != rotateY || rotateZ != 0) {
							parts[slot].rotate(rotateX, rotateY, rotateZ);
						}
						if (0 != translateX || 0 != translateY || 0 != translateZ) {
							parts[slot].translate(translateX, translateY, translateZ);
						}
					}
				}
			}
			Model2 combined = new Model2(parts, parts.length);
			if (appearance != null) {
				buildFlags |= 0x4000;
			}
			model = renderer.createModel(combined, buildFlags, -50999069 * cacheStyle, 66, 851);
			if (appearance != null) {
				for (int part = 0; part < 10; part++) {
					for (int index = 0; index < SingleEntityFilter.recolourSources[part].length; index++) {
						if (appearance.frames[part] < SingleEntityFilter.recolourPalettes[part][index].length) {
							model.recolour(SingleEntityFilter.recolourSources[part][index], SingleEntityFilter.recolourPalettes[part][index][appearance.frames[part]]);
						}
					}
				}
			}
			if (modelCache != null) {
				model.setFlags(modelFlags);
				modelCache.add(model, key);
			}
		}
		if (null == animator) {
			return model;
		}
		Model result = model.copy((byte) 1, modelFlags, true);
		animator.renderSequenceAlt(result, 0, (byte) 51);
		return result;
	}

	// CRC-64 over the definition id, slot ids, recolours and variant flag
	long computeKey(int[] slotIds, int definitionId, int[] recolours, boolean variant) {
		long[] table = Buffer.crcTable;
		long crc = -1L;
		crc = crc >>> 8 ^ table[(int) ((crc ^ (long) (definitionId >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ table[(int) ((crc ^ (long) definitionId) & 0xffL)];
		for (int index = 0; index < slotIds.length; index++) {
			crc = crc >>> 8 ^ table[(int) ((crc ^ (long) (slotIds[index] >> 24)) & 0xffL)];
			crc = crc >>> 8 ^ table[(int) ((crc ^ (long) (slotIds[index] >> 16)) & 0xffL)];
			crc = crc >>> 8 ^ table[(int) ((crc ^ (long) (slotIds[index] >> 8)) & 0xffL)];
			crc = crc >>> 8 ^ table[(int) ((crc ^ (long) slotIds[index]) & 0xffL)];
		}
		if (null != recolours) {
			for (int index = 0; index < 5; index++) {
				crc = crc >>> 8 ^ table[(int) ((crc ^ (long) recolours[index]) & 0xffL)];
			}
		}
		crc = crc >>> 8 ^ table[(int) ((crc ^ (long) (variant ? 1 : 0)) & 0xffL)];
		return crc;
	}

	/**
	 * Same build path as buildModelWithSalt.
	 */
	final Model loadModel(Renderer renderer, int flags, Animator animator, int definitionId, boolean variant, ModelCache2 appearance) {
		Model model = null;
		int modelFlags = flags;
		ObjectDefinition3 definition = null;
		if (-1 != definitionId) {
			definition = ViewFactory.defLoader.getDefinition(definitionId);
		}
		int[] slotIds = this.ids;
		if (null != definition && definition.paletteIndices != null) {
			slotIds = new int[definition.paletteIndices.length];
			for (int slot = 0; slot < definition.paletteIndices.length; slot++) {
				int source = definition.paletteIndices[slot];
				if (source >= 0 && source < this.ids.length) {
					slotIds[slot] = this.ids[source];
				} else {
					slotIds[slot] = -1;
				}
			}
		}
		if (null != animator) {
			modelFlags |= animator.getPlayerFlags(-771440654);
		}
		long key = computeKeyHash(slotIds, definitionId, null != appearance ? appearance.frames : null, variant, (byte) -15);
		if (modelCache != null) {
			model = (Model) modelCache.get(key);
		}
		if (model == null || renderer.compareFlags(model.getFlags(), modelFlags) != 0) {
			if (model != null) {
				modelFlags = renderer.mergeFlags(modelFlags, model.getFlags());
			}
			int buildFlags = modelFlags;
			boolean notReady = false;
			for (int slot = 0; slot < slotIds.length; slot++) {
				if (slotIds[slot] != -1) {
					FrameDef loc = Client.locLoader.getLocDefinition(slotIds[slot], 1079133362);
					if (loc.isAnimatedMeshReady(variant, null, (short) 17869)) {
					} else {
						notReady = true;
					}
				}
			}
			if (notReady) {
				return null;
			}
			Model2[] parts = new Model2[slotIds.length];
			for (int slot = 0; slot < slotIds.length; slot++) {
				if (-1 != slotIds[slot]) {
					parts[slot] = Client.locLoader.getLocDefinition(slotIds[slot], 1837936774).getModel(variant, null, -322015338);
				}
			}
			if (null != definition && null != definition.transformArrays) {
				for (int slot = 0; slot < definition.transformArrays.length; slot++) {
					if (null != definition.transformArrays[slot] && parts[slot] != null) {
						int translateX = definition.transformArrays[slot][0];
						int translateY = definition.transformArrays[slot][1];
						int translateZ = definition.transformArrays[slot][2];
						int rotateX = definition.transformArrays[slot][3];
						int rotateY = definition.transformArrays[slot][4];
						int rotateZ = definition.transformArrays[slot][5];
						if (0 != rotateX || 0 != rotateY || rotateZ != 0) {
							parts[slot].rotate(rotateX, rotateY, rotateZ);
						}
						if (0 != translateX || 0 != translateY || 0 != translateZ) {
							parts[slot].translate(translateX, translateY, translateZ);
						}
					}
				}
			}
			Model2 combined = new Model2(parts, parts.length);
			if (appearance != null) {
				buildFlags |= 0x4000;
			}
			model = renderer.createModel(combined, buildFlags, -50999069 * cacheStyle, 66, 851);
			if (appearance != null) {
				for (int part = 0; part < 10; part++) {
					for (int index = 0; index < SingleEntityFilter.recolourSources[part].length; index++) {
						if (appearance.frames[part] < SingleEntityFilter.recolourPalettes[part][index].length) {
							model.recolour(SingleEntityFilter.recolourSources[part][index], SingleEntityFilter.recolourPalettes[part][index][appearance.frames[part]]);
						}
					}
				}
			}
			if (modelCache != null) {
				model.setFlags(modelFlags);
				modelCache.add(model, key);
			}
		}
		if (null == animator) {
			return model;
		}
		Model result = model.copy((byte) 1, modelFlags, true);
		animator.renderSequenceAlt(result, 0, (byte) 9);
		return result;
	}

	/**
	 * Same build path as buildModelWithSalt.
	 */
	final Model fetchModel(Renderer renderer, int flags, Animator animator, int definitionId, boolean variant, ModelCache2 appearance) {
		Model model = null;
		int modelFlags = flags;
		ObjectDefinition3 definition = null;
		if (-1 != definitionId) {
			definition = ViewFactory.defLoader.getDefinition(definitionId);
		}
		int[] slotIds = this.ids;
		if (null != definition && definition.paletteIndices != null) {
			slotIds = new int[definition.paletteIndices.length];
			for (int slot = 0; slot < definition.paletteIndices.length; slot++) {
				int source = definition.paletteIndices[slot];
				if (source >= 0 && source < this.ids.length) {
					slotIds[slot] = this.ids[source];
				} else {
					slotIds[slot] = -1;
				}
			}
		}
		if (null != animator) {
			modelFlags |= animator.getPlayerFlags(1639248946);
		}
		long key = computeKeyHash(slotIds, definitionId, null != appearance ? appearance.frames : null, variant, (byte) 42);
		if (modelCache != null) {
			model = (Model) modelCache.get(key);
		}
		if (model == null || renderer.compareFlags(model.getFlags(), modelFlags) != 0) {
			if (model != null) {
				modelFlags = renderer.mergeFlags(modelFlags, model.getFlags());
			}
			int buildFlags = modelFlags;
			boolean notReady = false;
			for (int slot = 0; slot < slotIds.length; slot++) {
				if (slotIds[slot] != -1) {
					FrameDef loc = Client.locLoader.getLocDefinition(slotIds[slot], 1117018111);
					if (loc.isAnimatedMeshReady(variant, null, (short) 13389)) {
					} else {
						notReady = true;
					}
				}
			}
			if (notReady) {
				return null;
			}
			Model2[] parts = new Model2[slotIds.length];
			for (int slot = 0; slot < slotIds.length; slot++) {
				if (-1 != slotIds[slot]) {
					parts[slot] = Client.locLoader.getLocDefinition(slotIds[slot], 1604188368).getModel(variant, null, -651165265);
				}
			}
			if (null != definition && null != definition.transformArrays) {
				for (int slot = 0; slot < definition.transformArrays.length; slot++) {
					if (null != definition.transformArrays[slot] && parts[slot] != null) {
						int translateX = definition.transformArrays[slot][0];
						int translateY = definition.transformArrays[slot][1];
						int translateZ = definition.transformArrays[slot][2];
						int rotateX = definition.transformArrays[slot][3];
						int rotateY = definition.transformArrays[slot][4];
						int rotateZ = definition.transformArrays[slot][5];
						if (0 != rotateX || 0 != rotateY || rotateZ != 0) {
							parts[slot].rotate(rotateX, rotateY, rotateZ);
						}
						if (0 != translateX || 0 != translateY || 0 != translateZ) {
							parts[slot].translate(translateX, translateY, translateZ);
						}
					}
				}
			}
			Model2 combined = new Model2(parts, parts.length);
			if (appearance != null) {
				buildFlags |= 0x4000;
			}
			model = renderer.createModel(combined, buildFlags, -50999069 * cacheStyle, 66, 851);
			if (appearance != null) {
				for (int part = 0; part < 10; part++) {
					for (int index = 0; index < SingleEntityFilter.recolourSources[part].length; index++) {
						if (appearance.frames[part] < SingleEntityFilter.recolourPalettes[part][index].length) {
							model.recolour(SingleEntityFilter.recolourSources[part][index], SingleEntityFilter.recolourPalettes[part][index][appearance.frames[part]]);
						}
					}
				}
			}
			if (modelCache != null) {
				model.setFlags(modelFlags);
				modelCache.add(model, key);
			}
		}
		if (null == animator) {
			return model;
		}
		Model result = model.copy((byte) 1, modelFlags, true);
		animator.renderSequenceAlt(result, 0, (byte) 75);
		return result;
	}

	/**
	 * Does the same as clearEntries.
	 */
	static void clearEntriesAlt(int surfaceId, boolean isHidden) {
		SlotStyleSet set = lookup(surfaceId, isHidden);
		if (set == null) {
			return;
		}
		for (int slot = 0; slot < set.ids.length; slot++) {
			set.ids[slot] = -1;
			set.amounts[slot] = 0;
		}
	}

	/**
	 * The cache must be cleared whenever the style changes, because cached models were created
	 * with the previous style and would otherwise be returned unchanged.
	 */
	static void setStyleAndFlush(int style) {
		cacheStyle = 34206923 * style;
		modelCache.clear(2018710725);
	}

	/**
	 * Same as setStyleAndFlush.
	 */
	static void setCacheStyle(int style) {
		cacheStyle = 34206923 * style;
		modelCache.clear(1940488252);
	}

	/**
	 * Same as setStyleAndFlush.
	 */
	static void updateCacheStyle(int style) {
		cacheStyle = 34206923 * style;
		modelCache.clear(1865695309);
	}

	/**
	 * Same as clearModelCache.
	 */
	static void flushModelCache() {
		modelCache.clear(2081868231);
	}

	/**
	 * A name is shown when the option is enabled or the component has an option hook
	 * (scriptArgs, which BitUtil.queueOptionAction runs). Null, missing or
	 * blank names count as absent. The fallback "Hidden-" plus the index appears only when
	 * showHiddenOptions is on; otherwise null.
	 */
	static String getDisplayName(Component2 component, int option, byte salt) {
		if (client.getComponentSettings(component).isOptionEnabled(option, (byte) -1) || null != component.scriptArgs) {
			// A name must be present at that index and contain more than whitespace. Otherwise the
			// hidden-option fallback below is used.
			if (component.optionNames != null && component.optionNames.length > option && null != component.optionNames[option] && component.optionNames[option].trim().length() != 0) {
				return component.optionNames[option];
			} else if (client.showHiddenOptions) {
				return "Hidden-" + option;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
