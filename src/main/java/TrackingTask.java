/**
 * Activity task that sends the currently tracked event's coordinates to the server
 * together with a type flag.
 */
public class TrackingTask extends ActivityTask {

    /**
     * Retrieves the currently tracked event from the client.
     */
    TrackedEvent getTrackedEntity() {
        return (TrackedEvent) client.trackedEvents.peek(146864791);
    }

    /**
     * Checks whether this task has pending work (an event is present or more than 2000 ms passed since the last send).
     */
    @Override
    boolean hasPending(int unused) {
        // An event waiting to be sent counts as pending. Otherwise the task is due again once the
        // last send is more than 2000 ms older than the current monotonic time. lastSendTime is
        // stored multiplied by a constant, so it must be multiplied back before it is compared.
        return peekTrackedEntity(-2042674302) != null || lastSendTime * -947143730627821339L < ClockUtils.nextMonotonicTime(1954399680) - 2000L;
    }

    /**
     * Retrieves the currently tracked event from the client.
     */
    TrackedEvent peekTrackedEntity(int unused) {
        return (TrackedEvent) client.trackedEvents.peek(-1214644389);
    }

    /**
     * Constructs a new TrackingTask.
     */
    TrackingTask() {
    }

    /**
     * Sends a packet with the tracked event's clamped interval, type flag and clamped coordinates.
     */
    @Override
    void flush() {
        TrackedEvent trackedEntity = peekTrackedEntity(-2042674302);
        if (trackedEntity != null) {
            // The interval is clamped to 32767 so that it fits in the low 15 bits of the short.
            // This leaves bit 15 free for the flag.
            int localServerIndex = getClampedInterval(trackedEntity, 32767, -1904006655);
            int x = trackedEntity.getX((byte) -59);
            // The coordinates are clamped to 0..65535 so each fits in 16 bits. Without the clamp,
            // a negative or larger x would spill into y's half of the packed int.
            if (x < 0) {
                x = 0;
            } else if (x > 65535) {
                x = 65535;
            }
            int y = trackedEntity.getY((byte) 15);
            if (y < 0) {
                y = 0;
            } else if (y > 65535) {
                y = 65535;
            }
            int movingFlag = 0;
            // Only type 2 sets the flag. Every other type sends 0 in bit 15.
            if (trackedEntity.getType((byte) 1) == 2) {
                movingFlag = 1;
            }
            OutgoingPacket packet = PacketBuilder.create(Opcode.TRACKED_EVENT, client.connection.cipher, (short) 255);
            // The short is the flag in bit 15 and the interval in bits 0-14. For example, flag 1
            // with interval 100 gives 0x8064.
            packet.buffer.writeShort((movingFlag << 15) | localServerIndex, (short) 27343);
            // X goes in the high 16 bits and y in the low 16. For example, x=3, y=5 gives
            // 0x00030005.
            packet.buffer.writeInt((x << 16) | y, 1050959803);
            client.connection.send(packet, (byte) 73);
        }
    }

    /**
     * Handles an event entry. No-op for this task.
     */
    @Override
    void handleEvent(Buffer irrelevant, TrackedEvent entry, int unused) {
        // Intentionally empty — tracking task does not handle events.
    }

    /**
     * Processes a game tick by sending the tracked event's state to the server.
     */
    @Override
    void processTick(byte unused) {
        // This writes the same packet layout as flush(), so any format change must be made in both
        // methods.
        TrackedEvent trackedEntity = peekTrackedEntity(-2042674302);
        if (trackedEntity != null) {
            int localServerIndex = getClampedInterval(trackedEntity, 32767, -1473658089);
            int x = trackedEntity.getX((byte) -78);
            if (x < 0) {
                x = 0;
            } else if (x > 65535) {
                x = 65535;
            }
            int y = trackedEntity.getY((byte) 42);
            if (y < 0) {
                y = 0;
            } else if (y > 65535) {
                y = 65535;
            }
            int movingFlag = 0;
            if (trackedEntity.getType((byte) 1) == 2) {
                movingFlag = 1;
            }
            OutgoingPacket packet = PacketBuilder.create(Opcode.TRACKED_EVENT, client.connection.cipher, (short) 255);
            packet.buffer.writeShort((movingFlag << 15) | localServerIndex, (short) 30583);
            packet.buffer.writeInt((x << 16) | y, -57263614);
            client.connection.send(packet, (byte) 26);
        }
    }

