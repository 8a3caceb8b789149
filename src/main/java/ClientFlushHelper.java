import java.io.IOException;

public class ClientFlushHelper {
    public static ResourceHandle instance;
    /** The camera whose yaw the stereo panning of positional sounds follows in camera mode 3. */
    static Client camera;
    /** The running effects scripts find by id (SampleBuffer.executeSetFloat). */
    static ActiveEffectTable nodeCache = new ActiveEffectTable();

    ClientFlushHelper() throws Throwable {
        throw new Error();
    }

    /**
     * Sends an idle ping once a connection's counter drops below 50, or whenever force is set. A
     * connection that is not yet due ends the whole method, which skips later connections and the
     * closing update-server poll (the update server's queue is kept going before and after, as
     * between loading stages nothing else polls it).
     */
    public static void flushPendingPackets(boolean force) {
        SocketPacketQueue.process(-20);
        if (!ObjectDefinition.isActiveState(client.gameState * 2033567995, 188169754)) return;
        NetConnection[] netConnections = client.connections;
        for (int i = 0; i < netConnections.length; i++) {
            NetConnection netConnection = netConnections[i];
            netConnection.pendingFlushOffset -= 745163879;
            if (netConnection.pendingFlushOffset * 408285353 < 50 && !force) return;
            // The counter is reset before sending, so a failed send still waits a full interval.
            netConnection.pendingFlushOffset = 0;
            if (!netConnection.ioFailed && netConnection.getConnectionOrNull((byte) 64) != null) {
                OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.IDLE_PING, netConnection.cipher, (short) 255);
                netConnection.enqueueWrite(packet, (byte) 42);
                try {
                    netConnection.flushPendingWrites(703109476);
                } catch (IOException ex) {
                    // Once ioFailed is set, later calls skip pinging this connection.
                    netConnection.ioFailed = true;
                }
            }
        }
        SocketPacketQueue.process(23);
    }

    /**
     * When a root interface is set, index 0 returns it and later indices shift down by one. For
     * example, index 2 reads the second sub-interface. An index past the list end leaves currentNode
     * null.
     */
    static final void pushFirstSubItemValue(ScriptState script, short dummy) {
        int index = script.intStack[(script.intStackSize -= -1158629699) * -117934955];
        if (-1 != client.rootInterfaceId * -1035837083) {
            if (index == 0) {
                script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = -1035837083 * client.rootInterfaceId;
                return;
            }
            index--;
        }
        InterfaceNode currentNode = (InterfaceNode) client.subInterfaces.first((short) 6967);
        while (index-- > 0) {
            currentNode = (InterfaceNode) client.subInterfaces.next(-816027350);
        }
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = currentNode.x * -19836455;
    }

    public static boolean isPrintableChar(char c, int i) {
        // Accepts ASCII 32 to 126, 160 to 255 and the five code points listed.
        return c >= 32 && c <= 126 ? true : (c < 160 || c > 255) ? ((c == 8364) || (c == 338) || (c == 8212) || (c == 339) || (c == 376)) : true;
    }

    static final void pushClientSize(ScriptState script, int dummy) {
        // Width is pushed first, so height ends up on top.
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = (client.clientWidth);
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = (client.clientHeight);
    }
}
