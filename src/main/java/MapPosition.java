/*
 * Decodes a player's update blocks from a packet buffer and applies them to a Player, in a fixed
 * order keyed by mask bits. It also holds several small static helpers: script handlers that work
 * on a ScriptState's int stack or camera paths, a coordinate rotation within a 0–4095 range, a
 * frame-rate reading, a cache reset, and an error reporter that logs a message and can send it
 * over HTTP. The helpers share no state with one another beyond the static fields they read and
 * write.
 */
import java.io.DataInputStream;
import java.net.URL;

public class MapPosition {
    /** A definition cache the cache reset trims (EntryCache.resetAllCaches). */
    static ObjectCache loader = new ObjectCache(64);

    int sceneX;
    int sceneY;
    int sceneLevel;
    boolean flagA;
    boolean flagB;
    public static int frameTick;
    public static CanvasHolder canvasHolder;

    MapPosition() {
    }

    /**
     * Each block is read only when its mask bit is set, and the blocks are read in exactly this
     * order because the buffer is read sequentially. Reordering blocks, or reading a block whose
     * bit is clear, would shift every later read. index selects the slot in
     * PlayerList.appearanceBuffers that the appearance block fills.
     */
    static final void applyUpdateMask(PacketBuffer buffer, int index, Player entity, int mask, int extra) {
        if (0 != (mask & 0x8000)) {
            // The flag is true only when the byte read equals 1; any other value gives false.
            entity.updateFlag = buffer.readUnsignedByteNeg((byte) 67) == 1;
        }

        if ((mask & 0x200000) != 0) {
            int count = buffer.readUnsignedByteNeg((byte) -18);
            int[] ids = new int[count];
            int[] types = new int[count];

            for (int i = 0; i < count; i++) {
                int value = buffer.readUnsignedShortLE((byte) -99);
                // A value with both of its top two bits set (0xc000) is the high half of a 32-bit
                // id, and the next unsigned short is the low half. For example, 0xC001 followed by
                // 0x0002 gives 0xC0010002. Any other value is used as the id on its own.
                if ((value & 0xc000) == 49152) {
                    ids[i] = value << 16 | buffer.readUnsignedShort((byte) 8);
                } else {
                    ids[i] = value;
                }

                types[i] = buffer.readUnsignedShort((byte) 8);
            }

            entity.setOverrideIds(ids, types, 68099687);
        }

        if (0 != (mask & 0x100000)) {
            entity.statusFlag = buffer.readUnsignedByte(580837526) == 1;
        }

        if ((mask & 0x10000) != 0) {
            int id = buffer.readUnsignedShortLE((byte) -77);
            int delay = buffer.readIntLE(1569841013);
            // 65535 is the "none" marker and becomes -1; the same rule applies in the other
            // graphic blocks.
            if (65535 == id) {
                id = -1;
            }

            // Packed byte layout: bits 0–2 are the slot (0–7), bits 3–6 are the group (15 means
            // none and becomes -1), and bit 7 is a boolean. For example, 154 (binary 10011010)
            // gives slot 2, group (154 >> 3) & 15 = 3, and flag 1.
            int packed = buffer.readUnsignedByteNeg((byte) -14);
            int slot = packed & 7;
            int group = packed >> 3 & 0xf;
            if (15 == group) {
                group = -1;
            }

            // The four graphic blocks (masks 0x10000, 0x100, 0x2000 and 4) differ only in their
            // read methods and in the index passed here: 3, 2, 1 and 0 respectively.
            entity.setGraphic(id, delay, slot, group, (packed >> 7 & 1) == 1, 3, 1044470883);
        }

        if ((mask & 0x20000) != 0) {
            String text = buffer.readString(1703023179);
            int flags = buffer.readUnsignedByteAdd((byte) 29);
            // A chat-history entry is added only when bit 0 of flags is set, but the overhead text
            // is set in every case.
            if (0 != (flags & 1)) {
                ChatHistory.addMessage(2, flags, entity.getDisplayName(true, (byte)-72), entity.getPlainName(false, -711274229), entity.name, text, 1568760322);
            }

            entity.setOverheadText(text, 0, 0, -1684040756);
        }

        if ((mask & 1) != 0) {
            // The length byte is followed by that many raw bytes, which are copied into a fresh
            // array. The wrapped buffer is kept per player index, and for the local player it also
            // becomes SourceDefaults.defaultSource, before the appearance is decoded from it.
            int length = buffer.readUnsignedByteSub((byte) 53);
            byte[] data = new byte[length];
            Buffer wrapped = new Buffer(data);
            buffer.readBytes(data, 0, length, -6932117);
            PlayerList.appearanceBuffers[index] = wrapped;
            if (entity == PlayerRef.localPlayer)
                SourceDefaults.defaultSource = wrapped;
            entity.decodeAppearance(wrapped, -573224834);
        }

        if (0 != (mask & 0x100)) {
            int id = buffer.readUnsignedShortAdd((byte) -77);
            int delay = buffer.readIntMiddle(412768080);
            if (65535 == id) {
                id = -1;
            }

            int packed = buffer.readUnsignedByteSub((byte) 47);
            int slot = packed & 7;
            int group = packed >> 3 & 0xf;
            if (15 == group) {
                group = -1;
            }

            entity.setGraphic(id, delay, slot, group, 1 == (packed >> 7 & 1), 2, 1044470883);
        }

        if ((mask & 0x4000) != 0) {
            entity.tintHue = buffer.readByte(126215893);
            entity.tintSaturation = buffer.readByteAdd(-1030602458);
            entity.tintLightness = buffer.readByteNeg((byte) -54);
            entity.tintAmount = (byte) buffer.readUnsignedByteSub((byte) 121);
            // Both the start and end cycles combine client.cycle with an unsigned 16-bit offset
            // read from the buffer. The start offset and the end offset use different read
            // methods.
            entity.tintStartCycle = (-1041861617 * client.cycle + buffer.readUnsignedShort((byte) 8)) * -1176327575;
            entity.tintEndCycle = (-1041861617 * client.cycle + buffer.readUnsignedShortAdd((byte) -15)) * -966799099;
        }

        if ((mask & 0x80) != 0) {
            int id = buffer.readUnsignedShortAdd((byte) -18);
            if (65535 == id) {
                id = -1;
            }

            // A value of 65535 becomes -1 before it is stored.
            entity.targetIndex = id * 149731659;
        }

        if (0 != (mask & 0x80000)) {
            // This block clears vars before it reads its entries. The later 0x40000 block, which
            // has the same entry format, only adds or overwrites entries.
            entity.vars.clear((short) -601);
            buffer.position += 205276410;
            // The entry count is one unsigned byte taken directly from buffer.data after
            // buffer.position is adjusted, not through a read method.
            int count = buffer.data[(buffer.position -= 2044845443) * 126215893 - 1] & 255;

            for (int i = 0; i < count; i++) {
                int typeId = buffer.readUnsignedByte(1917359681);
                // Each entry is a type id byte, mapped to a VarBaseType through EnumLookup. The
                // provider then reads a value of that type, and the value is stored under the key
                // it returns.
                VarBaseType varBaseType = (VarBaseType)EnumLookup.forId(VarBaseType.class, typeId, (byte)90);
                CompositeKey compositeKey = VarPlayerTypes.provider.readValue(buffer, varBaseType, (byte)85);
                entity.vars.put(1459219943 * compositeKey.intKey, compositeKey.value, (byte)-114);
            }
        }

        if (0 != (mask & 0x2000)) {
            int id = buffer.readUnsignedShortAdd((byte) -93);
            int delay = buffer.readIntLE(1877298574);
            if (65535 == id) {
                id = -1;
            }

            int packed = buffer.readUnsignedByteNeg((byte) 57);
            int slot = packed & 7;
            int group = packed >> 3 & 0xf;
            if (group == 15) {
                group = -1;
            }

            entity.setGraphic(id, delay, slot, group, (packed >> 7 & 1) == 1, 1, 1044470883);
        }

        if (0 != (mask & 0x20)) {
            int count = buffer.readUnsignedByteNeg((byte) 2);
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    int x = -1;
                    int z = -1;
                    int first = buffer.readSmart(1084796271);
                    int second;
                    // The first smart chooses the layout. 32767 means an extended entry: first and
                    // second are re-read, and x and z are read as well. 32766 sets first to -1 and
                    // reads second as a single byte. Any other value is followed by a smart for
                    // second. x and z stay -1 unless the entry is extended.
                    if (32767 == first) {
                        first = buffer.readSmart(1469354159);
                        second = buffer.readSmart(-624726316);
                        x = buffer.readSmart(1739249798);
                        z = buffer.readSmart(1628332169);
                    } else if (first != 32766) {
                        second = buffer.readSmart(1570849786);
                    } else {
                        first = -1;
                        second = buffer.readUnsignedByte(1070103453);
                    }

                    int third = buffer.readSmart(-22876771);
                    entity.addHitmark(first, second, x, z, client.cycle * -1041861617, third, 1590691466);
                }
            }

