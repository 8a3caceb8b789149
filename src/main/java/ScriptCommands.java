public abstract class ScriptCommands {

    public static FontData fontData;

    ScriptCommands() {
    }

    /**
     * Reads three ints from the top of the stack in push order and plays that sound: x is the
     * sound, y its loop count and the parameter its delay.
     */
    static final void drawTextureOp(ScriptState state, byte dummy) {
        state.intStackSize -= 819078199;
        int x = state.intStack[state.intStackSize * -117934955];
        int y = state.intStack[1 + state.intStackSize * -117934955];
        int param = state.intStack[state.intStackSize * -117934955 + 2];
        MenuHolder.menuState.addSpriteEffect(SessionUtil.sessionMode, x, y, 255, MenuType.menuType.getFlagMasked((byte) 1), LogLevel.defaultLevel,
                0.0F, 0.0F, null, 0, 256, param, 1788534009);
    }

    static final void setCameraTarget(ScriptState state, int dummy) {
        int packed = state.intStack[(state.intStackSize -= -1158629699) * -117934955];

        // packed coordinate: x in bits 14-27, y in bits 0-13
        int absX = packed >> 14 & 0x3fff;
        // Example: packed 52432000 is (3200 << 14) | 3200, which gives absX 3200 and absY 3200.
        // Each field is at most 16383.
        int absY = packed & 0x3fff;
        // World coordinates become map-local by subtracting the map origin. The result is clamped
        // at zero below and at the map size above.
        PlayerLocation location = client.worldMap.getPlayerLocation(1644053186);
        int localX = absX - location.x * -1311746247;
        if (localX < 0) {
            localX = 0;
        } else if (localX >= client.worldMap.getSizeX(-1920759431)) {
            localX = client.worldMap.getSizeX(-1920759431);
        }

        int localY = absY - -1935870687 * location.y;
        if (localY < 0) {
            localY = 0;
        } else if (localY >= client.worldMap.getSizeY(-1901674370)) {
            localY = client.worldMap.getSizeY(-1120940585);
        }

        // Each tile is 512 units wide and adding 256 aims at the tile centre, so localX 3 gives
        // 1792 before scaling.
        client.cameraTargetX = ((localX << 9) + 256) * -256799433;
        client.cameraTargetY = 782353059 * (256 + (localY << 9));
        CameraMode.mode = 385545982;
        BoolHelper.flag = 778727007;
        TransformSet.counter = -1501000313;
    }

    static final void getComponentText(ScriptState state, int dummy) {
        state.intStackSize -= 1977707898;
        int interfaceId = state.intStack[-117934955 * state.intStackSize];
        int componentIndex = state.intStack[1 + -117934955 * state.intStackSize];
        // A missing interface pushes an empty string instead of failing, so the script still
        // receives a string.
        if (CacheEntry.componentConfigs[interfaceId] == null) {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        } else {
            String text = CacheEntry.componentConfigs[interfaceId].components[componentIndex].text;
            // A null text is pushed as an empty string, so this op never puts null on the object
            // stack.
            if (null == text) {
                state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
            } else {
                state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = text;
            }
        }
    }

    static void storeSettingsCookie(String settings, byte dummy) {
        // The value is stored before the mode check, so it is kept in memory even when no cookie
        // is written.
        client.settingsValue = settings;
        if (BinaryController.getDefaultHandler(175908872) == HandlerKind.inactive) {
            return;
        }

        try {
            String prefix = Timing.applet.getParameter(ObjectKind.COOKIE_PREFIX.paramName);
            String domain = Timing.applet.getParameter(ObjectKind.COOKIE_DOMAIN.paramName);
            String base = prefix + "settings=" + settings + "; version=1; path=/; domain=" + domain;
            String cookie;
            if (settings.length() == 0) {
                // empty settings expire the cookie immediately
                cookie = base + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
            } else {
                // 94608000 seconds is 1095 days of 86400 seconds. The Expires offset is the same
                // span in milliseconds.
                long now = ClockUtils.nextMonotonicTime(1089259810 );
                // cookie lives for three years
                cookie = base + "; Expires=" + MenuBuilder.formatDate(now + 94608000000L) + "; Max-Age=" + 94608000L;
            }

            // Any failure while building or evaluating the cookie is swallowed, so the caller
            // never sees an exception from here.
            BrowserScriptBridge.evalScript(Timing.applet, "document.cookie=\"" + cookie + "\"", 16777472);
        } catch (Throwable e) {
        }

    }

    /**
     * The script op that LocDefinitionLoader.runTargetScript (the state's target) hands on. No body
     * for it is left in the sources and nothing shows what it takes from the stacks, so it fails as
     * an unknown key does in ScriptDispatch.dispatchOpcode.
     */
    static final void execute(ScriptTarget target, ScriptState state, int unused) {
        throw new RuntimeException();
    }

    /**
     * The op that ObjectDefinitionLoader.popAndDispatch hands the popped value to. No body for it is
     * left in the sources and nothing shows what it does with the value, so it fails as an unknown
     * key does in ScriptDispatch.dispatchOpcode.
     */
    static final void execute(int value, int unused) {
        throw new RuntimeException();
    }
}
