/**
 * Checked exception whose message is the decimal text of the level given to its constructor, and
 * which stores that level multiplied by a fixed constant. Each of the five getters returns the
 * stored value times a second constant, all through the same expression. countActiveFlags asks the
 * store about twelve ids, each read from a static field of another class and multiplied by its own
 * constant. It returns how many of those ids are set, a count from 0 to 12.
 */
public class ValueException extends Exception {

	int value;

	public int getLevel() {
		return value * 1654020191;
	}

	public int getFlaggedValue(byte flag) {
		return value * 1654020191;
	}

	public int getCount() {
		return value * 1654020191;
	}

	public int getIndex() {
		return value * 1654020191;
	}

	public ValueException(int level) {
		super("" + level);
		this.value = level * -1104542817;
	}

	public int getTotal() {
		return value * 1654020191;
	}

	public static int countActiveFlags(CacheStore store, int dummy) {
		int cnt = 0;
		if (store.isFlagSet(CacheHolder.headiconsPkId * 422060887, 2112465282)) {
			++cnt;
		}

		if (store.isFlagSet(PrayerIconConfig.groupId * 1300791513, 2075327282)) {
			++cnt;
		}

		if (store.isFlagSet(CacheHolder.hintHeadiconsId * -1610488977, 1557388458)) {
			++cnt;
		}

		if (store.isFlagSet(CacheHolder.hintMapmarkersId * 1279203467, 2009037552)) {
			++cnt;
		}

		if (store.isFlagSet(CacheHolder.mapflagId * -1090022361, 2092571240)) {
			++cnt;
		}

		if (store.isFlagSet(CrossConfig.groupId * -1162370953, 1976371988)) {
			++cnt;
		}

		if (store.isFlagSet(RunnerImpl.counter * -1628479219, 2129321230)) {
			++cnt;
		}

		if (store.isFlagSet(CacheHolder.nameIconsId * 704444183, 1974330639)) {
			++cnt;
		}

		if (store.isFlagSet(ModelCacheLoader.cachedMapCount * -1537389559, 1810477178)) {
			++cnt;
		}

		if (store.isFlagSet(CacheHolder.compassId * 1921676107, 2130175394)) {
			++cnt;
		}

		if (store.isFlagSet(OtherLevelConfig.groupId * -1170062465, 1582080248)) {
			++cnt;
		}

		if (store.isFlagSet(MapEdgeConfig.groupId * 1986979055, 1481958870)) {
			++cnt;
		}

		return cnt;
	}
}