    /**
     * Checks whether there is work to do (an event is present or more than 2000 ms passed since the last send).
     */
    @Override
    boolean hasWork() {
        // This uses the same rule as hasPending: an event is waiting, or more than 2000 ms have
        // passed since the last send.
        return peekTrackedEntity(-2042674302) != null || lastSendTime * -947143730627821339L < ClockUtils.nextMonotonicTime(1574696451) - 2000L;
    }

    /**
     * Creates an empty TRACKING_STATE packet.
     */
    @Override
    OutgoingPacket buildPacket() {
        return PacketBuilder.create(Opcode.TRACKING_STATE, client.connection.cipher, (short) 255);
    }

    /**
     * Creates an empty TRACKING_STATE packet, same as buildPacket.
     */
    @Override
    OutgoingPacket buildAltPacket() {
        return PacketBuilder.create(Opcode.TRACKING_STATE, client.connection.cipher, (short) 255);
    }

    /**
     * Always returns 0.
     */
    @Override
    int getMode(int unused) {
        return 0;
    }

    /**
     * Creates an empty TRACKING_STATE packet.
     */
    @Override
    OutgoingPacket buildFlushPacket() {
        return PacketBuilder.create(Opcode.TRACKING_STATE, client.connection.cipher, (short) 255);
    }

    /**
     * Creates an empty TRACKING_STATE packet.
     */
    @Override
    OutgoingPacket buildPacketFor(int unused) {
        return PacketBuilder.create(Opcode.TRACKING_STATE, client.connection.cipher, (short) 255);
    }

    /**
     * Returns the priority level for this task. Always returns 0.
     */
    @Override
    int getPriority() {
        return 0;
    }

    /**
     * Returns the flags for this task type. Always returns 0.
     */
    @Override
    int getFlags() {
        return 0;
    }

    /**
     * Handles a special event entry. No-op for this task.
     */
    @Override
    void handleSpecial(Buffer irrelevant, TrackedEvent entry) {
        // Intentionally empty — tracking task does not handle special events.
    }

    /**
     * Creates an empty TRACKING_STATE packet.
     */
    @Override
    OutgoingPacket buildResetPacket() {
        return PacketBuilder.create(Opcode.TRACKING_STATE, client.connection.cipher, (short) 255);
    }

    /**
     * Passes the message with the given type and empty name fields to Scene.addMessage.
     */
    public static void sendChatMessage(int messageType, String message, int unused) {
        Scene.addMessage(messageType, 0, "", "", "", message, 1971343613);
    }

    /**
     * Clientscript opcode handler: pops a string and sends it to the server, prefixed with its length plus one.
     */
    static final void opSendString(ScriptState scriptState, int unused) {
        // Pops one string from the object stack. The stack size is stored encoded, so the
        // decrement and the index use paired multipliers.
        String text = (String) scriptState.objectStack[(scriptState.objectStackSize -= -1049632545) * -611591393];
        OutgoingPacket packet = PacketBuilder.create(Opcode.SEND_STRING, client.connection.cipher, (short) 255);
        // The length byte counts the characters plus one. Any change to how writeString terminates
        // or encodes the text must keep this count in step.
        packet.buffer.writeByte(1 + text.length(), 740452560);
        packet.buffer.writeString(text, (byte) -18);
        client.connection.send(packet, (byte) 87);
    }
}
