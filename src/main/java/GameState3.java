/*
 * Drives the client's login connection and holds the static login state that the rest of the
 * client reads through null-safe getters. tickLogin (or tickLoginAlt) is called repeatedly while
 * loginPhase is non-null: in phase IDLE it opens the socket and sends a handshake block carrying
 * fresh session keys, and in phase AWAITING it waits for a one-byte reply and then seeds the
 * connection ciphers or disconnects. The sendAuthRequest variants run only afterwards, since they
 * need both the cipher and the sessionKeys the handshake stored. handleLoginFailure either sends
 * the state machine back to IDLE on the next server port or gives up with ClientMode.FAILED. The
 * getters and setters read and write fields on other holder classes (region, window mode,
 * sub-state, client mode) as well as this class's own fields.
 */
import java.io.IOException;
import java.security.SecureRandom;

public class GameState3 {
    static String sourceName;
    /** The shared label SettingsLimit.getLabel hands out; nothing in the tree sets it. */
    static String label;
    /** The source setCurrentSource last chose, and its name (cleared with each new source). */
    static SourceMode source;

    /**
     * Retry counter, always read through a fixed multiplier; tickLogin picks its time limit from
     * it and handleLoginFailure compares it against 2 to decide whether another attempt starts.
     */
    static int retryCount = 0;
    /**
     * Name stored by setPendingName or setSavedName; every reset sets it back to null, and its
     * getters return it raw, so callers can see null.
     */
    static String pendingName;
    /**
     * Tick counter for the current attempt, advanced once per tickLogin call and set to 0 when
     * handleLoginFailure starts a new attempt.
     */
    static int waitTicks = 0;
    /**
     * Stored link state; set to PENDING together with pendingName and back to DEFAULT by the reset
     * methods, while the getters map null to DEFAULT.
     */
    static ClickHandler linkState;
    /**
     * Login state machine: null means no login is running, IDLE means the socket is still to be
     * opened, and AWAITING means the handshake was sent and the reply byte is awaited.
     */
    static LoginPhase loginPhase;
    /**
     * Four keys that buildHandshakePacket returns; the same array seeds the outgoing cipher, plus
     * 50 per element seeds the inbound one, and the auth requests pass it to writeRange.
     */
    static int[] sessionKeys;
    static final int maxAttempts = 3;


    /**
     * Writes ActivityTask.region directly, like setRegion and setWorld.
     */
    static void setPhase(Region region) {
        ActivityTask.region = region;
    }

    /** Leaving a world in play (gameState 5): the scene and entity reset SingleEntityFilter does. */
    static void resetGameState(int unused) {
        SingleEntityFilter.resetGameState(unused);
    }


    /**
     * True from the moment a reset puts loginPhase at IDLE until tickLogin finishes the reply or
     * handleLoginFailure gives up by setting it to null.
     */
    static boolean isLoginActive() {
        return null != loginPhase;
    }

    /**
     * Acts only when the scaled client state reads 11, and sets login status 13 only when both
     * HslColor.isNotDefaultMode and SystemNanoTimer.hasCache return false.
     */
    public static void checkConnectionState() {
        if (11 != 2033567995 * client.clientState) return;
        if (!HslColor.isNotDefaultMode(-414731045) && !SystemNanoTimer.hasCache(-1969317478)) LoginStatus.setStatus(13, (byte) 11);
    }

    /**
     * Same test as checkConnectionState, differing only in the extra arguments it passes.
     */
    public static void checkConnectionStateAlt() {
        if (11 != 2033567995 * client.clientState) return;
        if (!HslColor.isNotDefaultMode(-414731045) && !SystemNanoTimer.hasCache(-2041179896)) LoginStatus.setStatus(13, (byte) 32);
    }

    /**
     * Puts loginPhase at IDLE, so the next tickLogin call opens a new socket, and sets the shared
     * mode, region, link and sub-state holders back to their defaults.
     */
    static void resetLoginState() {
        loginPhase = LoginPhase.IDLE;
        CacheUpdateTask.clientMode = ClientMode.RESET;
        ScriptHandlerHolder.activeMode = WindowMode2.DEFAULT;
        ActivityTask.region = Region.DEFAULT;
        linkState = ClickHandler.DEFAULT;
        RandomHelper.subState = DisplayOption.DEFAULT;
        pendingName = null;
    }

