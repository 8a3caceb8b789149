/*
 * Parses an entry-point table from file 0 of its CacheStore at construction. The table holds a
 * version byte, the expected group-type ids, then records of EntryPoints filed by group index,
 * with a selection point placed first in each group when the table names one. getShuffledEntries
 * and its two copies return a group's points, reordered on each call for groups flagged as
 * shuffled. The buildFallbackGroup family supplies empty or one-point groups for indices the table
 * leaves out, and the loadDefinitions family parses a GroupDefinition from file (id, 0) of the
 * same store. The static methods at the end act on client state, not on the instance.
 */
import java.util.Random;

public class GroupLoader {

	CacheStore cacheStore;

	/**
	 * Indexed by group index; after an accepted table, every slot from 0 to maxIndex is non-null.
	 */
	EntryGroup[] groups;

	static final int defaultIndex = 0;

	/**
	 * Each read multiplies this by -1585214255, and a result of -1 means there is no selection.
	 */
	int selectedIndex;

	public GroupDefinition loadDefinitions(int groupId, int unused) {
		// Each call parses a fresh GroupDefinition from file (groupId, 0); nothing is cached
		// between calls.
		byte[] data = cacheStore.getData(groupId, 0, 1454820128);
		GroupDefinition groupDefinition = new GroupDefinition();
		groupDefinition.load(new Buffer(data), 277130806);
		return groupDefinition;
	}

	EntryGroup buildFallbackGroup(int fallbackX, int fallbackY, int unused) {
		// With no selection the group is empty; otherwise its single point takes the selection as
		// x and the two arguments as y and z.
		if (selectedIndex * -1585214255 == -1) {
			return new EntryGroup(false, new EntryPoint[0]);
		} else {
			EntryPoint fallbackPoint = new EntryPoint(selectedIndex * -1585214255, fallbackX, fallbackY);
			return new EntryGroup(false, new EntryPoint[] { fallbackPoint });
		}
	}

	public boolean hasSelection() {
		return -1585214255 * selectedIndex != -1;
	}

	public GroupDefinition loadDefinitionsById(int id) {
		byte[] data = cacheStore.getData(id, 0, 1870892607);
		GroupDefinition groupDefinition = new GroupDefinition();
		groupDefinition.load(new Buffer(data), -1591028700);
		return groupDefinition;
	}

	public boolean hasSelectionFlag(byte b) {
		return -1585214255 * selectedIndex != -1;
	}

	EntryGroup buildFallbackGroupA(int fallbackX, int fallbackY) {
		if (selectedIndex * -1585214255 == -1) {
			return new EntryGroup(false, new EntryPoint[0]);
		} else {
			EntryPoint fallbackPoint = new EntryPoint(selectedIndex * -1585214255, fallbackX, fallbackY);
			return new EntryGroup(false, new EntryPoint[] { fallbackPoint });
		}
	}

	EntryGroup buildFallbackGroupB(int fallbackX, int fallbackY) {
		if (selectedIndex * -1585214255 == -1) {
			return new EntryGroup(false, new EntryPoint[0]);
		} else {
			EntryPoint fallbackPoint = new EntryPoint(selectedIndex * -1585214255, fallbackX, fallbackY);
			return new EntryGroup(false, new EntryPoint[] { fallbackPoint });
		}
	}

	EntryGroup buildFallbackGroupC(int fallbackX, int fallbackY) {
		if (selectedIndex * -1585214255 == -1) {
			return new EntryGroup(false, new EntryPoint[0]);
		} else {
			EntryPoint fallbackPoint = new EntryPoint(selectedIndex * -1585214255, fallbackX, fallbackY);
			return new EntryGroup(false, new EntryPoint[] { fallbackPoint });
		}
	}

	public GroupDefinition loadDefinitionsByIndex(int index) {
		byte[] data = cacheStore.getData(index, 0, 1072356191);
		GroupDefinition groupDefinition = new GroupDefinition();
		groupDefinition.load(new Buffer(data), -154535463);
		return groupDefinition;
	}

	public boolean hasSelectionCheck() {
		return -1585214255 * selectedIndex != -1;
	}

