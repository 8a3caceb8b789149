/**
 * Holds a titled group of primary and secondary records that decode fills from a Buffer, and also
 * carries static client helpers that work on other classes' state. The helpers draw a rotated
 * minimap icon and a vertical hue bar, encode a character as a Windows-1252 byte, pop and push
 * values on a ScriptState's stacks, and switch the selected mode and screen. Further helpers tear
 * down connection, player and scene state, and look up a widget option's cursor.
 */
public class RecordGroup {
    public Record[] secondaryRecords;
    public String title;
    public String text;
    public String subtitle;
    public Record[] primaryRecords;
    static Store store;
    public static int counter;

    /**
     * Field order in the buffer is title, subtitle, text, the primary count, the secondary count,
     * then every primary record followed by every secondary record; reordering any read shifts all
     * later fields.
     */
    void decode(Buffer buffer, int check) {
        title = buffer.readString(1751182134);
        subtitle = buffer.readString(-1269623470);
        text = buffer.readString(486888063);
        // Each count is one unsigned byte, so a group holds 0 to 255 records of each kind.
        int primaryCount = buffer.readUnsignedByte(-1709565349);
        int secondaryCount = buffer.readUnsignedByte(-2096179463);
        // A zero count leaves the array null rather than empty, so readers must null-check
        // primaryRecords and secondaryRecords.
        primaryRecords = primaryCount == 0 ? null : new Record[primaryCount];
        secondaryRecords = 0 == secondaryCount ? null : new Record[secondaryCount];
        for (int index = 0; index < primaryCount; index++) {
            primaryRecords[index] = new Record();
            primaryRecords[index].decode(buffer, (byte) -32);
        }
        for (int index = 0; index < secondaryCount; index++) {
            secondaryRecords[index] = new Record();
            secondaryRecords[index].decode(buffer, (byte) 65);
        }
    }

    RecordGroup() {}

    public static void selectMode(int mode, int check) {
        // Outside an active session the call changes neither the mode nor the screen.
        if (!SessionState.isActive(1128964017)) {
            return;
        }
        // Only a real change of mode resets modeChangeTime; selecting the current mode again still
        // stores it and switches to screen 0.
        if (803013737 * ClientState.selectedMode != mode) {
            ClientState.modeChangeTime = 9061123441261881309L;
        }
        ClientState.selectedMode = 1290324953 * mode;
        ScreenSwitcher.switchTo(0, (byte) 63);
    }

    static void drawMinimapIcon(Component2 widget, ClipMask mask, int x, int y, int dx, int dy, Sprite sprite, int check) {
        if (null == sprite) {
            return;
        }
        int angle;
        // The mask keeps the angle in 0 to 16383: mode 3 follows the camera yaw plus the offset,
        // mode 2 uses the minimap angle alone, and other modes add the offset to the minimap
        // angle.
        if (CameraMode.mode * 1225671807 == 3) {
            // 2607.59... converts radians to the 16384-step angle scale.
            angle = (int) (CameraState.camera.getYaw((byte) -82) * 2607.5945876176133)
                    + client.minimapAngleOffset * -301202637 & 0x3fff;
        } else if (CameraMode.mode * 1225671807 == 2) {
            angle = (int) client.minimapAngle & 0x3fff;
        } else {
            angle = (int) client.minimapAngle + -301202637 * client.minimapAngleOffset & 0x3fff;
        }
        // Icons beyond half the larger widget side plus 10 are skipped; for width 100 and height
        // 60 the radius is 60, so dx 40, dy 50 gives 4100, which exceeds 3600 and is not drawn.
        int radius = Math.max(widget.width * -719017229 / 2, 908189925 * widget.height / 2) + 10;
        if (dx * dx + dy * dy > radius * radius) {
            return;
        }
        int sin = TrigTables.sine[angle];
        int cos = TrigTables.cosine[angle];
        if (CameraMode.mode * 1225671807 != 2) {
            // Outside mode 2 the zoom scales the rotation terms by 256 / (256 + zoom term): a term
            // of 0 leaves them as read and 256 halves them, pulling icons toward the centre.
            sin = 256 * sin / (256 + -703526097 * client.minimapZoom);
            cos = cos * 256 / (-703526097 * client.minimapZoom + 256);
        }
        // The offset is rotated by the angle; rotatedY is later subtracted because screen y grows
        // downward.
        int rotatedX = sin * dy + cos * dx >> 14;
        int rotatedY = dy * cos - dx * sin >> 14;
        if (null != mask) {
            // Both branches centre the sprite on the widget centre plus the rotated offset; with a
            // mask, the widget origin x, y is passed along with it.
            sprite.drawMasked(rotatedX + (x + -719017229 * widget.width / 2) - sprite.getWidth() / 2,
                    y + widget.height * 908189925 / 2 - rotatedY - sprite.getHeight() / 2, mask, x, y);
        } else {
            sprite.draw(-719017229 * widget.width / 2 + x + rotatedX - sprite.getWidth() / 2,
                    y + widget.height * 908189925 / 2 - rotatedY - sprite.getHeight() / 2);
        }
    }

