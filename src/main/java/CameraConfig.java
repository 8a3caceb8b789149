/**
 * Defines three fixed instances, ZERO, ONE and TWO, built in the static block from arguments 0, 1
 * and 2. Each stores its argument scaled into code, and getId, id and getIndex all return the same
 * product computed from code. The static helpers share no state with these instances. They act on
 * a ScriptState's int stack, read key/value pairs from a cache group, stop an actor's ambient
 * sound, find the closest region map marker of a type, and scale a float height grid into shorts.
 */
public class CameraConfig implements IdProvider {
    static CameraConfig TWO;
    static CameraConfig ONE;
    static CameraConfig ZERO;
    /**
     * Holds the constructor argument multiplied by a fixed constant; it is read back only through
     * the identical products in getId, id and getIndex.
     */
    int code;
    public static int codeCounter;

    static {
        ZERO = new CameraConfig(0);
        ONE = new CameraConfig(1);
        TWO = new CameraConfig(2);
    }

    public static CameraConfig[] values() {
        // Builds a new array on each call, ordered ONE, ZERO, TWO rather than by argument, so a
        // caller may change it without touching the constants.
        return new CameraConfig[] { ONE, ZERO, TWO };
    }

    @Override
    public int getId(int n) {
        // The parameter is ignored; the result is the same product that id and getIndex return.
        return -1191806033 * code;
    }

    CameraConfig(int n) {
        code = 1285143375 * n;
    }

    @Override
    public int id() {
        return -1191806033 * code;
    }

    @Override
    public int getIndex() {
        return -1191806033 * code;
    }

    /**
     * Same contents and order as values, also in a fresh array.
     */
    public static CameraConfig[] valuesCopy() {
        return new CameraConfig[] { ONE, ZERO, TWO };
    }

    static final void pushIsAlpha(ScriptState scriptState, int n) {
        // Adjusts intStackSize and reads the int at the resulting slot. It then adjusts the size
        // again and writes 1 or 0 into the slot before it, depending on whether that int, taken as
        // a char, passes isPrintableChar.
        int n2 = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = ClientFlushHelper.isPrintableChar((char)n2, -1049632545) ? 1 : 0;
    }

    public static PairList loadCachedIds(CacheStore cacheStore, String name, boolean includeFlagged, int n) {
        // A group id of -1 means the name is unknown, so an empty list is returned without reading
        // any files.
        int groupId = cacheStore.getGroupId(name, (byte)16);
        if (groupId == -1) {
            return new PairList(0);
        }
        int[] fileIds = cacheStore.getFileIds(groupId, -1553602686);
        PairList pairList = new PairList(fileIds.length);
        int count = 0;
        int fileIndex = 0;
        // Each pass consumes the next file id. Keys and values fill from index 0 with no gaps, so
        // with three files and one flagged file excluded, two pairs land in slots 0 and 1.
        while (count < 722134137 * pairList.entryCount) {
            byte[] data = cacheStore.getFile(groupId, fileIds[fileIndex++], 361544447);
            Buffer packet = new Buffer(data);
            int key = packet.readKey(1449832452);
            int value = packet.readValue((byte)-46);
            int flag = packet.readFlag((byte)-96);
            // Flagged entries are dropped and shrink the expected count
            if (!includeFlagged && 1 == flag) {
                pairList.entryCount -= -397523511;
                continue;
            }
            pairList.keys[count] = key;
            pairList.values[count] = value;
            ++count;
        }
        return pairList;
    }

    static final void pushCurrentSlot(ScriptState scriptState, int n) {
        // useSecondary selects which camera path's component and config the script runs against.
        CameraPath cameraPath = scriptState.useSecondary ? scriptState.secondaryPath : scriptState.primaryPath;
        CacheEntry2.runComponentScript(cameraPath.component, cameraPath.config, false, 2, scriptState, 130284799);
    }

    public static void releaseSlot(Npc actor, short s) {
        AmbientEffect node = (AmbientEffect)AmbientEffect.objEffects.get(-1644954021 * actor.animationSeed);
        if (null != node) {
            if (null != node.moveContext) {
                // The sound context is stopped before it is removed from the engine and then
                // cleared from the node. The node is unlinked whether or not it had a context.
                node.moveContext.stop(100, 1877637693);
                Loader.soundEngine.remove(node.moveContext, 2071729866);
                node.moveContext = null;
            }
            node.unlinkAt(-819729571);
        }
    }

    public static int findNearestTile(int typeId, int x, int y, int n) {
        // Until the region load state reaches 100 no markers are searched, and -2 is returned, the
        // same value as when no marker of the type exists.
        if (2017498827 * RegionState.loadState < 100) {
            return -2;
        }
        int nearest = -2;
        int nearestDistance = Integer.MAX_VALUE;
        int localX = x - RegionState.regionBaseX;
        int localY = y - RegionState.regionBaseY;
        MapMarker marker = (MapMarker)RegionState.markers.getFirst(-1476829137);
        while (null != marker) {
            if (-77741815 * marker.typeId == typeId) {
                int markerX = 1140961777 * marker.tileX;
                int markerY = -1525216117 * marker.tileY;
                // Absolute coordinates packed as x << 14 | y
                int packed = markerX + RegionState.regionBaseX << 14 | markerY + RegionState.regionBaseY;
                // Squared distance in local tiles avoids a square root. A query at (10,10) and a
                // marker at (13,14) give 9 + 16 = 25; strict less-than keeps the earlier marker on
                // ties.
                int distance = (localY - markerY) * (localY - markerY) + (localX - markerX) * (localX - markerX);
                if (nearest < 0 || distance < nearestDistance) {
                    nearest = packed;
                    nearestDistance = distance;
                }
            }
            marker = (MapMarker)RegionState.markers.getNext(-988270490);
        }
        return nearest;
    }

    static final void pushHasTarget(ScriptState scriptState, int n) {
        TargetEntry target = Config.getCurrentTarget(-1105179928);
        // Only target type 4 is looked up in entityNodes. activeEntity is set only on a hit, and
        // every other path writes 0.
        if (TargetEntryHelper.getTargetType(target, 504844453) == 4) {
            ObjectNode entityNode = (ObjectNode)client.entityNodes.get(target.getTargetKey(508988531));
            if (entityNode != null) {
                scriptState.activeEntity = (MobileEntity)entityNode.value;
                scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 1;
                return;
            }
        }
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 0;
    }

    static short[][] quantizeHeights(float[][] heights, short[][] output, int n) {
        for (int i = 0; i < heights.length; ++i) {
            for (int j = 0; j < output[i].length; ++j) {
                // Each height is scaled by 16383 and truncated toward zero, so 0.5 becomes 8191.
                // output is filled in place and returned, and it needs at least heights.length
                // rows.
                output[i][j] = (short)(16383.0f * heights[i][j]);
            }
        }
        return output;
    }
}
