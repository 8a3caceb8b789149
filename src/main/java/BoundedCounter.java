/**
 * Holds one counter value in encoded form, clamps it on every set, and derives an encoded limit
 * from it through the ExperienceTable lookups. The scaled flag picks the clamp range, the level
 * lookup used for the limit, and whether the table cap is divided by 10. The clamped getters cap
 * the value or the limit only for ArchiveIndex.PRIMARY, and only when both table checks pass. The
 * class also holds two static script helpers that work on ScriptState stacks, and a reset that
 * clears client-wide state.
 */
public class BoundedCounter {
    /** The limit the lobby login sends, stored times 2117314685. */
    static int serverLimit;
    /**
     * When true, setValue clamps to LIMIT_HIGH and recomputeLimit uses getLevelForXpByte; when
     * false, the clamp is 200000000, the lookup is getLevelForXpIndexed, and the clamped value
     * getters divide the table's cap by 10.
     */
    boolean scaled;

    static final int LIMIT_HIGH = 2000000000;

    ExperienceTable experienceTable;

    // Int fields are stored multiplied by fixed factors and decoded with the inverse factor on read
    int value = 0;

    /**
     * After construction, only recomputeLimit writes this field, so it keeps its initial constant
     * until a setValue or setValueAlt call.
     */
    int limit = -1423637935;

    /**
     * Written only by setSecondaryLimit and read back, decoded, by the three secondary limit
     * getters; nothing clamps it.
     */
    int secondaryLimit = -934973937;

    static int sharedCount = 0;

    /**
     * The archive id of the font that FileStream.loadAllCaches loads, set by SocketEndpoint.initConfig;
     * stored times -179755331.
     */
    static int fontArchiveId;

    public static int sharedTotal = 0;

    /**
     * Gets the value
     */
    public int getValue() {
        return value * 2046672269;
    }

    public int getValueWithArg(int ignored) {
        return 2046672269 * value;
    }

    public int getLimit() {
        return limit * 1631815345;
    }

    /**
     * Sets the value, clamped to the allowed range, and recomputes the limit
     */
    public void setValue(int val, int ignored) {
        // The argument is encoded first, and every check below decodes it again, so the
        // comparisons run on the plain value.
        value = val * 1134218565;

        // Negative input becomes a stored 0, which decodes to 0 under any factor: setValue(-5)
        // leaves value 0 and the limit at the table's level for 0.
        if (value * 2046672269 < 0) {
            value = 0;
        } else if (scaled && value * 2046672269 > LIMIT_HIGH) {
            value = 284484608;
        } else if (!scaled && value * 2046672269 > 200000000) {
            value = -1260041728;
        }

        // Runs after clamping, so the limit always follows the stored value, including a clamped
        // one.
        recomputeLimit((byte) -69);
    }

    public int getLimitWithArg(int ignored) {
        return limit * 1631815345;
    }

    /**
     * For PRIMARY with both table checks passing, a limit of 120 with a virtual offset of 99
     * returns 99, while a limit of 50 returns 50; any other index gets the plain limit.
     */
    public int getClampedLimit(ArchiveIndex archiveIndex, byte ignored) {
        if (archiveIndex == ArchiveIndex.PRIMARY && experienceTable.isMembersOnly((short) -18384) && experienceTable.hasXpBase(-1391559517)) {
            int minLimit = experienceTable.getVirtualOffset((short) 328);
            return (limit * 1631815345 > minLimit) ? minLimit : limit * 1631815345;
        } else {
            return limit * 1631815345;
        }
    }

    public int getSecondaryLimit(int ignored) {
        return secondaryLimit * -1540505361;
    }

    /**
     * Uses the same gating as getClampedLimit, but caps the value by the raw XP base: a base of
     * 1000 unscaled gives a cap of 100, so a value of 150 reads as 100.
     */
    public int getClampedValue(ArchiveIndex archiveIndex, int ignored) {
        if (archiveIndex == ArchiveIndex.PRIMARY && experienceTable.isMembersOnly((short) -31407) && experienceTable.hasXpBase(-1391559517)) {
            int max = experienceTable.getRawXpBase(130006111);
            if (!scaled) {
                max /= 10;
            }

            return (value * 2046672269 > max) ? max : value * 2046672269;
        } else {
            return value * 2046672269;
        }
    }

