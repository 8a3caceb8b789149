/**
 * Base for the hardware toolkits' (RenderToolkit) targets. After a resize, resetAll runs only when this object is the
 * renderer's active target.
 */
public abstract class HardwareCanvasTarget extends PixelTarget {
    RenderToolkit renderer;

    @Override
    boolean isLoaded() {
        // Both checks refresh the renderer's state and always answer true.
        renderer.refreshState();
        return true;
    }

    @Override
    boolean isVisible() {
        renderer.refreshState();
        return true;
    }

    @Override
    void writePixel(int i, int i1) {
        // Resets only when this is the active target; otherwise the write does nothing.
        if (this == renderer.getActiveTarget(-1825031726))
            renderer.resetAll();
    }

    HardwareCanvasTarget(RenderToolkit r_sub2_1) {
        renderer = r_sub2_1;
    }

    @Override
    void writeAlpha(int x, int y) {
        if (this == renderer.getActiveTarget(546003237))
            renderer.resetAll();
    }
}
