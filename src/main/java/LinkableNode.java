public class LinkableNode extends ActiveSession {

    public LinkableNode next;

    public LinkableNode prev;

    public static ChatLine[] chatLines;

    /**
     * A null prev means the node is not linked, so the call does nothing. A linked node must also
     * have a non-null next. Clearing both links makes a second call a no-op.
     */
    public void unlink(byte ignored) {
        if (null == prev) {
            return;
        }
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
    }

    static final void interpolateMovement(MobileEntity npc, int ignored) {
        // A zero tick count makes both divisions below throw ArithmeticException.
        int ticks = npc.exactMoveStartCycle
                * 1808417143
                - -1041861617 * client.cycle;
        int startX = -781413888 * npc.exactMoveStartX
                + npc.getTurnTarget((byte) -20) * 256;
        int startZ = npc.exactMoveStartY * 1155373568
                + npc.getTurnTarget((byte) -6) * 256;
        Position position = npc.getWorldMatrix().translation;
        // Moves the npc 1/ticks of the remaining way toward the exact move's start on X and Z,
        // keeping Y.
        // Integer division truncates, so small gaps may not move at all.
        npc.setPositionXYZ((int) position.x + (startX
                - (int) position.x)
                / ticks, (int) position.y,
                (int) position.z + (startZ - (int) position.z)
                        / ticks);
        npc.animTimerB = 0;
        npc.turnToward(npc.exactMoveDirection * -1078156503, -2129878855);
    }
}
