/**
 * Parses a packed byte array into parallel per-entry arrays of type codes, flags, ids and
 * variable-length int lists, keyed by a group id. It also holds a static helper that adds a new
 * child component to a parent in a ComponentConfig. The helper grows the parent's children and
 * baseChildren arrays together, rejects gaps, and records the new child on one of the script
 * state's camera paths. Finally it invalidates the parent.
 */
public class DefinitionGroup extends LinkedNode {

    // The config archive groups that entity and loc sprite definitions are kept in.
    public static TypeKey ENTITY = new TypeKey(9);
    public static TypeKey LOC_SPRITE = new TypeKey(34);

    public static final int CODE_7 = 7;
    public static final int CODE_1 = 1;
    public static final int CODE_0 = 0;
    public static final int CODE_2 = 2;
    public static final int CODE_5 = 5;
    public static final int CODE_10 = 10;
    public static final int CODE_9 = 9;
    public static final int CODE_8 = 8;
    int[][] entryValues;
    int[] entryTypes;
    int groupId;
    // total number of entries
    int entryCount;
    public static final int CODE_3 = 3;
    static final int CODE_6 = 6;
    boolean[] entryFlags;
    int[] entryIds;
    DefinitionGroup(int id, byte[] data) {
        groupId = id * 1169177935;
        Buffer reader = new Buffer(data);
        // The leading unsigned short gives the entry count, and every array size and loop below
        // uses the same scaled product of entryCount.
        entryCount = reader.readUnsignedShort((byte) -39) * -85694523;

        entryTypes = new int[1778155277 * entryCount];
        entryValues = new int[entryCount * 1778155277][];
        entryFlags = new boolean[1778155277 * entryCount];
        entryIds = new int[entryCount * 1778155277];
        
        // The data is column-wise: all type bytes first, then all flag bytes, all id shorts, all
        // list lengths and finally all list values. The reads must stay in this order.
        for (int k = 0; k < entryCount * 1778155277; k++) {
            entryTypes[k] = reader.readUnsignedByte((byte) -5);
            // Type code 6 is stored as 2, so later code never sees 6.
            if (entryTypes[k] == CODE_6) {
                entryTypes[k] = CODE_2;
            }
        }

        for (int k = 0; k < entryCount * 1778155277; k++) {
            // Only a byte of exactly 1 yields true; 0 and 2 to 255 give false.
            entryFlags[k] = reader.readUnsignedByte((byte) 77) == 1;
        }

        for (int k = 0; k < 1778155277 * entryCount; k++) {
            entryIds[k] = reader.readUnsignedShort((byte) -104);
        }

        for (int k = 0; k < 1778155277 * entryCount; k++) {
            // Every length is read before any values, so two entries with lengths 2 and 1 are
            // followed by three ints, and the first two belong to entry 0.
            entryValues[k] = new int[reader.readInt(-128314327)];
        }

        for (int k = 0; k < entryCount * 1778155277; k++) {
            for (int m = 0; m < entryValues[k].length; m++) {
                entryValues[k][m] = reader.readInt(-862377684);
            }
        }
    }
    /**
     * A value of 0 is rejected. The child goes at childIndex, and the arrays grow to childIndex +
     * 1 when they are too short.
     */
    static void insertChild(ComponentConfig config, int index, int value, int childIndex, boolean first, ScriptState state, byte salt) {
        if (0 == value) {
            throw new RuntimeException();
        } else {
            Component2 parent = config.components[index];
            // A fresh array is shared by both fields, so children == baseChildren.
            if (parent.children == null) {
                parent.children = new Component2[childIndex + 1];
                parent.baseChildren = parent.children;
            }
            if (parent.children.length <= childIndex) {
                // When the arrays are shared, one copy is assigned to both to keep them the same
                // object. Otherwise each array is copied separately.
                if (parent.children == parent.baseChildren) {
                    Component2[] newChildren = new Component2[childIndex + 1];
                    for(int k = 0; k < parent.children.length; k++) {
                        newChildren[k] = parent.children[k];
                    }
                    parent.baseChildren = newChildren;
                    parent.children = newChildren;
                } else {
                    Component2[] newChildren = new Component2[childIndex + 1];
                    Component2[] newSiblings = new Component2[childIndex + 1];
                    for(int k = 0; k < parent.children.length; k++) {
                        newChildren[k] = parent.children[k];
                        newSiblings[k] = parent.baseChildren[k];
                    }
                    parent.children = newChildren;
                    parent.baseChildren = newSiblings;
                }
            }
            // children must be added in order without gaps
            if (childIndex > 0 && parent.children[childIndex - 1] == null) {
                throw new RuntimeException("" + (childIndex - 1));
            }
            Component2 child = new Component2();
            child.type = 1540481081 * value;
            // The child's id is set to the parent's id, and parentId is derived from that same
            // value.
            child.parentId = (child.id = 1* parent.id) * 1088731173;
            child.childIndex = -219568761 * childIndex;
            parent.children[childIndex] = child;
            // When the arrays are shared, the write above already filled both.
            if (parent.baseChildren != parent.children) {
                parent.baseChildren[childIndex] = child;
            }
            CameraPath path;
            // Setting first to true selects secondaryPath; otherwise primaryPath is used.
            if (first) {
                path = state.secondaryPath;
            } else {
                path = state.primaryPath;
            }
            path.config = config;
            path.component = child;
            CameraTools.invalidateComponent(parent, 1481191054);

        }
    }

}
