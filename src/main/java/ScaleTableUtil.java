/*
 * Builds and caches lookup data kept in static fields: two fixed-point scale tables that are
 * rebuilt only when their requested size changes, and seeded 512-byte permutation tables memoised
 * per seed in a shared CacheEntry. The remaining helpers write the client's settings bytes to a
 * PacketBuffer in a fixed order and run small operations on a ScriptState's int stack.
 */
import java.util.Random;

public class ScaleTableUtil {
	public static int[] scaleTableB;
	static final int bitShift = 12;
	static int scaleCountB;
	public static int[] scaleTable;
	public static int scaleCount;
	/**
	 * Shared by getPermutation and getPermutationB under the same seed keys, so a table built by
	 * one is returned by the other.
	 */
	static CacheEntry cache = new CacheEntry(16, Mode.defaultMode);

	/**
	 * Drops the references held in LoaderGraphics.image and LoaderFonts.font.
	 */
	public static final void clearCachedFonts(int ignore) {
		LoaderGraphics.image = null;
		LoaderFonts.font = null;
	}

	/**
	 * Entry i holds i/count with 12 fractional bits: for count 8, entry 3 is (3 << 12) / 8 = 1536.
	 * A count of 0 yields an empty table and never divides.
	 */
	public static void buildScaleTables(int count, int countB, int ignore) {
		if (scaleCount * 1278541473 != count) {
			scaleTable = new int[count];
			for (int i = 0; i < count; i++) {
				scaleTable[i] = (i << 12) / count;
			}

			scaleCount = -1850317471 * count;
		}

		if (scaleCountB * -1995285949 != countB) {
			// An equal second size reuses the first array, so both fields then name one array and
			// a write into either shows in both.
			if (countB != scaleCount * 1278541473) {
				scaleTableB = new int[countB];
				for (int i = 0; i < countB; i++) {
					scaleTableB[i] = (i << 12) / countB;
				}
			} else {
				scaleTableB = scaleTable;
			}

			scaleCountB = 1648706155 * countB;
		}

	}

	/**
	 * Throws, so the class is used only through its static members.
	 */
	ScaleTableUtil() throws Throwable {
		throw new Error();
	}

	// Builds a seeded shuffled permutation table, cached per seed.
	public static byte[] getPermutation(int seed, int ignore) {
		// On a cache hit the stored array is returned and no Random is created.
		byte[] permutation = (byte[]) (byte[]) cache.get(seed, 845673492);
		if (permutation == null) {
			permutation = new byte[512];
			Random random = new Random(seed);
			for (int index = 0; index < 255; index++) {
				permutation[index] = (byte) index;
			}

			// Walks j down from 255 to 1, swapping position j with one picked by
			// RandomHelper.nextBoundedInt from the seeded Random.
			for (int index = 0; index < 255; index++) {
				int j = 255 - index;
				int randomIndex = RandomHelper.nextBoundedInt(random, j, (byte) 32);
				byte temp = permutation[randomIndex];
				permutation[randomIndex] = permutation[j];
				// The value placed at j is also written to position 256 + j, which fills the upper
				// half as the loop runs.
				permutation[511 - index] = temp;
				permutation[j] = temp;
			}

			cache.putEntry(seed, permutation, -1984996439);
		}

		return permutation;
	}

	/**
	 * Same construction as getPermutation, against the same cache.
	 */
	public static byte[] getPermutationB(int seed) {
		byte[] permutation = (byte[]) (byte[]) cache.get(seed, 936765821);
		if (permutation == null) {
			permutation = new byte[512];
			Random random = new Random(seed);
			for (int index = 0; index < 255; index++) {
				permutation[index] = (byte) index;
			}

			for (int index = 0; index < 255; index++) {
				int j = 255 - index;
				int randomIndex = RandomHelper.nextBoundedInt(random, j, (byte) 32);
				byte temp = permutation[randomIndex];
				permutation[randomIndex] = permutation[j];
				permutation[511 - index] = temp;
				permutation[j] = temp;
			}

			cache.putEntry(seed, permutation, 457631533);
		}

		return permutation;
	}

