/*
 * Static integer helpers that map a coordinate pair (index, rotation) through a quarter-turn count
 * masked to 0 to 3. They mirror against 7 or against 4095. The six-argument forms also subtract a
 * size minus one, and swap their two size arguments first when the low bit of mask is set. Several
 * methods give identical results for identical inputs, so a caller may use any of them. Beside
 * these sit four script ops: three read an id or value from the ScriptState int stack and pass it
 * on, and one writes a shared counter into that stack.
 */
import java.util.List;

public class RotationUtil {

    static List activeList;

    /**
     * Only the low two bits of rotations count, so 5 acts as 1 and -1 acts as 3. The results for 0
     * to 3 are rotation, 7 - index, 7 - rotation and index. For example, index 2, rotation 5,
     * rotations 1 gives 7 - 2 = 5.
     */
    public static int rotateIndexQuarter(int index, int rotation, int rotations) {
        rotations &= 3;
        if (0 == rotations) {
            return rotation;
        } else if (1 == rotations) {
            return 7 - index;
        } else if (rotations == 2) {
            return 7 - rotation;
        } else {
            return index;
        }
    }

    /**
     * Returns the same value as rotateIndexQuarter for every input.
     */
    public static int rotateIndexQuarterAlt(int index, int rotation, int rotations) {
        rotations &= 3;
        if (0 == rotations) {
            return rotation;
        } else if (1 == rotations) {
            return 7 - index;
        } else if (rotations == 2) {
            return 7 - rotation;
        } else {
            return index;
        }
    }

    /**
     * Has the same case layout as rotateIndexQuarter, but mirrors against 4095. For example, index
     * 10 with rotations 1 gives 4085.
     */
    public static int rotateIndexInverse(int index, int rotation, int rotations) {
        rotations &= 3;
        if (rotations == 0) {
            return rotation;
        } else if (1 == rotations) {
            return 4095 - index;
        } else if (2 == rotations) {
            return 4095 - rotation;
        } else {
            return index;
        }
    }

    /**
     * When mask is odd, flags and flagMask trade places before use. Case 1 then subtracts flags -
     * 1 and case 2 subtracts flagMask - 1. For example, index 2, flags 3, flagMask 1, rotations 1,
     * mask 0 gives 7 - 2 - 2 = 3. With mask 1, the same call gives 7 - 2 - 0 = 5.
     */
    public static int rotateIndexBounded(int index, int rotation, int rotations, int flags, int flagMask, int mask) {
        if ((mask & 1) == 1) {
            int temp = flags;
            flags = flagMask;
            flagMask = temp;
        }

        rotations &= 3;
        if (rotations == 0) {
            return rotation;
        } else if (rotations == 1) {
            return 7 - index - (flags - 1);
        } else if (2 == rotations) {
            return 7 - rotation - (flagMask - 1);
        } else {
            return index;
        }
    }

    /**
     * Returns the same value as rotateIndexQuarter for every input.
     */
    public static int rotateIndexTurn(int index, int rotation, int rotations) {
        rotations &= 3;
        if (0 == rotations) {
            return rotation;
        } else if (1 == rotations) {
            return 7 - index;
        } else if (rotations == 2) {
            return 7 - rotation;
        } else {
            return index;
        }
    }

    /**
     * Returns the same value as rotateIndexQuarter for every input.
     */
    public static int rotateIndexTurnAlt(int index, int rotation, int rotations) {
        rotations &= 3;
        if (0 == rotations) {
            return rotation;
        } else if (1 == rotations) {
            return 7 - index;
        } else if (rotations == 2) {
            return 7 - rotation;
        } else {
            return index;
        }
    }

    /**
     * The case order differs from rotateIndexInverse: 0 returns index and 1 returns rotation. Case
     * 2 gives 4095 - index and case 3 gives 4095 - rotation. For example, index 100, rotations 2
     * gives 3995.
     */
    public static int rotateIndexFlip(int index, int rotation, int rotations) {
        rotations &= 3;
        if (rotations == 0) {
            return index;
        } else if (rotations == 1) {
            return rotation;
        } else if (2 == rotations) {
            return 4095 - index;
        } else {
            return 4095 - rotation;
        }
    }

    /**
     * Computes the same result as rotateIndexBounded, including the swap when mask is odd.
     */
    public static int rotateIndexBoundedSwap(int index, int rotation, int rotations, int flags, int flagMask, int mask) {
        if ((mask & 1) == 1) {
            int temp = flags;
            flags = flagMask;
            flagMask = temp;
        }

        rotations &= 3;
        if (rotations == 0) {
            return rotation;
        } else if (rotations == 1) {
            return 7 - index - (flags - 1);
        } else if (2 == rotations) {
            return 7 - rotation - (flagMask - 1);
        } else {
            return index;
        }
    }

    /**
     * Returns the same value as rotateIndexQuarter for every input.
     */
    public static int rotateIndexPlain(int index, int rotation, int rotations) {
        rotations &= 3;
        if (0 == rotations) {
            return rotation;
        } else if (1 == rotations) {
            return 7 - index;
        } else if (rotations == 2) {
            return 7 - rotation;
        } else {
            return index;
        }
    }