    /**
     * Passes the decoded value to the lookup that scaled selects and stores the result encoded;
     * the byte argument is not read.
     */
    void recomputeLimit(byte ignored) {
        if (scaled) {
            limit = experienceTable.getLevelForXpByte(2046672269 * value, (byte) 30) * -1423637935;
        } else {
            limit = experienceTable.getLevelForXpIndexed(2046672269 * value, -827207353) * -1423637935;
        }
    }

    public int getLimitAlt() {
        return limit * 1631815345;
    }

    public int getValueAlt() {
        return 2046672269 * value;
    }

    /**
     * Same result as getClampedLimit.
     */
    public int getClampedLimitAlt(ArchiveIndex archiveIndex) {
        if (archiveIndex == ArchiveIndex.PRIMARY && experienceTable.isMembersOnly((short) -2001) && experienceTable.hasXpBase(-1391559517)) {
            int minLimit = experienceTable.getVirtualOffset((short) 328);
            return (limit * 1631815345 > minLimit) ? minLimit : limit * 1631815345;
        } else {
            return limit * 1631815345;
        }
    }

    /**
     * Same result as getClampedValue.
     */
    public int getClampedValueAlt(ArchiveIndex archiveIndex) {
        if (archiveIndex == ArchiveIndex.PRIMARY && experienceTable.isMembersOnly((short) -1848) && experienceTable.hasXpBase(-1391559517)) {
            int max = experienceTable.getRawXpBase(-341831188);
            if (!scaled) {
                max /= 10;
            }

            return (value * 2046672269 > max) ? max : value * 2046672269;
        } else {
            return value * 2046672269;
        }
    }

    /**
     * Same clamping and limit recomputation as setValue.
     */
    public void setValueAlt(int val) {
        value = val * 1134218565;

        if (value * 2046672269 < 0) {
            value = 0;
        } else if (scaled && value * 2046672269 > LIMIT_HIGH) {
            value = 284484608;
        } else if (!scaled && value * 2046672269 > 200000000) {
            value = -1260041728;
        }

        recomputeLimit((byte) -35);
    }

    public int getClampedValueB(ArchiveIndex archiveIndex) {
        if (archiveIndex == ArchiveIndex.PRIMARY && experienceTable.isMembersOnly((short) -4230) && experienceTable.hasXpBase(-1391559517)) {
            int max = experienceTable.getRawXpBase(966250554);
            if (!scaled) {
                max /= 10;
            }

            return (value * 2046672269 > max) ? max : value * 2046672269;
        } else {
            return value * 2046672269;
        }
    }

    /**
     * Sets the secondary limit
     */
    public void setSecondaryLimit(int val, int ignored) {
        secondaryLimit = val * -934973937;
    }

    public int getClampedLimitB(ArchiveIndex archiveIndex) {
        if (archiveIndex == ArchiveIndex.PRIMARY && experienceTable.isMembersOnly((short) -24046) && experienceTable.hasXpBase(-1391559517)) {
            int minLimit = experienceTable.getVirtualOffset((short) 328);
            return (limit * 1631815345 > minLimit) ? minLimit : limit * 1631815345;
        } else {
            return limit * 1631815345;
        }
    }

    /**
     * Creates a BoundedCounter with the given backing experience table
     */
    public BoundedCounter(ExperienceTable experienceTable, boolean scaled) {
        this.experienceTable = experienceTable;
        this.scaled = scaled;
    }

    public int getSecondaryLimitA() {
        return secondaryLimit * -1540505361;
    }

    public int getSecondaryLimitB() {
        return secondaryLimit * -1540505361;
    }

    static final void scriptPushString(ScriptState state, byte ignored) {
        // Pops the index from the int stack, then writes the string at that index in
        // state.found.stringTable to the new top of the object stack.
        int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = state.found.stringTable[index];
    }

    static final void resetClientState(ScriptState ignored, short ignored1) {
        // After these clears, client.infoSent is reset so that the next periodic update in
        // ClientStateSync sends the client info packet again.
        ChatConsole.clear((byte) 126);
        SceneCleaner.clear(527521762);
        client.world.reset((short) 452);
        CacheStore.clearAll(156108876);
        client.infoSent = false;
    }

}