	/**
	 * Byte positions identify the settings, so inserting, removing or reordering a write shifts
	 * every later byte.
	 */
	static void writeSettings(PacketBuffer buffer, int ignore) {
		RandomKeys.bindIndexStores();
		buffer.writeByte(ClientConfigLoader.setting.getValue((byte) -69),
				735483131);
		buffer.writeByte(AnimationSet.setting.getValue((byte) -24),
				735483131);
		buffer.writeByte(ScriptRunner.setting.getValue((byte) -17),
				735483131);
		buffer.writeByte(ValueEnum.setting.getValue((byte) -94), 735483131);
		buffer.writeByte(ConnectionContext.setting.getValue((byte) -2), 735483131);
		buffer.writeByte(Base37Codec.setting.getValue((byte) -100),
				735483131);
		buffer.writeByte(FontData.setting.getValue((byte) -50), 735483131);
		buffer.writeByte(PreferenceNode.setting.getValue((byte) -76),
				735483131);
		buffer.writeByte(PreferenceEntry.setting.getValue((byte) -94),
				735483131);
		buffer.writeByte(DefinitionCache.setting.getValue((byte) -22),
				735483131);
		buffer.writeByte(PreferenceGroup.setting.getValue((byte) -63),
				735483131);
		// This byte is left out in restricted mode, which moves every later byte one position
		// earlier.
		if (!GameStarter.restrictedMode) {
			buffer.writeByte(SoundSettings.setting.getValue((byte) -28),
					735483131);
		}

		buffer.writeByte(PreferenceSlot.setting.getValue((byte) -43),
				735483131);
		buffer.writeByte(PreferenceRecord.setting.getValue((byte) -30),
				735483131);
		buffer.writeByte(FrameDef.setting.getValue((byte) -14), 735483131);
		buffer.writeByte(RandomUtil.setting.getValue((byte) -83), 735483131);
		buffer.writeByte(PreferenceTable.setting.getValue((byte) -125),
				735483131);
		buffer.writeByte(TileRotation.setting.getValue((byte) -20),
				735483131);
		buffer.writeByte(EntityLoader.setting.getValue((byte) -87),
				735483131);
		buffer.writeByte(ObjectCacheHolder.setting.getValue((byte) -123),
				735483131);
		buffer.writeByte(
				Entity.setting.getValue((byte) -33), 735483131);
		buffer.writeByte(AccessTimeComparator.setting.getValue((byte) -84),
				735483131);
		buffer.writeByte(CompositeKey.setting.getValue((byte) -35),
				735483131);
		buffer.writeByte(BufferStore.setting.getValue((byte) -84),
				735483131);
		buffer.writeByte(ModeType2.setting.getValue((byte) -60), 735483131);
		buffer.writeByte(WindowMode.setting.getValue((byte) -16), 735483131);
		buffer.writeByte(Dispatcher2.setting.getValue((byte) -13),
				735483131);
		buffer.writeByte(CacheHolder.setting.getValue((byte) -120), 735483131);
		// This position carries TextureLoader's selected index rather than a setting value.
		buffer.writeByte(TextureLoader.getSelectedIndex(-755634674), 735483131);
		buffer.writeByte(PreferenceReader.setting.getValue((byte) -33), 735483131);
		buffer.writeByte(
				LoadingStateManager.setting.getValue((byte) -126), 735483131);
		buffer.writeByte(CacheEntry.setting.getValue((byte) -47), 735483131);
		buffer.writeByte(RenderConstants.setting.getValue((byte) -38),
				735483131);
		buffer.writeByte(0, 735483131);
		buffer.writeByte(0, 735483131);
		// This byte is also written only outside restricted mode, so a restricted payload is two
		// bytes shorter.
		if (!GameStarter.restrictedMode) {
			buffer.writeByte(
					ServerAddress.setting.getValue((byte) -23), 735483131);
		}

	}

	public static void buildScaleTablesB(int count, int countB) {
		if (scaleCount * 1278541473 != count) {
			scaleTable = new int[count];
			for (int i = 0; i < count; i++) {
				scaleTable[i] = (i << 12) / count;
			}

			scaleCount = -1850317471 * count;
		}

		if (scaleCountB * -1995285949 != countB) {
			if (countB != scaleCount * 1278541473) {
				scaleTableB = new int[countB];
				for (int i = 0; i < countB; i++) {
					scaleTableB[i] = (i << 12) / countB;
				}
			} else {
				scaleTableB = scaleTable;
			}

			scaleCountB = 1648706155 * countB;
		}

	}

	/**
	 * Overwrites the top int of the stack with the priority of the resourceRegistry entry keyed by
	 * that int; the stack size is unchanged.
	 */
	static void executeLookupOp(ScriptState state, int ignore) {
		state.intStack[state.intStackSize * -117934955 - 1] = ResourceFault.resourceRegistry
				.getEntryWithKey(state.intStack[-117934955 * state.intStackSize - 1],
						(short) 12997).priority * -2039634699;
	}

	/**
	 * Case-insensitive linear search of client.ignores; returns -1 for a null or empty name or
	 * when nothing matches.
	 */
	public static final int findClientIndexByName(String name, int ignore) {
		if (null != name && name.length() != 0) {
			for (int index = 0; index < client.ignoreCount * 2064333607; index++) {
				if (name.equalsIgnoreCase(client.ignores[index].name)) {
					return index;
				}
			}

			return -1;
		} else {
			return -1;
		}
	}

	static final void executeCheckFlagOp(ScriptState state, int ignore) {
		// This adjustment and the one below cancel, so intStackSize ends where it began.
		int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// When the toolkit is not ready, the result is 3 instead of a status from the preferences.
		if (!GraphicsHost.toolkit.isReady()) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 3;
		} else {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955
					- 1] = GameState.preferences.component14.getStatus(id,
					-586691223);
		}

	}
}
