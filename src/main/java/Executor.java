/**
 * Answers ValueResolver lookups for varbit and varp definitions from shared static tables, and
 * collects static script operations. getVarBit and getVarBitAlt both go to Category3.terrain. The
 * two varModel methods fetch the provider for a varp from VarDomain.varpMap and ask it for the id.
 * The script operations take arguments from a ScriptState's int stack and update a component. They
 * then redraw it or send a packet for it when its childIndex test passes and its config is not
 * hidden. The remaining helpers work on shared client and chat-filter state.
 */
final class Executor implements ValueResolver {
    public static int pendingTicks;

    @Override
    public VarBitDefinition getVarBit(int id) {
        return Category3.terrain.lookup(id, (byte) 74);
    }

    @Override
    public ConfigReader getVarModel(VarpTable varp, int id, int unused) {
        // The varpMap entry is cast to DefinitionProvider without a check. A varp with no entry
        // yields null, and the call then throws NullPointerException.
        return ((DefinitionProvider) VarDomain.varpMap.get(varp)).getDefinition(id, 423096624);
    }

    @Override
    public VarBitDefinition getVarBitAlt(int id, byte unused) {
        return Category3.terrain.lookup(id, (byte) 112);
    }

    @Override
    public ConfigReader getVarModelAlt(VarpTable varp, int id) {
        return ((DefinitionProvider) VarDomain.varpMap.get(varp)).getDefinition(id, 423096624);
    }

    public static void sendPendingAction(int unused) {
        // The packet is built and sent only in the game state this test accepts. linkState goes
        // back to ClickHandler.DEFAULT and pendingName is cleared after the send, so both stay
        // untouched when the test fails.
        if (client.gameState * 2033567995 != 1) {
            return;
        }

        OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.nodeOpcode, client.network.cipher, (short) 255);
        client.network.sendPacket(packet, (byte) 98);
        GameState3.linkState = ClickHandler.DEFAULT;
        GameState3.pendingName = null;
    }

    static final void runScriptOpA(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
        component.contentType = 1827160461;
        // contentId comes from the int stack slot that the adjusted intStackSize selects.
        // contentType is written first, and refresh runs only after both are set.
        component.contentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955] * -2130857487;
        CameraTools.refresh(component, 1481191054);
        if (-1 == component.childIndex * -870117321) {
            if (unused != -1) {
                throw new IllegalStateException();
            }
            if (!config.hidden) {
                if (unused != -1) {
                    throw new IllegalStateException();
                }
                ActivityTask.redraw(component.id * -1982078391, (short) 27355);
            }
        }
    }

    static final void pushStat(ScriptState state, int unused) {
        // Writes the settings component's current state into the slot just below the adjusted
        // intStackSize, for the calling script to read.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.settings.component14.getStateFor((byte) -79);
    }

    static void resetChatFilter(int unused) {
        if (BaseHeight.check(2034093739)) {
            // The name list is initialized only while names is still null. Later resets keep the
            // loaded list and only set pending and move index back to 0.
            if (null == ChatFilterState.names) {
                NameListLoader.init((byte) -86);
            }

            ChatFilterState.pending = true;
            ChatFilterState.index = 0;
        }
    }

    static final void setScriptValue(Component2 component, ComponentConfig config, ScriptState state, int unused) {
        int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // The lastValue write and refresh happen only when the comparison with the stored
        // lastValue finds a difference. The packet below is sent regardless.
        if (value != 1278496971 * component.lastValue) {
            component.lastValue = 584422627 * value;
            CameraTools.refresh(component, 1481191054);
        }

        if (-870117321 * component.childIndex == -1 && !config.hidden) {
            ByteSourceAdapter.sendPacketOfType(component.id * -1982078391, (byte) 115);
        }
    }

    static boolean isDebugMode(int unused) {
        return BitUtil.ready;
    }

    static final void sendMessage(ScriptState state, byte unused) {
        state.intStackSize -= 819078199;
        // The first stack value is shifted into the high 16 bits and ORed with the second, so 5
        // and 3 give 0x50003 (327683). A second value of 65536 or more would overlap the first.
        // The third value is passed as its own argument, along with an empty string.
        BitUtil.queueOptionAction(1, state.intStack[state.intStackSize * -117934955] << 16 | state.intStack[1 + -117934955 * state.intStackSize], state.intStack[-117934955 * state.intStackSize + 2], "", (byte) 44);
    }
}