	public GroupLoader(OpCode opCode, Language language, CacheStore cacheStore) {
		this.cacheStore = cacheStore;
		Buffer dataBuffer = new Buffer(this.cacheStore.getData(0, 0, -725950169));
		// A missing or empty file counts as version -1 and so takes the rejection path.
		int version = null != dataBuffer.data && dataBuffer.data.length >= 1 ? dataBuffer.readUnsignedByte((byte) 12) : -1;
		if (version < 4) {
			groups = new EntryGroup[0];
			// A rejected table leaves no groups, and selectedIndex gets the same constant the
			// other rejection paths store.
			selectedIndex = 1195094991;

		} else {
			int typeCount = dataBuffer.readUnsignedByte((byte) 76);
			GroupType[] types = GroupTypes.getGroupTypes(-2089382762);
			boolean validTypes = true;
			// The table must list exactly GroupTypes' ids in the same order; a different count or
			// any mismatched id rejects the whole table.
			if (typeCount != types.length) {
				validTypes = false;
			} else {
				for (int i = 0; i < types.length; i++) {
					int typeId = dataBuffer.readUnsignedByte((byte) -21);
					if (typeId != 1345086179 * types[i].typeId) {
						validTypes = false;
						break;
					}
				}
			}

			if (!validTypes) {
				groups = new EntryGroup[0];
				selectedIndex = 1195094991;
			} else {
				int groupCount = dataBuffer.readUnsignedByte((byte) -72);
				// maxIndex sizes groups as maxIndex + 1, so 9 gives ten slots; groupCount may be
				// smaller, which leaves gaps.
				int maxIndex = dataBuffer.readUnsignedByte((byte) -81);
				int fallbackY = 0;
				int fallbackZ = 0;
				if (version > 2) {
					selectedIndex = dataBuffer.readInt(1883164833) * -1195094991;
					fallbackY = dataBuffer.readByte((byte) -80);
					fallbackZ = dataBuffer.readUnsignedShort((byte) -108);
				} else {
					selectedIndex = 1195094991;
				}
				groups = new EntryGroup[1 + maxIndex];
				for (int i = 0; i < groupCount; i++) {
					// A groupIndex above maxIndex throws ArrayIndexOutOfBoundsException, and a
					// repeated index overwrites the earlier group.
					int groupIndex = dataBuffer.readUnsignedByte((byte) 62);
					boolean shuffled = dataBuffer.readUnsignedByte((byte) -14) == 1;
					int entryCount = dataBuffer.readUnsignedShort((byte) -94);
					EntryPoint[] entries;
					if (-1585214255 * selectedIndex == -1) {
						// Each point is read as an unsigned short x, a signed byte y and an
						// unsigned short z.
						entries = new EntryPoint[entryCount];
						for (int j = 0; j < entryCount; j++) {
							int posX = dataBuffer.readUnsignedShort((byte) -91);
							int posY = dataBuffer.readByte((byte) 64);
							int posZ = dataBuffer.readUnsignedShort((byte) -38);
							entries[j] = new EntryPoint(posX, posY, posZ);
						}
						groups[groupIndex] = new EntryGroup(shuffled, entries);
					} else {
						// Slot 0 holds the selection point and the file's points follow, so a
						// record with 3 points yields 4 entries.
						entries = new EntryPoint[entryCount + 1];
						entries[0] = new EntryPoint(-1585214255 * selectedIndex, fallbackY, fallbackZ);
						for (int j = 0; j < entryCount; j++) {
							int posX = dataBuffer.readUnsignedShort((byte) -23);
							int posY = dataBuffer.readByte((byte) -22);
							int posZ = dataBuffer.readUnsignedShort((byte) -51);
							entries[1 + j] = new EntryPoint(posX, posY, posZ);
						}
					}
					groups[groupIndex] = new EntryGroup(shuffled, entries);
				}

				// Gaps are filled with fallback groups built from the table's fallbackY and
				// fallbackZ.
				for (int i = 0; i < 1 + maxIndex; i++) {
					if (null == groups[i]) {
						groups[i] = buildFallbackGroup(fallbackY, fallbackZ, 1702663155);
					}
				}

			}
		}

	}

