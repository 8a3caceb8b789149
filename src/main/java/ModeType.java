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

    /**
     * A menu row of a component (RenderBenchmark.processExpiredEntries, after an interface has been
     * closed) leaves the menu once its component's interface (the group of argument2) is open no
     * more: neither the root interface nor one open inside another (client.subInterfaces).
     */
    static void handle(MenuEntry row, int unused) {
        int interfaceId = 882351213 * row.argument2 >>> 16;
        if (interfaceId == -1035837083 * client.rootInterfaceId) {
            return;
        }
        for (InterfaceNode sub = (InterfaceNode) client.subInterfaces.first((short) 0); sub != null; sub = (InterfaceNode) client.subInterfaces.next(0)) {
            if (-19836455 * sub.x == interfaceId) {
                return;
            }
        }
        CameraTools.dequeue((QueuedRequest) row, unused);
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
