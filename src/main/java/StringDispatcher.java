/**
 * Three fixed kind instances carry Identifiable getters that all return the same number. Static
 * helpers alongside build and queue chat and private message packets, apply an appearance change
 * to the local player, draw the click cross, and serve script opcodes that read and write the int
 * stack.
 */
public class StringDispatcher implements Identifiable
{
    static StringDispatcher KIND_0 = new StringDispatcher(0);
    static StringDispatcher KIND_1;
    int value;
    static StringDispatcher KIND_2;
    
    @Override
    public int getValue(final int unused) {
        return this.value * -1944654329;
    }
    
    @Override
    public int getIndex() {
        return this.value * -1944654329;
    }
    
    @Override
    public int getId() {
        return -1944654329 * this.value;
    }
    
    StringDispatcher(final int value) {
        this.value = 850337719 * value;
    }
    
    public static StringDispatcher[] getValues() {
        return new StringDispatcher[] { KIND_0, KIND_1, KIND_2 };
    }
    
    public static StringDispatcher[] getValuesOrdered() {
        return new StringDispatcher[] { KIND_0, KIND_1, KIND_2 };
    }
    
    static {
        KIND_1 = new StringDispatcher(1);
        KIND_2 = new StringDispatcher(2);
    }
    
    public static void sendChatMessage(final String message, final int unused) {
        // Nothing is sent unless the game state reads 1, and the message is then dropped without
        // notice.
        if (2033567995 * client.gameState != 1) {
            return;
        }
        final OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.CHAT_MESSAGE, client.connection.cipher, (short)255);
        packet.buffer.writeByte(0, 2068481354);
        // start records the position after the leading byte, so both the encrypted range and the
        // length written later cover only the message body.
        final int start = packet.buffer.position * 126215893;
        packet.buffer.writeString(message, (byte)(-24 + -85));
        packet.buffer.position -= 1429016213;
        // the written message body is encrypted in place
        packet.buffer.xteaEncrypt(SessionKeys.seeds, start, packet.buffer.position * 126215893, (byte)71);
        packet.buffer.writeLengthByte(-start + packet.buffer.position * 126215893, (byte)-24);
        client.connection.enqueueWrite(packet, (byte)27);
        // subState is reset only after the packet has been queued, and it is left untouched on the
        // early return.
        RandomHelper.subState = DisplayOption.DEFAULT_OPTION;
    }
    
    static final void applyIndexedSetting(final ScriptState scriptState, final byte unused) {
        scriptState.intStackSize -= 1977707898;
        final int kitId = scriptState.intStack[scriptState.intStackSize * -117934955];
        final int value = scriptState.intStack[1 + scriptState.intStackSize * -117934955];
        // Both stack values are taken before the appearance check, so the stack is consumed even
        // when nothing is applied.
        if (null == PlayerRef.localPlayer.appearance) {
            return;
        }
        // bodyPartSlots is searched first and the first match wins. extraSlots is searched only
        // when no body part matched, and its index j goes to setModelSlot the same way. A kit id
        // found in neither table changes nothing.
        for (int i = 0; i < IdentityKit.bodyPartSlots.length; ++i) {
            if (IdentityKit.bodyPartSlots[i] == kitId) {
                PlayerRef.localPlayer.appearance.setModelSlot(i, value, NoiseTerrainSubA.cameraTools, -856836848);
                return;
            }
        }
        for (int j = 0; j < IdentityKit.extraSlots.length; ++j) {
            if (IdentityKit.extraSlots[j] == kitId) {
                PlayerRef.localPlayer.appearance.setModelSlot(j, value, NoiseTerrainSubA.cameraTools, -856836848);
                return;
            }
        }
    }
    
    static final void drawMinimapDot(final int x, final int y, final int width, final int height, final byte unused) {
        final int crossX = -1946456305 * client.clickX;
        final int crossY = client.clickY * 1556259007;
        if (1 == 1907731641 * client.crossType) {
            // crossDuration / 100 picks the frame, and type 2 uses frames 4 onward: a cycle of 250
            // selects frame 2, or frame 6 for type 2. Each sprite is drawn 8 pixels up and left of
            // the cross point.
            Frame2.slots[1640434923 * client.crossDuration / 100].draw(crossX - 8, crossY - 8);
        }
        // The two type checks are independent, so any cross type other than 1 or 2 draws nothing.
        if (1907731641 * client.crossType == 2) {
            Frame2.slots[client.crossDuration * 1640434923 / 100 + 4].draw(crossX - 8, crossY - 8);
        }
    }
    
    public static final void sendPrivateMessage(final String name, final int value, final int unused) {
        // The packet is built with the selected connection's cipher and queued on that same
        // connection.
        final NetConnection selectedTabWidget = ParticleSettings.getSelectedTabWidget(1749689597);
        final OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.PRIVATE_MESSAGE, selectedTabWidget.cipher, (short)255);
        // The size byte counts the two-byte short written next plus whatever stringLengthPlusOne
        // returns for the name.
        packet.buffer.writeByte(2 + DualDefinitionCache.stringLengthPlusOne(name, 1916269746), -1242985391);
        packet.buffer.writeShort(value, (byte)-68);
        packet.buffer.writeString(name, (byte)-116);
        selectedTabWidget.enqueueWrite(packet, (byte)20);
    }
    
    static final void getElapsedMinutes(final ScriptState scriptState, final int unused) {
        final int time = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        // The popped time goes through toEpochMillis, and integer division by 60000 truncates
        // toward zero, so 150000 ms gives 2 minutes. The quotient is then cast to int.
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = (int)(PlayerLocation.toEpochMillis(time, (short)128) / 60000L);
    }
    
    static final void executeStringOp(final ScriptState scriptState, final int unused) {
        int componentId = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        // The popped id selects the component, and pushComponentPoint receives it together with
        // the script state.
        ChatInputUtil.pushComponentPoint(ComponentLookup.getInterfaceComponent(componentId, (byte)125), scriptState, -107784695);
    }
}
