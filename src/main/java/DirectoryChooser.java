/*
 * Shows a directory-only Swing chooser over the game's frame and records the picked folder. The
 * same class also holds three static client routines: the login handshake state machine, a
 * script-call frame push, and a reset of render preferences. The constructor starts a thread whose
 * run() shows the modal chooser. Callers then poll the done flag and read the selected File, which
 * stays null when the dialog is cancelled. handleLoginState is polled repeatedly; each call
 * resumes from RandomKeys.loginState, reads or writes through PingService.connection, and returns
 * whenever more input is needed.
 */
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JFileChooser;

/**
 * Lets the user pick a directory in a modal chooser; the chooser is shown
 * from a background thread started by the constructor.
 */
public class DirectoryChooser implements Runnable {

    /**
     * Title shown on the chooser. The constructor sets it before start(), so the thread running
     * run() sees it.
     */
    String dialogTitle;

    /**
     * Flag taken by the constructor and returned by several getters. The chooser methods here do
     * not read it themselves; they pass this instance to FolderFilter instead.
     */
    boolean enabled;

    /**
     * Stays null until a dialog is approved. A cancelled or closed dialog does not change it, so
     * callers must check for null even after dialogDone is true.
     */
    File selectedFile = null;

    /**
     * Set true after showOpenDialog returns, whatever the user chose. If no parent Frame is found,
     * the method throws before reaching that assignment and the flag stays false.
     */
    boolean dialogDone = false;

    /**
     * Returns the same field as getSelectedFile(byte) and getChosenFile(). Read it only after
     * dialogDone is true, because the background thread writes it.
     */
    public File getSelectedFile() {
        return selectedFile;
    }

    /**
     * Body of the thread started by the constructor. InfoPanel.frame wins when set; otherwise the
     * code walks upward from the game container to the first Frame. Example: for a panel inside an
     * applet inside a frame, two getParent() steps reach the frame. The dialog is modal, so this
     * thread blocks in showOpenDialog until the user closes it.
     */
    @Override
    public void run() {
        Container c = VarBaseType.getGameContainer(267661835);
        Frame parent = null;

        if (InfoPanel.frame == null) {
            while (c != null) {
                if (c instanceof Frame) {
                    parent = (Frame) c;
                    break;
                }
                c = c.getParent();
            }
        } else {
            parent = InfoPanel.frame;
        }

        // A RuntimeException here ends the thread, since nothing in run() catches it. dialogDone
        // then never becomes true, and pollers keep seeing an unfinished dialog.
        if (null == parent) {
            throw new RuntimeException("");
        }

        // FolderFilter receives this instance for both of its arguments. Directories-only mode
        // plus disabling the accept-all filter leaves that filter as the only entry in the type
        // list.
        JFileChooser fc = new JFileChooser("");
        fc.setDialogTitle(dialogTitle);
        fc.setFileFilter(new FolderFilter(this, this));
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        // 0 is JFileChooser.APPROVE_OPTION. Cancel or an error returns another value, and
        // selectedFile keeps whatever it held before (null on the first run).
        if (fc.showOpenDialog(parent) == 0) {
            selectedFile = fc.getSelectedFile();
        }

        dialogDone = true;
    }

    /**
     * The byte argument is ignored; this returns the same field as getSelectedFile().
     */
    public File getSelectedFile(byte b) {
        return selectedFile;
    }

    /**
     * Polled by callers waiting on the background dialog; the argument is ignored.
     */
    public boolean isDialogDone(byte b) {
        return dialogDone;
    }

    /**
     * The argument is ignored; the result is the same value that isEnabled, isEnabledFlag,
     * isEnabledState and isEnabledOption return.
     */
    boolean getEnabled(int i) {
        return enabled;
    }

    /**
     * Runs the same parent lookup and dialog as run(), but on the caller's thread, which blocks
     * until the modal dialog closes. If it is called while the constructor's thread still shows
     * its dialog, a second chooser opens, and the last approved one decides selectedFile.
     */
    public void openFileDialog() {
        Container c = VarBaseType.getGameContainer(267661835);
        Frame parent = null;

        if (InfoPanel.frame == null) {
            while (c != null) {
                if (c instanceof Frame) {
                    parent = (Frame) c;
                    break;
                }
                c = c.getParent();
            }
        } else {
            parent = InfoPanel.frame;
        }

        if (null == parent) {
            throw new RuntimeException("");
        }

        JFileChooser fc = new JFileChooser("");
        fc.setDialogTitle(dialogTitle);
        fc.setFileFilter(new FolderFilter(this, this));
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        if (fc.showOpenDialog(parent) == 0) {
            selectedFile = fc.getSelectedFile();
        }

        dialogDone = true;
    }

    /**
     * Another accessor for selectedFile, with the same null-until-approved rule.
     */
    public File getChosenFile() {
        return selectedFile;
    }

    /**
     * Identical to openFileDialog: same parent lookup, filter and result handling, run on the
     * calling thread.
     */
    public void showFileDialog() {
        Container c = VarBaseType.getGameContainer(267661835);
        Frame parent = null;

        if (InfoPanel.frame == null) {
            while (c != null) {
                if (c instanceof Frame) {
                    parent = (Frame) c;
                    break;
                }
                c = c.getParent();
            }
        } else {
            parent = InfoPanel.frame;
        }

        if (null == parent) {
            throw new RuntimeException("");
        }

        JFileChooser fc = new JFileChooser("");
        fc.setDialogTitle(dialogTitle);
        fc.setFileFilter(new FolderFilter(this, this));
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        if (fc.showOpenDialog(parent) == 0) {
            selectedFile = fc.getSelectedFile();
        }

        dialogDone = true;
    }

    boolean isEnabled() {
        return enabled;
    }

