/**
 * Holds a list of ids as a Condition that holds only when KeyBindings reports every id as met, and
 * hosts static helpers for script ops and outgoing packets. createCacheNode takes a pooled
 * OutgoingPacket, records its opcode and size class, gives it a PacketBuffer sized by that class,
 * keys the buffer with the IsaacRandom and writes the opcode before returning it. create,
 * createPacket and createPacketBuilder return its result unchanged. The script ops read arguments
 * from ScriptState's int stack and push results back or update preferences.
 */
public class PacketBuilder implements Condition {
    /**
     * The constructor stores the caller's array itself; with no ids every check returns true.
     */
    int[] ids;
    public static boolean flagSet;

    PacketBuilder(int[] ids) {
        this.ids = ids;
    }

    @Override
    public boolean isSatisfied(DataSource entry, InputEvent[] criteria, int idx, KeyBindings context, int arg) {
        int[] ids = this.ids;
        // Stops at the first unmet id; entry, criteria and idx are not consulted by any of the
        // three checks.
        for (int i = 0; i < ids.length; i++) {
            if (!context.isConditionMet(ids[i], -117934955)) return false;
        }
        return true;
    }

    @Override
    public boolean isSatisfiedFast(DataSource entry, InputEvent[] criteria, int idx, KeyBindings context) {
        int[] ids = this.ids;
        // Same all-ids test as isSatisfied.
        for (int i = 0; i < ids.length; i++) {
            if (!context.isConditionMet(ids[i], -117934955)) return false;
        }
        return true;
    }

    @Override
    public boolean isSatisfiedStrict(DataSource entry, InputEvent[] criteria, int idx, KeyBindings context) {
        int[] ids = this.ids;
        // Same all-ids test as isSatisfied.
        for (int i = 0; i < ids.length; i++) {
            if (!context.isConditionMet(ids[i], -117934955)) return false;
        }
        return true;
    }

    static final void popTwoPushResult(ScriptState context, int i) {
        context.intStackSize -= 1977707898;
        // The two arguments sit side by side on the stack: arg0 in the lower slot, arg1 just above
        // it.
        int arg0 = context.intStack[context.intStackSize * -117934955];
        int arg1 = context.intStack[-117934955 * context.intStackSize + 1];
        // The getIntParam result for the two arguments is pushed back as the single result.
        context.intStack[(context.intStackSize -= 1158629699) * -117934955 - 1] = LocDefinitionLoader.getIntParam(arg0, arg1, false, (byte) -40);
    }

    /**
     * Pops a value and stores it as the window size limit (derivedComponent17, the preference the
     * first commit calls viewport here and in ByteArrayHolder's resize call), then saves the
     * preferences and has them sent again.
     */
    static final void resetInterfaceState(ScriptState context, byte dummy) {
        StateHolders.stateHolder.applyToComponentRange(StateHolders.stateHolder.derivedComponent17, context.intStack[(context.intStackSize -= -1158629699) * -117934955], 126215893);
        CacheStore.flush(156108876);
        client.infoSent = false;
    }

    public static OutgoingPacket createCacheNode(Opcode opcode, IsaacRandom key, short dummy) {
        // The object comes from a pool, so definition, kind, buffer and offset are all set anew
        // below.
        OutgoingPacket event = BitUtil.acquirePooledBuffer(1911567527);
        event.definition = opcode;
        event.kind = -3313751 * opcode.size;
        // buffer capacity depends on the packet size class (-1 and -2 mark variable sizes)
        if (-1 == event.kind * 1653170471) event.buffer = new PacketBuffer(260);
        else if (1653170471 * event.kind == -2) event.buffer = new PacketBuffer(10000);
        else if (event.kind * 1653170471 <= 18) event.buffer = new PacketBuffer(20);
        else if (1653170471 * event.kind <= 98) event.buffer = new PacketBuffer(100);
        else event.buffer = new PacketBuffer(260);
        // The key is installed on the buffer before the opcode is written through it.
        event.buffer.initialize(key, -2047333011);
        event.buffer.writeKeyedByteOffset(event.definition.opcode * -906624971, (byte) -27);
        event.offset = 0;
        return event;
    }

    /**
     * The same packet as createCacheNode.
     */
    public static OutgoingPacket create(Opcode opcode, IsaacRandom key, short dummy) {
        return createCacheNode(opcode, key, dummy);
    }

    public static OutgoingPacket createPacket(Opcode opcode, IsaacRandom key, short dummy) {
        // Another alias of createCacheNode with identical arguments.
        return createCacheNode(opcode, key, dummy);
    }

    public static OutgoingPacket createPacketBuilder(Opcode opcode, IsaacRandom key, short dummy) {
        return createCacheNode(opcode, key, dummy);
    }
}
