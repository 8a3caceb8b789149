/*
 * Runs the client side of logging in, and the resets around it, entirely through static fields.
 * Entry methods store credentials, a world id or a saved session id and token; startLogin then
 * arms an attempt. processLoginNetwork, called repeatedly, then drives a step machine over
 * PingService.connection: it connects, exchanges hello and login packets (RSA blocks,
 * XTEA-encrypted bodies, ISAAC ciphers seeded from seedKeys) and decodes the server's reply
 * records. Many int and long fields are stored multiplied by a fixed constant and read back
 * through a paired multiplier. Reset helpers clear connection, world and interface state, and a
 * few script opcode handlers sit at the end.
 */
import java.io.IOException;
import java.net.URL;

public class RandomKeys {
    /**
     * Step numbers that processLoginNetwork compares with the decoded state, loginState *
     * 386746005. Several of its blocks test the same numbers as bare literals instead of these
     * names (33, 40, 54, 71, 124, 138, 163, 175, 207, 210, 241), so renumbering a step means
     * changing both forms.
     */
    static final int stateReadKeysA = 40;
    /**
     * modeLive and modeLegacy are compared with loginMode * 1836751545. The result picks the game
     * or lobby server, the hello and login packet layouts, the account record format and which
     * status code the timeout rule reads.
     */
    static final int modeLive = 202;
    /**
     * Only -742286822 or 2020738940 are written here, by the login entry methods, always before
     * startLogin runs; the raw value is never compared, only its product with 1836751545.
     */
    static int loginMode;
    /**
     * Grows by a fixed step on each processLoginNetwork call that counts time, and is read as
     * loginRetryTimer * 1121410163 against a 500, 2000 or 6000 limit. Zero needs no scaling, so
     * the resets store 0 directly.
     */
    static int loginRetryTimer;
    /**
     * Key words for the XTEA steps of the exchange and the seeds of both ISAAC ciphers. The
     * session-send step indexes words 0 to 3 and then sets the field to null, so it must be filled
     * again before steps 54, 71 or 85 can run in a later attempt.
     */
    static int[] seedKeys;
    static final int stateLoadRecord = 143;
    /**
     * Chosen world, written as id * 1290324953 and read as 803013737 * worldId. The initial
     * -1290324953 is what setWorldId(-1) would store, and a decoded -1 means no world is chosen,
     * which sends the route choosers to the credential login.
     */
    static int worldId;
    /**
     * Saved session id, written as value * -9061123441261881309L and read as value *
     * -8974809501908822133L. The initial 9061123441261881309L is the written form of -1, the
     * no-session marker that makes the login packet carry the username instead of the id.
     */
    static long sessionId;
    static final int stateWaitConnectA = 4;
    static final int successFlag = 1;
    static final int stateSendHello = 18;
    static final int stateReadAck = 33;
    static final int stateWaitIdle = 102;
    public static int loginRegion;
    static boolean pendingFlag;
    static final int stateReadHeader = 163;
    static final int stateSendSession = 85;
    /**
     * True while the current attempt resumes a saved session. It lifts the empty-credential check
     * in startLogin and, together with a chosen world, lets reply 35 switch the attempt to a fast
     * login.
     */
    static boolean resumeFlag = false;
    static final int stateReadSize = 54;
    static final int stateReadMask = 111;
    static final int stateReadFlags = 124;
    static final int modeLegacy = 156;
    /**
     * Reconnects made in the current attempt, read as -1736180777 * retryCount. From 3 on, a
     * timeout, an I/O error or reply 23 ends the attempt instead of reconnecting.
     */
    static int retryCount;
    static final int stateReadPayload = 157;
    static final int stateReadRandom = 71;
    static final int stateReadCursor = 175;
    static final int stateReadSecond = 94;
    static final int stateFinalize = 193;
    static final int stateReadChunk = 207;
    static final int stateReadDepth = 210;
    static final int stateReadBlob = 221;
    static final int stateReadTimestamp = 235;
    static final int stateReadPort = 241;
    static final int stateReadEnd = 256;
    /**
     * Current handshake step in scaled form. The value 1868715197 here and in the static block is
     * also stored by resetLoginStatus and its copies and whenever processLoginNetwork gives up or
     * finishes a lobby or world login. startLogin and every retry store -722864822.
     */
    static int loginState = 1868715197;
    /**
     * Second long from the saved session bytes or from the server's 16-byte session reply, written
     * through -8188501191710644157L; buildLoginRequest reads it back through 3981591443705177195L
     * into the RSA block.
     */
    static long sessionToken;
    public static String username;
    public static String password;
    /** Cleared when the world is reloaded. */
    static boolean enabled;
    public static int lastLoginResult;
    static final int stateSendAuth = 60;
    /**
     * statusCodeA belongs to the legacy mode and statusCodeB to the live mode. setStatusByMode*
     * pick which one to write, and the timeout rule in processLoginNetwork stops counting on some
     * of their values.
     */
    public static int statusCodeA;
    public static int statusCodeB;
    static final int stateReadEndB = 188;
    public static int loginSeed;
    static final int stateReadSetting = 138;
    public static int pendingNotice;
    /**
     * Set per attempt by startLogin. When true, the hello carries an RSA block, the login packet
     * skips the credential part, waits from step 60 on may last 6000 counts, and the reply-35
     * switch no longer applies.
     */
    static boolean fastLogin = false;
    /**
     * Extras from replies 29 and 45: delayValue from both, loginRegion (the field above) from 45
     * only, kept scaled. startLogin resets both to the written form of -1 unless the mode is
     * legacy.
     */
    public static int delayValue;
    public static int unusedCounter;
    /**
     * Two-byte value read at step 207; serverTimestamp holds the four-byte value read at step 235
     * just before that step ends the attempt with code 53.
     */
    public static int serverTickRate;
    public static int serverTimestamp;
    /**
     * When set, one success reply (2) is dropped: the flag is cleared and the attempt restarts
     * from the start value without counting a retry.
     */
    static boolean retryFlag;

    static {
        // Same starting values that the reset methods store. statusCodeA and statusCodeB start at
        // the written form of -2 (2 * 169752601 is 339505202 and 2 * 851619637 is 1703239274), so
        // neither matches the 42, 49 or 52 that stop the timeout count.
        worldId = -1290324953;
        sessionId = 9061123441261881309L;
        loginState = 1868715197;
        sessionToken = 0L;
        username = "";
        password = "";
        loginRetryTimer = 0;
        retryCount = 0;
        statusCodeA = -339505202;
        statusCodeB = -1703239274;
        unusedCounter = -1217884698;
        loginSeed = 1996359295;
        lastLoginResult = -527139327;
        pendingNotice = 0;
        loginRegion = -1670637127;
        delayValue = 1242809389;
        serverTickRate = 0;
        pendingFlag = false;
        serverTimestamp = 0;
        retryFlag = false;
    }

    static void noop(int unused) {
    }

    /**
     * Picks the login route by what is available: stored sessionBytes first, then a chosen world
     * (decoded worldId not -1), and only then the stored username and password. For example, with
     * no sessionBytes and worldId at its reset value it ends in loginWithCredentials.
     */
    static boolean canResumeSessionA() {
        if (client.sessionBytes != null) {
            return ConfigDefinition.checkLoginState((byte) (256 - 111));
        } else if (803013737 * worldId != -1) {
            return RenderQueue.checkPendingName(1908356770);
        } else {
            return loginWithCredentials(username, password);
        }
    }

    /**
     * Same decision order as canResumeSessionA; only the arguments handed to checkLoginState and
     * checkPendingName differ.
     */
    static boolean canResumeSessionB() {
        if (client.sessionBytes != null) {
            return ConfigDefinition.checkLoginState((byte) (256 - 41));
        } else if (803013737 * worldId != -1) {
            return RenderQueue.checkPendingName(2139089028);
        } else {
            return loginWithCredentials(username, password);
        }
    }

    /**
     * Uses the game connection. When sessionBytes exist, they supply the session id and then the
     * token as two longs. A negative decoded id fails with code 35 without any network traffic.
     */
    static boolean resumeSessionFromBytes() {
        loginMode = -742286822;
        PingService.connection = client.gameConnection;
        if (null != client.sessionBytes) {
            Buffer stored = new Buffer(client.sessionBytes);
            // Each long read back is multiplied by the write factor, so sessionId and sessionToken
            // end up in the same scaled form as everywhere else. When sessionBytes is null the
            // previous sessionId and sessionToken are kept unchanged.
            sessionId = stored.readLong(1828088268) * -9061123441261881309L;
            sessionToken = stored.readLong(1801063286) * -8188501191710644157L;
        }
        // A negative decoded id includes the -1 no-session marker, so with no bytes and a cleared
        // session this returns false at once.
        if (-8974809501908822133L * sessionId < 0L) {
            Region.setActiveTabIndex(35, (byte) -2);
            return false;
        } else {
            // resume true keeps the chosen world and allows empty strings; fastLogin false makes
            // the login packet send the full credential part with the session id in place of the
            // username.
            return RandomKeys.startLogin(false, true, "",
                "", sessionId * -8974809501908822133L);
        }
    }

    /**
     * Same three-way choice as canResumeSessionA, but through other callees; the last branch
     * passes the stored credentials to AnimationSet.tryLogin.
     */
    static boolean canProceedLogin() {
        if (client.sessionBytes != null) {
            return ClientStateSync.loadStartupConfig((byte) 0);
        } else if (803013737 * worldId != -1) {
            return OverheadTextEntry.isPendingLoginReset(-1982340415);
        } else {
            return AnimationSet.tryLogin(username, password, -867059037);
        }
    }

    /**
     * Points PingService.connection at the game connection first, because startLogin and every
     * network step work on PingService.connection. With resume false, the chosen world is
     * forgotten, and an empty user or pass makes startLogin fail with code 3.
     */
    static boolean loginWithCredentials(String user, String pass) {
        loginMode = -742286822;
        PingService.connection = client.gameConnection;
        return RandomKeys.startLogin(false, false, user, pass, -1L);
    }

    /**
     * Returns loginState to the shared idle value and both status codes to the written form of -2,
     * so the timeout count runs again in either mode.
     */
    public static final void resetLoginStatus() {
        loginState = 1868715197;
        statusCodeB = -1703239274;
        statusCodeA = -339505202;
    }

    /**
     * Identical to resetLoginStatus.
     */
    public static final void resetLoginStatusAlt() {
        loginState = 1868715197;
        statusCodeB = -1703239274;
        statusCodeA = -339505202;
    }

    /**
     * Drops the saved session: sessionId and worldId to the written form of -1, token to 0.
     * Afterwards the resume methods fail on the negative id, and with no sessionBytes the route
     * choosers fall through to credentials.
     */
    static final void resetSessionIds() {
        sessionId = 9061123441261881309L;
        sessionToken = 0L;
        worldId = -1290324953;
    }

    /**
     * Unless the decoded state is exactly 1 (successFlag), closes the connection, resets counters
     * and selects a login message; loginState itself is left as it is.
     */
    public static final void tickLoginState() {
        if (1 != loginState * 386746005) {
            PingService.connection.close(-998064008);
            DecodeMode.resetCounters(572896709);
            ArrayUtils.selectLoginMessage(-1515995205);
        }
    }

    /**
     * Throws on any construction, so the class is only used through its static members.
     */
    RandomKeys() throws Throwable {
        throw new Error();
    }

    /**
     * Same as resumeSessionFromBytes, but with the other loginMode value (156, the lobby login).
     */
    static boolean loginResumeSession() {
        loginMode = 2020738940;
        PingService.connection = client.gameConnection;
        if (client.sessionBytes != null) {
            Buffer stored = new Buffer(client.sessionBytes);
            sessionId = stored.readLong(-1972347836) * -9061123441261881309L;
            sessionToken = stored.readLong(981756440) * -8188501191710644157L;
        }
        if (sessionId * -8974809501908822133L < 0L) {
            Region.setActiveTabIndex(35, (byte) -74);
            return false;
        } else {
            return RandomKeys.startLogin(false, true, "",
                "", -8974809501908822133L * sessionId);
        }
    }

    /**
     * Third copy of resetLoginStatus.
     */
    public static final void clearLoginStatus() {
        loginState = 1868715197;
        statusCodeB = -1703239274;
        statusCodeA = -339505202;
    }

    /**
     * Ignores usernames longer than 320 characters and any call while VarpTable.canStartSession is
     * false, keeping the old values; a null username throws at length(). The password is not
     * checked. Timers are reset before the new strings are stored and the login screen goes to
     * step 0.
     */
    public static void setCredentials(String newUsername, String newPassword) {
        if (newUsername.length() > 320) {
            return;
        }
        if (!VarpTable.canStartSession(1128964017)) {
            return;
        }
        TimeUtils.resetTimers((byte) -5);
        username = newUsername;
        password = newPassword;
        LoginScreenState.setStep(0, (byte) 30);
    }

    /**
     * Copy of resumeSessionFromBytes in the same loginMode.
     */
    static boolean resumeSessionVariant() {
        loginMode = -742286822;
        PingService.connection = client.gameConnection;
        if (null != client.sessionBytes) {
            Buffer stored = new Buffer(client.sessionBytes);
            sessionId = stored.readLong(-1325195688) * -9061123441261881309L;
            sessionToken = stored.readLong(1741446241) * -8188501191710644157L;
        }
        if (-8974809501908822133L * sessionId < 0L) {
            Region.setActiveTabIndex(35, (byte) -25);
            return false;
        } else {
            return RandomKeys.startLogin(false, true, "",
                "", sessionId * -8974809501908822133L);
        }
    }

    /**
     * True for every decoded state other than 1, including idle and in-progress states;
     * isLoginIdle makes the same test.
     */
    public static final boolean isNotInLoginState() {
        return 1 != loginState * 386746005;
    }

    /**
     * Guarded by canStartSession like setCredentials. A different world drops the saved session id
     * to -1, so the next login sends the username instead of an id; picking the same world keeps
     * it.
     */
    public static void setWorldId(int id) {
        if (!VarpTable.canStartSession(1128964017)) {
            return;
        }
        if (803013737 * worldId != id) {
            sessionId = 9061123441261881309L;
        }
        // Stored scaled, so 803013737 * worldId reads id back.
        worldId = 1290324953 * id;
        LoginScreenState.setStep(0, (byte) 34);
    }

