/**
 * Static handlers that operate on a ScriptState and on game entities. Most of them change
 * intStackSize and then index intStack through a fixed multiplier, or move programCounter. One
 * smooths an actor's position between the start and end points of a timed move. The constructor
 * throws, so the members are used only statically.
 */
public class ScriptOps {
    static final int valueOne = 1;
    static final int valueZero = 0;
    static final int valueTwo = 2;
    static final int valueThree = 3;
    static final int valueFour = 4;
    static final int valueSix = 6;
    static final int valueSeven = 7;

    /**
     * Any attempt to construct this class throws an Error.
     */
    ScriptOps() throws Throwable {
        throw new Error();
    }

    /**
     * Compares the two adjacent stack slots at the adjusted position. Only when they differ does
     * it move programCounter by an amount read from intOperands at the current counter.
     */
    static final void skipIfNotEqual(ScriptState state, int a) {
        state.intStackSize -= 1977707898;
        if (state.intStack[1 + state.intStackSize * -117934955] != state.intStack[state.intStackSize * -117934955]) {
            state.programCounter += -432818073 * state.intOperands[state.programCounter * 1798300503];
        }
    }

    static final void applyAndRefresh(ScriptState state, int a) {
        GameState.preferences.applyToComponentRange(GameState.preferences.component13A,
                state.intStack[(state.intStackSize -= -1158629699) * -117934955], 126215893);
        CacheStore.flushChanges(156108876);
    }

    static final void openInterface(ScriptState state, int a) {
        MapMarker.setSeqFrameSlot(ComponentLookup.getInterfaceComponent(
                state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 3), state, -866840806);
    }

    /**
     * Runs the blend on the end cycle, or when the animator has no sequence or will finish within
     * one step. In every case it then resets animTimerB and faces exactMoveDirection.
     */
    static final void interpolateActorMovement(MobileEntity node, int a) {
        Animator animator = node.animator;
        if (node.exactMoveEndCycle * 1172653587 == -1041861617 * client.cycle
                || !animator.hasSequence((byte) 116) || animator.willFinishWithin(1, (byte) 0)) {
            // This is the full span, end cycle minus start cycle, not the cycles remaining.
            int cyclesLeft = 1172653587 * node.exactMoveEndCycle - node.exactMoveStartCycle * 1808417143;
            int cyclesSinceStart = -1041861617 * client.cycle - node.exactMoveStartCycle * 1808417143;
            int startX = node.exactMoveStartX * -781413888 + node.getTurnTarget((byte) -19) * 256;
            int startZ = node.exactMoveStartY * 1155373568 + node.getTurnTarget((byte) 78) * 256;
            int endX = -1590090240 * node.exactMoveEndX + node.getTurnTarget((byte) -22) * 256;
            int endZ = 1085043200 * node.exactMoveEndY + node.getTurnTarget((byte) -22) * 256;
            Position position = node.getWorldMatrix().translation;
            // Uses a linear blend, (elapsed * end + (span - elapsed) * start) / span. For a span
            // of 10, 4 elapsed, startX 0 and endX 1000, the result is 400. Y is kept from the
            // current translation.
            node.setPositionXYZ(
                    (cyclesSinceStart * endX + (cyclesLeft - cyclesSinceStart) * startX) / cyclesLeft,
                    (int) position.y,
                    (cyclesSinceStart * endZ + (cyclesLeft - cyclesSinceStart) * startZ) / cyclesLeft);
        }
        node.animTimerB = 0;
        node.faceAngle(node.exactMoveDirection * -1078156503, false, -1592346572);
    }

    /**
     * The check is inclusive at both ends, the first and last widget type ids.
     */
    public static boolean isInRange(int value, int a) {
        return value >= 1321382897 * WidgetType.firstType.id && value <= 1321382897 * WidgetType.lastType.id;
    }

    static void queuePacket(int packetType, int value, int flags) {
        // Creates a packet of kind 7 and the given packet type, prepares it, and then stores the
        // value in intValue.
        UpdateEntry pkt = PacketFactory.createPacket(7, packetType);
        pkt.prepare((byte) -95);
        pkt.intValue = -1872934943 * value;
    }
}