    /**
     * Makes the same assignments as resetLoginState.
     */
    static void resetSession() {
        loginPhase = LoginPhase.IDLE;
        CacheUpdateTask.clientMode = ClientMode.RESET;
        ScriptHandlerHolder.activeMode = WindowMode2.DEFAULT;
        ActivityTask.region = Region.DEFAULT;
        linkState = ClickHandler.DEFAULT;
        RandomHelper.subState = DisplayOption.DEFAULT;
        pendingName = null;
    }

    /**
     * Makes the same assignments as resetLoginState.
     */
    static void clearLoginState() {
        loginPhase = LoginPhase.IDLE;
        CacheUpdateTask.clientMode = ClientMode.RESET;
        ScriptHandlerHolder.activeMode = WindowMode2.DEFAULT;
        ActivityTask.region = Region.DEFAULT;
        linkState = ClickHandler.DEFAULT;
        RandomHelper.subState = DisplayOption.DEFAULT;
        pendingName = null;
    }


    /**
     * Maps a null active mode to WindowMode2.DEFAULT so callers never receive null.
     */
    public static WindowMode2 getActiveMode() {
        if (null == ScriptHandlerHolder.activeMode) return WindowMode2.DEFAULT;
        return ScriptHandlerHolder.activeMode;
    }

    static boolean isLoginPending() {
        return null != loginPhase;
    }

    public static ClickHandler getLinkState() {
        if (null == linkState) return ClickHandler.DEFAULT;
        return linkState;
    }

