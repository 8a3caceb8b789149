/**
 * Base of the render targets that GlCanvasTarget and HardwareCanvasTarget extend: a
 * GameState2 whose pixels and alpha can be read, sampled and written.
 */
public abstract class PixelTarget extends GameState2 {

    public abstract int getMode();

    public abstract int readPixel(int x, int y);

    public abstract int readAlpha(int x, int y);

    abstract void writePixel(int x, int y);

    abstract void writeAlpha(int x, int y);

    public abstract int sampleValue(int x, int y);

    public abstract int getDepth2();

    /**
     * The constructor is package-private, so only classes in the same package can extend it.
     */
    PixelTarget() {
    }

    public abstract int getDepth2Length();

    /**
     * The same length under the name the other render targets give it.
     */
    public int getLength() {
        // getLength follows whatever a subclass returns from getDepth2Length.
        return getDepth2Length();
    }
}
