/*
 * Keeps message entries in three structures that must stay in step. The groups map holds one
 * RecentEntryList per group id, subsById indexes each entry by its timestamp-derived id, and the
 * subList chain holds them in insertion order. The insert methods add to all three and stamp
 * client.lastUpdate, while the clear methods empty all three and reset the id counter. Neighbour
 * lookups find an entry through the index and step along subList, and they return -1 for unknown
 * ids and at either end. Int-stack script handlers and a packet sender sit beside these.
 */
import java.util.HashMap;
import java.util.Map;

public class ComponentVisibility {
    static int sequenceCounter;
    static LongHashTable subsById;
    static EntitySet subList;
    static int nextSubId;
    /**
     * Raw map from boxed group id to that group's RecentEntryList, filled lazily by the insert
     * methods.
     */
    static Map groups;
    static LongHashTable visibleMap = new LongHashTable(1024);
    static NodeQueue sentinelList = new NodeQueue();

    static {
        groups = new HashMap();
        subsById = new LongHashTable(1024);
        subList = new EntitySet();
        nextSubId = 0;
    }

    public static void insertSubEntryB(int groupId, int flags, String name, String displayName, String channel, String text, String extra, int extraValue) {
        RecentEntryList list = (RecentEntryList) groups.get(groupId);
        // The first entry for a group creates its list, so callers need not register groups
        // beforehand.
        if (list == null) {
            list = new RecentEntryList();
            groups.put(groupId, list);
        }

        MessageEntry entry = list.insertEntry(groupId, flags, name, displayName, channel, text, extra, extraValue);
        // The entry is indexed under its timestamp field, scaled the same way in every lookup, so
        // the ids that getSubById and the neighbour lookups take are that value.
        subsById.put(entry, entry.timestamp * -115436879);
        subList.add(entry, 1453553582);
        client.lastUpdate = client.updateCounter * -1258431541;
    }

    public static void clearAllSubs() {
        // All three structures are cleared together; clearing only some would leave the index or
        // chain pointing at entries no longer held in any group list.
        groups.clear();
        subsById.clear((byte) 60);
        subList.clear(2041686077);
        nextSubId = 0;
    }

    public static int getPreviousSubId(int id) {
        MessageEntry entry = (MessageEntry) subsById.get(id);
        if (null == entry) {
            return -1;
        } else if (subList.head == entry.previous) {
            return -1;
        } else {
            return ((MessageEntry) entry.previous).timestamp * -115436879;
        }
    }

    public static int getNextSubId(int id) {
        MessageEntry entry = (MessageEntry) subsById.get(id);
        if (entry == null) {
            return -1;
        } else if (entry.next == subList.head) {
            return -1;
        } else {
            return ((MessageEntry) entry.next).timestamp * -115436879;
        }
    }

    public static int getNextSubIdC(int id) {
        MessageEntry entry = (MessageEntry) subsById.get(id);
        if (entry == null) {
            return -1;
        } else if (entry.next == subList.head) {
            return -1;
        } else {
            return ((MessageEntry) entry.next).timestamp * -115436879;
        }
    }

    static int allocateSubId() {
        // Advances nextSubId by one step and returns a value derived from it; the counter starts
        // over from 0 after either clear method.
        nextSubId += 853618509;
        return nextSubId * -3169915 - 1;
    }

    public static void insertSubEntry(int groupId, int flags, String name, String displayName, String channel, String text, String extra, int extraValue) {
        RecentEntryList list = (RecentEntryList) groups.get(groupId);
        if (list == null) {
            list = new RecentEntryList();
            groups.put(groupId, list);
        }

        MessageEntry entry = list.insertEntry(groupId, flags, name, displayName, channel, text, extra, extraValue);
        subsById.put(entry, entry.timestamp * -115436879);
        subList.add(entry, 1575495435);
        client.lastUpdate = client.updateCounter * -1258431541;
    }

    public static MessageEntry getGroupSub(int groupId, int index) {
        // Unlike the count methods, this has no null check: the group must already hold a list, or
        // a NullPointerException follows.
        return ((RecentEntryList) groups.get(groupId)).getEntry(index, -1992431795);
    }

    public static int getGroupCountB(int groupId) {
        RecentEntryList list = (RecentEntryList) groups.get(groupId);
        // A group that was never inserted into counts as 0 entries.
        return list == null ? 0 : list.getCount(-1423496577);
    }