    /**
     * Computes the same result as rotateIndexBounded.
     */
    public static int rotateIndexBoundedAlt(int index, int rotation, int rotations, int flags, int flagMask, int mask) {
        if ((mask & 1) == 1) {
            int temp = flags;
            flags = flagMask;
            flagMask = temp;
        }

        rotations &= 3;
        if (rotations == 0) {
            return rotation;
        } else if (rotations == 1) {
            return 7 - index - (flags - 1);
        } else if (2 == rotations) {
            return 7 - rotation - (flagMask - 1);
        } else {
            return index;
        }
    }

    /**
     * Returns the same value as rotateIndexInverse for every input.
     */
    public static int rotateIndexMirror(int index, int rotation, int rotations) {
        rotations &= 3;
        if (rotations == 0) {
            return rotation;
        } else if (1 == rotations) {
            return 4095 - index;
        } else if (2 == rotations) {
            return 4095 - rotation;
        } else {
            return index;
        }
    }

    /**
     * Returns the same value as rotateIndexInverse for every input.
     */
    public static int rotateIndexMirrorAlt(int index, int rotation, int rotations) {
        rotations &= 3;
        if (rotations == 0) {
            return rotation;
        } else if (1 == rotations) {
            return 4095 - index;
        } else if (2 == rotations) {
            return 4095 - rotation;
        } else {
            return index;
        }
    }

    /**
     * The cases are shifted from rotateIndexBounded: 0 returns index and 1 returns rotation. Case
     * 2 gives 7 - index - (flags - 1) and case 3 gives 7 - rotation - (flagMask - 1), after the
     * odd-mask swap. For example, index 1, flags 2, rotations 2, mask 0 gives 5.
     */
    public static int rotateIndexCorner(int index, int rotation, int rotations, int flags, int flagMask, int mask) {
        if (1 == (mask & 1)) {
            int temp = flags;
            flags = flagMask;
            flagMask = temp;
        }

        rotations &= 3;
        if (rotations == 0) {
            return index;
        } else if (rotations == 1) {
            return rotation;
        } else if (rotations == 2) {
            return 7 - index - (flags - 1);
        } else {
            return 7 - rotation - (flagMask - 1);
        }
    }

    /**
     * Computes the same result as rotateIndexCorner.
     */
    public static int rotateIndexCornerAlt(int index, int rotation, int rotations, int flags, int flagMask, int mask) {
        if (1 == (mask & 1)) {
            int temp = flags;
            flags = flagMask;
            flagMask = temp;
        }

        rotations &= 3;
        if (rotations == 0) {
            return index;
        } else if (rotations == 1) {
            return rotation;
        } else if (rotations == 2) {
            return 7 - index - (flags - 1);
        } else {
            return 7 - rotation - (flagMask - 1);
        }
    }

    /**
     * Computes the same result as rotateIndexCorner.
     */
    public static int rotateIndexCornerBase(int index, int rotation, int rotations, int flags, int flagMask, int mask) {
        if (1 == (mask & 1)) {
            int temp = flags;
            flags = flagMask;
            flagMask = temp;
        }

        rotations &= 3;
        if (rotations == 0) {
            return index;
        } else if (rotations == 1) {
            return rotation;
        } else if (rotations == 2) {
            return 7 - index - (flags - 1);
        } else {
            return 7 - rotation - (flagMask - 1);
        }
    }

    /**
     * Any attempt to construct this class throws Error, so it is used only through its static
     * members.
     */
    RotationUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Returns the same value as rotateIndexFlip for every input.
     */
    public static int rotateIndexReflect(int index, int rotation, int rotations) {
        rotations &= 3;
        if (rotations == 0) {
            return index;
        } else if (rotations == 1) {
            return rotation;
        } else if (2 == rotations) {
            return 4095 - index;
        } else {
            return 4095 - rotation;
        }
    }

    /**
     * Returns the same value as rotateIndexFlip for every input.
     */
    public static int rotateIndexReflectAlt(int index, int rotation, int rotations) {
        rotations &= 3;
        if (rotations == 0) {
            return index;
        } else if (rotations == 1) {
            return rotation;
        } else if (2 == rotations) {
            return 4095 - index;
        } else {
            return 4095 - rotation;
        }
    }

    /**
     * The upper 16 bits of id select the entry in componentConfigs, so id 0x00050003 uses
     * componentConfigs[5]. The full id is used to look up the component.
     */
    static final void openFrame(ScriptState state, int ignored) {
        int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        LevelController.setTextParam(ComponentLookup.getInterfaceComponent(id, (byte) 27), CacheEntry.componentConfigs[id >> 16], state, -1692404694);
    }

    /**
     * Uses the same id split as openFrame, but hands the pair to ScriptRenderer.openSubComponent.
     */
    static final void openOverlay(ScriptState state, int ignored) {
        int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        ScriptRenderer.openSubComponent(ComponentLookup.getInterfaceComponent(id, (byte) 117), CacheEntry.componentConfigs[id >> 16], state, (byte) 88);
    }

    /**
     * Writes the shared counter from SecondaryColourChannels into the int stack slot given by the
     * adjusted intStackSize.
     */
    static final void pushCycle(ScriptState state, byte ignored) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = SecondaryColourChannels.sharedCounterA * -2062692437;
    }
}