    static final void setListener(Component2 widget, ComponentConfig group, ScriptState state, int check) {
        // Pops one string; when parseTriggers finds a trigger list, its trailing character is cut
        // before the listener is parsed, and the triggers themselves are not stored here.
        String s = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
        if (ScriptTriggerParser.parseTriggers(s, state, (byte) -7) != null) {
            s = s.substring(0, s.length() - 1);
        }
        widget.simpleListener = ScriptListenerParser.parseListener(s, state, -1162104649);
        widget.hasListeners = true;
    }

    static final void pushEntryValue(ScriptState state, int check) {
        // Pops an index from the int stack, then pushes the value of that client.entryTable entry.
        int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1088244331
                * client.entryTable[index].value;
    }

    /**
     * Encodes a character as a Windows-1252 byte, or '?' if it has no mapping.
     */
    public static byte charToCp1252(char c, byte check) {
        byte encoded;
        // Code points 1 to 127 and 160 to 255 keep their value as the byte; 0 and the range 128 to
        // 159 fall through to '?'. For example, the en dash U+2013 becomes -106, which is 0x96
        // unsigned.
        if (c > '\0' && c < '\u0080' || c >= '\u00a0' && c <= '\u00ff') {
            encoded = (byte) c;
        } else if (c == '\u20ac') {
            encoded = -128;
        } else if (c == '\u201a') {
            encoded = -126;
        } else if (c == '\u0192') {
            encoded = -125;
        } else if ('\u201e' == c) {
            encoded = -124;
        } else if (c == '\u2026') {
            encoded = -123;
        } else if ('\u2020' == c) {
            encoded = -122;
        } else if ('\u2021' == c) {
            encoded = -121;
        } else if ('\u02c6' == c) {
            encoded = -120;
        } else if (c == '\u2030') {
            encoded = -119;
        } else if ('\u0160' == c) {
            encoded = -118;
        } else if ('\u2039' == c) {
            encoded = -117;
        } else if (c == '\u0152') {
            encoded = -116;
        } else if ('\u017d' == c) {
            encoded = -114;
        } else if (c == '\u2018') {
            encoded = -111;
        } else if ('\u2019' == c) {
            encoded = -110;
        } else if (c == '\u201c') {
            encoded = -109;
        } else if ('\u201d' == c) {
            encoded = -108;
        } else if ('\u2022' == c) {
            encoded = -107;
        } else if (c == '\u2013') {
            encoded = -106;
        } else if (c == '\u2014') {
            encoded = -105;
        } else if ('\u02dc' == c) {
            encoded = -104;
        } else if (c == '\u2122') {
            encoded = -103;
        } else if ('\u0161' == c) {
            encoded = -102;
        } else if ('\u203a' == c) {
            encoded = -101;
        } else if (c == '\u0153') {
            encoded = -100;
        } else if (c == '\u017e') {
            encoded = -98;
        } else if ('\u0178' == c) {
            encoded = -97;
        } else {
            encoded = 63;
        }
        return encoded;
    }