    /**
     * Starts the chooser at once. The title and flag are stored before start(), so the new thread
     * sees them. The constructor returns immediately; callers poll isDialogDone or getDialogDone
     * and then read the selected file.
     */
    public DirectoryChooser(String s, boolean b) {
        dialogTitle = s;
        enabled = b;
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * Same steps as openFileDialog, on the calling thread. The result goes into the shared
     * selectedFile and dialogDone fields that the constructor's thread also writes.
     */
    public void runFileChooser() {
        Container c = VarBaseType.getGameContainer(267661835);
        Frame parent = null;

        if (InfoPanel.frame == null) {
            while (c != null) {
                if (c instanceof Frame) {
                    parent = (Frame) c;
                    break;
                }
                c = c.getParent();
            }
        } else {
            parent = InfoPanel.frame;
        }

        if (null == parent) {
            throw new RuntimeException("");
        }

        JFileChooser fc = new JFileChooser("");
        fc.setDialogTitle(dialogTitle);
        fc.setFileFilter(new FolderFilter(this, this));
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        if (fc.showOpenDialog(parent) == 0) {
            selectedFile = fc.getSelectedFile();
        }

        dialogDone = true;
    }

    /**
     * Both this and isDialogFinished return dialogDone. Once set it never goes back to false,
     * because no method here clears it.
     */
    public boolean getDialogDone() {
        return dialogDone;
    }

    public boolean isDialogFinished() {
        return dialogDone;
    }

    boolean isEnabledFlag() {
        return enabled;
    }

    boolean isEnabledState() {
        return enabled;
    }

    boolean isEnabledOption() {
        return enabled;
    }

    /**
     * Another copy of the dialog routine; it too sets dialogDone even when the user cancels.
     */
    public void showChooserDialog() {
        Container c = VarBaseType.getGameContainer(267661835);
        Frame parent = null;

        if (InfoPanel.frame == null) {
            while (c != null) {
                if (c instanceof Frame) {
                    parent = (Frame) c;
                    break;
                }
                c = c.getParent();
            }
        } else {
            parent = InfoPanel.frame;
        }

        if (null == parent) {
            throw new RuntimeException("");
        }

        JFileChooser fc = new JFileChooser("");
        fc.setDialogTitle(dialogTitle);
        fc.setFileFilter(new FolderFilter(this, this));
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        if (fc.showOpenDialog(parent) == 0) {
            selectedFile = fc.getSelectedFile();
        }

        dialogDone = true;
    }

    // Advances the login state machine by one step; integer fields are stored scaled by constant multipliers.
    static final void handleLoginState(int i) {
        // States 1 and 102 are skipped outright. The state blocks below are tested in order within
        // one call. A block that only moves to a new state lets a later block run in the same call
        // if the new state matches it. A block waiting on input returns until available(n) reports
        // n bytes, so the caller must keep polling.
        if (386746005 * RandomKeys.loginState != 1 && 102 != RandomKeys.loginState * 386746005) {
            try {
                // Timeout examples: with retryCount 0, state 33 gives 500. State 94 gives 2000,
                // because the test is strictly below 94. With fastLogin on, any state of 60 or
                // higher gives 6000 whatever the retry count.
                int timeout;
                if (0 == -1736180777 * RandomKeys.retryCount && 386746005 * RandomKeys.loginState < 94) {
                    timeout = 500;
                } else {
                    timeout = 2000;
                }
                if (RandomKeys.fastLogin && RandomKeys.loginState * 386746005 >= 60) {
                    timeout = 6000;
                }
                // The timer only advances in two cases. The first is mode 202 outside state 207
                // while statusCodeB is not 42. The second is mode 156 while statusCodeA is neither
                // 49 nor 52. In every other case the timer keeps its value.
                if ((1836751545 * RandomKeys.loginMode == 202
                        && (207 != RandomKeys.loginState * 386746005 && 42 != -239375587 * RandomKeys.statusCodeB))
                        || (156 == 1836751545 * RandomKeys.loginMode && RandomKeys.statusCodeA * 1512154153 != 49
                        && 52 != RandomKeys.statusCodeA * 1512154153)) {
                    RandomKeys.loginRetryTimer += 1793894587;
                }
                // On timeout the connection is dropped. At three or more retries, login ends with
                // tab index -5. Otherwise the server for the current mode moves to its next port
                // state, the timer is zeroed, and the state returns to the reconnect value that
                // the other retry paths also assign.
                if (1121410163 * RandomKeys.loginRetryTimer > timeout) {
                    PingService.connection.disconnect(615645477);

                    if (-1736180777 * RandomKeys.retryCount >= 3) {
                        RandomKeys.loginState = 1868715197;
                        Region.setActiveTabIndex(-5, (byte) -93);
                        ArrayUtils.selectLoginMessage(-930993227);
                        return;
                    }

                    if (202 == 1836751545 * RandomKeys.loginMode) {
                        ServerSettings.gameServer.advancePortState(-977095488);
                    } else {
                        ServerSettings.lobbyServer.advancePortState(1254625231);
                    }

                    RandomKeys.loginRetryTimer = 0;
                    RandomKeys.retryCount -= 981063705;
                    RandomKeys.loginState = -722864822;
                }

                // State 18 opens the socket to the game server in mode 202, otherwise to the lobby
                // server, and then builds the first packet. With fastLogin the packet carries a
                // length-prefixed block; without it, the packet holds only the configD byte.
                if (RandomKeys.loginState * 386746005 == 18) {
                    if (RandomKeys.loginMode * 1836751545 == 202) {
                        PingService.connection.connect(WindowMode.openStream(ServerSettings.gameServer.openSocket(1738497255), 15000, 1453448049), ServerSettings.gameServer.host, (byte) 69);
                    } else {
                        PingService.connection.connect(WindowMode.openStream(ServerSettings.lobbyServer.openSocket(2076821768), 15000, 1491418107), ServerSettings.lobbyServer.host, (byte) -106);
                    }

                    PingService.connection.clearBuffers((byte) 7);
                    OutgoingPacket packet = SessionUtil.createBuffer(110885888);

                    if (RandomKeys.fastLogin) {
                        packet.buffer.writeByte(-381598381 * ConfigTable.configC.value, -942937883);
                        packet.buffer.writeShort(0, (short) -2283);

                        // lengthStart is the position right after the zero placeholder short, so
                        // the count passed to writeLength covers only bytes after it. Example:
                        // opcode byte at 0, short at 1..2, lengthStart 3; ending at position 150
                        // passes 147.
                        int lengthStart = packet.buffer.position * 126215893;
                        packet.buffer.writeInt(783, 735483131);
                        packet.buffer.writeInt(1, 735483131);

                        if (202 == 1836751545 * RandomKeys.loginMode) {
                            packet.buffer.writeByte(3 == client.gameState * 2033567995 ? 1 : 0, 961639892);
                        }

                        // The seeded block is assembled in its own buffer and ends with writeRsa
                        // using CryptoConstants.modulus and exponent. Only the first
                        // seeded.position bytes of its data are then copied into the outer packet.
                        Buffer seeded = PacketFactory.createSeededPacket((byte) -46);
                        seeded.writeByte(RandomKeys.worldId * 803013737, 21431069);
                        seeded.writeShort((int) (Math.random() * 9.9999999E7), (short) 9619);
                        seeded.writeByte(client.language.getIdFor(2114942382), 504966393);
                        seeded.writeInt(1608418609 * client.buildNumber, 735483131);

                        // Six more random ints, each drawn by its own Math.random() call.
                        for (int n = 0; n < 6; n++) {
                            seeded.writeInt((int) (Math.random() * 9.9999999E7), 735483131);
                        }

                        seeded.writeLong(client.sessionSeed * -8934512941296803037L);
                        seeded.writeByte(client.worldSettings.id * 433759417, 1583461320);
                        seeded.writeByte((int) (Math.random() * 9.9999999E7), 571629733);
                        seeded.writeRsa(CryptoConstants.modulus, CryptoConstants.exponent, 1412950966);
                        packet.buffer.writeBytes(seeded.data, 0, 126215893 * seeded.position, 1923867121);
                        packet.buffer.writeLength(packet.buffer.position * 126215893 - lengthStart, (short) 602);
                    } else {
                        packet.buffer.writeByte(-381598381 * ConfigTable.configD.value, 1308367091);
                    }

                    PingService.connection.sendPacket(packet, (byte) 58);
                    PingService.connection.flushPackets(906708168);
                    RandomKeys.loginState = 1538059357;
                }

                // State 33 reads one status byte. Zero continues, with fastLogin and normal login
                // going to different next states. Any other value ends login: it passes the code
                // to BackgroundTask.dispatchCode and to the tab index, then disconnects and picks
                // a login message.
                if (33 == RandomKeys.loginState * 386746005) {
                    if (!PingService.connection.getInput((byte) 83).available(1, 1481291515)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 125).readFully(PingService.connection.inBuffer.data, 0, 1, (byte) 30);
                    PingService.connection.inBuffer.position = 0;
                    int response = PingService.connection.inBuffer.readUnsignedByte((byte) 44);

                    if (response != 0) {
                        RandomKeys.loginState = 1868715197;
                        BackgroundTask.dispatchCode(response, 487340167);
                        Region.setActiveTabIndex(response, (byte) -98);
                        PingService.connection.disconnect(541797255);
                        ArrayUtils.selectLoginMessage(-968856782);
                        return;
                    }

                    PingService.connection.inBuffer.position = 0;

                    if (RandomKeys.fastLogin) {
                        RandomKeys.loginState = 1734163848;
                    } else {
                        RandomKeys.loginState = -72998207;
                    }
                }

                // State 40 reads a 2-byte unsigned length and parks it in inBuffer.position. State
                // 54 then treats that position as the byte count to wait for, not as a read
                // offset.
                if (386746005 * RandomKeys.loginState == 40) {
                    if (!PingService.connection.getInput((byte) 46).available(2, 1868055505)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 41).readFully(PingService.connection.inBuffer.data, 0, 2, (byte) 90);
                    PingService.connection.inBuffer.position = 0;
                    PingService.connection.inBuffer.position = PingService.connection.inBuffer.readUnsignedShort((byte) -85) * -2044845443;
                    RandomKeys.loginState = 2126372830;
                }

                // State 54 reads position bytes into the buffer at index 0 and fills
                // RandomKeys.seedKeys from them. It then rewinds and reads a string from the start
                // of the same bytes for ClientUtils.openUrl, leaving position at 0.
                if (54 == 386746005 * RandomKeys.loginState) {
                    if (!PingService.connection.getInput((byte) 110).available(126215893 * PingService.connection.inBuffer.position, 1002115119)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 29).readFully(PingService.connection.inBuffer.data, 0, 126215893 * PingService.connection.inBuffer.position, (byte) 78);
                    PingService.connection.inBuffer.readIntArray(RandomKeys.seedKeys, -1818262283);
                    PingService.connection.inBuffer.position = 0;
                    String s = PingService.connection.inBuffer.readString(-437499001);
                    PingService.connection.inBuffer.position = 0;
                    ClientUtils.openUrl(s, true, RenderQueue.loginEntry.getMethodKey((byte) 0), client.secureFlag, 638263653);
                    RandomKeys.loginState = 453762124;
                }

                // State 60 consumes one byte per call. Only the value 1 moves on; any other byte
                // leaves the state unchanged, so the next call reads another byte.
                if (386746005 * RandomKeys.loginState == 60) {
                    if (!PingService.connection.getInput((byte) 55).available(1, 554554686)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 24).readFully(PingService.connection.inBuffer.data, 0, 1, (byte) 29);

                    if ((PingService.connection.inBuffer.data[0] & 0xff) == 1) {
                        RandomKeys.loginState = -465207189;
                    }
                }

                // State 71 waits for 16 bytes. seedKeys is filled starting from a preset position,
                // then the same bytes are reread from 0 as two 8-byte longs, sessionId and
                // sessionToken.
                if (RandomKeys.loginState * 386746005 == 71) {
                    if (!PingService.connection.getInput((byte) 49).available(16, 78974433)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 109).readFully(PingService.connection.inBuffer.data, 0, 16, (byte) 82);
                    PingService.connection.inBuffer.position = 1642211280;
                    PingService.connection.inBuffer.readIntArray(RandomKeys.seedKeys, -1818262283);
                    PingService.connection.inBuffer.position = 0;
                    RandomKeys.sessionId = PingService.connection.inBuffer.readLong(1093469396) * -9061123441261881309L;
                    RandomKeys.sessionToken = PingService.connection.inBuffer.readLong(-831767379) * -8188501191710644157L;
                    RandomKeys.loginState = -72998207;
                }

                // State 85 sends the main login packet. Both branches share the layout of opcode,
                // zero short, then body. encryptStart begins equal to lengthStart; without
                // fastLogin it moves past the handshake bytes, so writeIntArray applies seedKeys
                // only to the part after them.
                if (386746005 * RandomKeys.loginState == 85) {
                    PingService.connection.inBuffer.position = 0;
                    PingService.connection.clearBuffers((byte) 7);
                    OutgoingPacket packet = SessionUtil.createBuffer(1610481822);
                    PacketBuffer buffer = packet.buffer;

                    if (202 == RandomKeys.loginMode * 1836751545) {
                        ConfigTable loginType;
                        if (RandomKeys.fastLogin) {
                            loginType = ConfigTable.configG;
                        } else {
                            loginType = ConfigTable.configH;
                        }

                        buffer.writeByte(loginType.value * -381598381, -147964942);
                        buffer.writeShort(0, (short) 6092);
                        int lengthStart = 126215893 * buffer.position;
                        int encryptStart = 126215893 * buffer.position;

                        if (!RandomKeys.fastLogin) {
                            buffer.writeInt(783, 735483131);
                            buffer.writeInt(1, 735483131);
                            buffer.writeByte(2033567995 * client.gameState == 3 ? 1 : 0, -893901935);
                            int handshakeStart = 126215893 * buffer.position;
                            Buffer handshake = RandomKeys.buildLoginRequest();
                            buffer.writeBytes(handshake.data, 0, 126215893 * handshake.position, 1923867121);
                            encryptStart = buffer.position * 126215893;
                            // 1 marks that no session exists (sessionId reads -1) and is followed
                            // by the username. 0 is followed by the 8-byte session id instead.
                            buffer.writeByte(-1L == -8974809501908822133L * RandomKeys.sessionId ? 1 : 0, 1814554981);

                            if (-1L == -8974809501908822133L * RandomKeys.sessionId) {
                                buffer.writeString(RandomKeys.username, (byte) -7);
                            } else {
                                buffer.writeLong(RandomKeys.sessionId * -8974809501908822133L);
                            }
                        }

                        // From here, fastLogin and normal login write the same fields in mode 202.
                        buffer.writeByte(CacheEntry.getDisplayMode(-1123527608), 674840501);
                        buffer.writeShort(ChatConsole.viewWidth * -1641316675, (short) -3343);
                        buffer.writeShort(MapPosition.frameTick * -837921869, (short) -792);
                        buffer.writeByte(ClientPreferences.current.derivedComponent17.getValue((byte) -91), 897748336);
                        GameState3.writeSessionBytes(buffer, -1714283653);
                        buffer.writeString(client.userName, (byte) -84);
                        buffer.writeInt(1608418609 * client.buildNumber, 735483131);
                        // The preferences block is written as a one-byte length followed by its
                        // first position bytes.
                        Buffer subBuffer = ClientPreferences.current.saveStateAlt(231828463);
                        buffer.writeByte(subBuffer.position * 126215893, 19770132);
                        buffer.writeBytes(subBuffer.data, 0, 126215893 * subBuffer.position, 1923867121);
                        client.packetSent = true;

                        // The machine-info buffer is sized by getSize, and its whole data array is
                        // copied, not just up to its position.
                        subBuffer = new Buffer(FrameDef.machineInfo.getSize((byte) 1));
                        FrameDef.machineInfo.write(subBuffer, (byte) 0);
                        buffer.writeBytes(subBuffer.data, 0, subBuffer.data.length, 1923867121);
                        buffer.writeInt(1519063705 * client.affiliateId, 735483131);
                        buffer.writeInt(client.clientTypeId * 820663291, 735483131);
                        buffer.writeInt(client.clientVariantId * -2002352643, 735483131);
                        buffer.writeString(LoadingStateManager.statusText, (byte) -50);
                        // Presence byte: 0 when additionalInfo is null, with nothing after it; 1
                        // followed by the string otherwise.
                        buffer.writeByte(client.additionalInfo == null ? 0 : 1, -1229792642);

                        if (client.additionalInfo != null) {
                            buffer.writeString(client.additionalInfo, (byte) -62);
                        }

                        buffer.writeByte(ClientModeValue.requireRegistry(0).isEnabled("pridalix", -1041861617) ? 1 : 0, 1773650499);
                        buffer.writeByte(client.optionFlag ? 1 : 0, 1539477901);
                        buffer.writeByte(client.altOptionFlag ? 1 : 0, 467114418);
                        buffer.writeByte(538791705 * DisplayModeFlags.value, 31344256);
                        buffer.writeInt(client.loginParameter * -51283409, 735483131);
                        buffer.writeString(client.loginSettings, (byte) -112);
                        // Writes 0 when a world server is known and its world id equals the game
                        // server's, otherwise 1. A null worldServer gives 1 without reading any
                        // id.
                        buffer.writeByte(null != ServerSettings.worldServer && -146662705 * ServerSettings.worldServer.worldId == ServerSettings.gameServer.worldId * -146662705 ? 0 : 1, -405356743);
                        ScaleTableUtil.writeSettings(buffer, 1120500130);
                        // writeIntArray covers everything from encryptStart to the current end, so
                        // every body field must already be written. writeLength then fills the
                        // placeholder, which lies before that range.
                        buffer.writeIntArray(RandomKeys.seedKeys, encryptStart, 126215893 * buffer.position, (byte) 7);
                        buffer.writeLength(buffer.position * 126215893 - lengthStart, (short) 602);
                    } else {
                        // Lobby branch: configE replaces configH for normal login and there is no
                        // gameState byte. The world settings id and language come right after the
                        // session part, and the remaining fields follow in a different order from
                        // mode 202.
                        ConfigTable loginType;
                        if (RandomKeys.fastLogin) {
                            loginType = ConfigTable.configG;
                        } else {
                            loginType = ConfigTable.configE;
                        }

                        buffer.writeByte(-381598381 * loginType.value, -165021011);
                        buffer.writeShort(0, (short) -8367);
                        int lengthStart = 126215893 * buffer.position;
                        int encryptStart = buffer.position * 126215893;

                        if (!RandomKeys.fastLogin) {
                            buffer.writeInt(783, 735483131);
                            buffer.writeInt(1, 735483131);
                            Buffer handshake = RandomKeys.buildLoginRequest();
                            buffer.writeBytes(handshake.data, 0, handshake.position * 126215893, 1923867121);
                            encryptStart = 126215893 * buffer.position;
                            buffer.writeByte(-1L == -8974809501908822133L * RandomKeys.sessionId ? 1 : 0, -530026832);

                            if (-8974809501908822133L * RandomKeys.sessionId == -1L) {
                                buffer.writeString(RandomKeys.username, (byte) -115);
                            } else {
                                buffer.writeLong(-8974809501908822133L * RandomKeys.sessionId);
                            }
                        }

                        buffer.writeByte(433759417 * client.worldSettings.id, 1915679515);
                        buffer.writeByte(client.language.getIdFor(1715428701), -949383622);
                        GameState3.writeSessionBytes(buffer, -409322358);
                        buffer.writeString(client.userName, (byte) -34);
                        Buffer subBuffer = ClientPreferences.current.saveStateAlt(231828463);
                        buffer.writeByte(subBuffer.position * 126215893, -798100616);
                        buffer.writeBytes(subBuffer.data, 0, 126215893 * subBuffer.position, 1923867121);
                        subBuffer = new Buffer(FrameDef.machineInfo.getSize((byte) 1));
                        FrameDef.machineInfo.write(subBuffer, (byte) 0);
                        buffer.writeBytes(subBuffer.data, 0, subBuffer.data.length, 1923867121);
                        buffer.writeInt(1519063705 * client.affiliateId, 735483131);
                        buffer.writeString(LoadingStateManager.statusText, (byte) -75);
                        buffer.writeInt(1608418609 * client.buildNumber, 735483131);
                        buffer.writeInt(client.loginParameter * -51283409, 735483131);
                        buffer.writeString(client.loginSettings, (byte) -96);
                        ScaleTableUtil.writeSettings(buffer, 2057235589);
                        buffer.writeIntArray(RandomKeys.seedKeys, encryptStart, 126215893 * buffer.position, (byte) 12);
                        buffer.writeLength(126215893 * buffer.position - lengthStart, (short) 602);
                    }

                    PingService.connection.sendPacket(packet, (byte) 73);
                    PingService.connection.flushPackets(230565388);
                    // Both ciphers come from the same seedKeys: output uses them as they are,
                    // input uses each of the first four keys plus 50 (keys {k0,k1,k2,k3} become
                    // {k0+50,k1+50,k2+50,k3+50}). The loop needs at least four keys.
                    PingService.connection.cipher = new IsaacRandom(RandomKeys.seedKeys);

                    for (int k = 0; k < 4; k++) {
                        RandomKeys.seedKeys[k] += 50;
                    }

                    PingService.connection.decodeRandom = new IsaacRandom(RandomKeys.seedKeys);
                    new IsaacRandom(RandomKeys.seedKeys);
                    // Only the input cipher is attached to inBuffer here; the output cipher stays
                    // on the connection field set above.
                    PingService.connection.inBuffer.setCipher(PingService.connection.decodeRandom, -764924147);
                    RandomKeys.seedKeys = null;
                    RandomKeys.loginState = -434430618;
                }

                // State 94 reads the login response byte. Codes 29 and 45 store the code in
                // LoginResponse.counter, which state 188 checks to choose a 1- or 3-byte tail.
                // Codes 21, 1, 52, 2, 15, 23, 42, 49, 35 and 53 each have their own path under
                // their stated conditions. Any other code ends login with the code as tab index.
                if (386746005 * RandomKeys.loginState == 94) {
                    if (!PingService.connection.getInput((byte) 92).available(1, 2018800781)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 30).readFully(PingService.connection.inBuffer.data, 0, 1, (byte) 46);
                    int response = PingService.connection.inBuffer.readUnsignedByte((byte) -56);
                    PingService.connection.inBuffer.position = 0;

                    if (21 == response) {
                        RandomKeys.loginState = -207549556;
                    } else if (response != 29 && 45 != response) {
                        // Response 1 sets tab index 1 and returns; unlike most end paths, it
                        // neither disconnects nor picks a login message.
                        if (1 == response) {
                            RandomKeys.loginState = 1630389070;
                            Region.setActiveTabIndex(response, (byte) -96);
                            return;
                        }

                        if (52 == response) {
                            LoginResponse.counter = 460973529 * response;
                            RandomKeys.loginState = 1588167434;
                        } else if (2 == response) {
                            // Response 2 with retryFlag set clears the flag and goes back to the
                            // reconnect state once. Otherwise, mode 202 resets the account
                            // variables and takes the same next state that state 256 takes without
                            // an acknowledgement. Other modes take the state that state 256 picks
                            // after sending one.
                            if (RandomKeys.retryFlag) {
                                RandomKeys.retryFlag = false;
                                RandomKeys.loginState = -722864822;
                                return;
                            }

                            if (RandomKeys.loginMode * 1836751545 == 202) {
                                AccountState.accountVars.reset(-1558981125);
                                RandomKeys.loginState = -611203603;
                            } else {
                                RandomKeys.loginState = 184659426;
                            }
                        } else if (response == 15) {
                            // Response 15 preloads tempCounter with a fixed value before switching
                            // state; state 193 tests tempCounter before reading.
                            PingService.connection.tempCounter = 500014186;
                            RandomKeys.loginState = -115219843;
                        } else {
                            // Response 23 retries only while fewer than 3 retries have been made.
                            // At 3 or more it falls through the checks below to the generic
                            // failure path.
                            if (response == 23 && -1736180777 * RandomKeys.retryCount < 3) {
                                RandomKeys.loginRetryTimer = 0;
                                RandomKeys.retryCount -= 981063705;
                                RandomKeys.loginState = -722864822;
                                PingService.connection.disconnect(315997211);
                                return;
                            }

                            if (42 == response) {
                                RandomKeys.loginState = 276989139;
                                Region.setActiveTabIndex(response, (byte) -86);
                                return;
                            }

                            // Mode 156 response 49 outside game state 10 returns without changing
                            // state, so the next call reads another response byte. The tab index
                            // is set only when statusCodeA is not 52.
                            if (156 == RandomKeys.loginMode * 1836751545 && 49 == response && client.gameState * 2033567995 != 10) {
                                if (1512154153 * RandomKeys.statusCodeA != 52) {
                                    Region.setActiveTabIndex(response, (byte) -126);
                                }
                                return;
                            }

                            // Response 35 switches to fastLogin and reconnects, but only when
                            // resumeFlag is on, fastLogin is off and a world id other than -1 is
                            // set. Nothing here turns fastLogin back off, so this path is taken at
                            // most once.
                            if (RandomKeys.resumeFlag && !RandomKeys.fastLogin && -1 != RandomKeys.worldId * 803013737 && 35 == response) {
                                RandomKeys.fastLogin = true;
                                RandomKeys.loginRetryTimer = 0;
                                RandomKeys.loginState = -722864822;
                                PingService.connection.disconnect(125795189);
                                return;
                            }

                            // Any response not handled above, other than 53, ends login: the state
                            // ends, the tab index takes the response code, the connection closes
                            // and a login message is chosen.
                            if (53 != response) {
                                RandomKeys.loginState = 1868715197;
                                Region.setActiveTabIndex(response, (byte) 7);
                                PingService.connection.disconnect(1154789811);
                                ArrayUtils.selectLoginMessage(-40167294);
                                return;
                            }

                            RandomKeys.loginState = 1061407103;
                        }
                    } else {
                        LoginResponse.counter = response * 460973529;
                        RandomKeys.loginState = -868861236;
                    }
                }

                // State 124 stores one byte as pendingNotice and ends login with tab index 21,
                // disconnecting.
                if (124 == 386746005 * RandomKeys.loginState) {
                    if (!PingService.connection.getInput((byte) 12).available(1, 969727419)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 14).readFully(PingService.connection.inBuffer.data, 0, 1, (byte) 20);
                    RandomKeys.pendingNotice = (PingService.connection.inBuffer.data[0] & 0xff) * -1738930994;
                    RandomKeys.loginState = 1868715197;
                    Region.setActiveTabIndex(21, (byte) -84);
                    PingService.connection.disconnect(1379534954);
                    ArrayUtils.selectLoginMessage(-550414752);
                    return;
                }

                // State 207 reads a big-endian unsigned 16-bit tick rate: bytes 0x01 0x2C give 256
                // + 44 = 300. It then returns to the same state value set after the ciphers were
                // created. This state is also excluded from the mode-202 timer above.
                if (207 == RandomKeys.loginState * 386746005) {
                    if (!PingService.connection.getInput((byte) 78).available(2, 672028358)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 120).readFully(PingService.connection.inBuffer.data, 0, 2, (byte) 112);
                    RandomKeys.serverTickRate = 1402889933 * (((PingService.connection.inBuffer.data[0] & 0xff) << 8) + (PingService.connection.inBuffer.data[1] & 0xff));
                    RandomKeys.loginState = -434430618;
                    return;
                }

                // State 235 reads a 4-byte server timestamp, then ends login with tab index 53 and
                // disconnects.
                if (386746005 * RandomKeys.loginState == 235) {
                    if (!PingService.connection.getInput((byte) 57).available(4, 921047314)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 104).readFully(PingService.connection.inBuffer.data, 0, 4, (byte) 19);
                    RandomKeys.serverTimestamp = PingService.connection.inBuffer.readInt(1581477001) * -857820135;
                    PingService.connection.inBuffer.position = 0;
                    RandomKeys.loginState = 1868715197;
                    Region.setActiveTabIndex(53, (byte) -67);
                    PingService.connection.disconnect(751093790);
                    ArrayUtils.selectLoginMessage(-663256034);
                    return;
                }

                // State 188 reads a tail whose size depends on LoginResponse.counter. Counter 29
                // takes one byte into delayValue. Counter 45 takes three bytes: delayValue, then a
                // big-endian region, so bytes 05 00 7B give delay 5 and region 123. Any other
                // counter throws IllegalStateException, which the IOException handler below does
                // not catch.
                if (188 == RandomKeys.loginState * 386746005) {
                    if (29 == -1995421079 * LoginResponse.counter) {
                        if (!PingService.connection.getInput((byte) 49).available(1, 1737248090)) {
                            return;
                        }

                        PingService.connection.getInput((byte) 83).readFully(PingService.connection.inBuffer.data, 0, 1, (byte) 24);
                        RandomKeys.delayValue = -1242809389 * (PingService.connection.inBuffer.data[0] & 0xff);
                    } else {
                        if (LoginResponse.counter * -1995421079 != 45) {
                            throw new IllegalStateException();
                        }

                        if (!PingService.connection.getInput((byte) 15).available(3, 155462280)) {
                            return;
                        }

                        PingService.connection.getInput((byte) 74).readFully(PingService.connection.inBuffer.data, 0, 3, (byte) 57);
                        RandomKeys.delayValue = (PingService.connection.inBuffer.data[0] & 0xff) * -1242809389;
                        RandomKeys.loginRegion = 1670637127 * ((PingService.connection.inBuffer.data[2] & 0xff) + ((PingService.connection.inBuffer.data[1] & 0xff) << 8));
                    }

                    RandomKeys.loginState = 1868715197;
                    // Both counter paths through state 188 end login, with the response code as
                    // tab index.
                    Region.setActiveTabIndex(LoginResponse.counter * -1995421079, (byte) -17);
                    PingService.connection.disconnect(-592655791);
                    ArrayUtils.selectLoginMessage(-1707362499);
                    return;
                }

                // State 210 reads a 2-byte length into LoginPayload.pendingLength, which state 221
                // waits for.
                if (210 == 386746005 * RandomKeys.loginState) {
                    if (!PingService.connection.getInput((byte) 21).available(2, 944983067)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 41).readFully(PingService.connection.inBuffer.data, 0, 2, (byte) 100);
                    PingService.connection.inBuffer.position = 0;
                    LoginPayload.pendingLength = PingService.connection.inBuffer.readUnsignedShort((byte) -98) * 234896219;
                    PingService.connection.inBuffer.position = 0;
                    RandomKeys.loginState = 669198121;
                    return;
                }

                // State 221 reads pendingLength bytes through readKeyedBytes into an array one
                // element longer. Java zero-fills new arrays, so a 0 byte follows the payload when
                // readStringTerm reads it. Example: length 10 gives an 11-byte array with
                // bytes[10] equal to 0.
                if (386746005 * RandomKeys.loginState == 221) {
                    if (!PingService.connection.getInput((byte) 37).available(-1419936557 * LoginPayload.pendingLength, 1502421938)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 24).readFully(PingService.connection.inBuffer.data, 0, -1419936557 * LoginPayload.pendingLength, (byte) 70);
                    PingService.connection.inBuffer.position = 0;
                    byte[] bytes = new byte[-1419936557 * LoginPayload.pendingLength + 1];
                    PingService.connection.inBuffer.readKeyedBytes(bytes, 0, -1419936557 * LoginPayload.pendingLength, -245107135);
                    PingService.connection.inBuffer.position = 0;
                    String s = new Buffer(bytes).readStringTerm(1703023179);
                    BrowserLauncher.openUrlViaJs(s, true, client.secureFlag);
                    Region.setActiveTabIndex(-1995421079 * LoginResponse.counter, (byte) -95);

                    // Mode 156 outside game state 10 keeps the connection and returns to the
                    // post-cipher state. In every other case the connection closes and login ends.
                    if (156 == 1836751545 * RandomKeys.loginMode && 10 != client.gameState * 2033567995) {
                        RandomKeys.loginState = -434430618;
                    } else {
                        RandomKeys.loginState = 1868715197;
                        PingService.connection.disconnect(-1361971665);
                        ArrayUtils.selectLoginMessage(-1674872029);
                    }
                    return;
                }

                // State 241 reads a 2-byte length into tempCounter, which state 256 waits for.
                if (241 == RandomKeys.loginState * 386746005) {
                    if (!PingService.connection.getInput((byte) 122).available(2, 1781141124)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 59).readFully(PingService.connection.inBuffer.data, 0, 2, (byte) 49);
                    PingService.connection.inBuffer.position = 0;
                    PingService.connection.tempCounter = PingService.connection.inBuffer.readUnsignedShort((byte) -36) * -250007093;
                    RandomKeys.loginState = 1649720576;
                }

                // State 256 reads tempCounter bytes. The first byte is an acknowledgement flag;
                // the rest is a run of typed params stored into accountVars until position reaches
                // the length. Example: length 1 holds only the flag and stores nothing. With the
                // flag at 1, a configF byte is sent back before moving on.
                if (386746005 * RandomKeys.loginState == 256) {
                    if (!PingService.connection.getInput((byte) 48).available(-1117033501 * PingService.connection.tempCounter, 135732242)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 110).readFully(PingService.connection.inBuffer.data, 0, -1117033501 * PingService.connection.tempCounter, (byte) 22);
                    PingService.connection.inBuffer.position = 0;
                    boolean acknowledge = PingService.connection.inBuffer.readUnsignedByte((byte) -84) == 1;

                    while (126215893 * PingService.connection.inBuffer.position < -1117033501 * PingService.connection.tempCounter) {
                        CompositeKey entry = ParamHolder.paramLoader.readParamTyped(PingService.connection.inBuffer, -1587166289);
                        AccountState.accountVars.store.put(1459219943 * entry.intKey, entry.value, (byte) -19);
                    }

                    if (acknowledge) {
                        OutgoingPacket packet = SessionUtil.createBuffer(-2033156462);
                        packet.buffer.writeByte(ConfigTable.configF.value * -381598381, -701065137);
                        PingService.connection.sendPacket(packet, (byte) 13);
                        PingService.connection.flushPackets(182770636);
                        RandomKeys.loginState = 184659426;
                    } else {
                        RandomKeys.loginState = -611203603;
                    }
                }

                // State 138 reads one byte into BitMasks.counter: the length of the block that
                // state 143 reads next.
                if (138 == RandomKeys.loginState * 386746005) {
                    if (!PingService.connection.getInput((byte) 33).available(1, 313113537)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 126).readFully(PingService.connection.inBuffer.data, 0, 1, (byte) 117);
                    BitMasks.counter = 1492416449 * (PingService.connection.inBuffer.data[0] & 0xff);
                    RandomKeys.loginState = 938300819;
                }

                // State 143 reads BitMasks.counter bytes and decodes them field by field in wire
                // order, so no read can be moved. Mode 202 reads the game-server layout and pushes
                // the members flag into the world, camera slot, render bridge and browser. Other
                // modes read the longer lobby-server layout.
                if (386746005 * RandomKeys.loginState == 143) {
                    PacketBuffer buffer = PingService.connection.inBuffer;

                    if (202 == 1836751545 * RandomKeys.loginMode) {
                        if (!PingService.connection.getInput((byte) 67).available(1066637377 * BitMasks.counter, 1650512733)) {
                            return;
                        }

                        PingService.connection.getInput((byte) 111).readFully(buffer.data, 0, BitMasks.counter * 1066637377, (byte) 17);
                        buffer.position = 0;
                        client.playerRights = buffer.readUnsignedByte((byte) 88) * -456176261;
                        client.memberStatus = buffer.readUnsignedByte((byte) 86) * 965719365;
                        client.zapFlag = buffer.readUnsignedByte((byte) -35) == 1;
                        client.accountFlag = buffer.readUnsignedByte((byte) 72) == 1;
                        client.zapExempt = buffer.readUnsignedByte((byte) 105) == 1;
                        client.extraAccountFlag = buffer.readUnsignedByte((byte) -86) == 1;
                        client.localIndex = buffer.readUnsignedShort((byte) -16) * -63405905;
                        client.forceZap = buffer.readUnsignedByte((byte) 39) == 1;
                        ByteUtil.selectedIndex = buffer.readSmallInt((byte) -38) * 354675351;
                        client.members = buffer.readUnsignedByte((byte) -3) == 1;
                        SessionInfo.sessionName = buffer.readStringTerm(1703023179);
                        client.world.getStreamOf(-914078268).setMembersMode(client.members, 943746834);
                        CameraControl.cameraHandler.getSlot((byte) 5).getStreamOf(-747625800).setMembersMode(client.members, 2136726921);
                        Renderers.renderBridge.setMembersMode(client.members, 442381377);
                        BrowserHost.browser.setMembersMode(client.members, 35001);
                    } else {
                        if (!PingService.connection.getInput((byte) 124).available(1066637377 * BitMasks.counter, 173050375)) {
                            return;
                        }

                        PingService.connection.getInput((byte) 37).readFully(buffer.data, 0, 1066637377 * BitMasks.counter, (byte) 33);
                        buffer.position = 0;
                        client.playerRights = buffer.readUnsignedByte((byte) -17) * -456176261;
                        client.memberStatus = buffer.readUnsignedByte((byte) 43) * 965719365;
                        client.zapFlag = buffer.readUnsignedByte((byte) 49) == 1;
                        ByteUtil.selectedIndex = buffer.readSmallInt((byte) 35) * 354675351;
                        PlayerRef.localPlayer.accessLevel = (byte) buffer.readUnsignedByte((byte) 28);
                        client.accountFlag = buffer.readUnsignedByte((byte) -24) == 1;
                        client.zapExempt = buffer.readUnsignedByte((byte) 27) == 1;
                        ServerClock.timeStamp = buffer.readLong(1076785019) * -8611941106949085543L;
                        // clockOffset is the server timestamp minus the local monotonic time minus
                        // a signed int read next. Example: timestamp 10000, monotonic 9000 and int
                        // 200 give 800. The long must be read before that int.
                        ClockSync.clockOffset = (ServerClock.timeStamp * 1384331996960378281L - MonotonicClock.nextMonotonicTime(-1428246859) - buffer.readIntSigned(-1607658449)) * 6270236872556514149L;
                        // Flag byte bits: bit 0 sets forceZap and bit 1 sets
                        // SpeedSettings.fastMode. For example, 3 sets both and 2 sets only
                        // fastMode; higher bits are ignored.
                        int flags = buffer.readUnsignedByte((byte) -73);
                        client.forceZap = 0 != (flags & 0x1);
                        SpeedSettings.fastMode = (flags & 0x2) != 0;
                        AccountStats.sharedCounter = buffer.readInt(1334026024) * -1092818717;
                        SecondaryColourChannels.sharedCounterA = buffer.readInt(1848381705) * -1612270845;
                        WorldState.connectDelay = buffer.readUnsignedShort((byte) -95) * 1130501765;
                        OverlayLoader.overlayCount = buffer.readUnsignedShort((byte) -118) * 824612907;
                        InstanceRegistry.instanceCount = buffer.readUnsignedShort((byte) -112) * 1045651435;
                        Language.loadCounter = buffer.readInt(1290237813) * -1395833791;
                        // A BackgroundTask built from the value just read starts on its own thread
                        // right away, before the remaining fields are parsed.
                        BackgroundTasks.workerThread = new BackgroundTask(Language.loadCounter * 1814088641);
                        new Thread(BackgroundTasks.workerThread).start();
                        FrameStats.frameCounter = buffer.readUnsignedByte((byte) -39) * -691135299;
                        CounterRegistry.counterValue = buffer.readUnsignedShort((byte) -114) * 2117314685;
                        SessionCounters.sharedCounter = buffer.readUnsignedShort((byte) -51) * -1744257969;
                        LoginFlags.flagA = buffer.readUnsignedByte((byte) 1) == 1;
                        // player and playerAlias both refer to PlayerRef.localPlayer. The one
                        // string read is stored as lastError and as both display names.
                        Player player = PlayerRef.localPlayer;
                        Player playerAlias = PlayerRef.localPlayer;
                        String string = buffer.readString(-437499001);
                        ReportedException.lastError = string;
                        playerAlias.displayNameA = string;
                        player.displayNameB = string;
                        SessionStats.sharedCounter = buffer.readUnsignedByte((byte) -17) * 883049841;
                        LoginTotals.sharedCount = buffer.readInt(2100187065) * 1267550553;
                        ServerSettings.worldServer = new ServerAddress();
                        ServerSettings.worldServer.worldId = buffer.readUnsignedShort((byte) -68) * 1879485487;

                        // A raw world id of 65535 is not kept; a fixed stored value replaces it
                        // before the host and ports are set.
                        if (-146662705 * ServerSettings.worldServer.worldId == 65535) {
                            ServerSettings.worldServer.worldId = -1879485487;
                        }

                        ServerSettings.worldServer.host = buffer.readString(-437499001);

                        // Ports are derived from the world id only outside production. In production
                        // the pending server keeps the ports it was constructed with.
                        if (ServerEnvironment.production != EnvironmentHolder.current) {
                            ServerSettings.worldServer.secondaryPort = -267703443 * ServerSettings.worldServer.worldId - 228911936;
                            ServerSettings.worldServer.primaryPort = 82058704 + -1379586745 * ServerSettings.worldServer.worldId;
                        }

                        // The pending server is applied unless the environment is development, or it
                        // is staging with player rights of 2 or more. It also requires the
                        // primary server to match the fallback server.
                        if (ServerEnvironment.development != EnvironmentHolder.current
                                && (EnvironmentHolder.current != ServerEnvironment.staging || 1155697075 * client.playerRights < 2)
                                && ServerSettings.gameServer.matchesAddress(ServerSettings.defaultServer, -539900352)) {
                            Anchor.switchServer((byte) -40);
                        }
                    }

                    // Zap runs when zapFlag is set without zapExempt, or whenever forceZap is set.
                    // For example, zapFlag and zapExempt with forceZap off calls unzap. A failed
                    // zap shows blank.ws in the tbi target only when showBlankOnZapFailure is set;
                    // failures there and in unzap are swallowed.
                    if ((client.zapFlag && !client.zapExempt) || client.forceZap) {
                        try {
                            BrowserScriptBridge.callFunctionQuiet(Timing.applet, "zap", -98730341);
                        } catch (Throwable throwable) {
                            if (client.showBlankOnZapFailure) {
                                try {
                                    Timing.applet.getAppletContext().showDocument(new URL(Timing.applet.getCodeBase(), "blank.ws"), "tbi");
                                } catch (Exception exception) {
                                    /* empty */
                                }
                            }
                        }
                    } else {
                        try {
                            BrowserScriptBridge.callFunctionQuiet(Timing.applet, "unzap", -98730341);
                        } catch (Throwable throwable) {
                            /* empty */
                        }
                    }

                    // RenderQueue.sessionEntry is invoked only in the production environment.
                    if (EnvironmentHolder.current == ServerEnvironment.production) {
                        RenderQueue.sessionEntry.invokeIgnoringErrors((byte) -32);
                    }

                    // Modes other than 202 finish login here: state ends, the tab is set to 2,
                    // caches are reset and the screen moves to step 12.
                    if (RandomKeys.loginMode * 1836751545 != 202) {
                        RandomKeys.loginState = 1868715197;
                        Region.setActiveTabIndex(2, (byte) -111);
                        CacheControl.resetCaches((byte) 7);
                        LoginScreenState.setStep(12, (byte) 19);
                        PingService.connection.opCurrent = null;
                        return;
                    }

                    // Mode 202 does not finish here; it continues through further states that read
                    // the region data.
                    RandomKeys.loginState = -342100905;
                }

                // State 163 reads three bytes into inBuffer.data[0..2] without parsing them; state
                // 175 reads from data[0] onward.
                if (163 == RandomKeys.loginState * 386746005) {
                    if (!PingService.connection.getInput((byte) 26).available(3, 590798457)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 32).readFully(PingService.connection.inBuffer.data, 0, 3, (byte) 109);
                    RandomKeys.loginState = 607644979;
                }

                // State 175 parses header bytes already sitting in inBuffer.data. When
                // isNextByteSmall reports true, one more byte is fetched into data[3]. A smart
                // index then picks the opcode type from getComponentTypes, and an unsigned short
                // gives the body length kept in tempCounter.
                if (175 == 386746005 * RandomKeys.loginState) {
                    PacketBuffer buffer = PingService.connection.inBuffer;
                    buffer.position = 0;

                    if (buffer.isNextByteSmall((short) 438)) {
                        if (!PingService.connection.getInput((byte) 109).available(1, 1806809009)) {
                            return;
                        }

                        PingService.connection.getInput((byte) 110).readFully(buffer.data, 3, 1, (byte) 23);
                    }

                    PingService.connection.opCurrent = MapPosition.getComponentTypes((byte) 59)[buffer.readSmartIndex(-16711936)];
                    PingService.connection.tempCounter = buffer.readUnsignedShort((byte) -33) * -250007093;
                    RandomKeys.loginState = 1330509801;
                }

                // State 157 reads the body and lets readInitialState consume its front. It copies
                // the rest into a new PacketBuffer that is queued as a secondary or primary build.
                // Example: expected 500 with 120 bytes consumed copies 380 bytes and moves
                // position to 500, which the check below compares against.
                if (RandomKeys.loginState * 386746005 == 157) {
                    if (!PingService.connection.getInput((byte) 123).available(-1117033501 * PingService.connection.tempCounter, 520460869)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 83).readFully(PingService.connection.inBuffer.data, 0, PingService.connection.tempCounter * -1117033501, (byte) 79);
                    PingService.connection.inBuffer.position = 0;
                    int expected = PingService.connection.tempCounter * -1117033501;
                    RandomKeys.loginState = 1868715197;
                    Region.setActiveTabIndex(2, (byte) -40);
                    TimingUtils.resetGameState(271210198);
                    LineParser.readInitialState(PingService.connection.inBuffer, -1688921607);
                    int remaining = expected - 126215893 * PingService.connection.inBuffer.position;
                    PacketBuffer remainder = new PacketBuffer(remaining);
                    System.arraycopy(PingService.connection.inBuffer.data, PingService.connection.inBuffer.position * 126215893, remainder.data, 0, remaining);
                    PingService.connection.inBuffer.position += -2044845443 * remaining;

                    // REBUILD_SECONDARY selects the secondary build type; any other opCurrent
                    // selects the primary one.
                    if (OpcodeType.REBUILD_SECONDARY == PingService.connection.opCurrent) {
                        client.world.enqueueTask(new ColourTags(TileState.SECONDARY_BUILD, remainder), (byte) 68);
                    } else {
                        client.world.enqueueTask(new ColourTags(TileState.PRIMARY_BUILD, remainder), (byte) -26);
                    }

                    if (expected != 126215893 * PingService.connection.inBuffer.position) {
                        throw new RuntimeException((126215893 * PingService.connection.inBuffer.position + " " + expected));
                    }

                    PingService.connection.opCurrent = null;
                    return;
                }

                // Only state 193 is left; any other state value returns without action.
                if (386746005 * RandomKeys.loginState != 193) {
                    return;
                }

                // When tempCounter is -2, the body length is first read as a 2-byte value; bytes
                // 00 C8, for instance, give 200. Any other tempCounter is used as the length
                // directly.
                if (-2 == PingService.connection.tempCounter * -1117033501) {
                    if (!PingService.connection.getInput((byte) 12).available(2, 26067963)) {
                        return;
                    }

                    PingService.connection.getInput((byte) 16).readFully(PingService.connection.inBuffer.data, 0, 2, (byte) 71);
                    PingService.connection.inBuffer.position = 0;
                    PingService.connection.tempCounter = PingService.connection.inBuffer.readUnsignedShort((byte) -19) * -250007093;
                }

                if (!PingService.connection.getInput((byte) 10).available(PingService.connection.tempCounter * -1117033501, 1687512892)) {
                    return;
                }

                PingService.connection.getInput((byte) 36).readFully(PingService.connection.inBuffer.data, 0, PingService.connection.tempCounter * -1117033501, (byte) 65);
                PingService.connection.inBuffer.position = 0;
                int expected = -1117033501 * PingService.connection.tempCounter;
                // Ends login with tab index 15 and resets state before readInitialState. That call
                // must consume exactly the expected byte count, or a RuntimeException reports both
                // counts.
                RandomKeys.loginState = 1868715197;
                Region.setActiveTabIndex(15, (byte) -24);
                RandomKeys.resetGameStateB();
                CharMapper.initCharMap(true, 1464501289);
                LineParser.readInitialState(PingService.connection.inBuffer, -1378491642);

                if (PingService.connection.inBuffer.position * 126215893 != expected) {
                    throw new RuntimeException(PingService.connection.inBuffer.position * 126215893 + " " + expected);
                }

                PingService.connection.opCurrent = null;
            } catch (IOException ioexception) {
                PingService.connection.disconnect(-1236377513);

                if (-1736180777 * RandomKeys.retryCount < 3) {
                    if (RandomKeys.loginMode * 1836751545 == 202) {
                        ServerSettings.gameServer.advancePortState(-1992897992);
                    } else {
                        ServerSettings.lobbyServer.advancePortState(1238126588);
                    }

                    RandomKeys.loginRetryTimer = 0;
                    RandomKeys.retryCount -= 981063705;
                    RandomKeys.loginState = -722864822;
                    return;
                }

                RandomKeys.loginState = 1868715197;
                Region.setActiveTabIndex(-4, (byte) -7);
                ArrayUtils.selectLoginMessage(1344060827);
            }
        }
    }

    // Saves the caller's frame and enters the script at the current instruction, moving its arguments off the stacks.
    static final void pushScriptFrame(ScriptState scriptState, byte b) {
        // The callee is looked up from the int operand at the current program counter. A missing
        // script throws before any stack is touched.
        ScriptDefinition script = ClientUtils.getScript(scriptState.intOperands[1798300503 * scriptState.programCounter], (byte) 0);
        if (null == script) {
            throw new RuntimeException();
        } else {
            // The new local arrays are sized by intArgCount, stringArgCount and intLocalCount.
            // They are filled with stringLocalCount, switchTableCount and instructionCount
            // entries, so each fill count must not exceed its array's size.
            int[] ints = new int[419808827 * script.intArgCount];
            Object[] objects = new Object[script.stringArgCount * 106175173];
            long[] longs = new long[-232957583 * script.intLocalCount];

            // The copied top entries keep their order, with the deepest going to index 0. Example:
            // int stack size 10 and a count of 3 copy intStack[7], [8] and [9] into ints[0..2].
            for (int i = 0; i < 1228094803 * script.stringLocalCount; i++) {
                ints[i] = scriptState.intStack[i + (scriptState.intStackSize * -117934955 - 1228094803 * script.stringLocalCount)];
            }

            for (int i = 0; i < -1220125453 * script.switchTableCount; i++) {
                objects[i] = scriptState.objectStack[-611591393 * scriptState.objectStackSize - script.switchTableCount * -1220125453 + i];
            }

            for (int i = 0; i < script.instructionCount * 1215572667; i++) {
                longs[i] = scriptState.longStack[i + (-2099462893 * scriptState.longStackSize - 1215572667 * script.instructionCount)];
            }

            // The stacks shrink by the copied counts, removing the arguments from the caller's
            // stacks. This happens before the depth check, so a frame-stack overflow still leaves
            // them removed.
            scriptState.intStackSize -= 1144866887 * script.stringLocalCount;
            scriptState.objectStackSize -= -1208182867 * script.switchTableCount;
            scriptState.longStackSize -= script.instructionCount * -714385223;
            // The saved frame holds the caller's script, its program counter in hashSeed, and its
            // three local arrays.
            ScriptFrame frame = new ScriptFrame();
            frame.script = scriptState.currentScript;
            frame.hashSeed = scriptState.programCounter * 656797865;
            frame.intLocals = scriptState.localInts;
            frame.objectLocals = scriptState.localObjects;
            frame.longLocals = scriptState.localLongs;

            // A depth equal to frameStack.length means no slot is free. Otherwise the depth is
            // raised and the frame goes into the slot just below the new depth; for example, depth
            // 0 stores at index 0 and leaves depth 1.
            if (1977405327 * scriptState.frameDepth >= scriptState.frameStack.length) {
                throw new RuntimeException();
            } else {
                scriptState.frameStack[(scriptState.frameDepth += 319647599) * 1977405327 - 1] = frame;
                // From here the callee is current: its tables and int operands replace the
                // caller's, the program counter is reset to a fixed start value, and the fresh
                // arrays become the locals.
                scriptState.currentScript = script;
                scriptState.currentSwitchTables = scriptState.currentScript.tables;
                scriptState.intOperands = scriptState.currentScript.intValues;
                scriptState.programCounter = 432818073;
                scriptState.localInts = ints;
                scriptState.localObjects = objects;
                scriptState.localLongs = longs;
            }
        }
    }

    /**
     * Restores default render settings, then resets the renderer only when it exists, is ready and
     * reports needsReset. It sends the input flags, flushes the net stream, and finally marks the
     * client initialized.
     */
    public static void resetRenderState(int i) {
        // Four preferences go to 1 and eight to 0 before the canvas check; each setState call
        // writes one component of ClientPreferences.current.
        ClientPreferences.current.setState(ClientPreferences.current.component16, 1, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component23, 1, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component26, 1, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component30, 1, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component20, 0, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component2, 0, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component3, 0, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component1, 0, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component7, 0, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component28, 0, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component22, 0, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component31, 0, 126215893);
        // component13C and derivedComponent15 are fields 8664 and 8625 (field number = 8629 + place in
        // saveState's order; 8625 sits before that run, where only the 0..2 derived copy keeps 2).
        ClientPreferences.current.setState(ClientPreferences.current.component13C, 0, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.derivedComponent17, 0, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.derivedComponent15, 0, 126215893);
        // component34 takes the index of SizeMode.LOWEST rather than a literal value.
        ClientPreferences.current.setState(ClientPreferences.current.component34, 70298991 * SizeMode.LOWEST.index, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component21, 0, 126215893);

        // The null test comes first, so isReady() and needsReset() are never called on a missing
        // canvas. The reset needs all three conditions to hold.
        if (null != GraphicsHost.activeCanvas && GraphicsHost.activeCanvas.isReady() && GraphicsHost.activeCanvas.needsReset()) {
            GraphicsHost.activeCanvas.reset();
        }

        // These run after the canvas check. BufferCodec.reload runs once component14 and
        // component25 are zeroed, but before component15 and component6 are set to 2.
        ClientPreferences.current.setState(ClientPreferences.current.component14, 0, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component25, 0, 126215893);
        BufferCodec.reload(-504520265);
        ClientPreferences.current.setState(ClientPreferences.current.component15, 2, 126215893);
        ClientPreferences.current.setState(ClientPreferences.current.component6, 2, 126215893);
        // Input flags are sent and the stream flushed last; initialized becomes true only if both
        // return without throwing.
        AudioResampler.sendInputFlags((byte) -7);
        client.netHandler.getStream((byte) 56).flushStream((byte) -16);
        client.initialized = true;
    }
}
