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
     * Neither argument is read. Apart from slot8634, every state gets a fixed constant.
     */
    public static void resetRenderState(boolean enable, byte ignored) {
        GameState.renderState.setState(GameState.renderState.slot8644, 1, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8645, 1, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8637, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8649, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8636, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8638, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8658, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8648, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8640, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8632, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8639, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8652, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8664, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8627, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8625, 0, 126215893);
        // Returns the size mode to its default, SizeMode.LOWEST, scaled like other stored values.
        GameState.renderState.setState(GameState.renderState.component34, 70298991 * SizeMode.LOWEST.index, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8629, 0, 126215893);
        // The host is closed only when it exists, is valid and is open. A missing or already
        // closed host is skipped.
        if (GraphicsHost.current != null) {
            if (GraphicsHost.current.isValid()) {
                if (GraphicsHost.current.isOpen()) {
                    GraphicsHost.current.close();
                }
            }
        }
        GameState.renderState.setState(GameState.renderState.slot8647, 0, 126215893);
        GameState.renderState.setState(GameState.renderState.slot8651, 0, 126215893);
        BufferCodec.flush(-1961612017);
        GameState.renderState.setState(GameState.renderState.slot8646, 2, 126215893);
        GameState.renderState.setState(GameState.renderState.component6, 1, 126215893);
        AudioResampler.sendInputFlags((byte) -20);
        // Flushed after the input flags are sent, so anything queued by the calls above is pushed
        // out here.
        client.networkQueue.getChannel((byte) 97).flush((byte) 10);
        // Raised last, once every state above has been written.
        client.settingsChanged = true;
    }
}
