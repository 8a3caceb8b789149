/**
 * Pairs a name and a short code with a creation timestamp, taken from ClockUtils.nextMonotonicTime
 * divided by 1000 and stored scaled. Also holds two static helpers: a wrapper around
 * LocDefinitionLoader.crc32, and a script handler that sends the current script object's id and
 * values in a size-prefixed packet.
 */
public class NamedTimestamp extends ActiveSession {

    int timestamp = (int) (ClockUtils.nextMonotonicTime(-2032163292) / 1000L)
            * -1765865507;

    String name;

    short code;

    NamedTimestamp(String name, int code) {
        this.name = name;
        // The cast keeps only the low 16 bits, so a code of 70000 is stored as 4464.
        this.code = (short) code;
    }

    public static int computeChecksum(byte[] data, int offset, int length) {
        return LocDefinitionLoader.crc32(data, 0, offset, 1258804593);
    }

    static final void runLoadSprite(ScriptState state, int ignored) {
        NetConnection connection = ParticleSettings
                .getSelectedTabWidget(1749689597);

        OutgoingPacket packet = PacketBuilder.createCacheNode(
                Opcode.CREATE_NODE, connection.cipher, (short) 255);
        packet.buffer.writeByte(0, 1080683403);
        // position is taken after the first zero byte, so the size written back counts the second
        // zero byte, the id and the values.
        int position = 126215893 * packet.buffer.position;

        packet.buffer.writeByte(0, 197846953);

        packet.buffer.writeInt(state.scriptObject.id
                * -2030577023, (short) -9134);
        state.scriptObject.definition.applyValues(packet.buffer,
                state.scriptObject.values, (byte) -74);

        // write back the size of the data written after the placeholder byte
        packet.buffer.writeSizeByte(126215893 * packet.buffer.position - position, (byte) 95);

        connection.enqueueWrite(packet, (byte) 85);
    }
}