    /**
     * Maps game state to a login screen step: logged-in states go to 16 when the game connection
     * has no stream and 12 when it has one; otherwise game states 0 and 16 go to 11, and 10 also
     * goes to 11. Any other state leaves the step alone.
     */
    static void updateLoginScreenState() {
        if (CanvasHolder.isLoggedInState(2033567995 * client.gameState, (byte) 0)) {
            if (client.gameConnection.getStream((byte) 98) == null) {
                LoginScreenState.setStep(16, (byte) 25);
            } else {
                LoginScreenState.setStep(12, (byte) 56);
            }
        } else if (16 == client.gameState * 2033567995 || 0 == 2033567995 * client.gameState) {
            LoginScreenState.setStep(11, (byte) 209);
        } else if (client.gameState * 2033567995 == 10) {
            LoginScreenState.setStep(11, (byte) 198);
        }
    }

    /**
     * Like setWorldId, but also closes the game connection and moves to step 16, the step
     * updateLoginScreenState picks when no stream is open.
     */
    public static void setWorldAndConnect(int id) {
        if (!VarpTable.canStartSession(1128964017)) {
            return;
        }
        if (worldId * 803013737 != id) {
            sessionId = 9061123441261881309L;
        }
        worldId = id * 1290324953;
        client.gameConnection.close(-1921174652);
        LoginScreenState.setStep(16, (byte) 24);
    }

    /**
     * Same as setWorldAndConnect.
     */
    public static void setWorldAndConnectAlt(int id) {
        if (!VarpTable.canStartSession(1128964017)) {
            return;
        }
        if (worldId * 803013737 != id) {
            sessionId = 9061123441261881309L;
        }
        worldId = id * 1290324953;
        client.gameConnection.close(946499450);
        LoginScreenState.setStep(16, (byte) 207);
    }

    /**
     * Acts only in game state 12, and sets step 6 only when both HslColor.isNotDefaultMode and
     * SystemNanoTimer.hasCache return false.
     */
    public static void checkLobbyState() {
        if (12 != client.gameState * 2033567995) {
            return;
        }
        if (!HslColor.isNotDefaultMode(-414731045) && !SystemNanoTimer.hasCache(-1936164638)) {
            LoginScreenState.setStep(6, (byte) -61);
        }
    }

    /**
     * Same rules and order as setCredentials.
     */
    public static void setCredentialsAlt(String newUsername, String newPassword) {
        if (newUsername.length() > 320) {
            return;
        }
        if (!VarpTable.canStartSession(1128964017)) {
            return;
        }
        TimeUtils.resetTimers((byte) 3);
        username = newUsername;
        password = newPassword;
        LoginScreenState.setStep(0, (byte) 14);
    }

    /**
     * Credential login with the other loginMode value, the one loginResumeSession also stores.
     */
    static boolean loginWithCredentialsAlt(String user, String pass) {
        loginMode = 2020738940;
        PingService.connection = client.gameConnection;
        return RandomKeys.startLogin(false, false, user, pass, -1L);
    }

    /**
     * The login reports the checksum of each cache index in index order, each through the class
     * that names it (FontLoader): index 0 first, 37 and 38 as zeros, 40 last; it names no index 4,
     * 6, 11, 15 or 39. This points each of those at the index the loading steps opened under that
     * number.
     */
    static void bindIndexStores() {
        // The array must hold at least 41 entries because index 40 is read. A null entry is bound
        // without complaint and only throws when a settings writer calls getValue on it.
        StoreEntry[] stores = ResourceLoader.caches;
        ClientConfigLoader.setting = stores[0];
        AnimationSet.setting = stores[1];
        ScriptRunner.setting = stores[2];
        ValueEnum.setting = stores[3];
        ConnectionContext.setting = stores[5];
        Base37Codec.setting = stores[7];
        FontData.setting = stores[8];
        PreferenceNode.setting = stores[9];
        PreferenceEntry.setting = stores[10];
        DefinitionCache.setting = stores[12];
        PreferenceGroup.setting = stores[13];
        SoundSettings.setting = stores[14];
        PreferenceSlot.setting = stores[16];
        PreferenceRecord.setting = stores[17];
        FrameDef.setting = stores[18];
        RandomUtil.setting = stores[19];
        PreferenceTable.setting = stores[20];
        TileRotation.setting = stores[21];
        EntityLoader.setting = stores[22];
        ObjectCacheHolder.setting = stores[23];
        Entity.setting = stores[24];
        AccessTimeComparator.setting = stores[25];
        CompositeKey.setting = stores[26];
        BufferStore.setting = stores[27];
        ModeType2.setting = stores[28];
        WindowMode.setting = stores[29];
        Dispatcher2.setting = stores[30];
        CacheHolder.setting = stores[31];
        TextureLoader.setting = stores[32];
        PreferenceReader.setting = stores[33];
        LoadingStateManager.setting = stores[34];
        CacheEntry.setting = stores[35];
        RenderConstants.setting = stores[36];
        ServerAddress.setting = stores[40];
    }

    /**
     * Rebinds the stores first so each write reads the index object the loading steps hold now,
     * then writes one int per index in index order.
     */
    static void writeClientSettings(PacketBuffer buffer) {
        bindIndexStores();
        buffer.writeInt(ClientConfigLoader.setting.getValue((byte) (256 - 19)), 735483131);
        buffer.writeInt(AnimationSet.setting.getValue((byte) (256 - 51)), 735483131);
        buffer.writeInt(ScriptRunner.setting.getValue((byte) (256 - 90)), 735483131);
        buffer.writeInt(ValueEnum.setting.getValue((byte) (256 - 8)), 735483131);
        buffer.writeInt(ConnectionContext.setting.getValue((byte) (256 - 84)), 735483131);
        buffer.writeInt(Base37Codec.setting.getValue((byte) (256 - 17)), 735483131);
        buffer.writeInt(FontData.setting.getValue((byte) (256 - 50)), 735483131);
        buffer.writeInt(PreferenceNode.setting.getValue((byte) (256 - 111)), 735483131);
        buffer.writeInt(PreferenceEntry.setting.getValue((byte) (256 - 79)), 735483131);
        buffer.writeInt(DefinitionCache.setting.getValue((byte) (256 - 82)), 735483131);
        buffer.writeInt(PreferenceGroup.setting.getValue((byte) (256 - 100)), 735483131);
        // Index 14 is left out entirely in restricted mode, so every later checksum in the block
        // moves 4 bytes earlier.
        if (!GameStarter.restrictedMode) {
            buffer.writeInt(SoundSettings.setting.getValue((byte) (256 - 124)), 735483131);
        }

        buffer.writeInt(PreferenceSlot.setting.getValue((byte) (256 - 45)), 735483131);
        buffer.writeInt(PreferenceRecord.setting.getValue((byte) (256 - 43)), 735483131);
        buffer.writeInt(FrameDef.setting.getValue((byte) (256 - 102)), 735483131);
        buffer.writeInt(RandomUtil.setting.getValue((byte) (256 - 44)), 735483131);
        buffer.writeInt(PreferenceTable.setting.getValue((byte) (256 - 128)), 735483131);
        buffer.writeInt(TileRotation.setting.getValue((byte) (256 - 53)), 735483131);
        buffer.writeInt(EntityLoader.setting.getValue((byte) (256 - 67)), 735483131);
        buffer.writeInt(ObjectCacheHolder.setting.getValue((byte) (256 - 41)), 735483131);
        buffer.writeInt(Entity.setting.getValue((byte) (256 - 50)), 735483131);
        buffer.writeInt(AccessTimeComparator.setting.getValue((byte) (256 - 64)), 735483131);
        buffer.writeInt(CompositeKey.setting.getValue((byte) (256 - 53)), 735483131);
        buffer.writeInt(BufferStore.setting.getValue((byte) (256 - 111)), 735483131);
        buffer.writeInt(ModeType2.setting.getValue((byte) (256 - 42)), 735483131);
        buffer.writeInt(WindowMode.setting.getValue((byte) (256 - 92)), 735483131);
        buffer.writeInt(Dispatcher2.setting.getValue((byte) (256 - 8)), 735483131);
        buffer.writeInt(CacheHolder.setting.getValue((byte) (256 - 96)), 735483131);
        // Indexes 32 and 33 come from static getSettingValue helpers rather than from their bound
        // setting field.
        buffer.writeInt(TextureLoader.getSettingValue(-1065458156), 735483131);
        buffer.writeInt(PreferenceReader.getSettingValue((byte) (256 - 58)), 735483131);
        buffer.writeInt(LoadingStateManager.setting.getValue((byte) (256 - 73)), 735483131);
        buffer.writeInt(CacheEntry.setting.getValue((byte) (256 - 18)), 735483131);
        buffer.writeInt(RenderConstants.setting.getValue((byte) (256 - 19)), 735483131);
        // Indexes 37 and 38 are sent as zeros, keeping index 40 at its place in the sequence.
        buffer.writeInt(0, 735483131);
        buffer.writeInt(0, 735483131);
        // Index 40 is the last int and is also skipped in restricted mode: 36 ints (144 bytes)
        // normally, 34 ints (136 bytes) with both omissions.
        if (!GameStarter.restrictedMode) {
            buffer.writeInt(ServerAddress.setting.getValue((byte) (256 - 108)), 735483131);
        }

    }

    /**
     * Same as loginWithCredentialsAlt.
     */
    static boolean loginWithCredentialsB(String user, String pass) {
        loginMode = 2020738940;
        PingService.connection = client.gameConnection;
        return RandomKeys.startLogin(false, false, user, pass, -1L);
    }

    static boolean loginResumeSessionB() {
        loginMode = 2020738940;
        PingService.connection = client.gameConnection;
        if (client.sessionBytes != null) {
            Buffer stored = new Buffer(client.sessionBytes);
            sessionId = stored.readLong(1683799163) * -9061123441261881309L;
            sessionToken = stored.readLong(397298907) * -8188501191710644157L;
        }
        if (sessionId * -8974809501908822133L < 0L) {
            Region.setActiveTabIndex(35, (byte) -126);
            return false;
        } else {
            return RandomKeys.startLogin(false, true, "",
                "", -8974809501908822133L * sessionId);
        }
    }

    static boolean startLogin(boolean fastLogin, boolean resume, String user,
                              String pass, long sessionId) {
        // The parameters fastLogin and sessionId shadow the fields, so the class name qualifies
        // these stores.
        RandomKeys.fastLogin = fastLogin;
        // A fresh, non-resume login forgets the chosen world by storing the written form of -1.
        if (!resume) {
            worldId = -1290324953;
        }
        resumeFlag = resume;
        username = user;
        password = pass;
        // Stores the caller's plain id in written form; -1L becomes the no-session marker that the
        // login packet checks.
        RandomKeys.sessionId = sessionId * -9061123441261881309L;
        // Only fresh logins need both strings; a resume may pass empty ones. This failure reports
        // code 3 and selects a message without touching loginState or the connection.
        if (!resumeFlag && (
            username.equals("")
                || password.equals(""))) {
            Region.setActiveTabIndex(3, (byte) -40);
            ArrayUtils.selectLoginMessage(276689332);
            return false;
        } else {
            // Outside legacy mode the reply extras go back to 0, -1 and -1, so values from an
            // earlier reply do not carry into this attempt.
            if (modeLegacy != loginMode * 1836751545) {
                pendingNotice = 0;
                delayValue = 1242809389;
                loginRegion = -1670637127;
            }
            // Arms the attempt: connection marked not idle, code -3 reported, loginState set to
            // the start value every retry reuses, and timer and retry count zeroed so the first
            // waits get the short 500 limit.
            PingService.connection.idle = false;
            Region.setActiveTabIndex(-3, (byte) -72);
            loginState = -722864822;
            loginRetryTimer = 0;
            retryCount = 0;
            return true;
        }
    }

    /**
     * Same as loginWithCredentials.
     */
    static boolean loginWithCredentialsC(String user, String pass) {
        loginMode = -742286822;
        PingService.connection = client.gameConnection;
        return RandomKeys.startLogin(false, false, user, pass, -1L);
    }

    /**
     * Same as loginWithCredentialsAlt.
     */
    static boolean loginWithCredentialsD(String user, String pass) {
        loginMode = 2020738940;
        PingService.connection = client.gameConnection;
        return RandomKeys.startLogin(false, false, user, pass, -1L);
    }

    /**
     * Clears incoming packet state, list counters and chat or channel references before rebuilding
     * every counter in the default variable domain.
     */
    static void resetGameStateForLogin() {
        PingService.connection.clearPackets((byte) 7);
        PingService.connection.inBuffer.position = 0;
        PingService.connection.opHistory1 = null;
        PingService.connection.opHistory2 = null;
        PingService.connection.opHistory3 = null;
        PingService.connection.writeOffset = 0;
        client.pingTicks = 0;
        ClientHelper.clearLookupCaches(1132064738);
        client.listCount = 0;
        client.listState = 0;
        client.listTimer = 0;
        client.channelOwner = null;
        ClanChatState.sharedCount = 0;
        LinkableNode.chatLines = null;
        PendingTask.ownChannel = null;
        StateTracker.guestChannel = null;
        VoiceMixer.resetStatics(378806553);

        // One fresh BoundedCounter per slot, built from the definition with the same index and set
        // to value 0 and secondary limit 0. The slot count comes from the existing array, so
        // definitions must cover that many indexes.
        for (int i = 0; i < VarDomains.defaultDomain.counters.length; ++i) {
            BoundedCounter counter = new BoundedCounter(VarConfig.definitions
                .get(i, (byte) -36), false);
            counter.setValue(0, 1163335654);
            counter.setSecondaryLimit(0, -1900013737);
            VarDomains.defaultDomain.counters[i] = counter;
        }

        VarDomains.defaultDomain.mapSettings.clearWithFlag((byte) -93);
        FramedTimedTextOverlay.resetMeshBuffers(1541062549);
    }

    /**
     * Copy of resumeSessionFromBytes.
     */
    static boolean resumeSessionC() {
        loginMode = -742286822;
        PingService.connection = client.gameConnection;
        if (null != client.sessionBytes) {
            Buffer stored = new Buffer(client.sessionBytes);
            sessionId = stored.readLong(1543003942) * -9061123441261881309L;
            sessionToken = stored.readLong(-834815144) * -8188501191710644157L;
        }
        if (-8974809501908822133L * sessionId < 0L) {
            Region.setActiveTabIndex(35, (byte) -95);
            return false;
        } else {
            return RandomKeys.startLogin(false, true, "",
                "", sessionId * -8974809501908822133L);
        }
    }