    /**
     * Must be called once per tick while a login runs; each call checks the time limit, then
     * advances loginPhase by at most IDLE to AWAITING to null within the same call.
     */
    static void tickLogin() {
        if (loginPhase == null) return;
        try {
            int limit;
            // The time limit is 250 while the scaled retry counter reads zero, and 2000 otherwise.
            if (0 == retryCount * 1698664749) limit = 250;
            else limit = 2000;
            waitTicks += 1753875925;
            // Past the limit, ConnectionReset.resetState is called, but the method does not return
            // here, so the phase steps below still run in this call.
            if (waitTicks * 57609085 > limit) ConnectionReset.resetState(-1357044914);
            if (LoginPhase.IDLE == loginPhase) {
                // Open the socket and send the handshake block
                client.connection.attachConnectionDelayed(StreamFactory.openStream(ServerSettings.currentServer.openSocket(1660264326), 15000, -327890980), ServerSettings.currentServer.host, (byte) 78);
                client.connection.resetPendingE((byte) 7);
                OutgoingPacket packet = SessionUtil.createBuffer(-1053938885);
                packet.buffer.writeInt(ConfigTable.configTable.id * -381598381, 466421290);
                // Zero placeholder for the block length; start is taken right after it, so
                // setLength later receives the number of bytes written from this point on.
                packet.buffer.writeShort(0, (short) 20496);
                int start = 126215893 * packet.buffer.position;
                packet.buffer.writeShort(783, (short) -22313);
                packet.buffer.writeShort(1, (short) 2181);
                // The keys are written into the packet and also kept in sessionKeys, which the
                // cipher setup and every auth request rely on.
                sessionKeys = Clock.buildHandshakePacket(packet, (short) 16383);
                // end marks where the key block stops, so the writeRange call below covers only
                // the fields written after the keys.
                int end = 126215893 * packet.buffer.position;
                packet.buffer.writeString(client.playerName, (byte) -31);
                packet.buffer.writeShort(1608418609 * client.clientBuild, (short) 6395);
                packet.buffer.writeIntAlt(client.screenWidth * 820663291, 735483131);
                packet.buffer.writeIntAlt(-2002352643 * client.screenHeight, 735483131);
                packet.buffer.writeString(DeviceInfo.deviceId, (byte) -4);
                packet.buffer.writeInt(client.clientInfo.getCode(-213907280), 1489243225);
                packet.buffer.writeInt(433759417 * client.platform.platformIndex, 11844629);
                writeSessionBytes(packet.buffer, -1467211418);
                String authToken = client.authToken;
                // A 0 or 1 flag precedes the token, so the token string is written only when the
                // flag is 1.
                packet.buffer.writeInt(authToken == null ? 0 : 1, 1600986335);
                if (authToken != null) packet.buffer.writeString(authToken, (byte) -59);
                FrameDef.machineInfo.write(packet.buffer, (byte) 0);
                packet.buffer.position -= 1429016213;
                // Passes sessionKeys with the span from end to the current position, which takes
                // in the player name, screen size, device id, session bytes, token and machine
                // info.
                packet.buffer.writeRange(sessionKeys, end, 126215893 * packet.buffer.position, (byte) -68);
                // Example: if start was 6 and the position is now 206, setLength receives 200.
                packet.buffer.setLength(packet.buffer.position * 126215893 - start, (short) 602);
                client.connection.enqueueWrite(packet, (byte) 25);
                // The packet is flushed at once rather than left in the queue, because the next
                // phase waits for the server's reply to it.
                client.connection.flushPendingWrites(4798257);
                // The next block runs within this same call, so a reply already readable is
                // handled without waiting another tick.
                loginPhase = LoginPhase.AWAITING;
            }
            if (loginPhase == LoginPhase.AWAITING) {
                // A connection that has gone null ends this attempt through
                // ConnectionReset.resetState.
                if (client.connection.getConnectionOrNull((byte) 53) == null) {
                    ConnectionReset.resetState(-1807776561);
                    return;
                }
                // With fewer than one readable byte the method returns and keeps loginPhase at
                // AWAITING, so the next tick checks again.
                if (!client.connection.getConnectionOrNull((byte) 88).isReady(1, 973185343)) {
                    return;
                }
                client.connection.getConnectionOrNull((byte) 114).readFully(client.connection.inBuffer.data, 0, 1, (byte) 79);
                // The reply byte is masked to 0..255 before the lookup, so a byte of -1 looks up
                // id 255 rather than a negative id.
                CacheUpdateTask.clientMode = (ClientMode) ScriptObject.findById(Region.getRegionTable(-234029613), client.connection.inBuffer.data[0] & 0xFF, (short) -12063);
                if (ClientMode.HANDSHAKE_OK == CacheUpdateTask.clientMode) {
                    // Inbound cipher is seeded with each session key plus 50
                    client.connection.cipher = new IsaacRandom(sessionKeys);
                    // Example: session keys 10, 20, 30, 40 give inbound keys 60, 70, 80, 90.
                    int[] keys = new int[4];
                    for (int k = 0; k < 4; ++k) keys[k] = sessionKeys[k] + 50;
                    client.connection.decodeRandom = new IsaacRandom(keys);
                    new IsaacRandom(keys);
                    client.connection.inBuffer.setCipher(client.connection.decodeRandom, -602611997);
                    // Ahead of the status change the ciphers are already in place; the inbound
                    // buffer position, op histories and write offset are then cleared so the
                    // session starts on an empty stream.
                    LoginStatus.setStatus(1, (byte) 64);
                    client.connection.resetPendingE((byte) 7);
                    client.connection.inBuffer.position = 0;
                    client.connection.opHistory1 = null;
                    client.connection.opHistory2 = null;
                    client.connection.opHistory3 = null;
                    client.connection.writeOffset = 0;
                    Opcode.cacheHolder.store.flush((byte) -123);
                    FramedTimedTextOverlay.resetMeshBuffers(1335861401);
                } else client.connection.disconnect(-161640549);
                client.connection.opCurrent = null;
                // Clearing the phase in both outcomes ends the login, so tickLogin returns at once
                // from here on and isLoginActive becomes false.
                loginPhase = null;
            }
        } catch (IOException e) {
            // An IOException anywhere in either phase goes to ConnectionReset.resetState instead
            // of propagating.
            ConnectionReset.resetState(-1363626248);
        }
    }