    public static int getGroupCount(int groupId) {
        RecentEntryList list = (RecentEntryList) groups.get(groupId);
        return list == null ? 0 : list.getCount(-1423496577);
    }

    public static MessageEntry getSubById(int id) {
        return (MessageEntry) subsById.get(id);
    }

    public static void clearAllSubsB() {
        groups.clear();
        subsById.clear((byte) 8);
        subList.clear(1810581319);
        nextSubId = 0;
    }

    public static int getNextSubIdB(int id) {
        MessageEntry entry = (MessageEntry) subsById.get(id);
        if (entry == null) {
            return -1;
        } else if (entry.next == subList.head) {
            return -1;
        } else {
            return ((MessageEntry) entry.next).timestamp * -115436879;
        }
    }

    static final void pushSubValue(ScriptState state, int dummy) {
        // Pops a key and looks it up in the switch table chosen by the current operand. A hit adds
        // the node's value to programCounter as a relative jump, and a miss leaves the counter
        // alone, so execution falls through.
        ValueNode node = (ValueNode) state.currentSwitchTables[state.intOperands[state.programCounter * 1798300503]].get(state.intStack[(state.intStackSize -= -1158629699) * -117934955]);
        if (node != null) {
            state.programCounter += 1064096843 * node.value;
        }
    }

    public static MessageEntry getSubByIdA(int id) {
        return (MessageEntry) subsById.get(id);
    }

    public static int getPreviousSubIdChecked(int id) {
        MessageEntry entry = (MessageEntry) subsById.get(id);
        if (null == entry) {
            return -1;
        } else if (subList.head == entry.previous) {
            return -1;
        } else {
            return ((MessageEntry) entry.previous).timestamp * -115436879;
        }
    }

    public static MessageEntry getSubByIdB(int id) {
        return (MessageEntry) subsById.get(id);
    }

    public static int getNextSubIdA(int id) {
        MessageEntry entry = (MessageEntry) subsById.get(id);
        if (entry == null) {
            return -1;
        } else if (entry.next == subList.head) {
            return -1;
        } else {
            return ((MessageEntry) entry.next).timestamp * -115436879;
        }
    }

    public static MessageEntry getSubByIdC(int id) {
        return (MessageEntry) subsById.get(id);
    }

    static final void pushKeyDown(ScriptState state, int dummy) {
        // Pushes 1 when key code 82 is held and 0 otherwise, so exactly one int is pushed either
        // way.
        if (KeyBindings.keyboard.isKeyDown(82, -117934955)) {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1;
        } else {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        }
    }

    static final void executeResetCommand(ScriptState state, byte dummy) {
        ClientFlushHelper.nodeCache.reset((short) 1102);
    }

    public static void addSubEntry(int groupId, int flags, String name, String displayName, String channel, String text) {
        // Delegates to RandomUtil.addVarbitEntry with no extra text and an extra value of -1.
        RandomUtil.addVarbitEntry(groupId, flags, name, displayName, channel, text, null, -1, -1181950346);
    }

    public static int getGroupCountC(int groupId) {
        RecentEntryList list = (RecentEntryList) groups.get(groupId);
        return list == null ? 0 : list.getCount(-1423496577);
    }

    public static void addSubEntryB(int groupId, int flags, String name, String displayName, String channel, String text) {
        RandomUtil.addVarbitEntry(groupId, flags, name, displayName, channel, text, null, -1, -1181950346);
    }

    static int allocateSubIdB() {
        nextSubId += 853618509;
        return nextSubId * -3169915 - 1;
    }

    ComponentVisibility() throws Throwable {
        // The class holds only static state, so any attempt to construct it fails with an Error.
        throw new Error();
    }

    static final void pushNodeValue(ScriptState state, byte dummy) {
        // Pops an object id, loads its definition from LocCache.cameraData and pushes its
        // modelIdA, so the stack ends the same size.
        int objectId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        ObjectDefinition2 definition = LocCache.cameraData.getDefinition(objectId, -1340335727);
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = definition.modelIdA * -199547011;
    }

    public static void addSimpleSub(int groupId, String text) {
        // Inserts with flags 0 and an empty name, display name and channel, so only the group and
        // the text carry information.
        insertSubEntry(groupId, 0, "", "", "", text, null, -1);
    }

    public static void triggerComponentAction(int componentId, int dummy) {
        // Builds a packet of type 15 carrying the component id and dispatches it at once.
        PacketFactory.create(15, componentId).dispatch(-2106164626);
    }
}
