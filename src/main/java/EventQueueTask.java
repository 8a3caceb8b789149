import java.util.LinkedList;
import java.util.Queue;

/**
 * Activity task that manages a queue of events.
 * Each tick, a single event is dequeued, encoded with its data,
 * and sent as a packet to the server.
 */
public class EventQueueTask extends ActivityTask {

    /**
     * Events waiting to be sent, in FIFO order. Each tick sends one and removes it.
     */
    Queue queue = new LinkedList();

    /**
     * Writes the event's code to the buffer as a byte.
     */
    void writeCounter(Buffer buffer, QueuedEvent entry) {
        buffer.writeByte(entry.getCode((byte) 69), 1658587049);
    }

    /**
     * Creates an empty EVENT_QUEUE_STATE packet.
     */
    @Override
    OutgoingPacket buildPacketFor(int unused) {
        return PacketBuilder.create(Opcode.EVENT_QUEUE_STATE, client.connection.cipher, (short) 255);
    }

    /**
     * Creates an empty EVENT_QUEUE_STATE packet.
     */
    @Override
    OutgoingPacket buildFlushPacket() {
        return PacketBuilder.create(Opcode.EVENT_QUEUE_STATE, client.connection.cipher, (short) 255);
    }

    /**
     * Writes the event's code to the buffer as a byte.
     */
    void writeSubValue(Buffer buffer, QueuedEvent entry, int unused) {
        buffer.writeByte(entry.getCode((byte) 112), -1047393995);
    }

    /**
     * Writes the event's code to the buffer as a byte.
     */
    void writeValue(Buffer buffer, QueuedEvent entry) {
        buffer.writeByte(entry.getCode((byte) 125), -660099722);
    }

    /**
     * Handles an event by writing its code to the buffer.
     */
    @Override
    void handleEvent(Buffer buffer, TrackedEvent entry, int unused) {
        writeSubValue(buffer, (QueuedEvent) entry, -855767491);
    }

    /**
     * Returns true if there are pending events or more than 2000 ms passed since the last send.
     */
    @Override
    boolean hasPending(int unused) {
        // An event waiting in the queue counts as pending. Otherwise the task is due once the
        // encoded lastSendTime, decoded, is more than 2000 ms in the past.
        return !queue.isEmpty() || lastSendTime * -947143730627821339L < ClockUtils.nextMonotonicTime(-703631334) - 2000L;
    }

    /**
     * Adds an event entry to the queue, trimming old entries if size exceeds 10.
     */
    void addTrimmed(QueuedEvent entry) {
        queue.add(entry);
        // This caps the queue at 10 by dropping the oldest entry after each add. A burst of 15
        // adds leaves only the last 10. A dropped entry is not released here.
        if (queue.size() > 10) {
            queue.poll();
        }
    }

    /**
     * Polls the next event and sends it as a QUEUED_EVENT packet, then releases it.
     */
    @Override
    void flush() {
        QueuedEvent entry = (QueuedEvent) queue.poll();
        if (null == entry) {
            return;
        }
        OutgoingPacket packet = PacketBuilder.create(Opcode.QUEUED_EVENT, client.connection.cipher, (short) 255);
        // Y is in the low 16 bits and x is shifted into the high 16. X and y are not clamped here,
        // so a y outside 0..65535 overwrites x's bits.
        packet.buffer.writeIntAlt(entry.getY((byte) 13) | (entry.getX((byte) -6) << 16), 735483131);
        // The interval is clamped to 65535 so that it fits the unsigned short.
        packet.buffer.writeShortAlt(getClampedInterval(entry, 65535, -1919836581), -2068522131);
        // The value is shifted left by one, and bit 0 holds the low bit of the code. For example,
        // value 3 with code 4 gives 6, and with code 5 gives 7.
        packet.buffer.writeByteAdd((entry.getValue(210885847) << 1) | (entry.getCode((byte) 70) & 1), 326714120);
        client.connection.send(packet, (byte) 96);
        // The entry is released only after the packet has been sent, and only entries that are
        // actually polled get released.
        entry.release(1143504203);
    }

    /**
     * Always returns 1.
     */
    @Override
    int getMode(int unused) {
        return 1;
    }