            // Health-bar entries come after the hitmark entries in the same block. A second value
            // of 32767 removes bar first; any other value adds or updates it.
            int packedCount = buffer.readUnsignedByteSub((byte) 121);
            if (packedCount > 0) {
                for (int i = 0; i < packedCount; i++) {
                    int first = buffer.readSmart(1493711037);
                    int second = buffer.readSmart(-782731835);
                    if (second != 32767) {
                        int third = buffer.readSmart(52222051);
                        int fourth = buffer.readUnsignedByteSub((byte) 125);
                        // The extra byte is present only when second is positive. When second is
                        // 0, fifth equals fourth.
                        int fifth = second > 0 ? buffer.readUnsignedByteAdd((byte) 101) : fourth;
                        entity.addHealthBar(first, -1041861617 * client.cycle, second, third, fourth, fifth, 1011836973);
                    } else {
                        entity.removeHealthBar(first, -1056666157);
                    }
                }
            }
        }

        // The three arrays are parallel: entry i is an int id, a type byte and an unsigned short
        // value, read in that order.
        if ((mask & 1024) != 0) {
            int count = buffer.readUnsignedByteNeg((byte) -37);
            int[] ids = new int[count];
            int[] types = new int[count];
            int[] values = new int[count];

            for (int i = 0; i < count; i++) {
                ids[i] = buffer.readInt(1262577587);
                types[i] = buffer.readUnsignedByteAdd((byte) 34);
                values[i] = buffer.readUnsignedShort((byte) 8);
            }

            EntityEffects.applyEffects(entity, ids, types, values, -681146100);
        }

        if (0 != (mask & 0x1000)) {
            String text = buffer.readString(1703023179);
            // Unlike the 0x20000 block, this block writes to chat history only when the player is
            // the local player. Overhead text is set either way.
            if (PlayerRef.localPlayer == entity) {
                ChatHistory.addMessage(2, 0, entity.getDisplayName(true, (byte)-122), entity.getPlainName(false, 28202289), entity.name, text, 776968408);
            }

            entity.setOverheadText(text, 0, 0, -565974725);
        }

        if (0 != (mask & 0x10)) {
            // The four coordinates are signed single bytes. They become offsets from the entity's
            // first path point once pathX[0] and pathY[0] are added below.
            entity.exactMoveStartX = buffer.readByte(126215893) * 1518672889;
            entity.exactMoveStartY = buffer.readByteNeg((byte) -109) * 1268198917;
            entity.exactMoveEndX = buffer.readByteAdd(-2075033086) * 1537008027;
            entity.exactMoveEndY = buffer.readByte(126215893) * 2013575177;
            entity.exactMoveStartCycle = (buffer.readUnsignedShortAdd((byte) -89) + client.cycle * -1041861617) * -1307776953;
            entity.exactMoveEndCycle = (buffer.readUnsignedShort((byte) 8) + -1041861617 * client.cycle) * -1530170341;
            entity.exactMoveDirection = buffer.readUnsignedShortLE((byte) -84) * 833530137;
            // These additions must come after the reads above, because the read values are
            // relative to the first path entry.
            entity.exactMoveStartX += entity.pathX[0] * 1518672889;
            entity.exactMoveStartY += 1268198917 * entity.pathY[0];
            entity.exactMoveEndX += entity.pathX[0] * 1537008027;
            entity.exactMoveEndY += 2013575177 * entity.pathY[0];
            entity.animTimerA = 711644943;
            entity.animTimerB = 0;
        }

        if ((mask & 4) != 0) {
            int id = buffer.readUnsignedShort((byte) 8);
            int delay = buffer.readIntLE(1722446491);
            if (65535 == id) {
                id = -1;
            }

            int packed = buffer.readUnsignedByteSub((byte) 35);
            int slot = packed & 7;
            int group = packed >> 3 & 0xf;
            if (15 == group) {
                group = -1;
            }

            entity.setGraphic(id, delay, slot, group, 1 == (packed >> 7 & 1), 0, 1044470883);
        }

        // This block has the same format as the 0x80000 block but does not clear vars first, and
        // it reads the type id with readUnsignedByteAdd.
        if ((mask & 262144) != 0) {
            buffer.position += 205276410;
            int count = buffer.data[(buffer.position -= 2044845443) * 126215893 - 1] & 255;

            for (int i = 0; i < count; i++) {
                int typeId = buffer.readUnsignedByteAdd((byte) 52);
                VarBaseType varBaseType = (VarBaseType)EnumLookup.forId(VarBaseType.class, typeId, (byte)-100);
                CompositeKey compositeKey = VarPlayerTypes.provider.readValue(buffer, varBaseType, (byte)48);
                entity.vars.put(1459219943 * compositeKey.intKey, compositeKey.value, (byte)-48);
            }
        }

        if ((mask & 64) != 0) {
            entity.pendingFacing = buffer.readUnsignedShortLE((byte) -97) * 322906109;
            // The facing is applied at once only when animTimerA reads as zero. Otherwise it stays
            // pending in pendingFacing. After it is applied, the pending value is reset.
            if (0 == 1159935983 * entity.animTimerA) {
                entity.faceDirection(-2057999019 * entity.pendingFacing, -1525109037);
                entity.pendingFacing = -322906109;
            }
        }

        if (0 != (mask & 2)) {
            // Four ints plus one trailing byte are read and passed together to the recolourer.
            int[] values = new int[4];

            for (int i = 0; i < 4; i++) {
                values[i] = buffer.readInt(1262577587);
            }

            EntityRecolourer.applyColours(entity, values, buffer.readUnsignedByteSub((byte) 87), false, -1996554240);
        }

    }

    /**
     * Each call builds a new array, so changes a caller makes to the result do not affect later
     * calls. The entries are not in numeric order, so any use by position depends on this exact
     * order.
     */
    public static OpcodeType[] getComponentTypes(byte unused) {
        return new OpcodeType[]{OpcodeType.opcode5049, OpcodeType.opcode4966, OpcodeType.opcode5098, OpcodeType.opcode4968, OpcodeType.opcode4969, OpcodeType.opcode5107, OpcodeType.opcode5024, OpcodeType.opcode4972, OpcodeType.opcode4973, OpcodeType.opcode5008, OpcodeType.opcode4975, OpcodeType.opcode5117, OpcodeType.opcode5034, OpcodeType.opcode4978, OpcodeType.opcode4979, OpcodeType.opcode4980, OpcodeType.opcode4996, OpcodeType.opcode5007, OpcodeType.opcode4983, OpcodeType.opcode5113, OpcodeType.opcode4985, OpcodeType.opcode4986, OpcodeType.opcode5115, OpcodeType.opcode4971, OpcodeType.opcode4989, OpcodeType.opcode5078, OpcodeType.opcode4991, OpcodeType.opcode4992, OpcodeType.opcode4988, OpcodeType.opcode5095, OpcodeType.opcode4993, OpcodeType.opcode5067, OpcodeType.opcode4997, OpcodeType.opcode5089, OpcodeType.opcode4999, OpcodeType.opcode5000, OpcodeType.opcode5001, OpcodeType.opcode5031, OpcodeType.opcode5003, OpcodeType.opcode5004, OpcodeType.opcode5005, OpcodeType.opcode4977, OpcodeType.opcode4981, OpcodeType.opcode5006, OpcodeType.opcode5009, OpcodeType.opcode5010, OpcodeType.opcode5011, OpcodeType.opcode5012, OpcodeType.opcode5013, OpcodeType.opcode5014, OpcodeType.opcode4982, OpcodeType.opcode4990, OpcodeType.opcode5017, OpcodeType.opcode5114, OpcodeType.opcode5019, OpcodeType.opcode5020, OpcodeType.opcode4976, OpcodeType.opcode5022, OpcodeType.opcode5023, OpcodeType.opcode5051, OpcodeType.opcode5025, OpcodeType.opcode5026, OpcodeType.opcode5072, OpcodeType.opcode5028, OpcodeType.opcode5101, OpcodeType.opcode5030, OpcodeType.opcode5015, OpcodeType.opcode5002, OpcodeType.opcode5044, OpcodeType.opcode4965, OpcodeType.opcode5035, OpcodeType.opcode5016, OpcodeType.opcode5037, OpcodeType.opcode5038, OpcodeType.opcode5039, OpcodeType.opcode5032, OpcodeType.opcode5041, OpcodeType.opcode5127, OpcodeType.opcode5043, OpcodeType.opcode5073, OpcodeType.opcode5045, OpcodeType.opcode5046, OpcodeType.opcode5047, OpcodeType.opcode5048, OpcodeType.opcode5040, OpcodeType.opcode5050, OpcodeType.opcode5138, OpcodeType.opcode5052, OpcodeType.opcode5053, OpcodeType.opcode5065, OpcodeType.opcode5055, OpcodeType.opcode5097, OpcodeType.opcode5057, OpcodeType.opcode5058, OpcodeType.opcode5059, OpcodeType.opcode5060, OpcodeType.opcode5029, OpcodeType.opcode5062, OpcodeType.opcode5063, OpcodeType.opcode5064, OpcodeType.opcode5018, OpcodeType.opcode5066, OpcodeType.opcode5112, OpcodeType.opcode5068, OpcodeType.opcode5069, OpcodeType.opcode5079, OpcodeType.opcode5071, OpcodeType.opcode4998, OpcodeType.opcode5033, OpcodeType.opcode5074, OpcodeType.opcode5075, OpcodeType.opcode4974, OpcodeType.opcode5077, OpcodeType.opcode4994, OpcodeType.opcode5070, OpcodeType.opcode5080, OpcodeType.opcode5081, OpcodeType.opcode5082, OpcodeType.opcode4984, OpcodeType.opcode5103, OpcodeType.opcode5085, OpcodeType.opcode5086, OpcodeType.opcode5087, OpcodeType.opcode5088, OpcodeType.opcode4967, OpcodeType.opcode5120, OpcodeType.opcode5091, OpcodeType.opcode5092, OpcodeType.opcode5093, OpcodeType.opcode5094, OpcodeType.opcode5118, OpcodeType.opcode5096, OpcodeType.opcode5084, OpcodeType.opcode5021, OpcodeType.opcode5099, OpcodeType.opcode5061, OpcodeType.opcode5027, OpcodeType.opcode5102, OpcodeType.opcode4995, OpcodeType.opcode5104, OpcodeType.opcode5105, OpcodeType.opcode5106, OpcodeType.opcode5042, OpcodeType.opcode5108, OpcodeType.opcode5109, OpcodeType.opcode5110, OpcodeType.opcode5111, OpcodeType.opcode5116, OpcodeType.opcode4987, OpcodeType.opcode5054, OpcodeType.opcode5036, OpcodeType.opcode4970, OpcodeType.opcode5124, OpcodeType.opcode5076, OpcodeType.opcode5119, OpcodeType.opcode5128, OpcodeType.opcode5121, OpcodeType.opcode5122, OpcodeType.opcode5123, OpcodeType.opcode5100, OpcodeType.opcode5125, OpcodeType.opcode5126, OpcodeType.opcode5083, OpcodeType.opcode5090, OpcodeType.opcode5129, OpcodeType.opcode5130, OpcodeType.opcode5131, OpcodeType.opcode5132, OpcodeType.opcode5133, OpcodeType.opcode5134, OpcodeType.opcode5135, OpcodeType.opcode5136};
    }

    public static final int getFrameRate(byte unused) {
        // Nanoseconds per second divided by the frame duration. For example, a frame time of
        // 16,666,666 ns gives 60. A frame time of zero would make this integer division throw an
        // ArithmeticException.
        return (int)(1000000000L / (-6019249319442745853L * FrameTimer.nanosPerFrame));
    }

    static final void scriptMoveTo(ScriptState state, int unused) {
        // The useSecondary flag on the state chooses which camera path's component and config are
        // passed on.
        CameraPath camPath = state.useSecondary ? state.secondaryPath : state.primaryPath;
        ScriptMovement.moveTo(camPath.component, camPath.config, state, 230899391);
    }

    static final void scriptMoveFast(ScriptState state, byte unused) {
        CameraPath camPath = state.useSecondary ? state.secondaryPath : state.primaryPath;
        ScriptFastMovement.moveFast(camPath.component, camPath.config, state, (short)-25153);
    }

    static final void pushSettingBool(ScriptState state, int unused) {
        int[] stack = state.intStack;
        int index = (state.intStackSize -= 1158629699) * -117934955;
        // Writes 1 or 0 for the toggle (toggleOption, component33) into the top stack slot.
        stack[index - 1] = ClientPreferences.current.component33.getToggleValue(790698750) == 1 ? 1 : 0;
    }

    public static int rotateCoord(int x, int y, int rotation, int unused) {
        // Only the low two bits of rotation are used, so 5 behaves like 1, and -1 like 3. For
        // rotation 2 and x = 100, the result is 4095 - 100 = 3995.
        int quadrant = rotation & 3;
        if (quadrant == 0) {
            return x;
        } else if (quadrant == 1) {
            return y;
        } else if (2 == quadrant) {
            return 4095 - x;
        } else {
            return 4095 - y;
        }
    }

    static final void pushObjectDefinitionId(ScriptState state, int unused) {
        // Pop component ID from stack
        int[] stack = state.intStack;
        int index = (state.intStackSize -= -1158629699) * -117934955;
        int componentId = stack[index];

        // Look up the component
        Component2 iface = ComponentLookup.getInterfaceComponent(componentId, (byte) 80);

        // Push the component's parent id onto the stack
        index = (state.intStackSize -= 1158629699) * -117934955;
        // The value pushed comes from the looked-up component's parentId field and replaces the
        // slot the id was popped from.
        int objId = iface.parentId * 782001749;
        stack[index - 1] = objId;
    }

    public static void resetCachedState(byte unused) {
        // Drops the cached sprite reference and resets the cached index to its initial value.
        ChatLine.mapSprite = null;
        ClientDropper.cachedIndex = -217738689;
    }

    /**
     * Builds one message from the formatted throwable and the message, joined by " | " when both
     * are present. With both null, the empty string is still logged. The method catches every
     * exception inside it, so a failure here never reaches the caller.
     */
    public static void reportError(String message, Throwable e, int unused) {
        try {
            String text = "";
            if (e != null) {
                text = ThrowableFormatter.format(e, (byte) -26);
            }

            if (null != message) {
                if (null != e) {
                    text = text + " | ";
                }

                text = text + message;
            }

            ErrorLog.log(text, -1431937631);
            String encoded = TextUtil.urlEncode(text, 1729336918);
            // When no applet is set, the error is only logged locally and no request is made.
            if (null == ClientException.applet) {
                return;
            }

            // These defaults remain if reading either system property throws.
            String vendor = "Unknown";
            String version = "1.1";

            try {
                vendor = System.getProperty("java.vendor");
                version = System.getProperty("java.version");
            } catch (Exception ignored) {
            }

            // The u parameter is the URL-encoded username when one is set; otherwise it is the
            // numeric user hash as text. The error text is URL-encoded before it is appended as e.
            URL url = new URL(ClientException.applet.getCodeBase(), "clienterror.ws?c=" + 1939036497 * ClientException.clientVersion + "&cs=" + -1561269205 * ClientException.clientSubVersion + "&u=" + (null != ClientException.username ? TextUtil.urlEncode(ClientException.username, 1022080845) : "" + 3386097089595420535L * ClientException.userHash) + "&v1=" + TextUtil.urlEncode(vendor, -1205554017) + "&v2=" + TextUtil.urlEncode(version, 1425590250) + "&e=" + encoded);
            DataInputStream stream = new DataInputStream(url.openStream());
            // One byte is read so the request is actually made. The response content is ignored.
            stream.read();
            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
