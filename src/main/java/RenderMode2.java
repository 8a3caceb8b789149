/**
 * Declares three shared instances, DEFAULT, modeA and modeB, which carry no state.
 * resetRenderState restores GameState.renderState to fixed values and closes an open GraphicsHost.
 * It then reloads BufferCodec, sends input flags, flushes the network channel, and sets
 * client.settingsChanged so the change is picked up.
 */
public class RenderMode2 {

    static RenderMode2 modeA;

    static RenderMode2 modeB;

    public static RenderMode2 DEFAULT;

    static {
        DEFAULT = new RenderMode2();
        modeB = new RenderMode2();
        modeA = new RenderMode2();
    }

    RenderMode2() {
    }

    /**
     * Neither argument is read. Apart from component34, every state gets a fixed constant.
     */
    public static void resetRenderState(boolean enable, byte ignored) {
        // Among the constants, component16 and component23 get 1, and later component15 gets 2 and
        // component6 gets 1; every other component written here gets 0.
        GameState.renderState.setState(GameState.renderState.component16, 1, 126215893);
        GameState.renderState.setState(GameState.renderState.component23, 1, 126215893);
        GameState.renderState.setState(GameState.renderState.component26, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.component31, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.component30, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.component20, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.component2, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.component3, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.component1, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.component7, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.component28, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.component22, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.component13C, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.derivedComponent17, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.derivedComponent15, 0, 126215893);
        // Returns the size mode to its default, SizeMode.LOWEST, scaled like other stored values.
        GameState.renderState.setState(GameState.renderState.component34, 70298991 * SizeMode.LOWEST.index, 126215893);
        GameState.renderState.setState(GameState.renderState.component21, 0, 126215893);
        // The host is closed only when it exists, is valid and is open; the null check runs first,
        // so isValid is never called on null.
        if (GraphicsHost.current != null) {
            if (GraphicsHost.current.isValid()) {
                if (GraphicsHost.current.isOpen()) {
                    GraphicsHost.current.close();
                }
            }
        }
        GameState.renderState.setState(GameState.renderState.component14, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.component25, 0, 126215893);
        BufferCodec.reload(-1961612017);
        GameState.renderState.setState(GameState.renderState.component15, 2, 126215893);
        GameState.renderState.setState(GameState.renderState.component6, 1, 126215893);
        AudioResampler.sendInputFlags((byte) -20);
        client.networkQueue.getChannel((byte) 97).flushStream((byte) 10);
        client.settingsChanged = true;
    }
}