    /**
     * Runs only when the scaled client state reads 1, and needs the cipher and sessionKeys that
     * tickLogin set; the packet is queued but not flushed here.
     */
    public static void sendAuthRequest(String name, String password, int code, boolean flag, String token) {
        if (client.clientState * 2033567995 != 1) return;
        OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.loginOpcode, client.connection.cipher, (short) 255);
        // Length placeholder, with start taken just after it so name, password, code, flag and
        // token are all counted and passed to writeRange.
        packet.buffer.writeShort(0, (short) -2164);
        int start = 126215893 * packet.buffer.position;
        packet.buffer.writeString(name, (byte) -109);
        packet.buffer.writeString(password, (byte) -26);
        packet.buffer.writeInt(code, 1350730699);
        packet.buffer.writeInt(flag ? 1 : 0, 1656051781);
        packet.buffer.writeString(token, (byte) -105);
        packet.buffer.position -= 1429016213;
        packet.buffer.writeRange(sessionKeys, start, 126215893 * packet.buffer.position, (byte) 27);
        packet.buffer.setLength(126215893 * packet.buffer.position - start, (short) 602);
        client.connection.enqueueWrite(packet, (byte) 73);
        // Example: code 12 sets reconnectFlag and calls setDateCookie, while code 13 or above
        // skips both.
        if (code < 13) {
            client.reconnectFlag = true;
            LoaderEffectEntry.setDateCookie(-313033643);
        }
        // activeMode becomes SELECTED whether or not the code branch ran.
        ScriptHandlerHolder.activeMode = WindowMode2.SELECTED;
    }

    public static String getPendingName() {
        return pendingName;
    }

    /**
     * Marks linkState PENDING together with storing the name, so a reset is what clears both.
     */
    static void setPendingName(String name) {
        linkState = ClickHandler.PENDING;
        GameState3.pendingName = name;
    }

    /**
     * Sends one int under the setting opcode, gated on the same scaled client state of 1 as the
     * auth requests; it is queued, not flushed.
     */
    public static void sendSettingPacket(int value) {
        if (1 != client.clientState * 2033567995) return;
        OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.settingOpcode, client.connection.cipher, (short) 255);
        packet.buffer.writeInt(value, 767950990);
        client.connection.enqueueWrite(packet, (byte) 50);
    }

    /**
     * Maps a null client mode to ClientMode.UNKNOWN, so before any handshake reply this reports
     * UNKNOWN.
     */
    public static ClientMode getStage() {
        if (null == CacheUpdateTask.clientMode) return ClientMode.UNKNOWN;
        return CacheUpdateTask.clientMode;
    }

    public static ClientMode getStageAlt() {
        if (null == CacheUpdateTask.clientMode) return ClientMode.UNKNOWN;
        return CacheUpdateTask.clientMode;
    }

    public static WindowMode2 getCurrentMode() {
        if (null == ScriptHandlerHolder.activeMode) return WindowMode2.DEFAULT;
        return ScriptHandlerHolder.activeMode;
    }

    static boolean isLoginRunning() {
        return null != loginPhase;
    }

    public static WindowMode2 getSelectedMode() {
        if (null == ScriptHandlerHolder.activeMode) return WindowMode2.DEFAULT;
        return ScriptHandlerHolder.activeMode;
    }

    public static WindowMode2 getPreferredMode() {
        if (null == ScriptHandlerHolder.activeMode) return WindowMode2.DEFAULT;
        return ScriptHandlerHolder.activeMode;
    }

    public static Region getRegion() {
        if (ActivityTask.region == null) return Region.DEFAULT;
        return ActivityTask.region;
    }

    public static Region getWorld() {
        if (ActivityTask.region == null) return Region.DEFAULT;
        return ActivityTask.region;
    }

    public static Region getZone() {
        if (ActivityTask.region == null) return Region.DEFAULT;
        return ActivityTask.region;
    }

    public static DisplayOption getSubState() {
        if (null == RandomHelper.subState) return DisplayOption.DEFAULT;
        return RandomHelper.subState;
    }

    /**
     * Makes four keys from SecureRandom in the range 0 to 99999998, writes them after an int 10,
     * pads with ten random ints and one random short, RSA-encrypts the whole buffer with
     * CryptoConstants, appends the encrypted bytes to the packet and returns the plain keys.
     */
    static int[] buildKeyPacket(OutgoingPacket packet) {
        Buffer buf = new Buffer(518);
        int[] keys = new int[4];
        SecureRandom random = new SecureRandom();
        for (int k = 0; k < keys.length; ++k) keys[k] = random.nextInt(99999999);
        buf.writeInt(10, 211601077);
        buf.writeIntAlt(keys[0], 735483131);
        buf.writeIntAlt(keys[1], 735483131);
        buf.writeIntAlt(keys[2], 735483131);
        buf.writeIntAlt(keys[3], 735483131);
        // Filler values come from Math.random, while the keys themselves come from SecureRandom.
        for (int k = 0; k < 10; ++k) buf.writeIntAlt((int) (Math.random() * 9.9999999E7), 735483131);
        buf.writeShort((int) (Math.random() * 9.9999999E7), (short) 642);
        buf.rsaEncrypt(CryptoConstants.modulus, CryptoConstants.exponent, 1556048212);
        // Only the bytes up to the buffer's position after encryption are copied, not the full
        // 518-byte array.
        packet.buffer.writeBytes(buf.data, 0, 126215893 * buf.position, 1923867121);
        return keys;
    }

    public static DisplayOption getSubStateAlt() {
        if (null == RandomHelper.subState) return DisplayOption.DEFAULT;
        return RandomHelper.subState;
    }

    public static ClickHandler getCurrentLinkState() {
        if (null == linkState) return ClickHandler.DEFAULT;
        return linkState;
    }

    public static Region getCurrentRegion() {
        if (ActivityTask.region == null) return Region.DEFAULT;
        return ActivityTask.region;
    }

    public static ClickHandler getActiveLinkState() {
        if (null == linkState) return ClickHandler.DEFAULT;
        return linkState;
    }

    /**
     * Any attempt to construct this class throws an Error; every member is static.
     */
    GameState3() throws Throwable {
        throw new Error();
    }

    public static ClickHandler getClickState() {
        if (null == linkState) return ClickHandler.DEFAULT;
        return linkState;
    }

    /**
     * Returns pendingName without a default, so this may be null.
     */
    public static String getStoredName() {
        return pendingName;
    }

    public static String getSavedName() {
        return pendingName;
    }

    /**
     * Writes the same fields in the same order as sendAuthRequest, under the same client state
     * gate and code rule.
     */
    public static void sendAuthRequestWithFlag(String name, String password, int code, boolean flag, String token) {
        if (client.clientState * 2033567995 != 1) return;
        OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.loginOpcode, client.connection.cipher, (short) 255);
        packet.buffer.writeShort(0, (short) -12370);
        int start = 126215893 * packet.buffer.position;
        packet.buffer.writeString(name, (byte) -100);
        packet.buffer.writeString(password, (byte) -15);
        packet.buffer.writeInt(code, -992541339);
        packet.buffer.writeInt(flag ? 1 : 0, 1557285005);
        packet.buffer.writeString(token, (byte) -54);
        packet.buffer.position -= 1429016213;
        packet.buffer.writeRange(sessionKeys, start, 126215893 * packet.buffer.position, (byte) -3);
        packet.buffer.setLength(126215893 * packet.buffer.position - start, (short) 602);
        client.connection.enqueueWrite(packet, (byte) 24);
        if (code < 13) {
            client.reconnectFlag = true;
            LoaderEffectEntry.setDateCookie(648899947);
        }
        ScriptHandlerHolder.activeMode = WindowMode2.SELECTED;
    }

    static void setActiveMode(WindowMode2 mode) {
        ScriptHandlerHolder.activeMode = mode;
    }

    /**
     * Writes the same fields in the same order as sendAuthRequest, under the same client state
     * gate and code rule.
     */
    public static void sendAuthRequestLegacy(String name, String password, int code, boolean flag, String token) {
        if (client.clientState * 2033567995 != 1) return;
        OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.loginOpcode, client.connection.cipher, (short) 255);
        packet.buffer.writeShort(0, (short) -20038);
        int start = 126215893 * packet.buffer.position;
        packet.buffer.writeString(name, (byte) -3);
        packet.buffer.writeString(password, (byte) -113);
        packet.buffer.writeInt(code, 982674576);
        packet.buffer.writeInt(flag ? 1 : 0, 1253702236);
        packet.buffer.writeString(token, (byte) -84);
        packet.buffer.position -= 1429016213;
        packet.buffer.writeRange(sessionKeys, start, 126215893 * packet.buffer.position, (byte) -4);
        packet.buffer.setLength(126215893 * packet.buffer.position - start, (short) 602);
        client.connection.enqueueWrite(packet, (byte) 96);
        if (code < 13) {
            client.reconnectFlag = true;
            LoaderEffectEntry.setDateCookie(-1271635250);
        }
        ScriptHandlerHolder.activeMode = WindowMode2.SELECTED;
    }

    static void setRegion(Region region) {
        ActivityTask.region = region;
    }

    static void setWorld(Region region) {
        ActivityTask.region = region;
    }

    static void setSubState(DisplayOption subState) {
        RandomHelper.subState = subState;
    }

    static void setSubStateAlt(DisplayOption subState) {
        RandomHelper.subState = subState;
    }

    /**
     * Writes the same fields in the same order as sendAuthRequest, under the same client state
     * gate and code rule.
     */
    public static void sendAuthRequestAlt(String name, String password, int code, boolean flag, String token) {
        if (client.clientState * 2033567995 != 1) return;
        OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.loginOpcode, client.connection.cipher, (short) 255);
        packet.buffer.writeShort(0, (short) 7229);
        int start = 126215893 * packet.buffer.position;
        packet.buffer.writeString(name, (byte) -65);
        packet.buffer.writeString(password, (byte) -87);
        packet.buffer.writeInt(code, 997261927);
        packet.buffer.writeInt(flag ? 1 : 0, -1025481093);
        packet.buffer.writeString(token, (byte) -55);
        packet.buffer.position -= 1429016213;
        packet.buffer.writeRange(sessionKeys, start, 126215893 * packet.buffer.position, (byte) -17);
        packet.buffer.setLength(126215893 * packet.buffer.position - start, (short) 602);
        client.connection.enqueueWrite(packet, (byte) 49);
        if (code < 13) {
            client.reconnectFlag = true;
            LoaderEffectEntry.setDateCookie(80323618);
        }
        ScriptHandlerHolder.activeMode = WindowMode2.SELECTED;
    }

    static void setCurrentMode(WindowMode2 mode) {
        ScriptHandlerHolder.activeMode = mode;
    }

    public static ClickHandler getAuthState() {
        if (null == linkState) return ClickHandler.DEFAULT;
        return linkState;
    }


    /**
     * Runs the same phases as tickLogin in the same order, differing only in the extra arguments
     * it passes to the calls.
     */
    static void tickLoginAlt() {
        if (loginPhase == null) return;
        try {
            int limit;
            if (0 == retryCount * 1698664749) limit = 250;
            else limit = 2000;
            waitTicks += 1753875925;
            if (waitTicks * 57609085 > limit) ConnectionReset.resetState(-2098398425);
            if (LoginPhase.IDLE == loginPhase) {
                client.connection.attachConnectionDelayed(StreamFactory.openStream(ServerSettings.currentServer.openSocket(2133140574), 15000, 1708257803), ServerSettings.currentServer.host, (byte) 76);
                client.connection.resetPendingE((byte) 7);
                OutgoingPacket packet = SessionUtil.createBuffer(-1178490757);
                packet.buffer.writeInt(ConfigTable.configTable.id * -381598381, 444857861);
                packet.buffer.writeShort(0, (short) 635);
                int start = 126215893 * packet.buffer.position;
                packet.buffer.writeShort(783, (short) 16032);
                packet.buffer.writeShort(1, (short) 22214);
                sessionKeys = Clock.buildHandshakePacket(packet, (short) 16383);
                int end = 126215893 * packet.buffer.position;
                packet.buffer.writeString(client.playerName, (byte) -69);
                packet.buffer.writeShort(1608418609 * client.clientBuild, (short) -9240);
                packet.buffer.writeIntAlt(client.screenWidth * 820663291, 735483131);
                packet.buffer.writeIntAlt(-2002352643 * client.screenHeight, 735483131);
                packet.buffer.writeString(DeviceInfo.deviceId, (byte) -126);
                packet.buffer.writeInt(client.clientInfo.getCode(612204579), -1234785648);
                packet.buffer.writeInt(433759417 * client.platform.platformIndex, -1128450562);
                writeSessionBytes(packet.buffer, -200010136);
                String authToken = client.authToken;
                packet.buffer.writeInt(authToken == null ? 0 : 1, 1957723534);
                if (authToken != null) packet.buffer.writeString(authToken, (byte) -5);
                FrameDef.machineInfo.write(packet.buffer, (byte) 0);
                packet.buffer.position -= 1429016213;
                packet.buffer.writeRange(sessionKeys, end, 126215893 * packet.buffer.position, (byte) 16);
                packet.buffer.setLength(packet.buffer.position * 126215893 - start, (short) 602);
                client.connection.enqueueWrite(packet, (byte) 77);
                client.connection.flushPendingWrites(265484606);
                loginPhase = LoginPhase.AWAITING;
            }
            if (loginPhase == LoginPhase.AWAITING) {
                if (client.connection.getConnectionOrNull((byte) 71) == null) {
                    ConnectionReset.resetState(-1538280543);
                    return;
                }
                if (!client.connection.getConnectionOrNull((byte) 90).isReady(1, -120736872)) {
                    return;
                }
                client.connection.getConnectionOrNull((byte) 127).readFully(client.connection.inBuffer.data, 0, 1, (byte) 66);
                CacheUpdateTask.clientMode = (ClientMode) ScriptObject.findById(Region.getRegionTable(-234029613), client.connection.inBuffer.data[0] & 0xFF, (short) -5257);
                if (ClientMode.HANDSHAKE_OK == CacheUpdateTask.clientMode) {
                    client.connection.cipher = new IsaacRandom(sessionKeys);
                    int[] keys = new int[4];
                    for (int k = 0; k < 4; ++k) keys[k] = sessionKeys[k] + 50;
                    client.connection.decodeRandom = new IsaacRandom(keys);
                    new IsaacRandom(keys);
                    client.connection.inBuffer.setCipher(client.connection.decodeRandom, -1279566161);
                    LoginStatus.setStatus(1, (byte) 59);
                    client.connection.resetPendingE((byte) 7);
                    client.connection.inBuffer.position = 0;
                    client.connection.opHistory1 = null;
                    client.connection.opHistory2 = null;
                    client.connection.opHistory3 = null;
                    client.connection.writeOffset = 0;
                    Opcode.cacheHolder.store.flush((byte) -28);
                    FramedTimedTextOverlay.resetMeshBuffers(244468158);
                } else client.connection.disconnect(-539542737);
                client.connection.opCurrent = null;
                loginPhase = null;
            }
        } catch (IOException e) {
            ConnectionReset.resetState(-1327820498);
        }
    }

    static void setSavedName(String name) {
        linkState = ClickHandler.PENDING;
        GameState3.pendingName = name;
    }


    /**
     * Builds the key block in the same way as buildKeyPacket and returns the plain keys.
     */
    static int[] buildKeyPacketAlt(OutgoingPacket packet) {
        Buffer buf = new Buffer(518);
        int[] keys = new int[4];
        SecureRandom random = new SecureRandom();
        for (int k = 0; k < keys.length; ++k) keys[k] = random.nextInt(99999999);
        buf.writeInt(10, 1132938943);
        buf.writeIntAlt(keys[0], 735483131);
        buf.writeIntAlt(keys[1], 735483131);
        buf.writeIntAlt(keys[2], 735483131);
        buf.writeIntAlt(keys[3], 735483131);
        for (int k = 0; k < 10; ++k) buf.writeIntAlt((int) (Math.random() * 9.9999999E7), 735483131);
        buf.writeShort((int) (Math.random() * 9.9999999E7), (short) -5348);
        buf.rsaEncrypt(CryptoConstants.modulus, CryptoConstants.exponent, 1835458075);
        packet.buffer.writeBytes(buf.data, 0, 126215893 * buf.position, 1923867121);
        return keys;
    }

    /**
     * Always disconnects first; while the scaled retry counter reads below 2 it moves the server
     * to its next port state, restarts the tick count and puts loginPhase at IDLE so the next
     * tickLogin opens a new socket.
     */
    static void handleLoginFailure() {
        client.connection.disconnect(1173591779);
        if (1698664749 * retryCount < 2) {
            ServerSettings.currentServer.advancePortState(1851394413);
            waitTicks = 0;
            // The counter changes before the next attempt, and that changed value is what the next
            // failure compares against 2 and what tickLogin uses to pick its limit.
            retryCount -= 1650596187;
            loginPhase = LoginPhase.IDLE;
        } else {
            // Giving up clears loginPhase so tickLogin stops, and records FAILED with login status
            // 11.
            loginPhase = null;
            CacheUpdateTask.clientMode = ClientMode.FAILED;
            LoginStatus.setStatus(11, (byte) -8);
        }
    }

    /**
     * Takes the same steps as handleLoginFailure, with different extra arguments.
     */
    static void handleLoginFailureAlt() {
        client.connection.disconnect(431494159);
        if (1698664749 * retryCount < 2) {
            ServerSettings.currentServer.advancePortState(1614497735);
            waitTicks = 0;
            retryCount -= 1650596187;
            loginPhase = LoginPhase.IDLE;
        } else {
            loginPhase = null;
            CacheUpdateTask.clientMode = ClientMode.FAILED;
            LoginStatus.setStatus(11, (byte) 73);
        }
    }

    /**
     * Always writes exactly 24 bytes: the first 24 bytes of MemoryStats.randomDat, read from its
     * start.
     */
    public static void writeSessionBytes(Buffer buffer, int flags) {
        byte[] bytes = new byte[24];
        try {
            MemoryStats.randomDat.seek(0L);
            MemoryStats.randomDat.readFully(bytes, -239688769);
            int index;
            // The loop stops at the first non-zero byte, so index reaches 24 only when all 24
            // bytes are zero.
            for (index = 0; index < 24 && 0 == bytes[index]; ++index) {

            }
            // Throwing here routes all-zero data into the same catch that handles a failed seek or
            // read, since the catch takes any Exception.
            if (index >= 24) throw new IOException();
        } catch (Exception e) {
            // Missing or all-zero data is replaced by 0xFF bytes
            for (int k = 0; k < 24; ++k) bytes[k] = -1;
        }
        buffer.writeBytes(bytes, 0, 24, 1923867121);
    }

    /**
     * Adjusts the script state's intStackSize and passes the int found at the resulting index to
     * CompactSlotEntry.applyRecord.
     */
    static final void callMethodFromStack(ScriptState state, int unused) {
        CompactSlotEntry.applyRecord(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 34);
    }

    /**
     * Uses the connection that ParticleSettings.getSelectedTabWidget returns rather than
     * client.connection, and queues the packet without flushing it.
     */
    public static final void sendNameRequest(String name, String password, byte unused) {
        NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
        OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.nameOpcode, connection.cipher, (short) 255);
        // Truncation happens before the size is computed, so the size field and the written
        // password agree; a 35-character password is cut to its first 30.
        if (password.length() > 30) password = password.substring(0, 30);
        // The leading int is the sum of stringLengthPlusOne for name and password, computed from
        // the same two strings written below.
        packet.buffer.writeInt(StringUtil.stringLengthPlusOne(name, 1916269746) + StringUtil.stringLengthPlusOne(password, 1916269746), -523256832);
        // Password is written before name, the reverse of the parameter order.
        packet.buffer.writeString(password, (byte) -16);
        packet.buffer.writeString(name, (byte) -40);
        connection.enqueueWrite(packet, (byte) 34);
    }

    /**
     * Updates ClientDropper.currentWorldId to the world id byte of PlayerRef.worldRef only when
     * the id differs, the world list has an entry and WorldException.isValidWorld accepts it.
     */
    static void trySetCurrentWorld(Renderer renderer, byte unused) {
        // The stored id is read through a fixed multiplier, so this returns at once when the id is
        // already current.
        if (ClientDropper.currentWorldId * -1535729087 == PlayerRef.worldRef.worldIdByte) return;
        if (client.worldList.getEntry(-1743859123) == null) return;
        MonotonicClock.nextMonotonicTime(118132485);
        // nextMonotonicTime has already run by this point, even when the world is then rejected
        // and the id stays unchanged.
        if (WorldException.isValidWorld(renderer, PlayerRef.worldRef.worldIdByte, 1008386676)) ClientDropper.currentWorldId = PlayerRef.worldRef.worldIdByte * 217738689;
    }


}