    /**
     * Adds an event to the queue. If the size then exceeds 10, the oldest entry is removed
     * only when mode &lt; 1; otherwise the queue keeps growing.
     */
    void enqueueCapped(QueuedEvent entry, byte mode) {
        queue.add(entry);
        // With mode 1 or above, the queue is not trimmed and can grow past 10 entries.
        if (queue.size() > 10 && mode < 1) {
            queue.poll();
        }
    }

    /**
     * Enqueues an event entry, trimming old entries if size exceeds 10.
     */
    void enqueue(QueuedEvent entry) {
        queue.add(entry);
        if (queue.size() > 10) {
            queue.poll();
        }
    }

    /**
     * Constructs a new EventQueueTask.
     */
    EventQueueTask() {
    }

    /**
     * Processes a game tick by polling and sending the next event as a packet, then releasing it.
     */
    @Override
    void processTick(byte unused) {
        // This does the same work as flush(): one event per call, and nothing happens when the
        // queue is empty.
        QueuedEvent entry = (QueuedEvent) queue.poll();
        if (null == entry) {
            return;
        }
        OutgoingPacket packet = PacketBuilder.create(Opcode.QUEUED_EVENT, client.connection.cipher, (short) 255);
        packet.buffer.writeIntAlt(entry.getY((byte) -54) | (entry.getX((byte) -2) << 16), 735483131);
        packet.buffer.writeShortAlt(getClampedInterval(entry, 65535, -1577204025), -2068522131);
        packet.buffer.writeByteAdd((entry.getValue(210885847) << 1) | (entry.getCode((byte) 111) & 1), 326714120);
        client.connection.send(packet, (byte) 111);
        entry.release(-1418387312);
    }

    /**
     * Checks whether this task has work to perform (queue non-empty or more than 2000 ms passed since the last send).
     */
    @Override
    boolean hasWork() {
        return !queue.isEmpty() || lastSendTime * -947143730627821339L < ClockUtils.nextMonotonicTime(41139115) - 2000L;
    }

    /**
     * Creates an empty EVENT_QUEUE_STATE packet.
     */
    @Override
    OutgoingPacket buildPacket() {
        return PacketBuilder.create(Opcode.EVENT_QUEUE_STATE, client.connection.cipher, (short) 255);
    }

    /**
     * Creates an empty EVENT_QUEUE_STATE packet (same packet type as primary).
     */
    @Override
    OutgoingPacket buildAltPacket() {
        return PacketBuilder.create(Opcode.EVENT_QUEUE_STATE, client.connection.cipher, (short) 255);
    }

    /**
     * Returns the priority level for this task. Always returns 1.
     */
    @Override
    int getPriority() {
        return 1;
    }

    /**
     * Returns the flags for this task type. Always returns 1.
     */
    @Override
    int getFlags() {
        return 1;
    }

    /**
     * Handles a special event by writing its code to the buffer.
     */
    @Override
    void handleSpecial(Buffer buffer, TrackedEvent entry) {
        writeSubValue(buffer, (QueuedEvent) entry, 886083205);
    }

    /**
     * Creates an empty EVENT_QUEUE_STATE packet.
     */
    @Override
    OutgoingPacket buildResetPacket() {
        return PacketBuilder.create(Opcode.EVENT_QUEUE_STATE, client.connection.cipher, (short) 255);
    }

    /**
     * Clientscript opcode handler: pops a packed component id and applies a component operation to it.
     */
    static final void opOpenSubInterface(ScriptState scriptState, int unused) {
        // The high 16 bits of the packed value select the config entry, and the whole value is
        // used to look up the component.
        int packedValue = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        Component2 component = ComponentLookup.getInterfaceComponent(packedValue, (byte) 107);
        ComponentOps.apply(component, CacheEntry.configs[packedValue >> 16], scriptState, -477573254);
    }

    /**
     * Clientscript opcode handler: stores a popped value in a preference and drops the built map.
     */
    static final void opResetView(ScriptState scriptState, int unused) {
        int macroId = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        // Stores the popped value in the setting (component16). The code then drops the world's
        // built map, saves the preferences and clears the sent flag, in that order.
        GameState.preferences.applyToComponentRange(GameState.preferences.component16, macroId, 126215893);
        client.world.reset((short) -6850);
        CacheStore.refresh(156108876);
        client.infoSent = false;
    }
}
