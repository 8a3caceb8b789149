/*
 * Opens a URL for an applet-hosted client in one of four modes: a Windows shell start command, a
 * named page JavaScript function, a new browser window, or the top of the current page.
 * setAppletAndOs or setAppletAndOsAlt must run first, since modes 1 to 3 read s_APPLET and the
 * shell checks read s_OS, and both stay null until then. openInBrowser chooses between the desktop
 * browse API and these modes, and the other public methods forward to it or to openUrl. The script
 * handlers beside them read or write a ScriptState int stack.
 */
import java.applet.Applet;
import java.awt.Desktop;
import java.net.URI;
import java.net.URL;

public class BrowserLauncher {
    static final int s_MODE_SHELL = 0;
    static String s_OS = null;
    static Applet s_APPLET = null;
    public static final int s_MODE_JAVASCRIPT = 1;
    static final int s_MODE_NEW_WINDOW = 2;
    static final int s_MODE_SAME_WINDOW = 3;

    /**
     * Reports whether the URL was handed over. In modes 0 to 3 exceptions come back as false, and
     * any other mode throws IllegalArgumentException. Modes 1 to 3 resolve the string against the
     * applet's code base, so a relative path works there, while mode 0 needs a full http or https
     * URL.
     */
    public static boolean openUrl(String string, int mode, String jsFunction) {
        if (0 == mode) {
            try {
                // A null s_OS throws here, and the catch turns that into false like any other
                // refusal.
                if (!(s_OS.startsWith("win"))) throw new Exception();
                if (!string.startsWith("http://") && !string.startsWith("https://")) throw new Exception();
                // only characters that cannot break out of the quoted shell argument
                String whitelist = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
                // One character outside the list, such as a space or a double quote, makes the
                // call return false before anything runs.
                for (int i = 0; i < string.length(); ++i) {
                    if (!(whitelist.indexOf(string.charAt(i)) != -1)) throw new Exception();
                }

                // The quoted "j" fills start's window-title slot, so the quoted URL after it is
                // what gets opened.
                Runtime.getRuntime().exec("cmd /c start \"j\" \"" + string + "\"");
                return true;
            } catch (Throwable throwable) {
                return false;
            }
        } else if (1 == mode) {
            try {
                // True only when the bridge returns a non-null result.
                return null != BrowserScriptBridge.callWithArgs(s_APPLET, jsFunction, new Object[]{new URL(s_APPLET.getCodeBase(), string).toString()}, -1482009092);
            } catch (Throwable throwable) {
                return false;
            }
        } else if (2 == mode) {
            try {
                s_APPLET.getAppletContext().showDocument(new URL(s_APPLET.getCodeBase(), string), "_blank");
                return true;
            } catch (Exception exception) {
                return false;
            }
        } else if (mode == 3) {
            try {
                // The page's loggedout function runs first, and a failure there is ignored so the
                // navigation below still happens.
                BrowserScriptBridge.callFunctionQuiet(s_APPLET, "loggedout", -98730341);
            } catch (Throwable throwable) {
            }
            try {
                s_APPLET.getAppletContext().showDocument(new URL(s_APPLET.getCodeBase(), string), "_top");
                return true;
            } catch (Exception exception) {
                return false;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Only the desktop route can fall through, and only when browse throws. Take Windows with
     * BROWSE unsupported: newWindow true and forceShell false takes shell mode; with forceShell
     * true both the desktop and shell routes are skipped and mode 2 is used; newWindow false
     * always takes mode 3. jsFunc reaches only the Mac route.
     */
    public static void openInBrowser(String url, boolean newWindow, String jsFunc, boolean forceShell) {
        if (newWindow && !forceShell && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
                Desktop.getDesktop().browse(new URI(url));
                return;
            } catch (Exception e) {
            }
        }
        if (newWindow && s_OS.startsWith("win") && !forceShell) {
            openUrl(url, s_MODE_SHELL, null);
        } else if (newWindow && s_OS.startsWith("mac")) {
            ObjectCache.openUrl(url, 1, jsFunc, (byte) 0);
        } else if (newWindow) {
            openUrl(url, s_MODE_NEW_WINDOW, null);
        } else {
            openUrl(url, s_MODE_SAME_WINDOW, null);
        }
    }

    public static void setAppletAndOs(Applet applet, String os) {
        s_APPLET = applet;
        s_OS = os;
    }

    public static void setAppletAndOsAlt(Applet applet, String os) {
        s_APPLET = applet;
        s_OS = os;
    }

    public static void openUrlViaJs(String url, boolean newWindow, boolean forceDesktop) {
        openInBrowser(url, newWindow, "openjs", forceDesktop);
    }

    public static boolean openUrlByModeFallback(String url, int mode, String jsFunc) {
        return openUrl(url, mode, jsFunc);
    }

    BrowserLauncher() throws Throwable {
        throw new Error();
    }

    public static boolean openUrlByModeLegacy(String url, int mode, String jsFunc) {
        return openUrl(url, mode, jsFunc);
    }

    /**
     * Reads the top two ints, the lower as the value and the upper as a bit index, and leaves 1 if
     * that bit is set, else 0. For example, value 6 with index 1 gives 6 & 2 = 2, so 1. Java masks
     * the shift count to five bits, so index 33 also tests bit 1.
     */
    static final void executeBitTest(ScriptState script, int dummy) {
        script.intStackSize -= 1977707898;
        int bit = script.intStack[(-117934955 * script.intStackSize)];
        int base = script.intStack[1 + (-117934955 * script.intStackSize)];
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = 0 != (bit & 1 << base) ? 1 : 0;
    }

    static final void pushStatusValue(ScriptState script, int dummy) {
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = (GameState.settings.component6.getLevelFor((-1922367964)));
    }

    public static void ensureLoader(boolean runLoader, byte b) {
        // The loader thread is started lazily on first use. begin runs only when runLoader is
        // true.
        if (LoaderHolder.loaderThread == null) QueueIterator.startLoaderThread(-922345836);
        if (runLoader) LoaderHolder.loaderThread.begin(950466342);
    }

    /**
     * Asks whether the menu entry list holds an entry with opcode 58, 1007, 25, 57 or 30 tied to
     * the component packed in groupAndChild, with the group in the high 16 bits and the child in
     * the low 16. For example, 0x00A10003 is group 161, child 3. The result is false when the
     * feature flag is off or when the group or child is missing.
     */
    public static boolean isWidgetLinked(int groupAndChild, int params, byte v) {
        if (!Config.enableLinkedWidgets) return false;

        int group = groupAndChild >> 16;
        int child = groupAndChild & '\uffff';
        if (CacheEntry.componentConfigs[group] == null || CacheEntry.componentConfigs[group].components[child] == null)
            return false;
        Component2 iface = CacheEntry.componentConfigs[group].components[child];
        // With params -1 and a layer (type 0), this matches a listed-kind entry whose component is
        // iface or sits below it. Otherwise both the key and the component must match exactly.
        if (params == -1 && 0 == iface.type * (-1371795959)) {
            for (MenuEntry linkedEntry = (MenuEntry) Config.entries.getFirst(-2062630230); linkedEntry != null; linkedEntry = (MenuEntry) Config.entries.getNext(-1539057424)) {
                if (58 == linkedEntry.opcode * 522913343 || 1007 == linkedEntry.opcode * 522913343 || linkedEntry.opcode * 522913343 == 25 || 57 == linkedEntry.opcode * 522913343 || 30 == linkedEntry.opcode * 522913343) {
                    Component2 localIface = ComponentLookup.getInterfaceComponent(linkedEntry.argument2 * 882351213, (byte) 33);

                    // walk up the parent chain looking for the checked component
                    while (null != localIface) {
                        if (-1982078391 * iface.uid == -1982078391 * localIface.uid) {
                            return true;
                        }
                        // The parent is looked up in the group taken from the high 16 bits of the
                        // current uid, and a null parent ends the walk without a match.
                        localIface = WidgetScriptOps.findParent(CacheEntry.componentConfigs[-1982078391 * localIface.uid >> 16], localIface, 1955153426);
                    }
                }
            }
        } else {
            for (MenuEntry linkedEntry = (MenuEntry) Config.entries.getFirst(62940083); linkedEntry != null; linkedEntry = (MenuEntry) Config.entries.getNext(1063280048)) {
                if (linkedEntry.argument1 * (-1231574925) == params && linkedEntry.argument2 * 882351213 == iface.uid * -1982078391 && (58 == linkedEntry.opcode * 522913343 || 1007 == linkedEntry.opcode * 522913343 || linkedEntry.opcode * 522913343 == 25 || 57 == linkedEntry.opcode * 522913343 || 30 == linkedEntry.opcode * 522913343)) {
                    return true;
                }
            }
        }

        return false;
    }

    static final void pushStatusCounter(ScriptState script, int dummy) {
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = -1115394327 * SoundSettings.sharedCount;
    }

    public static long sharedValue;

    /**
     * Opens url in a new window or in the page the client runs in, as openInBrowser does.
     */
    public static void open(String url, boolean newWindow, String jsFunction, boolean forceShell, int unused) {
        openInBrowser(url, newWindow, jsFunction, forceShell);
    }
}
