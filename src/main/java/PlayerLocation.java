/**
 * Stores a level, x and y and converts between that triple and the single packed int laid out at
 * packed(int). Values come from a packed int, explicit coordinates or a CameraData, whose x and y
 * are shifted right by 9. Equality, hashing and the text form all derive from the three stored
 * coordinates, with hashCode equal to the packed form. The class also hosts unrelated static
 * helpers: script ops, a day-to-millis conversion, clearing loaded regions and summing slot
 * amounts.
 */
public class PlayerLocation {

    public int y;
    public int x;
    public int level;

    public PlayerLocation(int i) {
        // -1 means no location: level gets the same value as the no-argument constructor and x and
        // y stay 0.
        if (i == -1) this.level = 1173914023;
        else {
            // Example: 0x10004005 masks to level 1, x 1, y 5 before storage.
            this.level = (i >> 28 & 3) * -1173914023;
            this.x = 1144874761 * (i >> 14 & 16383);
            this.y = (i & 16383) * 2001522401;
        }
    }

    public PlayerLocation(int lvl, int bx, int by) {
        this.level = lvl * -1173914023;
        this.x = bx * 1144874761;
        this.y = by * 2001522401;
    }

    /**
     * Compares all three coordinates; equals and isEqualTo use the byte overload, which does the
     * same comparison.
     */
    boolean sameAs(PlayerLocation obj) {
        if (382200297 * obj.level != this.level * 382200297) return false;
        if (this.x * -1311746247 != obj.x * -1311746247) return false;
        if (this.y * -1935870687 != -1935870687 * obj.y) return false;
        return true;
    }

    public void setFromSub(CameraData sub, int dummy) {
        this.level = sub.level * -1335134531;
        // Camera coordinates are on a finer grid; the right shift by 9 floors them by 512, so 1536
        // becomes 3.
        this.x = 1144874761 * (-666311633 * sub.x >> 9);
        this.y = 2001522401 * (635443819 * sub.y >> 9);
    }

