/**
 * Reads ConfigTable2 records by id from a CacheStore, with Category4.floorCategory mapping each id
 * to group and file ids, and keeps them in one 128-entry cache that all getters share. On a miss,
 * each getter reads and parses outside the cache lock and then adds the result. Three static
 * helpers sit alongside: a substring search over Client.locLoader definitions, a chooser of one
 * sound value for an NPC, and a name cleaner.
 */
public class FloorDefinitionLoader {
	CacheStore store;
	ObjectCache floorCache = new ObjectCache(128);

	public FloorDefinitionLoader(OpCode opCode, Language language, CacheStore cache) {
		this.store = cache;
		if (null != this.store) {
			// Results are discarded; the calls only touch the store's index data.
			int count = cache.getGroupCount(-1861197472) - 1;
			Category4.floorCategory.getFilesPerGroup((byte) -98);
			this.store.getFileCount(count, (byte) 11);
		}
	}

	/** getTable under the names the enum script ops give it (DefinitionHolder.enumStore and co.). */
	public ConfigTable2 getEnum(int id, short unused) {
		return getTable(id, 0);
	}

	/**
	 * Like getEnum, the short, int and byte overloads ignore their second argument and call
	 * getTable with flag 0.
	 */
	public ConfigTable2 get(int id, short unused) {
		return getTable(id, 0);
	}

	public ConfigTable2 get(int id, int unused) {
		return getTable(id, 0);
	}

	public ConfigTable2 get(int id, byte unused) {
		return getTable(id, 0);
	}

	/**
	 * A missing file leaves an empty ConfigTable2 that is still cached, so while it stays cached,
	 * later calls for that id return it without another read.
	 */
	public ConfigTable2 getTable(int id, int flag) {
		synchronized (floorCache) {
			ConfigTable2 cached = (ConfigTable2) floorCache.get(id);
			if (null != cached) {
				return cached;
			}
		}
		byte[] data = store.getFileData(Category4.floorCategory.getGroupId(id, -353115757), Category4.floorCategory.getFileId(id, -1089844753), 555532574);
		ConfigTable2 floor = new ConfigTable2();
		if (null != data) {
			floor.readEntriesWithFlag(new PacketBuffer(data), -1030464338);
		}
		synchronized (floorCache) {
			floorCache.add(floor, id);
		}
		return floor;
	}

	public ConfigTable2 loadFloorAlt(int id) {
		synchronized (floorCache) {
			ConfigTable2 cached = (ConfigTable2) floorCache.get(id);
			if (null != cached) {
				return cached;
			}
		}
		byte[] data = store.getFileData(Category4.floorCategory.getGroupId(id, 166741758), Category4.floorCategory.getFileId(id, -1721863566), 140410892);
		ConfigTable2 floor = new ConfigTable2();
		if (null != data) {
			floor.readEntriesWithFlag(new PacketBuffer(data), -871977697);
		}
		synchronized (floorCache) {
			floorCache.add(floor, id);
		}
		return floor;
	}

	public ConfigTable2 loadFloorSafe(int id) {
		synchronized (floorCache) {
			ConfigTable2 cached = (ConfigTable2) floorCache.get(id);
			if (null != cached) {
				return cached;
			}
		}
		byte[] data = store.getFileData(Category4.floorCategory.getGroupId(id, -129962460), Category4.floorCategory.getFileId(id, -1425347142), -557311574);
		ConfigTable2 floor = new ConfigTable2();
		if (null != data) {
			floor.readEntriesWithFlag(new PacketBuffer(data), 630635738);
		}
		synchronized (floorCache) {
			floorCache.add(floor, id);
		}
		return floor;
	}