	public EntryPoint[] getShuffledEntries(int groupIndex) {
		if (groupIndex < 0 || groupIndex >= groups.length) {
			// An out-of-range index gives the fallback group with y and z set to 0; this covers
			// every index when the table was rejected.
			return buildFallbackGroup(0, 0, 1702663155).entries;
		} else {
			EntryGroup group = groups[groupIndex];
			if (!group.shuffled || group.entries.length <= 1) {
				// The stored array itself is returned, so callers share it with the loader.
				return group.entries;
			} else {
				// With a selection, the swap loop starts at 1 and j is offset by 1, so entry 0
				// stays first as long as nextInt stays within its bound. For example, 4 entries
				// swap only among indices 1 to 3.
				int ignored = -1 == -1585214255 * selectedIndex ? 0 : 1;
				Random random = new Random();
				// Shuffling a copy leaves the stored order intact for later calls.
				EntryPoint[] shuffled = new EntryPoint[group.entries.length];
				System.arraycopy(group.entries, 0, shuffled, 0, shuffled.length);
				for (int i = ignored; i < shuffled.length; i++) {
					int j = RandomUtils.nextInt(random, shuffled.length - ignored, (byte) 32) + ignored;
					EntryPoint tmp = shuffled[i];
					shuffled[i] = shuffled[j];
					shuffled[j] = tmp;
				}
				return shuffled;
			}
		}
	}

	/**
	 * Same steps as getShuffledEntries.
	 */
	public EntryPoint[] getShuffledEntriesAlt(int groupIndex) {
		if (groupIndex < 0 || groupIndex >= groups.length) {
			return buildFallbackGroup(0, 0, 1702663155).entries;
		} else {
			EntryGroup group = groups[groupIndex];
			if (!group.shuffled || group.entries.length <= 1) {
				return group.entries;
			} else {
				int ignored = -1 == -1585214255 * selectedIndex ? 0 : 1;
				Random random = new Random();
				EntryPoint[] shuffled = new EntryPoint[group.entries.length];
				System.arraycopy(group.entries, 0, shuffled, 0, shuffled.length);
				for (int i = ignored; i < shuffled.length; i++) {
					int j = RandomUtils.nextInt(random, shuffled.length - ignored, (byte) 32) + ignored;
					EntryPoint tmp = shuffled[i];
					shuffled[i] = shuffled[j];
					shuffled[j] = tmp;
				}
				return shuffled;
			}
		}
	}

	public EntryPoint[] getShuffledEntriesWithOffset(int groupIndex, int unused) {
		if (groupIndex < 0 || groupIndex >= groups.length) {
			return buildFallbackGroup(0, 0, 1702663155).entries;
		} else {
			EntryGroup group = groups[groupIndex];
			if (!group.shuffled || group.entries.length <= 1) {
				return group.entries;
			} else {
				int ignored = -1 == -1585214255 * selectedIndex ? 0 : 1;
				Random random = new Random();
				EntryPoint[] shuffled = new EntryPoint[group.entries.length];
				System.arraycopy(group.entries, 0, shuffled, 0, shuffled.length);
				for (int i = ignored; i < shuffled.length; i++) {
					int j = RandomUtils.nextInt(random, shuffled.length - ignored, (byte) 32) + ignored;
					EntryPoint tmp = shuffled[i];
					shuffled[i] = shuffled[j];
					shuffled[j] = tmp;
				}
				return shuffled;
			}
		}
	}

	public GroupDefinition loadDefinitionsAlt(int id) {
		byte[] data = cacheStore.getData(id, 0, 799685147);
		GroupDefinition groupDefinition = new GroupDefinition();
		groupDefinition.load(new Buffer(data), -1529572249);
		return groupDefinition;
	}

	public boolean hasSelectionState() {
		return -1585214255 * selectedIndex != -1;
	}

	public static void flushCachesAndGc(int unused) {
		// Switches client state to 14, flushes CacheUtils, then asks the JVM to collect garbage.
		ClientState.setState(14, (byte) -30);
		CacheUtils.flush((byte) 37);
		System.gc();
	}

	/**
	 * Saves the client's own variables to the file "2" that LoadingStateManager.showLoadingScreen
	 * loads them from (opened for writing here).
	 */
	public static void showNoticeDialog(int unused) {
		FileStream stream = FileHelper.openFile("2", client.hostInfo.name, true, (byte) 61);
		OverlayLoader.overlay.save(stream, (byte) 0);
	}

	static void spawnEffectAt(int x, int y, int unused) {
		// Builds update entry type 16 keyed by x and prepares it, then sets its intValue from y.
		UpdateEntry effectPacket = PacketFactory.createPacket(16, x);
		effectPacket.prepare((byte) -37);
		effectPacket.intValue = -1872934943 * y;
	}
}
