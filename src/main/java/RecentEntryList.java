/*
 * Keeps a newest-first list of up to 100 message entries. It also holds static helpers for script
 * operations, for sending an int to the server and for the developer console. Each insert shifts
 * the array down one slot and stores a new or recycled entry at slot 0, so slot 0 holds the latest
 * insert. The count is stored encoded and decoded by multiplication wherever it is read. The
 * console handler first tries commands open to every user. Outside production, or with rights of 2
 * or more, it then tries developer commands and forwards the text to the server in game states 8
 * and 12. In any other state it prints a language text followed by the command.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class RecentEntryList {
    // Stored encoded; multiplying by 1500343325 yields the real count.
    int count;
    /**
     * Slot 0 is the newest entry and unfilled slots are null. Because the count stops growing at
     * 100, slot 99 is non-null only once the list has been full.
     */
    MessageEntry[] entries = new MessageEntry[100];
    /**
     * Equals the array length, but the insert methods use the literals 99 and 100 directly instead
     * of this field.
     */
    static final int capacity = 100;

    int size() {
        return this.count * 1500343325;
    }

    /**
     * Bounds are checked against the decoded count rather than the array length, so filled slots
     * past the count are unreachable. With 3 entries, index 3 or -1 returns null and index 2
     * returns the oldest entry.
     */
    MessageEntry getEntry(int index, int dummy) {
        return index >= 0 && index < 1500343325 * this.count ? this.entries[index] : null;
    }

    /**
     * Same check and result as the two-argument overload.
     */
    MessageEntry getEntry(int index) {
        return index >= 0 && index < 1500343325 * this.count ? this.entries[index] : null;
    }

    RecentEntryList() {
    }

    /**
     * Saves slot 99 before the shift overwrites it, so a full list reuses its oldest entry instead
     * of allocating. While the list is not full, slot 99 is still null and a new entry is built.
     */
    MessageEntry insertEntry(int id, int type, String name, String text1, String text2, String text3, String text4, int value) {
        // The last slot is recycled when the list is full.
        MessageEntry entry = this.entries[99];

        // Moves entries from the end toward the front so no entry is overwritten before it has
        // been copied. With 3 entries: slot 3 gets slot 2, slot 2 gets slot 1, slot 1 gets slot 0,
        // leaving slot 0 free.
        for(int i = 1500343325 * this.count; i > 0; --i) {
            // With 100 entries the loop starts at 100, which is past the array's end, so that step
            // is skipped and slot 99 simply receives slot 98.
            if (i != 100) {
                this.entries[i] = this.entries[i - 1];
            }
        }

        if (entry == null) {
            // The constructor takes text4 before value and text3, in that order, so the arguments
            // do not follow the method's own parameter order.
            entry = new MessageEntry(id, type, name, text1, text2, text4, value, text3);
        } else {
            // The recycled object is passed to unlinkAt and unlinkQuietly before set gives it the
            // new values. set uses the same argument order as the constructor.
            entry.unlinkAt(-63431753);
            entry.unlinkQuietly((byte)-31);
            entry.set(id, type, name, text1, text2, text4, value, text3, -1411315087);
        }

        this.entries[0] = entry;
        // The stored count is changed only while the decoded count is under 100, so it never
        // exceeds the array size.
        if (this.count * 1500343325 < 100) {
            this.count -= 424888779;
        }

        return entry;
    }

    /**
     * Same steps and results as insertEntry. Only the constant arguments to unlinkAt,
     * unlinkQuietly and set differ.
     */
    MessageEntry insertEntry2(int id, int type, String name, String text1, String text2, String text3, String text4, int value) {
        MessageEntry entry = this.entries[99];

        for(int i = 1500343325 * this.count; i > 0; --i) {
            if (i != 100) {
                this.entries[i] = this.entries[i - 1];
            }
        }

        if (entry == null) {
            entry = new MessageEntry(id, type, name, text1, text2, text4, value, text3);
        } else {
            entry.unlinkAt(1651224026);
            entry.unlinkQuietly((byte)-82);
            entry.set(id, type, name, text1, text2, text4, value, text3, 1457891575);
        }

        this.entries[0] = entry;
        if (this.count * 1500343325 < 100) {
            this.count -= 424888779;
        }

        return entry;
    }

    /**
     * Same steps as insertEntry, with its own constants for the calls made on a recycled entry.
     */
    MessageEntry insertEntry3(int id, int type, String name, String text1, String text2, String text3, String text4, int value) {
        MessageEntry entry = this.entries[99];

        for(int i = 1500343325 * this.count; i > 0; --i) {
            if (i != 100) {
                this.entries[i] = this.entries[i - 1];
            }
        }

        if (entry == null) {
            entry = new MessageEntry(id, type, name, text1, text2, text4, value, text3);
        } else {
            entry.unlinkAt(1806169277);
            entry.unlinkQuietly((byte)-76);
            entry.set(id, type, name, text1, text2, text4, value, text3, -1198832827);
        }

        this.entries[0] = entry;
        if (this.count * 1500343325 < 100) {
            this.count -= 424888779;
        }

        return entry;
    }

    /**
     * Returns the same decoded value as size.
     */
    int getCount(int dummy) {
        return this.count * 1500343325;
    }

    /**
     * Same bounds rule as getEntry: an index outside the decoded count gives null.
     */
    MessageEntry getEntry2(int index) {
        return index >= 0 && index < 1500343325 * this.count ? this.entries[index] : null;
    }

    /**
     * Same shift-and-recycle steps as insertEntry. The extra int parameter is not read.
     */
    MessageEntry insertEntry4(int id, int type, String name, String text1, String text2, String text3, String text4, int value, int dummy) {
        MessageEntry entry = this.entries[99];

        for(int i = 1500343325 * this.count; i > 0; --i) {
            if (i != 100) {
                this.entries[i] = this.entries[i - 1];
            }
        }

        if (entry == null) {
            entry = new MessageEntry(id, type, name, text1, text2, text4, value, text3);
        } else {
            entry.unlinkAt(1647865908);
            entry.unlinkQuietly((byte)-82);
            entry.set(id, type, name, text1, text2, text4, value, text3, 336327217);
        }

        this.entries[0] = entry;
        if (this.count * 1500343325 < 100) {
            this.count -= 424888779;
        }

        return entry;
    }

    /**
     * Builds a new three-element array on every call, in the order FIRST, SECOND, THIRD.
     */
    public static ChatFilterMode[] getOptions(int dummy) {
        return new ChatFilterMode[]{ChatFilterMode.FIRST, ChatFilterMode.SECOND, ChatFilterMode.THIRD};
    }

    static final void setScriptArrayValue(Component2 component, ScriptState state, int dummy) {
        // Two ints are taken off the script's int stack. The first one taken is the value and the
        // second is a 1-based index, so an index argument of 1 selects slot 0.
        int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955] - 1;
        // Only components of model type (contentType) 2 carry a script frame. Any other type is rejected.
        if (-1124996795 * component.contentType != 2) {
            throw new RuntimeException("");
        } else {
            // The definition is loaded from the component's content id before the frame exists,
            // because a new frame is built from that definition.
            NpcDefinition definition = TimingSub.loader2.loadDefinition(component.contentId * -448061679, (short)-3649);
            // The frame is created lazily the first time and kept on the component, so later calls
            // change the same modelIds array.
            if (null == component.scriptFrame) {
                component.scriptFrame = new ScriptFrame(definition, false);
            }

            // The start time is set before the index check, so an out-of-range index still leaves
            // a frame in place with a fresh start time.
            component.scriptFrame.startTime = ClockUtils.currentMonotonicTime(-1811353506) * 286470283534446593L;
            // The bound comes from the definition's head model list, which the frame copied.
            if (index < 0 || index >= definition.secondaryModelIds.length) {
                throw new RuntimeException("");
            } else {
                component.scriptFrame.modelIds[index] = value;
                // Runs only after the array has been changed, so the component is refreshed with
                // the new model id.
                CameraTools.refreshComponent(component, 1481191054);
            }
        }
    }

    /**
     * Takes one int off the script stack and sends it as a four-byte int in a PACKET_A packet
     * built with the main connection's cipher.
     */
    static final void sendIntPacket(ScriptState state, int dummy) {
        int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        OutgoingPacket packet = PacketBuilder.createPacket(Opcode.PACKET_A, client.connection.cipher, (short)255);
        packet.buffer.writeInt(value, (short)11486);
        client.connection.send(packet, (byte)84);
    }

    /**
     * True only for 6, 8, 11 and 12.
     */
    static boolean isSpecialFlag(int value, int dummy) {
        return 11 == value || value == 12 || value == 6 || 8 == value;
    }

    static final void pushFlagState(ScriptState state, int dummy) {
        // Pushes 1 when the toolkit in use is 2, otherwise 0 (displayState in the first commit:
        // CallbackAdapter's name for derivedComponent25).
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] =
                GameState.context.derivedComponent25.getLevelC(149629535) == 2 ? 1 : 0;
    }

    /**
     * Commands are matched in order and the first match returns. Exceptions in the open section
     * and in the developer section are each caught and reported with the short-format text in the
     * client language. The two flags are used only as bytes of the forwarded packet.
     */
    public static void handleConsoleCommand(String command, boolean primaryFlag, boolean secondaryFlag, int dummy) {
        try {
            // Help lists only the open commands. The developer commands further down are not
            // printed.
            if (command.equalsIgnoreCase("commands") || command.equalsIgnoreCase("help")) {
                ChatConsole.printLine("commands - This command", 1839400608);
                ChatConsole.printLine("cls - Clear console", 1901598120);
                ChatConsole.printLine("displayfps - Toggle FPS and other information", 1861006054);
                ChatConsole.printLine("renderer - Print graphics renderer information", 1811097635);
                ChatConsole.printLine("heap - Print java memory information", 2105995682);
                ChatConsole.printLine("getcamerapos - Print location and direction of camera for use in bug reports", 2001586976);
                return;
            }

            // Clearing sets both scroll fields to zero; nothing else is changed.
            if (command.equalsIgnoreCase("cls")) {
                ConsoleState.scrollMax = 0;
                ConsoleState.scrollPos = 0;
                return;
            }

            if (command.equalsIgnoreCase("displayfps")) {
                client.fpsVisible = !client.fpsVisible;
                if (client.fpsVisible) {
                    ChatConsole.printLine("FPS on", 2023175584);
                } else {
                    ChatConsole.printLine("FPS off", 1910976848);
                }

                return;
            }

            // renderer, heap and closeoutput are matched case-sensitively, while most other
            // commands use equalsIgnoreCase.
            if (command.equals("renderer")) {
                GraphicsAdapterInfo adapterInfo = GraphicsHost.provider.getAdapterInfo();
                ChatConsole.printLine("Toolkit ID: " + GameState.context.derivedComponent25.getLevelC(-1994298210), 1732701734);
                ChatConsole.printLine("Vendor: " + adapterInfo.id * -1825638331, 1801449201);
                ChatConsole.printLine("Name: " + adapterInfo.name, 2033287536);
                ChatConsole.printLine("Version: " + 832234421 * adapterInfo.index, 1984238432);
                ChatConsole.printLine("Device: " + adapterInfo.description, 1737470797);
                ChatConsole.printLine("Driver Version: " + -6335675274762443659L * adapterInfo.timestamp, 2000470596);
                return;
            }

            if (command.equals("heap")) {
                ChatConsole.printLine("Heap: " + -2074455517 * MemoryStats.heapMb + "MB", 1901844384);
                return;
            }

            if (command.equalsIgnoreCase("getcamerapos")) {
                PlayerLocation location = client.playerLocations.getLocation(1345288564);
                // Each axis adds the camera value shifted right by 9 to the location's base.
                // Shifting right by 6 and masking with 63 then split the sum into a block index
                // and an offset inside a 64-unit block; for example, 3222 prints as 50 and 22.
                // Height is getCollisionFlags at the camera point minus cameraY.
                ChatConsole.printLine("Pos: " + PlayerRef.localPlayer.level + "," + (-1311746247 * location.x + (CameraData.cameraX * -1967300505 >> 9) >> 6) + "," + ((CameraPosData.cameraZ * 1847140309 >> 9) + -1935870687 * location.y >> 6) + "," + ((CameraData.cameraX * -1967300505 >> 9) + location.x * -1311746247 & 63) + "," + (-1935870687 * location.y + (1847140309 * CameraPosData.cameraZ >> 9) & 63) + " Height: " + (HeightMap.getCollisionFlags(-1967300505 * CameraData.cameraX, 1847140309 * CameraPosData.cameraZ, PlayerRef.localPlayer.level, 337951590) - 1230223107 * BaseHeight.cameraY), 1856663005);
                // Uses the same split as the Pos line, but applies it to HeightMap.counter and
                // MapOffsetY.uniqueCounter as the looked-at point, and subtracts the base level
                // instead of the camera height.
                ChatConsole.printLine("Look: " + PlayerRef.localPlayer.level + "," + (HeightMap.counter * 257038917 + -1311746247 * location.x >> 6) + "," + (MapOffsetY.uniqueCounter * -805297835 + location.y * -1935870687 >> 6) + "," + (HeightMap.counter * 257038917 + location.x * -1311746247 & 63) + "," + (-805297835 * MapOffsetY.uniqueCounter + location.y * -1935870687 & 63) + " Height: " + (HeightMap.getCollisionFlags(HeightMap.counter * 257038917, -805297835 * MapOffsetY.uniqueCounter, PlayerRef.localPlayer.level, 337951590) - BaseLevel.baseLevel * 1246559497), 1723195243);
                return;
            }
        } catch (Exception e) {
            // Any failure in the open commands ends the call here, so the command is never checked
            // against the developer commands or forwarded.
            ChatConsole.printLine(NumberSuffix.shortFormat.format(client.language, (byte)9), 1947018142);
            return;
        }

        // Every developer command and the forwarding to the server sit behind this check. A
        // production user below rights 2 skips straight to the final message.
        if (EnvironmentHolder.current != ServerEnvironment.production || 1155697075 * client.playerRights >= 2) {
            try {
                if (command.equalsIgnoreCase("wm1")) {
                    DisplayController.loadScene(1, -1, -1, false, (byte)-16);
                    if (DisplayModeQuery.getCurrentMode(-179071826) == 1) {
                        ChatConsole.printLine("Success", 1842442744);
                    } else {
                        ChatConsole.printLine("Failure", 1823477804);
                    }

                    return;
                }

                if (command.equalsIgnoreCase("wm2")) {
                    DisplayController.loadScene(2, -1, -1, false, (byte)-24);
                    if (DisplayModeQuery.getCurrentMode(-1158962440) == 2) {
                        ChatConsole.printLine("Success", 1945233099);
                    } else {
                        ChatConsole.printLine("Failure", 1935727640);
                    }

                    return;
                }

                // wm3 is recognised only when the flag is set and asks for a fixed 1024 by 768
                // size. wm1 and wm2 pass -1 for both sizes.
                if (DisplayModeFlags.wm3Supported && command.equalsIgnoreCase("wm3")) {
                    DisplayController.loadScene(3, 1024, 768, false, (byte)-111);
                    if (DisplayModeQuery.getCurrentMode(-888417305) == 3) {
                        ChatConsole.printLine("Success", 2088548981);
                    } else {
                        ChatConsole.printLine("Failure", 1938398870);
                    }

                    return;
                }

                // Expects "setlobby <id> <host>". After cutting off the 9-character prefix, the id
                // is the text before the first space.
                if (command.startsWith("setlobby ")) {
                    int id = -1;
                    String args = command.substring(9);
                    int spaceIndex = args.indexOf(32);
                    if (-1 == spaceIndex) {
                        ChatConsole.printLine("Failure", 1867187180);
                        return;
                    }

                    // A failed parse leaves id at -1, so a typed id of -1 and a non-numeric id
                    // both lead to the same Failure message.
                    try {
                        id = Integer.parseInt(args.substring(0, spaceIndex));
                    } catch (NumberFormatException e) {
                        // id stays -1 and is reported below
                    }

                    if (-1 == id) {
                        ChatConsole.printLine("Failure", 1785456328);
                        return;
                    }

                    // The text after the space is trimmed and given the fixed domain suffix before
                    // being stored with the id.
                    EntryCache.setCurrentMessage(args.substring(spaceIndex + 1).trim() + ".gameserver.example", id, 518180893);
                    ChatConsole.printLine("Success", 1984543964);
                    return;
                }

                if (command.startsWith("setmediastream ")) {
                    int id = -1;
                    // Parsed exactly like setlobby, with a 15-character prefix instead of 9.
                    String args = command.substring(15);
                    int spaceIndex = args.indexOf(32);
                    if (-1 == spaceIndex) {
                        ChatConsole.printLine("Failure", 1872075972);
                        return;
                    }

                    try {
                        id = Integer.parseInt(args.substring(0, spaceIndex));
                    } catch (NumberFormatException e) {
                        // id stays -1 and is reported below
                    }

                    if (id == -1) {
                        ChatConsole.printLine("Failure", 1897199995);
                        return;
                    }

                    StreamRouter.setStream(args.substring(1 + spaceIndex).trim() + ".gameserver.example", id, 898113455);
                    // The splitter is pointed at the new settings right after the stream changes.
                    // The store's indexes are then dropped so they are fetched again from there.
                    SocketPacketQueue.stringSplitter.setServer(ServerSettings.currentServer.host, ServerSettings.currentServer.getPort((byte)101));
                    CacheWriter.modelStore.reset((byte)80);
                    ChatConsole.printLine("Success", 1944290751);
                    return;
                }

                // Only toolkit ids 0, 1, 3 and 5 have commands; each one repeats this check,
                // switch and reset with its own id.
                if (command.equalsIgnoreCase("tk0")) {
                    ScreenModeSetter.applyStateChange(0, false, 2139712022);
                    if (GameState.context.derivedComponent25.getLevelC(-732082970) == 0) {
                        ChatConsole.printLine("Success", 2143360226);
                        // The toolkit is switched only after applyStateChange reports the requested id. On
                        // a mismatch, nothing else changes.
                        GameState.context.applyToComponentRange(GameState.context.component25, 0, 126215893);
                        CacheStore.close(156108876);
                        client.infoSent = false;
                    } else {
                        ChatConsole.printLine("Failure", 2020962254);
                    }

                    return;
                }

                if (command.equalsIgnoreCase("tk1")) {
                    ScreenModeSetter.applyStateChange(1, false, 1854333503);
                    if (GameState.context.derivedComponent25.getLevelC(-457217206) == 1) {
                        ChatConsole.printLine("Success", 1795931452);
                        GameState.context.applyToComponentRange(GameState.context.component25, 1, 126215893);
                        CacheStore.close(156108876);
                        client.infoSent = false;
                    } else {
                        ChatConsole.printLine("Failure", 1774573743);
                    }

                    return;
                }

                if (command.equalsIgnoreCase("tk3")) {
                    ScreenModeSetter.applyStateChange(3, false, 1885287018);
                    if (GameState.context.derivedComponent25.getLevelC(-695740006) == 3) {
                        ChatConsole.printLine("Success", 1749725399);
                        GameState.context.applyToComponentRange(GameState.context.component25, 3, 126215893);
                        CacheStore.close(156108876);
                        client.infoSent = false;
                    } else {
                        ChatConsole.printLine("Failure", 1981861558);
                    }

                    return;
                }

                if (command.equalsIgnoreCase("tk5")) {
                    ScreenModeSetter.applyStateChange(5, false, 1995929416);
                    if (GameState.context.derivedComponent25.getLevelC(-659009911) == 5) {
                        ChatConsole.printLine("Success", 1948838966);
                        GameState.context.applyToComponentRange(GameState.context.component25, 5, 126215893);
                        CacheStore.close(156108876);
                        client.infoSent = false;
                    } else {
                        ChatConsole.printLine("Failure", 1895863860);
                    }

                    return;
                }

                if (command.equalsIgnoreCase("clientdrop")) {
                    // Connection state 8 drops as a lost connection does, while state 14 only sets a
                    // flag on the connection. Other states are ignored.
                    if (8 == client.gameState * 2033567995) {
                        ConnectionLoss.handle((byte)51);
                    } else if (14 == client.gameState * 2033567995) {
                        client.connection.disconnectPending = true;
                    }

                    return;
                }

                if (command.equalsIgnoreCase("breakcon")) {
                    NetConnection[] connections = client.connections;

                    // Only connections that currently have a socket are closed. Afterwards the
                    // debug link is dropped regardless.
                    for(int i = 0; i < connections.length; ++i) {
                        NetConnection connection = connections[i];
                        if (connection.getSocket((byte)24) != null) {
                            connection.getSocket((byte)124).closeSocket();
                        }
                    }

                    DebugServerConnector.link.disconnect((byte)-67);
                    return;
                }

                // Must be tested before getclientvarp, which is also a prefix of this command. The
                // other order would parse "bit" followed by the number and fail.
                if (command.startsWith("getclientvarpbit")) {
                    // Skips the command word and one space. A missing or non-numeric id throws,
                    // and the outer catch reports it.
                    int varId = Integer.parseInt(command.substring(17));
                    ChatConsole.printLine("varpbit=" + Opcode.varProvider.getVarBitValue(Opcode.varProvider.getVarBitAlt(varId, (byte)-103), 1940301843), 1884598312);
                    return;
                }

                if (command.startsWith("getclientvarp")) {
                    int varId = Integer.parseInt(command.substring(14));
                    // The id is looked up in the PLAYER table, and the value of the model found
                    // there is printed.
                    ChatConsole.printLine("varp=" + Opcode.varProvider.getVarValue(Opcode.varProvider.getVarModel(VarpTable.PLAYER, varId, 325033394), -870618035), 1887051935);
                    return;
                }

                // Logs in only when the text after the command splits into exactly two
                // space-separated parts. Any other count is ignored without a message.
                if (command.startsWith("directlogin")) {
                    String[] parts = StringSplitter.splitString(command.substring(12), ' ', -592211729);
                    if (parts.length == 2) {
                        TextureFilter.directLogin(parts[0], parts[1], -83333618);
                    }

                    return;
                }

                // Only the first space-separated token is used, and it must parse as an int or the
                // outer catch reports a failure.
                if (command.startsWith("snlogin ")) {
                    ByteUtil.loginSn(Integer.parseInt(StringSplitter.splitString(command.substring(8), ' ', 466118973)[0]), -287380887);
                    return;
                }

                // Opening a new output always closes the previous stream first, so at most one is
                // held in LogHolder.
                if (command.startsWith("setoutput ")) {
                    File file = new File(command.substring(10));
                    if (file.exists()) {
                        // An existing path is never overwritten. A name with the current monotonic
                        // time appended is tried instead, and if that exists too the command
                        // stops.
                        file = new File(command.substring(10) + "." + MonotonicClock.nextMonotonicTime(-1933441391) + ".log");
                        if (file.exists()) {
                            ChatConsole.printLine("file already exists!", 1838090968);
                            return;
                        }
                    }

                    if (null != LogHolder.outputStream) {
                        LogHolder.outputStream.close();
                        LogHolder.outputStream = null;
                    }

                    try {
                        // On success the stream stays open in LogHolder until closeoutput or
                        // another setoutput closes it.
                        LogHolder.outputStream = new FileOutputStream(file);
                        return;
                    } catch (FileNotFoundException e) {
                        ChatConsole.printLine("Could not create " + file.getName(), 1729297874);
                        return;
                    } catch (SecurityException e) {
                        ChatConsole.printLine("Cannot write to " + file.getName(), 1774272957);
                        return;
                    }
                }

                // The field is cleared even when no stream was open, so repeating the command does
                // nothing more.
                if (command.equals("closeoutput")) {
                    if (null != LogHolder.outputStream) {
                        LogHolder.outputStream.close();
                    }

                    LogHolder.outputStream = null;
                    return;
                }

                if (command.startsWith("runscript ")) {
                    File file = new File(command.substring(10));
                    if (!file.exists()) {
                        ChatConsole.printLine("No such file", 2071616993);
                        return;
                    }

                    byte[] data = GraphicsHost.readFile(file, 1576600769);
                    if (null == data) {
                        ChatConsole.printLine("Failed to read file", 1900734285);
                        return;
                    }

                    // Carriage returns are removed before splitting on newlines, so files with
                    // CRLF endings give the same lines as LF files.
                    String text = LineParser.replaceChars(ByteDecoder.decode(data, 2062533358), '\r', "", (byte)1);
                    String[] lines = StringSplitter.splitString(text, '\n', 1997007415);
                    // There is no return after pasting, so control continues to the forwarding
                    // step. In states 8 and 12 the runscript text itself is also sent.
                    ConsoleState.pasteLines(lines, 1205716462);
                }

                // Any developer-section text not consumed above, including unknown commands, is
                // sent to the server in game states 8 and 12.
                if (2033567995 * client.gameState == 8 || 12 == client.gameState * 2033567995) {
                    NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
                    OutgoingPacket packet = PacketBuilder.createPacket(Opcode.PACKET_B, connection.cipher, (short)255);
                    // The leading byte is the command's length plus 3. It is followed by the two
                    // flag bytes, one each, and then the command string.
                    packet.buffer.writeByte(command.length() + 3, 2130987107);
                    packet.buffer.writeByte(primaryFlag ? 1 : 0, 1662449119);
                    packet.buffer.writeByte(secondaryFlag ? 1 : 0, 150316377);
                    packet.buffer.writeString(command, (byte)-29);
                    connection.send(packet, (byte)90);
                }
            } catch (Exception e) {
                ChatConsole.printLine(NumberSuffix.shortFormat.format(client.language, (byte)9), 2001710770);
                return;
            }
        }

        // In any state other than 8 or 12 nothing is sent, so the long-format text with the
        // command appended is printed locally instead.
        if (client.gameState * 2033567995 != 8 && 2033567995 * client.gameState != 12) {
            ChatConsole.printLine(NumberSuffix.longFormat.format(client.language, (byte)9) + command, 2028705141);
        }

    }
}