    /**
     * Same test as isNotInLoginState.
     */
    public static final boolean isLoginIdle() {
        return 1 != loginState * 386746005;
    }

    /**
     * The first argument is true exactly when the decoded sessionId is -1; resume is always true.
     * Game connection.
     */
    static boolean loginWithSessionCheck() {
        loginMode = -742286822;
        PingService.connection = client.gameConnection;
        // Passing sessionId back decoded makes startLogin store the same scaled value the field
        // already holds.
        return RandomKeys
            .startLogin(-8974809501908822133L * sessionId == -1L, true,
                "", "", sessionId * -8974809501908822133L);
    }

    /**
     * Same as loginWithSessionCheck.
     */
    static boolean loginWithSessionCheckAlt() {
        loginMode = -742286822;
        PingService.connection = client.gameConnection;
        return RandomKeys.startLogin(-8974809501908822133L * sessionId == -1L, true, "", "", sessionId * -8974809501908822133L);
    }

    static void doNothingB(int unused) {
    }

    /**
     * Same as loginWithSessionCheck, but with the other loginMode value.
     */
    static boolean loginWithSessionFlag() {
        loginMode = 2020738940;
        PingService.connection = client.gameConnection;
        return RandomKeys
            .startLogin(-1L == -8974809501908822133L * sessionId, true,
                "", "", sessionId * -8974809501908822133L);
    }

    /**
     * Same rules as setCredentials.
     */
    public static void setCredentialsC(String newUsername, String newPassword) {
        if (newUsername.length() > 320) {
            return;
        }
        if (!VarpTable.canStartSession(1128964017)) {
            return;
        }
        TimeUtils.resetTimers((byte) 30);
        username = newUsername;
        password = newPassword;
        LoginScreenState.setStep(0, (byte) -40);
    }

    /**
     * Same rules as setCredentials.
     */
    public static void setCredentialsD(String newUsername, String newPassword) {
        if (newUsername.length() > 320) {
            return;
        }
        if (!VarpTable.canStartSession(1128964017)) {
            return;
        }
        TimeUtils.resetTimers((byte) 42);
        username = newUsername;
        password = newPassword;
        LoginScreenState.setStep(0, (byte) 26);
    }

    /**
     * Copy of startLogin; the empty check here reads the parameters, which hold the same strings
     * just stored.
     */
    static boolean startLoginB(boolean fastLogin, boolean resume, String user,
                               String pass, long sessionId) {
        RandomKeys.fastLogin = fastLogin;
        if (!resume) {
            worldId = -1290324953;
        }
        resumeFlag = resume;
        username = user;
        password = pass;
        RandomKeys.sessionId = sessionId * -9061123441261881309L;
        if (!resumeFlag && (
            user.equals("")
                || pass.equals(""))) {
            Region.setActiveTabIndex(3, (byte) -15);
            ArrayUtils.selectLoginMessage(-330091253);
            return false;
        } else {
            if (modeLegacy != 1836751545 * loginMode) {
                pendingNotice = 0;
                delayValue = 1242809389;
                loginRegion = -1670637127;
            }
            PingService.connection.idle = false;
            Region.setActiveTabIndex(-3, (byte) -111);
            loginState = -722864822;
            loginRetryTimer = 0;
            retryCount = 0;
            return true;
        }
    }

