/**
 * Four stateless instances that are told apart only by identity.
 */
public class ModeType {

    public static ModeType typeA;
    public static ModeType typeB;
    static ModeType typeC;
    static ModeType typeD;
    public static CacheStore store;

    static {
        typeC = new ModeType();
        typeA = new ModeType();
        typeB = new ModeType();
        typeD = new ModeType();
    }

    /*
     * The bounds of the value settings RangeController.2 kept (RangeController's clamps,
     * CheckedValueSetting): value is stored scaled, read as value * 346253983. No reader shows the
     * bounds themselves: the setting (component4) is only pushed raw by one script op and set from
     * the stack by another, and no preset or saved format writes a value. 0 and 1 (the range of
     * the client's on/off settings, and the narrowest that still holds a choice) are a choice.
     */
    static ModeType MIN = new ModeType(0);
    static ModeType MAX = new ModeType(1);
    int value;

    ModeType(int value) {
        this.value = value * 1848455519;
    }

    ModeType() {
    }

    static final void sendSelectedItem(ScriptState state, short ignored) {
        int arg0 = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
        // Sends the popped id on the connection returned for the selected tab.
        OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.selectOpcode, connection.cipher, (short) 255);
        packet.buffer.writeId(arg0, 199814436);
        connection.enqueueWrite(packet, (byte) 108);
    }
}