    public static String getWwwAddress(byte check) {
        return HostResolver.resolve("www", false, 252302501);
    }

    static void drawHueBar(Renderer target, int x, int y, Component2 widget, int check) {
        // Saturation 7 and lightness 63 stay fixed, so only the hue varies, from 63 at the top to
        // 0 at the bottom.
        int lightness = 63;
        int saturation = 7;
        for (int hue = 63; hue >= 0; hue--) {
            // Packed HSL: 6 bits hue, 3 bits saturation, 7 bits lightness.
            int hsl = (hue & 0x3f) << 10 | (saturation & 7) << 7 | lightness & 0x7f;
            LookupPrelude.prepare(false, true, (byte) 14);
            int rgb = ColourPalette.hslToRgb[hsl];
            LookupEpilogue.finish(false, true, -526394460);
            // Each row starts at (63 - hue) * height >> 6 and is 1 + (height >> 6) tall; for a
            // height of 128, hue 63 fills rows 0 to 2 and hue 62 starts at 2, so rows overlap and
            // leave no gaps. The 0xff000000 makes every row opaque.
            target.fillRect(x, y + ((63 - hue) * (widget.height * 908189925) >> 6), widget.width * -719017229,
                    1 + (908189925 * widget.height >> 6), 0xff000000 | rgb, 0);
        }
    }

    static void resetWorld(int check) {
        // The connection is closed, then its read position, op history, counter and write offset
        // are zeroed so nothing from the old session stays in it.
        NetworkState.connection.close((byte) 7);
        NetworkState.connection.inBuffer.position = 0;
        NetworkState.connection.opHistory1 = null;
        NetworkState.connection.opHistory2 = null;
        NetworkState.connection.opHistory3 = null;
        NetworkState.connection.opCurrent = null;
        NetworkState.connection.tempCounter = 0;
        NetworkState.connection.writeOffset = 0;
        client.cycleCounter = 0;
        SceneCleaner.clear(45931669);
        EntityCleaner.clear(1555542293);
        // All 2048 player slots are emptied before the local player reference is dropped.
        for (int index = 0; index < 2048; index++) {
            client.players[index] = null;
        }
        PlayerRef.localPlayer = null;
        // Actors keep their nodes but get a fixed targetIndex value; nodes with a null value are
        // skipped.
        for (int index = 0; index < 390505183 * client.entityCount; index++) {
            MobileEntity actor = (MobileEntity) client.entityNodeArray[index].value;
            if (actor != null) {
                actor.targetIndex = -149731659;
            }
        }
        MapCleaner.clear(-1355509154);
        MusicPlayer.play(CacheEntry.getDisplayMode(-1355808870), 2142541954);
        // After the clears, screen 8 is shown and all 111 entries of client.redrawFlags are set.
        ScreenSwitcher.switchTo(8, (byte) 49);
        for (int index = 0; index < 111; index++) {
            client.redrawFlags[index] = true;
        }
        HintCleaner.clear(1272646745);
        ActionState.pendingAction = null;
        TimingState.lastActionTime = 0L;
        CacheCleaner.clear(-1622085266);
        AudioState.music.stop((byte) -12);
    }

    static int getOptionValue(Component2 widget, int option, int check) {
        // Returns -1 when the option is disabled in the widget's settings and the widget has no
        // script arguments; otherwise the cursor at that option index, or -1 when optionCursors is
        // null or too short.
        if (!client.getWidgetSettings(widget).isOptionEnabled(option, (byte) -1) && widget.scriptArgs == null) {
            return -1;
        }
        return widget.optionCursors != null && widget.optionCursors.length > option ? widget.optionCursors[option] : -1;
    }
}