	public static void searchDefinitions(String query, boolean membersOnly, byte dummy) {
		// Only lowercased, not trimmed; names are lowercased too before indexOf, so matching is a
		// case-insensitive substring test.
		String trimmed = query.toLowerCase();
		// Reset on every call, including calls whose search is skipped below.
		Executor.pendingTicks = 0;
		// Skip the search when nothing changed since the last one.
		if (client.searchVersion * 103601405 != -977756711 * client.lastSearchVersion || client.lastSearchMembersOnly != membersOnly || !trimmed.equals(ClientModeValue.lastSearchQuery)) {
			ClientModeValue.lastSearchQuery = trimmed;
			client.lastSearchVersion = 348333509 * client.searchVersion;
			client.lastSearchMembersOnly = membersOnly;
			// Grows by doubling: the 17th match copies 16 entries into a 32-slot array.
			short[] matches = new short[16];
			int index = 0;
			for (int i = 0; i < Client.locLoader.definitionCount * -689868401; i++) {
				FrameDef def = Client.locLoader.getDefinition(i, 1547779736);
				// With membersOnly, only limited definitions pass. The four multiplied fields must
				// give -1, -1, -1 and 0, and the name must contain the query.
				if ((!membersOnly || def.limited) && 356602359 * def.overlaySceneId == -1 && -1 == def.altModelId2 * 103077145 && 1110229165 * def.altModelId4 == -1 && def.mapIconBack * -1332458981 == 0 && def.name.toLowerCase().indexOf(trimmed) != -1) {
					// A 251st match abandons the search: searchResults becomes null and nextId
					// becomes 1071594035, which is -1 times the -1071594035 count multiplier. The
					// last-search fields are already updated, so repeating the query keeps this
					// result.
					if (index >= 250) {
						ModelKind.nextId = 1071594035;
						ObjectKind.searchResults = null;
						return;
					}
					if (index >= matches.length) {
						short[] grown = new short[matches.length * 2];
						for (int j = 0; j < index; j++) {
							grown[j] = matches[j];
						}
						matches = grown;
					}
					matches[index++] = (short) i;
				}
			}
			ObjectKind.searchResults = matches;
			ModelKind.nextId = index * -1071594035;
			String[] names = new String[ModelKind.nextId * -2084983035];
			// names[i] belongs to matches[i], so the two arrays line up by position when
			// sortByKeys receives them together.
			for (int i = 0; i < ModelKind.nextId * -2084983035; i++) {
				names[i] = Client.locLoader.getDefinition(matches[i], 2097931144).name;
			}
			ByteSourceAdapter.sortByKeys(names, ObjectKind.searchResults, (byte) 8);
		}
	}

	/**
	 * A definition with transforms is first resolved through Opcode.varProvider, and a null
	 * resolution returns -1. The ids compared below come from npc.getDefinition, not from the
	 * resolved NPC definition.
	 */
	static int resolveSequenceId(Npc npc, int dummy) {
		NpcDefinition resolved = npc.definition;
		if (resolved.transforms != null) {
			resolved = resolved.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1939978031);
			if (resolved == null) {
				return -1;
			}
		}
		int seqId = 185590671 * resolved.defaultSound;
		ObjectDefinition3 def = npc.getDefinition(-1678782880);
		int spotId = npc.movementAnimator.getSequenceId((byte) 8);
		// When the current sequence is set and not flagged active, a match on the first four
		// fields picks walkSound, a match on the next four picks runSound, and no match keeps
		// defaultSound. No sequence (-1) or an active one picks idleSound.
		if (-1 != spotId && !npc.movementAnimator.sequenceActive) {
			if (spotId == 1820973617 * def.resizeZ || -560796701 * def.brightness == spotId || def.offsetX * -1983716391 == spotId || -159766453 * def.offsetY == spotId) {
				seqId = 1973579711 * resolved.walkSound;
			} else if (spotId == 1190699825 * def.translateSpeed || spotId == def.scaleY * 1727109841 || spotId == def.modelLightness * 574500481 || def.resizeX * -1550051049 == spotId) {
				seqId = -1750851221 * resolved.runSound;
			}
		} else {
			seqId = resolved.idleSound * -1015516125;
		}
		return seqId;
	}

	public static String cleanName(CharSequence seq, Category4 format, int dummy) {
		if (null == seq) {
			return null;
		}
		int start = 0;
		int end = seq.length();
		for (; start < end && VoiceMixer.isSeparatorChar(seq.charAt(start), (short) -14677); start++) {
		}
		for (; end > start && VoiceMixer.isSeparatorChar(seq.charAt(end - 1), (short) -17406); end--) {
		}
		int rangeLen = end - start;
		// The bound is checked on the trimmed range before filtering, so a name can pass it and
		// still shrink afterwards.
		if (rangeLen < 1 || rangeLen > VarBaseType.getPanelHeight(format, -1073345852)) {
			return null;
		}
		StringBuilder sb = new StringBuilder(rangeLen);
		for (int i = start; i < end; i++) {
			char c = seq.charAt(i);
			if (InputModeType.isAllowedChatChar(c, -1091809941)) {
				char mapped = CharMapper.mapChar(c, (byte) 46);
				// Allowed characters that map to 0 are dropped, so a name made only of such
				// characters returns null below.
				if (mapped != 0) {
					sb.append(mapped);
				}
			}
		}
		if (sb.length() == 0) {
			return null;
		}
		return sb.toString();
	}
}
