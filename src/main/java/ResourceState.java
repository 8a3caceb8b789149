/**
 * Resource state constants used to track the lifecycle of resource requests.
 */
public class ResourceState {

    static ResourceState STATE_0 = new ResourceState(0);
    static ResourceState STATE_1 = new ResourceState(1);
    public static ResourceState STATE_2 = new ResourceState(2);
    /** The same three states under the names StoredGroupResource reads: not asked for, asked for, loaded. */
    static ResourceState NONE = STATE_0;
    static ResourceState PENDING = STATE_1;
    static ResourceState LOADED = STATE_2;

    /**
     * Constructs a ResourceState constant.
     */
    ResourceState(int dummy) {
    }

    /**
     * Clientscript opcode handler: pushes (sceneX + baseX) and (sceneY + baseY) onto the integer stack.
     */
    static final void opPushBaseCoords(ScriptState scriptState, int dummy) {
        // Each push increments the encoded stack size and writes at the new top. The first push is
        // x plus the decoded base x, and the second is y plus the decoded base y.
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = ClockState.regionBaseX + -479976985 * ViewCenterX.sharedCount;
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = ViewCenterY.readDelay * 781778029 + ClockState.regionBaseY;
    }

    /**
     * Clientscript opcode handler: pops three strings and a flag and passes them to UrlOpener.open.
     */
    static final void opOpenUrl(ScriptState scriptState, byte dummy) {
        // Pops three strings at once. After the decrement, objectStackSize indexes the lowest of
        // the three, so the url is at +0, the target at +1 and the features at +2.
        scriptState.objectStackSize -= 1146069661;
        String url = (String) scriptState.objectStack[-611591393 * scriptState.objectStackSize];
        String target = (String) scriptState.objectStack[-611591393 * scriptState.objectStackSize + 1];
        String features = (String) scriptState.objectStack[-611591393 * scriptState.objectStackSize + 2];
        boolean newTab;
        // A popped 1 means a new tab. When dummy is 2 or more, the call returns early, after all
        // four values have been popped but before anything is opened.
        if (scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955] == 1) {
            if (dummy >= 2) {
                return;
            }
            newTab = true;
        } else {
            newTab = false;
        }
        UrlOpener.open(url, target, features, newTab, true, (byte) 73);
    }

    /**
     * Clientscript opcode handler: looks up a world list entry by a popped world id and pushes
     * its id, host, flags, location, player count, ping and activity, or default values when the
     * list has no such world.
     */
    static final void opGetFriendInfo(ScriptState scriptState, byte dummy) {
        WorldEntry friend = FriendLookup.getCachedEntry(scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955], (byte) -56);
        if (friend != null) {
            // When dummy is 1 and a friend is found, nothing is pushed, so the caller's stack ends
            // up short by seven values.
            if (dummy == 1) {
                return;
            }
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = -118515955 * friend.entryId;
            scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1] = friend.host;
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = friend.getStatus(825844917);
            scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1] = friend.getLocationName((short) 1000);
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = friend.playerCount * 2090167041;
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = -1408954249 * friend.ping;
            scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1] = friend.activity;
        } else {
            // When no friend is found, the code pushes the same seven slots, in the same order,
            // with defaults: -1 for the id, empty strings, and zeros.
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = -1;
            scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1] = "";
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1] = "";
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 0;
            scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        }
    }
}