    // Advances the login handshake by one step; loginState is kept scaled by a constant multiplier.
    static final void processLoginNetwork() {
        // Does nothing once the decoded state is 1 (successFlag) or 102 (stateWaitIdle). The
        // blocks below are tested in source order within one call, so a block that changes
        // loginState without returning lets a later block run in the same call; waiting blocks
        // return until the stream has enough bytes.
        if (386746005 * loginState != successFlag
            && stateWaitIdle != loginState * 386746005) {
            try {
                // Waits before the login reply (decoded state below 94) on the first try get 500;
                // later steps or retries get 2000, and a fast login from step 60 on gets 6000. For
                // example, retryCount 1 at step 33 gives 2000.
                int timeout;
                if (0 == -1736180777 * retryCount
                    && 386746005 * loginState < stateReadSecond) {
                    timeout = 500;
                } else {
                    timeout = 2000;
                }
                if (fastLogin && loginState * 386746005 >= stateSendAuth) {
                    timeout = 6000;
                }
                // && binds tighter than ||: the timer counts in live mode unless at step 207 or
                // statusCodeB is 42, and in legacy mode unless statusCodeA is 49 or 52. A
                // loginMode matching neither never counts up, so it never times out.
                if (1836751545 * loginMode == modeLive
                    && stateReadChunk != 386746005 * loginState
                    && 42 != -239375587 * statusCodeB
                    || modeLegacy == 1836751545 * loginMode
                    && statusCodeA * 1512154153 != 49
                    && 52 != statusCodeA * 1512154153) {
                    loginRetryTimer += 1793894587;
                }
                // On timeout the connection is closed. From 3 retries on the attempt fails with
                // code -5; otherwise the matching server advances its port state and the attempt
                // restarts from the start value with the timer cleared and one more retry counted.
                if (1121410163 * loginRetryTimer > timeout) {
                    PingService.connection.close(-909857836);
                    if (-1736180777 * retryCount >= 3) {
                        loginState = 1868715197;
                        Region.setActiveTabIndex(-5, (byte) -11);
                        ArrayUtils.selectLoginMessage(855713673);
                        return;
                    }

                    if (modeLive == 1836751545 * loginMode) {
                        ServerSettings.gameServer.advancePortState(843107602);
                    } else {
                        ServerSettings.lobbyServer.advancePortState(1713547614);
                    }

                    loginRetryTimer = 0;
                    retryCount -= 981063705;
                    loginState = -722864822;
                }

                // Opens a socket to the game or lobby server, chosen by loginMode, with 15000
                // passed to openStream, then builds and sends the hello.
                if (loginState * 386746005 == stateSendHello) {
                    if (loginMode * 1836751545 == modeLive) {
                        PingService.connection
                            .connect(WindowMode
                                    .openStream(ServerSettings.gameServer
                                        .openSocket(1915531756),
                                15000, -1822377309),
                                ServerSettings.gameServer.host, (byte) 13);
                    } else {
                        PingService.connection
                            .connect(WindowMode
                                    .openStream(ServerSettings.lobbyServer
                                        .openSocket(1788837190),
                                15000, -247292282),
                                ServerSettings.lobbyServer.host, (byte) 36);
                    }
                    PingService.connection.clearPackets((byte) 7);
                    OutgoingPacket hello = SessionUtil.createBuffer(-1352954614);
                    // Fast hello: opcode, a two-byte length placeholder, then fields whose byte
                    // count writeLengthShort fills in at the end.
                    if (fastLogin) {
                        hello.buffer
                            .writeByte(-381598381 * ConfigTable.sessionRequest.id, 2055117756);
                        hello.buffer.writeShort(0, (short) 28837);
                        // sizeStart is the decoded position just after the placeholder; the length
                        // written later is the end position minus this, so it excludes the opcode
                        // and the placeholder.
                        int sizeStart = 126215893
                            * hello.buffer.position;
                        hello.buffer
                            .writeInt(783, 735483131);
                        hello.buffer.writeInt(1, 735483131);
                        // Only the live mode adds this byte: 1 when the game state is 3, else 0.
                        if (modeLive
                            == 1836751545 * loginMode) {
                            hello.buffer
                                .writeByte(3 == client.gameState
                                    * 2033567995 ? 1 : 0,
                                    791577609);
                        }

                        // Block for RSA: world id, random values, language, client token, six
                        // random ints, the client session key, game type and a random byte, sealed
                        // with CryptoConstants' modulus and exponent.
                        Buffer block = PacketFactory
                            .createSeededPacket((byte) -88);
                        block.writeByte(worldId * 803013737, 828421689);
                        block.writeShort((int) (Math.random()
                            * 9.9999999E7D), (short) -1499);
                        block.writeByte(client.language
                            .getId(-1514003073), -1212455020);
                        block.writeInt(1608418609 * client.clientToken, 735483131);

                        for (int i = 0; i < 6; ++i) {
                            block.writeInt((int) (Math.random()
                                * 9.9999999E7D), 735483131);
                        }

                        block.writeLong(client.clientSessionKey
                            * -8934512941296803037L);
                        block.writeByte(433759417
                                * client.gameType.id,
                            1183554926);
                        block.writeByte((int) (Math.random() * 9.9999999E7D),
                            -633281502);
                        block.rsaEncrypt(CryptoConstants.modulus,
                            CryptoConstants.exponent,
                            2100382474);
                        // Appends the encrypted block's bytes, from 0 up to its decoded position.
                        hello.buffer
                            .writeBytes(block.data, 0,
                                126215893 * block.position,
                                1923867121);
                        hello.buffer.writeLengthShort(
                            hello.buffer.position * 126215893
                                - sizeStart,
                            (short) 602);
                    } else {
                        // The plain hello is just the single opcode byte of plainRequest.
                        hello.buffer
                            .writeByte(-381598381 * ConfigTable.plainRequest.id,
                                -1217735334);
                    }

                    // queue then flush sends at once, before the reply byte is awaited.
                    PingService.connection.queue(hello, (byte) 30);
                    PingService.connection.flush(494058540);
                    loginState = 1538059357;
                }

                // Hello reply: one byte, 0 to go on. Any other value ends the attempt with that
                // byte as the result code, also handed to BackgroundTask.onLoginResponse.
                if (33 == loginState * 386746005) {
                    if (!PingService.connection.getStream((byte) 32).available(1, 475461673)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 110).read(PingService.connection.inBuffer.data, 0, 1, (byte) 25);
                    PingService.connection.inBuffer.position = 0;
                    int response = PingService.connection.inBuffer.readUnsignedByte((byte) 30);
                    if (response != 0) {
                        loginState = 1868715197;
                        BackgroundTask.onLoginResponse(response, 487340167);
                        Region.setActiveTabIndex(response, (byte) -72);
                        PingService.connection.close(268820158);
                        ArrayUtils.selectLoginMessage(1048724827);
                        return;
                    }

                    PingService.connection.inBuffer.position = 0;
                    // Without fastLogin this jumps to the value step 71 stores when it is done, so
                    // the 16-byte session read is skipped.
                    if (fastLogin) {
                        loginState = 1734163848;
                    } else {
                        loginState = -72998207;
                    }
                }

                // Two-byte length kept in inBuffer.position (written scaled) rather than a
                // separate field; step 54 reads that many bytes. For example, 0x00 0x40 leaves
                // position reading as 64.
                if (386746005 * loginState == 40) {
                    if (!PingService.connection.getStream((byte) 101).available(2, 417316282)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 127).read(PingService.connection.inBuffer.data, 0, 2, (byte) 20);
                    PingService.connection.inBuffer.position = 0;
                    PingService.connection.inBuffer.position = PingService.connection.inBuffer.readUnsignedShort((byte) -92) * -2044845443;
                    loginState = 2126372830;
                }

                // A length beyond the buffer throws IOException and goes to the retry path;
                // otherwise the whole body is awaited, decrypted with seedKeys and its string
                // opened as a link.
                if (54 == 386746005 * loginState) {
                    requireBufferCapacity(126215893 * PingService.connection.inBuffer.position);
                    if (!PingService.connection.getStream((byte) 10).available(126215893 * PingService.connection.inBuffer.position, 1528040790)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 23).read(PingService.connection.inBuffer.data, 0, 126215893 * PingService.connection.inBuffer.position, (byte) 33);
                    PingService.connection.inBuffer.xteaDecrypt(seedKeys, -1818262283);
                    PingService.connection.inBuffer.position = 0;
                    String link = PingService.connection.inBuffer.readString(-437499001);
                    PingService.connection.inBuffer.position = 0;
                    UrlOpener.openUrl(link, true, RenderQueue.loginEntry.getMethodKey((byte) 0), client.openInNewWindow, 732434643);
                    loginState = 453762124;
                }

                // One byte per call until it equals 1; any other byte is consumed and the step
                // waits for the next.
                if (386746005 * loginState == stateSendAuth) {
                    if (!PingService.connection.getStream((byte) 48).available(1, 1074916890)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 32).read(PingService.connection.inBuffer.data, 0, 1, (byte) 34);
                    if ((PingService.connection.inBuffer.data[0] & 255) == 1) {
                        loginState = -465207189;
                    }
                }

                // 16 bytes holding the new session id and token as two longs once decrypted with
                // seedKeys.
                if (loginState * 386746005 == 71) {
                    if (!PingService.connection.getStream((byte) 99).available(16, 1373648776)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 93).read(PingService.connection.inBuffer.data, 0, 16, (byte) 65);
                    // 1642211280 is 16 times the position write factor -2044845443 (mod 2^32), so
                    // position reads as 16, the end of the bytes just read, before decrypting.
                    PingService.connection.inBuffer.position = 1642211280;
                    PingService.connection.inBuffer.xteaDecrypt(seedKeys, -1818262283);
                    PingService.connection.inBuffer.position = 0;
                    sessionId = PingService.connection.inBuffer.readLong(-1280532132) * -9061123441261881309L;
                    sessionToken = PingService.connection.inBuffer.readLong(202857248) * -8188501191710644157L;
                    loginState = -72998207;
                }

                // Builds and sends the login packet; queued packets are cleared first so nothing
                // else goes out ahead of it.
                if (386746005 * loginState == stateSendSession) {
                    PingService.connection.inBuffer.position = 0;
                    PingService.connection.clearPackets((byte) 7);
                    OutgoingPacket packet = SessionUtil.createBuffer(455165026);
                    PacketBuffer buffer = packet.buffer;
                    // Live mode layout; the lobby branch below writes a smaller set of fields in a
                    // different order.
                    if (modeLive == loginMode * 1836751545) {
                        ConfigTable requestType;
                        if (fastLogin) {
                            requestType = ConfigTable.reconnectRequest;
                        } else {
                            requestType = ConfigTable.gameLoginRequest;
                        }

                        buffer.writeByte(requestType.id * -381598381, 1628656592);
                        buffer.writeShort(0, (short) 11096);
                        // sizeStart and encryptStart both start after the placeholder; with
                        // fastLogin they stay equal, so XTEA covers everything after the length.
                        int sizeStart = 126215893
                            * buffer.position;
                        int encryptStart = 126215893
                            * buffer.position;
                        // Full login: two version ints, a game-state byte and the RSA block from
                        // buildLoginRequest; encryptStart then moves past that block so XTEA
                        // leaves the RSA bytes alone.
                        if (!fastLogin) {
                            buffer.writeInt(783, 735483131);
                            buffer.writeInt(1, 735483131);
                            buffer.writeByte(2033567995
                                * client.gameState == 3 ? 1 : 0, -412185822);
                            int infoStart = buffer.position
                                * 126215893;
                            Buffer info = buildLoginRequest();
                            buffer.writeBytes(info.data, 0, info.position
                                * 126215893, 1923867121);
                            encryptStart = 126215893
                                * buffer.position;
                            // Flag byte 1 followed by the username when sessionId is -1; otherwise
                            // flag 0 followed by the session id as a long.
                            buffer.writeByte(-1L == -8974809501908822133L * sessionId ? 1 : 0, -1170514455);
                            if (-1L == -8974809501908822133L * sessionId) {
                                buffer.writeString(username, (byte) -86);
                            } else {
                                buffer.writeLong(sessionId * -8974809501908822133L);
                            }
                        }

                        // Display mode, view width and frame tick as shorts, and one preference
                        // byte follow in this order.
                        buffer.writeByte(DisplaySettings.getMode(736660124), 1746829583);
                        buffer.writeShort(-1641316675
                            * ChatConsole.viewWidth, (short) 27943);
                        buffer.writeShort(-837921869
                                * MapPosition.frameTick,
                            (short) -531);
                        buffer.writeByte(GameState.preferences.derivedComponent17.getValue((byte) (256 - 63)), 1716772176);
                        GameState3.writeSessionBytes(buffer, -506259725);
                        buffer.writeString(client.settingsToken, (byte) (256 - 19));
                        buffer.writeInt(1608418609 * client.clientToken, 735483131);
                        Buffer prefs = GameState.preferences.saveStateAlt(231828463);
                        // Preferences go as a one-byte length plus the bytes themselves.
                        buffer.writeByte(prefs.position * 126215893, -268260303);
                        buffer.writeBytes(prefs.data, 0, prefs.position
                            * 126215893, 1923867121);
                        client.infoSent = true;
                        // The machine info buffer is sized by getSize before writing, so the whole
                        // backing array is the block that gets appended.
                        Buffer machine = new Buffer(FrameDef.machineInfo.getSize((byte) 1));
                        FrameDef.machineInfo.write(machine, (byte) 0);
                        buffer.writeBytes(machine.data, 0, machine.data.length, 1923867121);
                        buffer.writeInt(client.affiliateId * 1519063705, 735483131);
                        buffer.writeInt(820663291 * client.extraFlags, 735483131);
                        buffer.writeInt(client.extraValue * -2002352643, 735483131);
                        buffer.writeString(client.additionalInfo, (byte) -68);
                        // A presence byte, then the string only when optionalInfo is non-null.
                        buffer.writeByte(client.optionalInfo == null ? 0 : 1, 2125860767);
                        if (client.optionalInfo != null) {
                            buffer.writeString(client.optionalInfo, (byte) -116);
                        }

                        // One byte from a registry flag lookup, then the detail and hardware flags
                        // and DisplayModeFlags.value.
                        buffer.writeByte(ClientModeValue.requireRegistry(0).isEnabled("pridalix", -1041861617) ? 1 : 0, 71099145);
                        buffer.writeByte(client.detailFlag ? 1 : 0, 1692337002);
                        buffer.writeByte(client.hardwareFlag ? 1 : 0, -525127324);
                        buffer.writeByte(DisplayModeFlags.value * 538791705, 1850241154);
                        buffer.writeInt(-51283409 * client.checksum, 735483131);
                        buffer.writeString(client.authToken, (byte) -107);
                        // 0 when a world server record exists and has the game server's world id,
                        // else 1; it stays 1 while worldServer is null.
                        buffer.writeByte(null != ServerSettings.worldServer
                                && -146662705 * ServerSettings.worldServer.worldId
                                == ServerSettings.gameServer.worldId * -146662705
                                ? 0 : 1, 470651786);
                        ScaleTableUtil.writeSettings(buffer, 1752141815);
                        // Encrypts the body from encryptStart to the end with seedKeys, then fills
                        // the length placeholder, which lies before encryptStart and stays plain.
                        buffer.xteaEncrypt(seedKeys, encryptStart, 126215893
                            * buffer.position, (byte) -38);
                        buffer.writeLengthShort(buffer.position * 126215893
                                - sizeStart,
                            (short) 602);
                    } else {
                        // Lobby layout: no display or machine flag bytes, and the client token and
                        // checksum come after the additional info.
                        ConfigTable requestType;
                        if (fastLogin) {
                            requestType = ConfigTable.reconnectRequest;
                        } else {
                            requestType = ConfigTable.lobbyLoginRequest;
                        }

                        buffer.writeByte(-381598381 * requestType.id, -1202024282);
                        buffer.writeShort(0, (short) -20158);
                        int sizeStart = 126215893
                            * buffer.position;
                        int encryptStart = buffer.position
                            * 126215893;
                        if (!fastLogin) {
                            buffer.writeInt(783, 735483131);
                            buffer.writeInt(1, 735483131);
                            Buffer info = buildLoginRequest();
                            buffer.writeBytes(info.data, 0, info.position
                                * 126215893, 1923867121);
                            encryptStart = 126215893
                                * buffer.position;
                            buffer.writeByte(-1L == -8974809501908822133L * sessionId ? 1 : 0, -257899675);
                            if (-8974809501908822133L * sessionId == -1L) {
                                buffer.writeString(username, (byte) -88);
                            } else {
                                buffer.writeLong(-8974809501908822133L * sessionId);
                            }
                        }

                        buffer.writeByte(433759417 * client.gameType.id, 1418704492);
                        buffer.writeByte(client.language.getId(648869570), -232520303);
                        GameState3.writeSessionBytes(buffer, -73008874);
                        buffer.writeString(client.settingsToken, (byte) -71);
                        Buffer prefs = GameState.preferences.saveStateAlt(231828463);
                        buffer.writeByte(prefs.position * 126215893, 911380925);
                        buffer.writeBytes(prefs.data, 0, prefs.position
                            * 126215893, 1923867121);
                        Buffer machine = new Buffer(FrameDef.machineInfo.getSize((byte) 1));
                        FrameDef.machineInfo.write(machine, (byte) 0);
                        buffer.writeBytes(machine.data, 0, machine.data.length, 1923867121);
                        buffer.writeInt(client.affiliateId * 1519063705, 735483131);
                        buffer.writeString(client.additionalInfo, (byte) -36);
                        buffer.writeInt(1608418609 * client.clientToken, 735483131);
                        buffer.writeInt(-51283409 * client.checksum, 735483131);
                        buffer.writeString(client.authToken, (byte) -103);
                        ScaleTableUtil.writeSettings(buffer, 1542519830);
                        buffer.xteaEncrypt(seedKeys, encryptStart, 126215893
                            * buffer.position, (byte) 4);
                        buffer.writeLengthShort(126215893 * buffer.position - sizeStart,
                            (short) 602);
                    }

                    // After sending, the outgoing ISAAC cipher takes seedKeys as they are; each of
                    // the first four words then gets 50 added (wrapping on overflow) for the
                    // incoming cipher on inBuffer. For example {1,2,3,4} becomes {51,52,53,54}.
                    // Reordering these lines would swap the seeds.
                    PingService.connection.queue(packet, (byte) (256 - 130));
                    PingService.connection.flush(-1315283942);
                    PingService.connection.cipher = new IsaacRandom(seedKeys);

                    for (int i = 0; i < 4; ++i) {
                        seedKeys[i] += 50;
                    }

                    PingService.connection.decodeRandom = new IsaacRandom(seedKeys);
                    new IsaacRandom(seedKeys);
                    PingService.connection.inBuffer.setCipher(PingService.connection.decodeRandom, 381974716);
                    // With seedKeys null, steps 54, 71 and 85 need new keys before they can run
                    // again.
                    seedKeys = null;
                    loginState = -434430618;
                }

                // Login reply byte. Each known code either moves to its follow-up step, restarts,
                // or ends the attempt; anything unlisted fails with the byte as its result code
                // and closes the connection.
                if (386746005 * loginState == stateReadSecond) {
                    if (!PingService.connection.getStream((byte) 77).available(1, 1403454357)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 58).read(PingService.connection.inBuffer.data, 0, 1, (byte) 55);
                    int response = PingService.connection.inBuffer.readUnsignedByte((byte) 157);
                    PingService.connection.inBuffer.position = 0;
                    if (21 == response) {
                        loginState = -207549556;
                    } else if (response == 29 || 45 == response) {
                        LoginReply.counter = response * 460973529;
                        loginState = -868861236;
                    } else if (1 == response) {
                        loginState = 1630389070;
                        Region.setActiveTabIndex(response, (byte) 137);
                        return;
                    } else if (52 == response) {
                        LoginReply.counter = 460973529 * response;
                        loginState = 1588167434;
                    } else if (2 == response) {
                        if (retryFlag) {
                            retryFlag = false;
                            loginState = -722864822;
                            return;
                        }

                        if (loginMode * 1836751545 == modeLive) {
                            AccountState.accountVars.reset(-1637887888);
                            loginState = -611203603;
                        } else {
                            loginState = 184659426;
                        }
                    } else if (response == 15) {
                        // 500014186 is -2 times the tempCounter write factor -250007093, the
                        // marker that makes step 193 read a two-byte size first.
                        PingService.connection.tempCounter = 500014186;
                        loginState = -115219843;
                    } else if (response == 23 && -1736180777
                        * retryCount < 3) {
                        loginRetryTimer = 0;
                        retryCount -= 981063705;
                        loginState = -722864822;
                        PingService.connection.close(-1650156203);
                        return;
                    } else if (42 == response) {
                        loginState = 276989139;
                        Region.setActiveTabIndex(response, (byte) -45);
                        return;
                    } else if (modeLegacy == loginMode * 1836751545
                        && 49 == response
                        && client.gameState * 2033567995 != 10) {
                        if (statusCodeA * 1512154153 != 52) {
                            Region.setActiveTabIndex(response, (byte) -14);
                        }

                        return;
                    } else if (resumeFlag && !fastLogin
                        && -1 != worldId * 803013737 && 35 == response) {
                        fastLogin = true;
                        loginRetryTimer = 0;
                        loginState = -722864822;
                        PingService.connection.close(-338929220);
                        return;
                    } else if (53 == response) {
                        loginState = 1061407103;
                    } else {
                        loginState = 1868715197;
                        Region.setActiveTabIndex(response, (byte) -56);
                        PingService.connection.close(622609412);
                        ArrayUtils.selectLoginMessage(-651360134);
                        return;
                    }
                }

                // Step 124: one byte into pendingNotice, then the attempt ends with code 21.
                if (124 == 386746005 * loginState) {
                    if (!PingService.connection.getStream((byte) 78).available(1, 181335714)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 52).read(PingService.connection.inBuffer.data, 0, 1, (byte) 77);
                    pendingNotice = (PingService.connection.inBuffer.data[0] & 255) * -1738930994;
                    loginState = 1868715197;
                    Region.setActiveTabIndex(21, (byte) -45);
                    PingService.connection.close(-869322504);
                    ArrayUtils.selectLoginMessage(1851978184);
                    return;
                }

                // Step 207: a big-endian short, for example 0x01 0x2C gives 300, then back to the
                // value the login packet send left, so another reply byte is read.
                if (207 == loginState * 386746005) {
                    if (!PingService.connection.getStream((byte) 7).available(2, 584460275)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 20).read(PingService.connection.inBuffer.data, 0, 2, (byte) 118);
                    serverTickRate = 1402889933
                        * (((PingService.connection.inBuffer
                        .data[0] & 255) << 8)
                        + (PingService.connection.inBuffer
                        .data[1] & 255));
                    loginState = -434430618;
                    return;
                }

                // Step 235: a four-byte int into serverTimestamp, then the attempt ends with code
                // 53.
                if (386746005 * loginState == stateReadTimestamp) {
                    if (!PingService.connection.getStream((byte) 77).available(4, 1379354406)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 47).read(PingService.connection.inBuffer.data, 0, 4, (byte) 57);
                    serverTimestamp = PingService.connection.inBuffer.readInt(1213958026) * -857820135;
                    PingService.connection.inBuffer.position = 0;
                    loginState = 1868715197;
                    Region.setActiveTabIndex(53, (byte) -40);
                    PingService.connection.close(567870129);
                    ArrayUtils.selectLoginMessage(-1238993004);
                    return;
                }

                // Step 188 only knows the counters 29 and 45; any other value throws
                // IllegalStateException, which the IOException handler below does not catch.
                if (stateReadEndB == 386746005 * loginState) {
                    if (29 == -1995421079 * LoginReply.counter) {
                        if (!PingService.connection.getStream((byte) 127).available(1, 509110527)) {
                            return;
                        }
                        PingService.connection.getStream((byte) 31).read(PingService.connection.inBuffer.data, 0, 1, (byte) 103);
                        delayValue = -1242809389 * (PingService.connection.inBuffer.data[0] & 255);
                    } else {
                        if (LoginReply.counter * -1995421079 != 45) {
                            throw new IllegalStateException();
                        }

                        // 45 carries three bytes: the delay byte, then a big-endian region short
                        // from bytes 1 and 2; for example 0x05 0x00 0x10 gives delay 5 and region
                        // 16.
                        if (!PingService.connection.getStream((byte) 111).available(3, 325262167)) {
                            return;
                        }
                        PingService.connection.getStream((byte) 116).read(PingService.connection.inBuffer.data, 0, 3, (byte) 18);
                        delayValue = (PingService.connection.inBuffer.data[0] & 255) * -1242809389;
                        loginRegion = 1670637127
                            * ((PingService.connection.inBuffer.data[2] & 255)
                            + ((PingService.connection.inBuffer.data[1] & 255) << 8));
                    }

                    // Both cases end the attempt and report the saved reply code.
                    loginState = 1868715197;
                    Region.setActiveTabIndex(LoginReply.counter * -1995421079, (byte) -105);
                    PingService.connection.close(-1604375401);
                    ArrayUtils.selectLoginMessage(601551392);
                    return;
                }

                // Step 210: two-byte blob length into PendingTask.blobLength, position reset on
                // both sides so the next step reads from the start.
                if (210 == 386746005 * loginState) {
                    if (!PingService.connection.getStream((byte) 99).available(2, 1912525473)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 48).read(PingService.connection.inBuffer.data, 0, 2, (byte) 92);
                    PingService.connection.inBuffer.position = 0;
                    PendingTask.blobLength = PingService.connection.inBuffer.readUnsignedShort((byte) -58) * 234896219;
                    PingService.connection.inBuffer.position = 0;
                    loginState = 669198121;
                    return;
                }

                // Step 221: reads the blob. The copy is one byte longer than the data and Java
                // zero-fills new arrays, so its last byte is 0 when readVersionedString parses it.
                if (386746005 * loginState == stateReadBlob) {
                    requireBufferCapacity(PendingTask.blobLength * -1419936557);
                    if (!PingService.connection.getStream((byte) 73).available(PendingTask.blobLength * -1419936557, 889579161)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 6).read(PingService.connection.inBuffer.data, 0, PendingTask.blobLength * -1419936557, (byte) 17);
                    PingService.connection.inBuffer.position = 0;
                    byte[] blob = new byte[PendingTask.blobLength * -1419936557 + 1];
                    PingService.connection.inBuffer.readBytes(blob, 0, PendingTask.blobLength * -1419936557, -245107135);
                    PingService.connection.inBuffer.position = 0;
                    BrowserLauncher.openUrlViaJs((new Buffer(blob)).readVersionedString(1703023179), true, client.openInNewWindow);
                    Region.setActiveTabIndex(-1995421079 * LoginReply.counter, (byte) -42);
                    // Legacy mode outside game state 10 keeps the connection and waits for another
                    // reply byte; otherwise the attempt ends here.
                    if (modeLegacy == 1836751545 * loginMode && 10
                        != client.gameState * 2033567995) {
                        loginState = -434430618;
                    } else {
                        loginState = 1868715197;
                        PingService.connection.close(-2084356393);
                        ArrayUtils.selectLoginMessage(380231625);
                    }

                    return;
                }

                // Step 241: two-byte length of the account settings record into tempCounter.
                if (241 == loginState * 386746005) {
                    if (!PingService.connection.getStream((byte) 58).available(2, 69835259)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 111).read(PingService.connection.inBuffer.data, 0, 2, (byte) 101);
                    PingService.connection.inBuffer.position = 0;
                    PingService.connection.tempCounter = PingService.connection.inBuffer.readUnsignedShort((byte) -43) * -250007093;
                    loginState = 1649720576;
                }

                // Step 256: the first byte asks for an acknowledgement; the rest are typed params
                // stored into accountVars until position reaches the record length.
                if (386746005 * loginState == stateReadEnd) {
                    requireBufferCapacity(-1117033501 * PingService.connection.tempCounter);
                    if (!PingService.connection.getStream((byte) 117).available(-1117033501 * PingService.connection.tempCounter, 1317358239)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 112).read(PingService.connection.inBuffer.data, 0, -1117033501 * PingService.connection.tempCounter, (byte) 127);
                    PingService.connection.inBuffer.position = 0;
                    boolean acknowledge = PingService.connection.inBuffer.readUnsignedByte((byte) -4) == 1;

                    while (126215893 * PingService.connection.inBuffer.position < -1117033501 * PingService.connection.tempCounter) {
                        CompositeKey param = ParamHolder.paramLoader.readParamTyped(PingService.connection.inBuffer, -613057099);
                        AccountState.accountVars.store.put(param.intKey * 1459219943, param.value, (byte) -32);
                    }

                    // With the flag set, a settingsAck packet goes out and the step takes the
                    // value reply 2 uses in lobby mode; without it, the value reply 2 uses in live
                    // mode.
                    if (acknowledge) {
                        OutgoingPacket ack = SessionUtil.createBuffer(-1350043529);
                        ack.buffer
                            .writeByte(ConfigTable.settingsAck.id * -381598381, -202374868);
                        PingService.connection.queue(ack, (byte) 22);
                        PingService.connection.flush(-399457138);
                        loginState = 184659426;
                    } else {
                        loginState = -611203603;
                    }
                }

                // Step 138: one byte, the length of the account record that step 143 reads.
                if (138 == loginState * 386746005) {
                    if (!PingService.connection.getStream((byte) 104).available(1, 2104652913)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 86).read(PingService.connection.inBuffer.data, 0, 1, (byte) 81);
                    BitMasks.counter = 1492416449
                        * (PingService.connection.inBuffer.data[0] & 255);
                    loginState = 938300819;
                }

                // Step 143: reads the account record, whose layout depends on the mode; both
                // branches check the length against the buffer first.
                if (386746005 * loginState == stateLoadRecord) {
                    PacketBuffer in = PingService.connection.inBuffer;
                    if (modeLive == 1836751545 * loginMode) {
                        requireBufferCapacity(1066637377 * BitMasks.counter);
                        if (!PingService.connection.getStream((byte) 41).available(1066637377 * BitMasks.counter, 126714667)) {
                            return;
                        }
                        PingService.connection.getStream((byte) 106).read(in.data, 0, 1066637377 * BitMasks.counter, (byte) 119);
                        in.position = 0;
                        // Live record: rights, member status, flag bytes, a local index short, a
                        // signed byte, the members flag and the account name; the members flag is
                        // then pushed to the session handler, camera stream, render bridge and
                        // browser.
                        client.playerRights = in.readUnsignedByte((byte) -52) * -456176261;
                        client.memberStatus = in.readUnsignedByte((byte) 59) * 965719365;
                        client.isMember = in.readUnsignedByte((byte) 26) == 1;
                        client.quickChatOnly = in.readUnsignedByte((byte) -16) == 1;
                        client.hasSubscription = in.readUnsignedByte((byte) -23) == 1;
                        client.lobbyFlag = in.readUnsignedByte((byte) -61) == 1;
                        client.localIndex = in.readUnsignedShort((byte) -66) * -63405905;
                        client.trackingFlag = in.readUnsignedByte((byte) -72) == 1;
                        ByteUtil.selectedIndex = in.readByte((byte) 52) * 354675351;
                        client.members = in.readUnsignedByte((byte) -91) == 1;
                        ColourSlots.accountName = in.readVersionedString(1703023179);
                        client.session.getHandler(-1862629622).setCompact(client.members, 1645549247);
                        CameraControl.cameraHandler.getSlot((byte) 5).getStreamOf(-730738855).setMembersMode(client.members, 1119298414);
                        Renderers.renderBridge.setMembersMode(client.members, 361073494);
                        BrowserHost.browser.setMembersMode(client.members, 35001);
                    } else {
                        requireBufferCapacity(1066637377 * BitMasks.counter);
                        if (!PingService.connection.getStream((byte) 96).available(1066637377 * BitMasks.counter, 1881647392)) {
                            return;
                        }
                        PingService.connection.getStream((byte) 38).read(in.data, 0, 1066637377 * BitMasks.counter, (byte) 42);
                        in.position = 0;
                        // Lobby record, read strictly in this order; changing the order or the
                        // width of any field shifts every later value.
                        client.playerRights = in.readUnsignedByte((byte) -37) * -456176261;
                        client.memberStatus = in.readUnsignedByte((byte) 1) * 965719365;
                        client.isMember = in.readUnsignedByte((byte) -9) == 1;
                        ByteUtil.selectedIndex = in.readByte((byte) -22) * 354675351;
                        PlayerRef.localPlayer.appearanceFlag = (byte) in.readUnsignedByte((byte) 57);
                        client.quickChatOnly = in.readUnsignedByte((byte) -27) == 1;
                        client.hasSubscription = in.readUnsignedByte((byte) 22) == 1;
                        TimeUtils.serverTime = in.readLong(-1011926474) * -8611941106949085543L;
                        // timeOffset is the decoded server time minus the local monotonic time
                        // minus the offset read from the record, then stored scaled.
                        NativeLibFile.timeOffset = (TimeUtils.serverTime * 1384331996960378281L
                            - ClockUtils.nextMonotonicTime(1621153946)
                            - in.readTimeOffset(-569209598)) * 6270236872556514149L;
                        // Bit 0 sets trackingFlag and bit 1 sets FontLoader.secondaryFlag; for
                        // example 3 sets both and 2 sets only the second.
                        int flags = in.readUnsignedByte((byte) 75);
                        client.trackingFlag = 0 != (flags & 1);
                        FontLoader.secondaryFlag = (flags & 2) != 0;
                        ModeType3.sharedCounter = in.readInt(1965696181) * -1092818717;
                        SecondaryColourChannels.sharedCounterA = in.readInt(1368086167) * -1612270845;
                        WorldState.connectDelay = in.readUnsignedShort((byte) -121) * 1130501765;
                        AccountState.serverValue = in.readUnsignedShort((byte) -50) * 824612907;
                        ResourceLookup.instanceCount = in.readUnsignedShort((byte) -106) * 1045651435;
                        // A new thread with a fresh BackgroundTask is started each time this
                        // branch runs.
                        Language.loadCounter = in.readInt(1382426292) * -1395833791;
                        TextCollation.task = new BackgroundTask(Language.loadCounter * 1814088641);
                        (new Thread(TextCollation.task)).start();
                        BitUtil.frameCounter = in.readUnsignedByte((byte) -41) * -691135299;
                        BoundedCounter.serverLimit = in.readUnsignedShort((byte) -91) * 2117314685;
                        PlayerActions.sharedCounter = in.readUnsignedShort((byte) -13) * -1744257969;
                        PacketBuilder.flagSet = in.readUnsignedByte((byte) 79) == 1;
                        PlayerRef.localPlayer.name = in.readString(-437499001);
                        client.playerName = PlayerRef.localPlayer.name;
                        PlayerRef.localPlayer.displayName = client.playerName;
                        SessionCounter.sharedCounter = in.readUnsignedByte((byte) -57) * 883049841;
                        SoundSettings.sharedCount = in.readInt(1189931872) * 1267550553;
                        // A new worldServer record replaces any earlier one; a world id short of
                        // 65535 becomes -1, since -1879485487 is the write factor negated.
                        ServerSettings.worldServer = new ServerAddress();
                        ServerSettings.worldServer.worldId = in.readUnsignedShort((byte) -15) * 1879485487;
                        if (65535 == -146662705 * ServerSettings.worldServer.worldId) {
                            ServerSettings.worldServer.worldId = -1879485487;
                        }

                        ServerSettings.worldServer.host = in.readString(-437499001);
                        // Outside production, both ports are derived from the scaled world id by
                        // fixed linear formulas.
                        if (ServerEnvironment.production != EnvironmentHolder.current) {
                            ServerSettings.worldServer.secondaryPort = -267703443
                                * ServerSettings.worldServer.worldId - 228911936;
                            ServerSettings.worldServer.primaryPort = 82058704 + -1379586745
                                * ServerSettings.worldServer.worldId;
                        }

                        // Switches server when not in development, the game server still matches
                        // the default server, and, in staging, rights decode below 2.
                        if (ServerEnvironment.development != EnvironmentHolder.current
                            && (EnvironmentHolder.current != ServerEnvironment.staging
                            || 1155697075 * client.playerRights < 2)
                            && ServerSettings.gameServer.matchesAddress(ServerSettings.defaultServer, -484100562)) {
                            Anchor.switchServer((byte) -85);
                        }
                    }

                    // Members without a subscription, or any tracked account, get the "zap"
                    // browser call; everyone else gets "unzap". A failing first call falls back to
                    // showDocument on blank.ws when browserFallback is set; all other errors are
                    // dropped.
                    if (client.isMember && !client.hasSubscription || client.trackingFlag) {
                        try {
                            BrowserScriptBridge.callFunctionQuiet(Timing.applet, "zap", -98730341);
                        } catch (Throwable callError) {
                            if (client.browserFallback) {
                                try {
                                    Timing.applet.getAppletContext()
                                        .showDocument(new URL(Timing.applet.getCodeBase(), "blank.ws"), "tbi");
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } else {
                        try {
                            BrowserScriptBridge.callFunctionQuiet(Timing.applet, "unzap", -98730341);
                        } catch (Throwable ignored) {
                        }
                    }

                    // Only in production is the session entry invoked.
                    if (EnvironmentHolder.current == ServerEnvironment.production) {
                        RenderQueue.sessionEntry.invokeIgnoringErrors((byte) -90);
                    }

                    // Lobby logins finish here: result code 2, lobby loaded, login screen step 12
                    // and no current opcode. Live logins move to a further step instead.
                    if (loginMode * 1836751545 != modeLive) {
                        loginState = 1868715197;
                        Region.setActiveTabIndex(2, (byte) 9);
                        LobbyLoader.load((byte) 10);
                        LoginScreenState.setStep(12, (byte) 141);
                        PingService.connection.opCurrent = null;
                        return;
                    } else {
                        loginState = -342100905;
                    }
                }

                // Step 163: the first three header bytes into data[0..2].
                if (163 == loginState * 386746005) {
                    if (!PingService.connection.getStream((byte) 3).available(3, -111703741)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 11).read(PingService.connection.inBuffer.data, 0, 3, (byte) 47);
                    loginState = 607644979;
                }

                // Step 175 restarts at position 0 on each call, so it can wait for a fourth byte
                // at data[3] while keeping the first three. The index must lie inside the table
                // from getComponentTypes, else IOException sends the attempt to the retry path.
                if (175 == 386746005 * loginState) {
                    PacketBuffer in = PingService.connection.inBuffer;
                    in.position = 0;
                    if (in.isNextByteSmall((short) 438)) {
                        if (!PingService.connection.getStream((byte) 107).available(1, 65730747)) {
                            return;
                        }
                        PingService.connection.getStream((byte) 115).read(in.data, 3, 1, (byte) 43);
                    }

                    int packetIndex = in.readSmartIndex(-16711936);
                    if (packetIndex < 0 || packetIndex >= MapPosition.getComponentTypes((byte) 42).length) {
                        throw new IOException();
                    }
                    PingService.connection.opCurrent = MapPosition.getComponentTypes((byte) 42)[packetIndex];
                    PingService.connection.tempCounter = in.readUnsignedShort((byte) -39) * -250007093;
                    loginState = 1330509801;
                }

                // Step 157: reads the world packet body, reports code 2 and lets LineParser
                // consume its start; the rest is copied into a new PacketBuffer and queued as a
                // secondary or primary build task, depending on the opcode.
                if (loginState * 386746005 == stateReadPayload) {
                    requireBufferCapacity(-1117033501 * PingService.connection.tempCounter);
                    if (!PingService.connection.getStream((byte) 71).available(-1117033501 * PingService.connection.tempCounter, 1350768611)) {
                        return;
                    }
                    PingService.connection.getStream((byte) 77).read(PingService.connection.inBuffer.data, 0, PingService.connection.tempCounter * -1117033501, (byte) 82);
                    PingService.connection.inBuffer.position = 0;
                    // size is taken before parsing so the final check compares against the
                    // declared length; for example, size 500 with 120 bytes parsed copies 380 and
                    // ends at position 500. loginState is set to the idle value before parsing
                    // begins.
                    int size = PingService.connection.tempCounter * -1117033501;
                    loginState = 1868715197;
                    Region.setActiveTabIndex(2, (byte) -109);
                    TimingUtils.resetGameState(1026510170);
                    LineParser.readInitialState(PingService.connection.inBuffer, -1868201280);
                    int remaining = size
                        - PingService.connection.inBuffer.position * 126215893;
                    PacketBuffer payload = new PacketBuffer(remaining);
                    System.arraycopy(PingService.connection.inBuffer.data, 126215893
                        * PingService.connection.inBuffer.position, payload.data, 0, remaining);
                    PingService.connection.inBuffer.position += -2044845443
                        * remaining;
                    if (OpcodeType.REBUILD_SECONDARY == PingService.connection.opCurrent) {
                        client.world.enqueueTask(new ColourTags(TileState.SECONDARY_BUILD, payload), (byte) 47);
                    } else {
                        client.world.enqueueTask(new ColourTags(TileState.PRIMARY_BUILD, payload), (byte) 26);
                    }

                    // A mismatch throws RuntimeException carrying position and size; it is not
                    // caught here.
                    if (size
                        != 126215893 * PingService.connection.inBuffer.position) {
                        throw new RuntimeException(126215893
                            * PingService.connection.inBuffer.position + " " + size);
                    }

                    PingService.connection.opCurrent = null;
                    return;
                }

                // Any state not handled above returns here; only step 193 runs the rest.
                if (386746005 * loginState != stateFinalize) {
                    return;
                }

                // A tempCounter of -2, set by reply 15, means the size still has to arrive as a
                // two-byte value; once read, later calls skip this part.
                if (-2 == PingService.connection.tempCounter * -1117033501) {
                    if (!PingService.connection.getStream((byte) 56).available(2, -48363714)) {
                        return;
                    }

                    PingService.connection.getStream((byte) 5).read(PingService.connection.inBuffer.data, 0, 2, (byte) 72);
                    PingService.connection.inBuffer.position = 0;
                    PingService.connection.tempCounter = PingService.connection.inBuffer.readUnsignedShort((byte) -117) * -250007093;
                }

                requireBufferCapacity(PingService.connection.tempCounter * -1117033501);
                if (!PingService.connection.getStream((byte) 40).available(PingService.connection.tempCounter * -1117033501, 1250034287)) {
                    return;
                }
                PingService.connection.getStream((byte) 60).read(PingService.connection.inBuffer.data, 0, PingService.connection.tempCounter * -1117033501, (byte) 119);
                PingService.connection.inBuffer.position = 0;
                // size is copied before resetGameStateB zeroes tempCounter, so the final check
                // still has the real length. Order: code 15, game reset, world reload, then
                // LineParser reads the body still held in inBuffer.
                int size = -1117033501 * PingService.connection.tempCounter;
                loginState = 1868715197;
                Region.setActiveTabIndex(15, (byte) -82);
                resetGameStateB();
                WorldEntry.reloadWorld(true, 1726521844);
                LineParser.readInitialState(PingService.connection.inBuffer, -660626263);
                if (PingService.connection.inBuffer.position * 126215893 != size) {
                    throw new RuntimeException(PingService.connection.inBuffer.position * 126215893 + " " + size);
                }

                PingService.connection.opCurrent = null;
                return;
            } catch (IOException e) {
                PingService.connection.close(-1481058046);
                if (-1736180777 * retryCount >= 3) {
                    loginState = 1868715197;
                    Region.setActiveTabIndex(-4, (byte) -107);
                    ArrayUtils.selectLoginMessage(430277497);
                    return;
                }

                if (loginMode * 1836751545 == modeLive) {
                    ServerSettings.gameServer.advancePortState(1256461976);
                } else {
                    ServerSettings.lobbyServer.advancePortState(-73039020);
                }

                loginRetryTimer = 0;
                retryCount -= 981063705;
                loginState = -722864822;
            }
        }
    }

    /**
     * Turns a negative or oversized length into IOException before any stream read uses it, so
     * processLoginNetwork's catch handles it as a retry. For example, a 70000-byte length against
     * a 5000-byte buffer throws.
     */
    private static void requireBufferCapacity(int length) throws IOException {
        if (length < 0 || length > PingService.connection.inBuffer.data.length) {
            throw new IOException();
        }
    }

    /**
     * Same as setWorldId; the parameter shadows the field, hence RandomKeys.worldId.
     */
    public static void setWorldIdB(int worldId) {
        if (!VarpTable.canStartSession(1128964017)) {
            return;
        }
        if (803013737 * RandomKeys.worldId != worldId) {
            sessionId = 9061123441261881309L;
        }
        RandomKeys.worldId = 1290324953 * worldId;
        LoginScreenState.setStep(0, (byte) -40);
    }

    static void noopB(int unused) {
    }

    /**
     * Clears connection and world state before a world reload: queued packets, opcode history, the
     * size counter, all 2048 player slots, the local player, each listed entity's target, the
     * minimap and 111 dirty flags; it also restarts music and sets login screen step 8.
     */
    static void resetGameStateB() {
        PingService.connection.clearPackets((byte) 7);
        PingService.connection.inBuffer.position = 0;
        PingService.connection.opCurrent = null;
        PingService.connection.opHistory1 = null;
        PingService.connection.opHistory2 = null;
        PingService.connection.opHistory3 = null;
        PingService.connection.tempCounter = 0;
        PingService.connection.writeOffset = 0;
        client.pingTicks = 0;
        BufferStore.resetCacheState(264763016);
        ViewFactory.resetDefaults(1475291380);

        for (int i = 0; i < 2048; ++i) {
            client.players[i] = null;
        }

        PlayerRef.localPlayer = null;

        // Only the first entityCount nodes are visited; each node must exist, though its value may
        // be null.
        for (int i = 0; i < 390505183 * client.entityCount; ++i) {
            MobileEntity mob = (MobileEntity) client.entityNodeArray[i].value;
            if (mob != null) {
                mob.targetIndex = -149731659;
            }
        }

        Minimap.reset(-1198480916);
        MusicPlayer.play(CacheEntry.getDisplayMode(524179109), 1354373156);
        LoginScreenState.setStep(8, (byte) 62);

        for (int i = 0; i < 111; ++i) {
            client.dirtyFlags[i] = true;
        }

        UrlOpener.reset(1272646745);
        HoverState.target = null;
        TimeStamp.lastUpdate = 0L;
        MenuBuilder.resetClientState(1267146192);
        AccountState.accountVars.refresh((byte) 48);
    }

    static void noopC(int unused) {
    }

    /**
     * Seeded buffer with a zero long, the password, the session token and the client session key,
     * sealed by RSA; stateSendSession appends it outside the XTEA range. It reads the stored
     * password, so startLogin must have stored it first.
     */
    static Buffer buildLoginRequest() {
        Buffer request = PacketFactory.createSeededPacket((byte) -99);
        request.writeLong(0L);
        request.writeString(password, (byte) -39);
        request.writeLong(sessionToken * 3981591443705177195L);
        request.writeLong(-8934512941296803037L * client.clientSessionKey);
        request.rsaEncrypt(CryptoConstants.modulus,
            CryptoConstants.exponent, 2058849770);
        return request;
    }

    /**
     * Writes status into the code of the current mode only: legacy goes to statusCodeA, live to
     * statusCodeB, and any other mode is ignored. For example, live mode with 42 stops the timeout
     * count.
     */
    static void setStatusByModeA(int status) {
        if (loginMode * 1836751545 == modeLegacy) {
            statusCodeA = 169752601 * status;
        } else if (loginMode * 1836751545 == modeLive) {
            statusCodeB = status * 851619637;
        }
    }

    /**
     * Same as setStatusByModeA.
     */
    static void setStatusByModeB(int status) {
        if (loginMode * 1836751545 == modeLegacy) {
            statusCodeA = 169752601 * status;
        } else if (loginMode * 1836751545 == modeLive) {
            statusCodeB = status * 851619637;
        }
    }

    /**
     * Same as setStatusByModeA.
     */
    static void setStatusByModeC(int status) {
        if (loginMode * 1836751545 == modeLegacy) {
            statusCodeA = 169752601 * status;
        } else if (loginMode * 1836751545 == modeLive) {
            statusCodeB = status * 851619637;
        }
    }

    /**
     * Same mapping as updateLoginScreenState, with the 0 and 16 test turned around.
     */
    static void updateLoginScreenStateB() {
        if (CanvasHolder.isLoggedInState(2033567995 * client.gameState, (byte) 0)) {
            if (client.gameConnection.getStream((byte) 26) == null) {
                LoginScreenState.setStep(16, (byte) 0);
            } else {
                LoginScreenState.setStep(12, (byte) (256 - 66));
            }
        } else if (16 != client.gameState * 2033567995
            && 0 != 2033567995 * client.gameState) {
            if (client.gameState * 2033567995 == 10) {
                LoginScreenState.setStep(11, (byte) 26);
            }
        } else {
            LoginScreenState.setStep(11, (byte) 25);
        }

    }

    /**
     * Same decision order as canResumeSessionA.
     */
    static boolean canLoginCheck() {
        if (client.sessionBytes != null) {
            return ConfigDefinition.checkLoginState((byte) (256 - 73));
        } else if (803013737 * worldId != -1) {
            return RenderQueue.checkPendingName(2095184976);
        } else {
            return loginWithCredentials(username, password);
        }
    }

    static void updateLoginScreenStateC() {
        if (CanvasHolder.isLoggedInState(2033567995 * client.gameState, (byte) 0)) {
            if (client.gameConnection.getStream((byte) 2) == null) {
                LoginScreenState.setStep(16, (byte) 207);
            } else {
                LoginScreenState.setStep(12, (byte) 104);
            }
        } else if (16 == client.gameState * 2033567995 || 0 == 2033567995 * client.gameState) {
            LoginScreenState.setStep(11, (byte) 0);
        } else if (client.gameState * 2033567995 == 10) {
            LoginScreenState.setStep(11, (byte) 219);
        }
    }

    /**
     * Same sequence and lengths as writeClientSettings.
     */
    static void writeSettingsB(PacketBuffer buffer) {
        bindIndexStores();
        buffer.writeInt(ClientConfigLoader.setting
                .getValue((byte) (256 - 66)),
            735483131);
        buffer.writeInt(AnimationSet.setting
                .getValue((byte) (256 - 70)),
            735483131);
        buffer.writeInt(ScriptRunner.setting
                .getValue((byte) (256 - 19)),
            735483131);
        buffer.writeInt(ValueEnum.setting
                .getValue((byte) (256 - 57)),
            735483131);
        buffer.writeInt(ConnectionContext.setting.getValue((byte) (256 - 40)),
            735483131);
        buffer.writeInt(Base37Codec.setting
                .getValue((byte) (256 - 83)),
            735483131);
        buffer.writeInt(FontData.setting
                .getValue((byte) (256 - 86)),
            735483131);
        buffer.writeInt(PreferenceNode.setting
                .getValue((byte) (256 - 106)),
            735483131);
        buffer.writeInt(PreferenceEntry.setting
                .getValue((byte) (256 - 93)),
            735483131);
        buffer.writeInt(DefinitionCache.setting
                .getValue((byte) (256 - 44)),
            735483131);
        buffer.writeInt(PreferenceGroup.setting
                .getValue((byte) (256 - 97)),
            735483131);
        if (!GameStarter.restrictedMode) {
            buffer.writeInt(SoundSettings.setting
                    .getValue((byte) (256 - 88)),
                735483131);
        }

        buffer.writeInt(PreferenceSlot.setting
                .getValue((byte) (256 - 40)),
            735483131);
        buffer.writeInt(PreferenceRecord.setting
                .getValue((byte) (256 - 0)),
            735483131);
        buffer.writeInt(FrameDef.setting
                .getValue((byte) (256 - 19)),
            735483131);
        buffer.writeInt(RandomUtil.setting
                .getValue((byte) (256 - 35)),
            735483131);
        buffer.writeInt(PreferenceTable.setting
                .getValue((byte) (256 - 108)),
            735483131);
        buffer.writeInt(TileRotation.setting
                .getValue((byte) (256 - 116)),
            735483131);
        buffer.writeInt(EntityLoader.setting
                .getValue((byte) (256 - 58)),
            735483131);
        buffer.writeInt(ObjectCacheHolder.setting
                .getValue((byte) (256 - 65)),
            735483131);
        buffer.writeInt(Entity.setting
                .getValue((byte) (256 - 111)),
            735483131);
        buffer.writeInt(AccessTimeComparator.setting
                .getValue((byte) (256 - 95)),
            735483131);
        buffer.writeInt(CompositeKey.setting
                .getValue((byte) (256 - 43)),
            735483131);
        buffer.writeInt(BufferStore.setting
                .getValue((byte) (256 - 6)),
            735483131);
        buffer.writeInt(ModeType2.setting
                .getValue((byte) (256 - 40)),
            735483131);
        buffer.writeInt(WindowMode.setting
                .getValue((byte) (256 - 60)),
            735483131);
        buffer.writeInt(Dispatcher2.setting
                .getValue((byte) (256 - 35)),
            735483131);
        buffer.writeInt(CacheHolder.setting
                .getValue((byte) (256 - 36)),
            735483131);
        buffer.writeInt(TextureLoader.getSettingValue(-1151796749), 735483131);
        buffer.writeInt(PreferenceReader.getSettingValue((byte) (256 - 102)), 735483131);
        buffer.writeInt(LoadingStateManager.setting
                .getValue((byte) (256 - 28)),
            735483131);
        buffer.writeInt(CacheEntry.setting
                .getValue((byte) (256 - 115)),
            735483131);
        buffer.writeInt(RenderConstants.setting
                .getValue((byte) (256 - 94)),
            735483131);
        buffer.writeInt(0, 735483131);
        buffer.writeInt(0, 735483131);
        if (!GameStarter.restrictedMode) {
            buffer.writeInt(ServerAddress.setting
                    .getValue((byte) (256 - 69)),
                735483131);
        }

    }

    /**
     * Same sequence and lengths as writeClientSettings.
     */
    static void writeSettingsC(PacketBuffer buffer) {
        bindIndexStores();
        buffer.writeInt(ClientConfigLoader.setting
                .getValue((byte) (256 - 80)),
            735483131);
        buffer.writeInt(AnimationSet.setting
                .getValue((byte) (256 - 106)),
            735483131);
        buffer.writeInt(ScriptRunner.setting
                .getValue((byte) (256 - 13)),
            735483131);
        buffer.writeInt(ValueEnum.setting
                .getValue((byte) (256 - 16)),
            735483131);
        buffer.writeInt(ConnectionContext.setting
                .getValue((byte) (256 - 58)),
            735483131);
        buffer.writeInt(Base37Codec.setting
                .getValue((byte) (256 - 55)),
            735483131);
        buffer.writeInt(FontData.setting
                .getValue((byte) (256 - 116)),
            735483131);
        buffer.writeInt(PreferenceNode.setting
                .getValue((byte) (256 - 67)),
            735483131);
        buffer.writeInt(PreferenceEntry.setting
                .getValue((byte) (256 - 114)),
            735483131);
        buffer.writeInt(DefinitionCache.setting
                .getValue((byte) (256 - 27)),
            735483131);
        buffer.writeInt(PreferenceGroup.setting
                .getValue((byte) (256 - 42)),
            735483131);
        if (!GameStarter.restrictedMode) {
            buffer.writeInt(SoundSettings.setting
                    .getValue((byte) (256 - 116)),
                735483131);
        }

        buffer.writeInt(PreferenceSlot.setting
                .getValue((byte) (256 - 29)),
            735483131);
        buffer.writeInt(PreferenceRecord.setting
                .getValue((byte) (256 - 55)),
            735483131);
        buffer.writeInt(FrameDef.setting
                .getValue((byte) (256 - 49)),
            735483131);
        buffer.writeInt(RandomUtil.setting
                .getValue((byte) (256 - 70)),
            735483131);
        buffer.writeInt(PreferenceTable.setting
                .getValue((byte) (256 - 52)),
            735483131);
        buffer.writeInt(TileRotation.setting
                .getValue((byte) (256 - 107)),
            735483131);
        buffer.writeInt(EntityLoader.setting
                .getValue((byte) (256 - 6)),
            735483131);
        buffer.writeInt(ObjectCacheHolder.setting
                .getValue((byte) (256 - 96)),
            735483131);
        buffer.writeInt(Entity.setting
                .getValue((byte) (256 - 37)),
            735483131);
        buffer.writeInt(AccessTimeComparator.setting
                .getValue((byte) (256 - 72)),
            735483131);
        buffer.writeInt(CompositeKey.setting
                .getValue((byte) (256 - 61)),
            735483131);
        buffer.writeInt(BufferStore.setting
                .getValue((byte) (256 - 83)),
            735483131);
        buffer.writeInt(ModeType2.setting
                .getValue((byte) (256 - 18)),
            735483131);
        buffer.writeInt(WindowMode.setting
                .getValue((byte) (256 - 48)),
            735483131);
        buffer.writeInt(Dispatcher2.setting
                .getValue((byte) (256 - 120)),
            735483131);
        buffer.writeInt(CacheHolder.setting
                .getValue((byte) (256 - 3)),
            735483131);
        buffer.writeInt(TextureLoader.getSettingValue(232875805), 735483131);
        buffer.writeInt(PreferenceReader.getSettingValue((byte) (256 - 118)), 735483131);
        buffer.writeInt(LoadingStateManager.setting
                .getValue((byte) (256 - 91)),
            735483131);
        buffer.writeInt(CacheEntry.setting
                .getValue((byte) (256 - 8)),
            735483131);
        buffer.writeInt(RenderConstants.setting
                .getValue((byte) (256 - 121)),
            735483131);
        buffer.writeInt(0, 735483131);
        buffer.writeInt(0, 735483131);
        if (!GameStarter.restrictedMode) {
            buffer.writeInt(ServerAddress.setting
                    .getValue((byte) (256 - 40)),
                735483131);
        }

    }

    /**
     * Clears stored credentials; with username empty, a fresh login fails with code 3 until new
     * ones are set.
     */
    static void clearCredentials() {
        password = "";
        username = "";
    }

    static void resetClientState() {
        // Game state 5 gets an extra reset before the rest.
        if (2033567995 * client.gameState == 5) {
            GameState3.resetGameState(1992290459);
        }

        TerrainSample.resetGameState(-2105627166);
        client.gameConnection.close(1306325190);
        SceneFlags.dirty = true;
        IdentityKit.initStaticHolder((byte) (256 - 111));

        for (int i = 0; i < client.mapMarkers.length; ++i) {
            client.mapMarkers[i] = null;
        }

        client.cameraMoved = false;
        // Random camera offsets: X in -50..49, Y in -55..54, Z in -40..39, minimap angle offset in
        // -60..59 and zoom in -20..9, each stored scaled.
        client.cameraOffsetX = ((int) (Math.random() * 100.0D) - 50)
            * 1740026439;
        client.cameraOffsetY = ((int) (Math.random() * 110.0D) - 55)
            * 1151062331;
        client.cameraOffsetZ = ((int) (Math.random() * 80.0D) - 40)
            * 13549091;
        client.minimapAngleOffset = ((int) (Math.random() * 120.0D) - 60)
            * 1003728891;
        client.minimapZoom = ((int) (Math.random() * 30.0D) - 20)
            * -1172956209;
        // & binds after -, so a draw of 0 gives -80 & 16383 = 16304; the angle stays within
        // 0..16383.
        client.minimapAngle = (int) (Math.random() * 160.0D) - 80 & 16383;
        PrimaryColourChannels.resetCounters(2098078898);

        for (int i = 0; i < 2048; ++i) {
            client.players[i] = null;
        }

        PlayerRef.localPlayer = null;
        client.entityCount = 0;
        client.npcCount = 0;
        client.npcTable.clear((byte) 95);
        client.projectiles.clearNodes(136536336);
        client.objectTable.clear((byte) 56);
        client.animations.clear((byte) (256 - 109));
        client.groundItems.clear((byte) 4);
        SoundEffects.activeSounds = new NodeList();
        SoundEffects.pendingSounds = new NodeList();
        MenuState.counter = 0;
        ComponentGroup.count = 0;
        ModelFactory.pendingCount = 0;
        CursorState.count = 0;
        DragState.count = 0;
        EntityDefinition.counter = 0;
        MapOffsetY.uniqueCounter = 0;
        TargetState.count = 0;
        TooltipState.count = 0;
        ModelConfig.sharedIndex = 0;
        if (client.rootInterfaceId * -1035837083 != -1) {
            Animation.closeInterface(-1035837083 * client.rootInterfaceId,
                (byte) (256 - 84));
        }

        // Visits every sub-interface; if a node is no longer linked, the walk restarts from the
        // first node, and the loop ends when the table has none left.
        for (InterfaceNode node = (InterfaceNode) client.subInterfaces
            .first((short) 4899);
             null != node; node = (InterfaceNode) client.subInterfaces
            .next(-1847751521)) {
            if (!node.isLinkedAt(1274948337)) {
                node = (InterfaceNode) client.subInterfaces
                    .first((short) 13493);
                if (null == node) {
                    break;
                }
            }

            CameraData.updateChildren(node, true, false, -2037126312);
        }

        // A fresh table of size 8 replaces the old one only after the walk has finished with it.
        client.rootInterfaceId = 393877395;
        client.subInterfaces = new LongHashTable(8);
        Projectile.allocateCaches(1618811655);
        client.focusedComponent = null;

        for (int i = 0; i < 8; ++i) {
            client.playerOptions[i] = null;
            client.playerOptionPriority[i] = false;
            client.playerOptionCursors[i] = -1;
        }

        Minimap.reset(731461009);
        client.redrawAll = true;

        for (int i = 0; i < 111; ++i) {
            client.dirtyFlags[i] = true;
        }

        for (int i = 0; i < 6; ++i) {
            client.cameraStates[i] = new CameraState();
        }

        client.session.getQueue((byte) 10).clear((byte) 25);
        client.resetPending = true;
        // One shared 256-entry array goes to four classes, so a change made through any one is
        // seen by all.
        short[] colours = new short[256];
        FrameDef.colours = colours;
        ScriptDefinition.colours = colours;
        LocDefinition2.colours = colours;
        ScriptDispatch.colours = colours;
        StringResolver.loadingText = NumberSuffix.loading.get(client.language,
            (byte) 9);
        GameState.preferences.applyToComponentRange(GameState.preferences.component25, GameState.preferences.derivedComponent25.getLevelC(1881968726), 126215893);
        client.affiliateId = 0;
        BufferStore.resetCacheState(-944024464);
        UrlOpener.reset(1272646745);
        HoverState.target = null;
        TimeStamp.lastUpdate = 0L;
    }

    /**
     * Same as resetGameStateForLogin.
     */
    static void resetGameStateC() {
        PingService.connection.clearPackets((byte) 7);
        PingService.connection.inBuffer.position = 0;
        PingService.connection.opHistory1 = null;
        PingService.connection.opHistory2 = null;
        PingService.connection.opHistory3 = null;
        PingService.connection.writeOffset = 0;
        client.pingTicks = 0;
        ClientHelper.clearLookupCaches(1498722188);
        client.listCount = 0;
        client.listState = 0;
        client.listTimer = 0;
        client.channelOwner = null;
        ClanChatState.sharedCount = 0;
        LinkableNode.chatLines = null;
        PendingTask.ownChannel = null;
        StateTracker.guestChannel = null;
        VoiceMixer.resetStatics(378806553);

        for (int i = 0; i < VarDomains.defaultDomain.counters.length; ++i) {
            BoundedCounter counter = new BoundedCounter(VarConfig.definitions.get(i, (byte) -31), false);
            counter.setValue(0, 1166539323);
            counter.setSecondaryLimit(0, -2112027884);
            VarDomains.defaultDomain.counters[i] = counter;
        }

        VarDomains.defaultDomain.mapSettings.clearWithFlag((byte) -34);
        FramedTimedTextOverlay.resetMeshBuffers(2086246883);
    }

    /**
     * Same as loginWithSessionFlag.
     */
    static boolean loginWithSessionCheckC() {
        loginMode = 2020738940;
        PingService.connection = client.gameConnection;
        return RandomKeys.startLogin(-1L == -8974809501908822133L * sessionId,
            true, "",
            "", sessionId * -8974809501908822133L);
    }

    /**
     * Same as resetClientState.
     */
    static void resetClientStateB() {
        if (2033567995 * client.gameState == 5) {
            GameState3.resetGameState(1992290459);
        }

        TerrainSample.resetGameState(-1807954616);
        client.gameConnection.close(159409162);
        SceneFlags.dirty = true;
        IdentityKit.initStaticHolder((byte) (256 - 33));

        for (int i = 0; i < client.mapMarkers.length; ++i) {
            client.mapMarkers[i] = null;
        }

        client.cameraMoved = false;
        client.cameraOffsetX = ((int) (Math.random() * 100.0D) - 50)
            * 1740026439;
        client.cameraOffsetY = ((int) (Math.random() * 110.0D) - 55)
            * 1151062331;
        client.cameraOffsetZ = ((int) (Math.random() * 80.0D) - 40)
            * 13549091;
        client.minimapAngleOffset = ((int) (Math.random() * 120.0D) - 60)
            * 1003728891;
        client.minimapZoom = ((int) (Math.random() * 30.0D) - 20)
            * -1172956209;
        client.minimapAngle = (int) (Math.random() * 160.0D) - 80 & 16383;
        PrimaryColourChannels.resetCounters(2017031991);

        for (int i = 0; i < 2048; ++i) {
            client.players[i] = null;
        }

        PlayerRef.localPlayer = null;
        client.entityCount = 0;
        client.npcCount = 0;
        client.npcTable.clear((byte) 60);
        client.projectiles.clearNodes(818256252);
        client.objectTable.clear((byte) 26);
        client.animations.clear((byte) (256 - 76));
        client.groundItems.clear((byte) 110);
        SoundEffects.activeSounds = new NodeList();
        SoundEffects.pendingSounds = new NodeList();
        MenuState.counter = 0;
        ComponentGroup.count = 0;
        ModelFactory.pendingCount = 0;
        CursorState.count = 0;
        DragState.count = 0;
        EntityDefinition.counter = 0;
        MapOffsetY.uniqueCounter = 0;
        TargetState.count = 0;
        TooltipState.count = 0;
        ModelConfig.sharedIndex = 0;
        if (client.rootInterfaceId * -1035837083 != -1) {
            Animation.closeInterface(-1035837083 * client.rootInterfaceId,
                (byte) (256 - 91));
        }

        for (InterfaceNode node = (InterfaceNode) client.subInterfaces
            .first((short) 29111);
             null != node; node = (InterfaceNode) client.subInterfaces
            .next(-1200583121)) {
            if (!node.isLinkedAt(1274948337)) {
                node = (InterfaceNode) client.subInterfaces
                    .first((short) 19988);
                if (null == node) {
                    break;
                }
            }

            CameraData.updateChildren(node, true, false, -2037126312);
        }

        client.rootInterfaceId = 393877395;
        client.subInterfaces = new LongHashTable(8);
        Projectile.allocateCaches(1733112325);
        client.focusedComponent = null;

        for (int i = 0; i < 8; ++i) {
            client.playerOptions[i] = null;
            client.playerOptionPriority[i] = false;
            client.playerOptionCursors[i] = -1;
        }

        Minimap.reset(-1958342197);
        client.redrawAll = true;

        for (int i = 0; i < 111; ++i) {
            client.dirtyFlags[i] = true;
        }

        for (int i = 0; i < 6; ++i) {
            client.cameraStates[i] = new CameraState();
        }

        client.session.getQueue((byte) 73).clear((byte) 5);
        client.resetPending = true;
        short[] colours = new short[256];
        FrameDef.colours = colours;
        ScriptDefinition.colours = colours;
        LocDefinition2.colours = colours;
        ScriptDispatch.colours = colours;
        StringResolver.loadingText = NumberSuffix.loading.get(client.language, (byte) 9);
        GameState.preferences.applyToComponentRange(GameState.preferences.component25, GameState.preferences.derivedComponent25.getLevelC(1786085542), 126215893);
        client.affiliateId = 0;
        BufferStore.resetCacheState(-1123129553);
        UrlOpener.reset(1272646745);
        HoverState.target = null;
        TimeStamp.lastUpdate = 0L;
    }

    /**
     * Same as resetClientState.
     */
    static void resetClientStateC() {
        if (2033567995 * client.gameState == 5) {
            GameState3.resetGameState(1992290459);
        }

        TerrainSample.resetGameState(-1452556229);
        client.gameConnection.close(-1284702091);
        SceneFlags.dirty = true;
        IdentityKit.initStaticHolder((byte) (256 - 119));

        for (int i = 0; i < client.mapMarkers.length; ++i) {
            client.mapMarkers[i] = null;
        }

        client.cameraMoved = false;
        client.cameraOffsetX = ((int) (Math.random() * 100.0D) - 50)
            * 1740026439;
        client.cameraOffsetY = ((int) (Math.random() * 110.0D) - 55)
            * 1151062331;
        client.cameraOffsetZ = ((int) (Math.random() * 80.0D) - 40)
            * 13549091;
        client.minimapAngleOffset = ((int) (Math.random() * 120.0D) - 60)
            * 1003728891;
        client.minimapZoom = ((int) (Math.random() * 30.0D) - 20)
            * -1172956209;
        client.minimapAngle = (int) (Math.random() * 160.0D) - 80 & 16383;
        PrimaryColourChannels.resetCounters(2122494349);

        for (int i = 0; i < 2048; ++i) {
            client.players[i] = null;
        }

        PlayerRef.localPlayer = null;
        client.entityCount = 0;
        client.npcCount = 0;
        client.npcTable.clear((byte) 52);
        client.projectiles.clearNodes(1658744445);
        client.objectTable.clear((byte) 108);
        client.animations.clear((byte) (256 - 4));
        client.groundItems.clear((byte) 97);
        SoundEffects.activeSounds = new NodeList();
        SoundEffects.pendingSounds = new NodeList();
        MenuState.counter = 0;
        ComponentGroup.count = 0;
        ModelFactory.pendingCount = 0;
        CursorState.count = 0;
        DragState.count = 0;
        EntityDefinition.counter = 0;
        MapOffsetY.uniqueCounter = 0;
        TargetState.count = 0;
        TooltipState.count = 0;
        ModelConfig.sharedIndex = 0;
        if (client.rootInterfaceId * -1035837083 != -1) {
            Animation.closeInterface(-1035837083 * client.rootInterfaceId,
                (byte) (256 - 121));
        }

        for (InterfaceNode node = (InterfaceNode) client.subInterfaces
            .first((short) 19991);
             null != node; node = (InterfaceNode) client.subInterfaces
            .next(-1328067067)) {
            if (!node.isLinkedAt(1274948337)) {
                node = (InterfaceNode) client.subInterfaces
                    .first((short) 23461);
                if (null == node) {
                    break;
                }
            }

            CameraData.updateChildren(node, true, false, -2037126312);
        }

        client.rootInterfaceId = 393877395;
        client.subInterfaces = new LongHashTable(8);
        Projectile.allocateCaches(1836681982);
        client.focusedComponent = null;

        for (int i = 0; i < 8; ++i) {
            client.playerOptions[i] = null;
            client.playerOptionPriority[i] = false;
            client.playerOptionCursors[i] = -1;
        }

        Minimap.reset(856604110);
        client.redrawAll = true;

        for (int i = 0; i < 111; ++i) {
            client.dirtyFlags[i] = true;
        }

        for (int i = 0; i < 6; ++i) {
            client.cameraStates[i] = new CameraState();
        }

        client.session.getQueue((byte) 85).clear((byte) 58);
        client.resetPending = true;
        short[] colours = new short[256];
        FrameDef.colours = colours;
        ScriptDefinition.colours = colours;
        LocDefinition2.colours = colours;
        ScriptDispatch.colours = colours;
        StringResolver.loadingText = NumberSuffix.loading.get(client.language,
            (byte) 9);
        GameState.preferences.applyToComponentRange(GameState.preferences.component25, GameState.preferences.derivedComponent25.getLevelC(356525211), 126215893);
        client.affiliateId = 0;
        BufferStore.resetCacheState(-2145788391);
        UrlOpener.reset(1272646745);
        HoverState.target = null;
        TimeStamp.lastUpdate = 0L;
    }

    /**
     * Same as resetClientState.
     */
    static void resetClientStateD() {
        if (2033567995 * client.gameState == 5) {
            GameState3.resetGameState(1992290459);
        }

        TerrainSample.resetGameState(-1959250832);
        client.gameConnection.close(1359108433);
        SceneFlags.dirty = true;
        IdentityKit.initStaticHolder((byte) 4);

        for (int i = 0; i < client.mapMarkers.length; ++i) {
            client.mapMarkers[i] = null;
        }

        client.cameraMoved = false;
        client.cameraOffsetX = ((int) (Math.random() * 100.0D) - 50)
            * 1740026439;
        client.cameraOffsetY = ((int) (Math.random() * 110.0D) - 55)
            * 1151062331;
        client.cameraOffsetZ = ((int) (Math.random() * 80.0D) - 40)
            * 13549091;
        client.minimapAngleOffset = ((int) (Math.random() * 120.0D) - 60)
            * 1003728891;
        client.minimapZoom = ((int) (Math.random() * 30.0D) - 20)
            * -1172956209;
        client.minimapAngle = (int) (Math.random() * 160.0D) - 80 & 16383;
        PrimaryColourChannels.resetCounters(2089873665);

        for (int i = 0; i < 2048; ++i) {
            client.players[i] = null;
        }

        PlayerRef.localPlayer = null;
        client.entityCount = 0;
        client.npcCount = 0;
        client.npcTable.clear((byte) 20);
        client.projectiles.clearNodes(44127629);
        client.objectTable.clear((byte) 79);
        client.animations.clear((byte) (256 - 82));
        client.groundItems.clear((byte) 42);
        SoundEffects.activeSounds = new NodeList();
        SoundEffects.pendingSounds = new NodeList();
        MenuState.counter = 0;
        ComponentGroup.count = 0;
        ModelFactory.pendingCount = 0;
        CursorState.count = 0;
        DragState.count = 0;
        EntityDefinition.counter = 0;
        MapOffsetY.uniqueCounter = 0;
        TargetState.count = 0;
        TooltipState.count = 0;
        ModelConfig.sharedIndex = 0;
        if (client.rootInterfaceId * -1035837083 != -1) {
            Animation.closeInterface(-1035837083 * client.rootInterfaceId,
                (byte) (256 - 26));
        }

        for (InterfaceNode node = (InterfaceNode) client.subInterfaces
            .first((short) 14774);
             null != node; node = (InterfaceNode) client.subInterfaces
            .next(-2055972142)) {
            if (!node.isLinkedAt(1274948337)) {
                node = (InterfaceNode) client.subInterfaces
                    .first((short) 18379);
                if (null == node) {
                    break;
                }
            }

            CameraData.updateChildren(node, true, false, -2037126312);
        }

        client.rootInterfaceId = 393877395;
        client.subInterfaces = new LongHashTable(8);
        Projectile.allocateCaches(-344923052);
        client.focusedComponent = null;

        for (int i = 0; i < 8; ++i) {
            client.playerOptions[i] = null;
            client.playerOptionPriority[i] = false;
            client.playerOptionCursors[i] = -1;
        }

        Minimap.reset(985036318);
        client.redrawAll = true;

        for (int i = 0; i < 111; ++i) {
            client.dirtyFlags[i] = true;
        }

        for (int i = 0; i < 6; ++i) {
            client.cameraStates[i] = new CameraState();
        }

        client.session.getQueue((byte) 35).clear((byte) 66);
        client.resetPending = true;
        short[] colours = new short[256];
        FrameDef.colours = colours;
        ScriptDefinition.colours = colours;
        LocDefinition2.colours = colours;
        ScriptDispatch.colours = colours;
        StringResolver.loadingText = NumberSuffix.loading.get(client.language,
            (byte) 9);
        GameState.preferences.applyToComponentRange(GameState.preferences.component25, GameState.preferences.derivedComponent25.getLevelC(310550171), 126215893);
        client.affiliateId = 0;
        BufferStore.resetCacheState(-401553769);
        UrlOpener.reset(1272646745);
        HoverState.target = null;
        TimeStamp.lastUpdate = 0L;
    }

    /**
     * Same as resetGameStateB.
     */
    static void resetGameStateD() {
        PingService.connection.clearPackets((byte) 7);
        PingService.connection.inBuffer.position = 0;
        PingService.connection.opCurrent = null;
        PingService.connection.opHistory1 = null;
        PingService.connection.opHistory2 = null;
        PingService.connection.opHistory3 = null;
        PingService.connection.tempCounter = 0;
        PingService.connection.writeOffset = 0;
        client.pingTicks = 0;
        BufferStore.resetCacheState(-1168243470);
        ViewFactory.resetDefaults(1826534701);

        for (int i = 0; i < 2048; ++i) {
            client.players[i] = null;
        }

        PlayerRef.localPlayer = null;

        for (int i = 0; i < 390505183 * client.entityCount; ++i) {
            MobileEntity mob = (MobileEntity) client.entityNodeArray[i].value;
            if (mob != null) {
                mob.targetIndex = -149731659;
            }
        }

        Minimap.reset(-1887240020);
        MusicPlayer.play(CacheEntry.getDisplayMode(1689942488), 213652583);
        LoginScreenState.setStep(8, (byte) 235);

        for (int i = 0; i < 111; ++i) {
            client.dirtyFlags[i] = true;
        }

        UrlOpener.reset(1272646745);
        HoverState.target = null;
        TimeStamp.lastUpdate = 0L;
        MenuBuilder.resetClientState(1372798962);
        AccountState.accountVars.refresh((byte) 241);
    }

    /**
     * Copy of startLoginB.
     */
    static boolean startLoginC(boolean fastLogin, boolean resume, String
        user, String pass, long sessionId) {
        RandomKeys.fastLogin = fastLogin;
        if (!resume) {
            worldId = -1290324953;
        }

        resumeFlag = resume;
        username = user;
        password = pass;
        RandomKeys.sessionId = sessionId * -9061123441261881309L;
        if (!resumeFlag && (
            user.equals("")
                || pass.equals(""))) {
            Region.setActiveTabIndex(3, (byte) 237);
            ArrayUtils.selectLoginMessage(1961606085);
            return false;
        } else {
            if (modeLegacy != 1836751545 * loginMode) {
                pendingNotice = 0;
                delayValue = 1242809389;
                loginRegion = -1670637127;
            }

            PingService.connection.idle = false;
            Region.setActiveTabIndex(-3, (byte) -118);
            loginState = -722864822;
            loginRetryTimer = 0;
            retryCount = 0;
            return true;
        }
    }

    /**
     * Pops two ints, x then y from the two top slots, and offers the current script component as a
     * drag target at that point.
     */
    static final void scriptOpOpenPanel(ScriptState state, int unused) {
        state.intStackSize -= 1977707898;
        int x = state.intStack[state.intStackSize
            * -117934955];
        int y = state.intStack[state.intStackSize
            * -117934955 + 1];
        setPendingWidgetTarget((state.useSecondary
                ? state.secondaryPath : state.primaryPath).component,
            x, y, (byte) 16);
    }

    /**
     * Pops three ints and packs the first two as high << 16 | low, so 5 and 12 give 327692, for
     * the option action with code 10.
     */
    static final void scriptOpSendMenu(ScriptState state, int unused) {
        state.intStackSize -= 819078199;
        int high = state.intStack[state.intStackSize
            * -117934955];
        int low = state.intStack[state.intStackSize
            * -117934955 + 1];
        int argument = state.intStack[state.intStackSize
            * -117934955 + 2];
        BitUtil.queueOptionAction(10, high << 16 | low, argument, "", (byte) -19);
    }

    /**
     * Returns null once the decoded stack pointer has reached items.length; otherwise steps the
     * scaled pointer and returns the entry just below its new decoded value.
     */
    public static WorldEntry popQueuedEvent(int unused) {
        return
            ServerSettings.stackPointer * -771825103
                < ServerSettings.items.length
                ? ServerSettings
                .items[(ServerSettings.stackPointer
                -= 1499253039)
                * -771825103 - 1]
                : null;
    }

    /**
     * Applies the string lookup for the component and config of whichever path the script state
     * currently uses.
     */
    static final void scriptOpRefreshPanel(ScriptState state, int unused) {
        CameraPath context = state.useSecondary ? state.secondaryPath
            : state.primaryPath;
        ComponentScripts.applyStringLookup(context.component,
            context.config, state, (byte) -2);
    }

    /**
     * Starts a drag only when none is active and drags are not locked; null or non-draggable
     * components are ignored. Stores the component, its resolved parent and the point in scaled
     * form, clears PacketPriority.pendingCount and marks the drag as not yet started.
     */
    public static final void setPendingWidgetTarget(Component2 component, int x,
                                                    int y, byte unused) {
        if (client.draggedComponent != null || Config.dragLocked) {
            return;
        }

        if (component != null && ComponentRules.isDraggable(component, 2039196839)) {
            client.draggedComponent = component;
            client.dragParent =
                PendingTask.resolveComponent(component, 1147462891);
            client.dragX = x * -367933175;
            client.dragY = y * -252383747;
            PacketPriority.pendingCount = 0;
            client.dragStarted = false;
        }

    }

    /**
     * Pops a component id and pushes that component's name; a null lookup result throws
     * NullPointerException.
     */
    static final void scriptOpGetWidgetName(ScriptState state, int unused) {
        Component2 component = ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699)
            * -117934955], (byte) 13);
        state.objectStack[(state.objectStackSize -= 1049632545)
            * -611591393 - 1] = component.name;
    }
}