    // level in bits 28-29, x in bits 14-27, y in bits 0-13
    public int packed(int dummy) {
        // Assumes level 0-3 and x, y 0-16383; nothing is masked before shifting, so larger values
        // would overlap neighbouring bits.
        return 382200297 * this.level << 28 | this.x * -1311746247 << 14 | -1935870687 * this.y;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof PlayerLocation)) return false;
        return sameAs((PlayerLocation) that, (byte) 2);
    }

    @Override
    public String toString() {
        // Prints level, then x and y divided by 64, then x and y modulo 64; x 3205 shows as 50 and
        // 5.
        return 382200297 * this.level + "," + (this.x * -1311746247 >> 6) + "," + (this.y * -1935870687 >> 6) + "," + (-1311746247 * this.x & 63) + "," + (-1935870687 * this.y & 63);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal coordinates give the same packed value.
        return this.packed(591258770);
    }

    public int packed() {
        return 382200297 * this.level << 28 | this.x * -1311746247 << 14 | -1935870687 * this.y;
    }

    public boolean isEqualTo(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PlayerLocation)) return false;
        return sameAs((PlayerLocation) obj, (byte) 2);
    }

    public int packed2() {
        return 382200297 * this.level << 28 | this.x * -1311746247 << 14 | -1935870687 * this.y;
    }

    public String toDisplayString() {
        return 382200297 * this.level + "," + (this.x * -1311746247 >> 6) + "," + (this.y * -1935870687 >> 6) + "," + (-1311746247 * this.x & 63) + "," + (-1935870687 * this.y & 63);
    }

    public String toDisplayString2() {
        return 382200297 * this.level + "," + (this.x * -1311746247 >> 6) + "," + (this.y * -1935870687 >> 6) + "," + (-1311746247 * this.x & 63) + "," + (-1935870687 * this.y & 63);
    }

    public int getPacked() {
        return this.packed(339859941);
    }

    public int getPacked2() {
        return this.packed(-201755037);
    }

    public void loadFromSub(CameraData sub) {
        this.level = sub.level * -1335134531;
        this.x = 1144874761 * (-666311633 * sub.x >> 9);
        this.y = 2001522401 * (635443819 * sub.y >> 9);
    }

    public void copyFromSub(CameraData sub) {
        this.level = sub.level * -1335134531;
        this.x = 1144874761 * (-666311633 * sub.x >> 9);
        this.y = 2001522401 * (635443819 * sub.y >> 9);
    }

    public PlayerLocation() {
        // Same level as constructing from -1; x and y default to 0.
        this.level = 1173914023;
    }

    boolean sameAs(PlayerLocation obj, byte dummy) {
        if (382200297 * obj.level != this.level * 382200297) return false;
        if (this.x * -1311746247 != obj.x * -1311746247) return false;
        if (this.y * -1935870687 != -1935870687 * obj.y) return false;
        return true;
    }

    public int packed3() {
        return 382200297 * this.level << 28 | this.x * -1311746247 << 14 | -1935870687 * this.y;
    }

    public int packed4() {
        return 382200297 * this.level << 28 | this.x * -1311746247 << 14 | -1935870687 * this.y;
    }

    public String toDisplayString3() {
        return 382200297 * this.level + "," + (this.x * -1311746247 >> 6) + "," + (this.y * -1935870687 >> 6) + "," + (-1311746247 * this.x & 63) + "," + (-1935870687 * this.y & 63);
    }

    static final void runMinimapOp(ScriptState context, int dummy) {
        // The context flag chooses the secondary or primary camera path; its component and config
        // feed the pushed string.
        CameraPath path = context.useSecondary ? context.secondaryPath : context.primaryPath;
        CacheUpdateTask.pushTrimmedString(path.component, path.config, context, -1294910807);
    }

    static final void pushObjectCount(ScriptState context, byte dummy) {
        Component2 component = InterfaceLookup.getInterfaceComponent(context.intStack[(context.intStackSize -= -1158629699) * -117934955], (byte) 53);
        // Pushes the component's sprite id as the result.
        context.intStack[(context.intStackSize -= 1158629699) * -117934955 - 1] = component.spriteId * -1131801861;
    }

    // day count relative to day 11745 after the Unix epoch
    public static long toEpochMillis(int daysOfficially, short dummy) {
        // The long literal makes the product long; day 0 gives 11745 * 86400000 = 1014768000000
        // ms. The day sum itself is still int arithmetic.
        return (11745 + daysOfficially) * 86400000L;
    }

    public static final void clearLoadedRegions(boolean camUpdate, int dummy) {
        // A NOOP packet keyed with the connection cipher is queued before any node is touched.
        OutgoingPacket syncEvent = PacketBuilder.createCacheNode(Opcode.NOOP, client.connection.cipher, (short) 255);
        client.connection.enqueue(syncEvent, (byte) 94);
        for (InterfaceNode linked = (InterfaceNode) client.linkedList.first((short) 3479); linked != null; linked = (InterfaceNode) client.linkedList.next(-353923611)) {
            // If the current node is no longer linked, iteration restarts from the list head; an
            // empty list ends the loop.
            if (!linked.isLinkedAt(1274948337)) {
                linked = (InterfaceNode) client.linkedList.first((short) 22796);
                if (null == linked) break;
            }
            // updateChildren runs only for nodes whose y check gives 0, with camUpdate passed on.
            if (0 == linked.y * 79702073) CameraData.updateChildren(linked, true, camUpdate, -2037126312);
        }
        // The pending component is cleared after release so later calls skip it.
        if (null != client.pendingComponent) {
            CameraTools.release(client.pendingComponent, 1481191054);
            client.pendingComponent = null;
        }
    }

    /**
     * Sums the amount in each slot whose id's definition id equals targetType. Negative ids are
     * skipped, and a missing set gives 0.
     */
    public static int countMatchingChildren(int defId, int targetType, boolean hash, int dummy) {
        int count = 0;
        SlotStyleSet params = SlotStyleSet.lookup(defId, hash);
        if (params == null) return 0;
        for (int i = 0; i < params.ids.length; i++) {
            if (params.ids[i] < 0 || 2086360233 * Loaders.locLoader.getLocDefinition(params.ids[i], 1480201016).id != targetType) continue;
            // The amount is looked up by slot position i, not by the id.
            count += SlotStyleSet.getAmount(defId, i, hash);
        }
        return count;
    }

    static final void sendWidgetMessage(ScriptState context, int dummy) {
        context.intStackSize -= 819078199;
        // Reads three stack values: the first two combine into one id with the first in the upper
        // 16 bits, the third is passed as is, along with action type 7 and an empty string.
        BitUtil.queueOptionAction(7, context.intStack[context.intStackSize * -117934955] << 16 | context.intStack[1 + -117934955 * context.intStackSize], context.intStack[2 + -117934955 * context.intStackSize], "", (byte) -10);
    }
}
