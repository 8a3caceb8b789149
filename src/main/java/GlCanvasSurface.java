/*
 * Wraps a prinevio OpenGL surface handle for a canvas as a GlRenderer target and caches the
 * canvas's size. Binding selects the surface with setSurface and then lets the base class call
 * refreshState. Presenting swaps buffers and always returns 0. A resize calls surfaceResized,
 * reads the size again and then runs the base active-target check. The unbinding checks always
 * return true, and the pixel reads return 0 without touching the surface.
 */
import prinevio.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

/**
 * OpenGL surface target for GlRenderer. There is no disposed flag, so every release method
 * calls releaseSurface again with the same handle.
 */
public class GlCanvasSurface extends HardwareCanvasTarget {
    int height;
    OpenGL openGL;
    long surfaceHandle;
    int width;
    Canvas canvas;

    @Override
    boolean isBlocked() {
        return true;
    }

    /**
     * The canvas size is read once here; afterwards width and height change only on a resize.
     */
    GlCanvasSurface(GlRenderer renderer,
            Canvas canvas, long l) {
        super(renderer);
        this.canvas = canvas;
        openGL = renderer.openGL;
        surfaceHandle = l;
        refreshSize();
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getCount() {
        return height;
    }

    @Override
    public int getDepth2Length() {
        openGL.swapBuffers(surfaceHandle);
        return 0;
    }

    void refreshSize() {
        Dimension d = canvas.getSize();
        this.height = d.height;
        this.width = d.width;
    }

    @Override
    public int getDepth2() {
        openGL.swapBuffers(surfaceHandle);
        return 0;
    }

    void syncSize() {
        Dimension d = canvas.getSize();
        this.height = d.height;
        this.width = d.width;
    }

    @Override
    void writePixel(int i, int i1) {
        openGL.surfaceResized(surfaceHandle);
        refreshSize();
        super.writePixel(i, i1);
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    public void dispose() {
        openGL.releaseSurface(canvas, surfaceHandle);
    }

    @Override
    public int readAlpha(int i, int i1) {
        return 0;
    }

    @Override
    public int getY() {
        return this.width;
    }

    @Override
    public int getDepth() {
        return this.height;
    }

    @Override
    public int getZ() {
        return this.height;
    }

    @Override
    public int getState() {
        return height;
    }

    @Override
    boolean isFlagged() {
        return true;
    }

    @Override
    boolean isVisible() {
        return openGL.setSurface(surfaceHandle) && super.isVisible();
    }

    @Override
    boolean isFrozen() {
        return true;
    }

    @Override
    public int readPixel(int i, int i1) {
        return 0;
    }

    @Override
    void writeAlpha(int x, int y) {
        openGL.surfaceResized(surfaceHandle);
        refreshSize();
        super.writePixel(x, y);
    }

    @Override
    public void tick() {
        openGL.releaseSurface(canvas, surfaceHandle);
    }

    @Override
    public void reset() {
        openGL.releaseSurface(canvas, surfaceHandle);
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    boolean isLoaded() {
        return openGL.setSurface(surfaceHandle) && super.isVisible();
    }

    @Override
    public int sampleValue(int i, int i1) {
        return 0;
    }

    @Override
    public int getX() {
        return this.width;
    }

    @Override
    public void flush() {
        openGL.releaseSurface(canvas, surfaceHandle);
    }

    @Override
    public int getMode() {
        openGL.swapBuffers(surfaceHandle);
        return 0;
    }

    /**
     * Asks the renderer's OpenGL wrapper for a new surface on the canvas, then uses the handle
     * constructor.
     */
    GlCanvasSurface(GlRenderer renderer, Canvas canvas) {
        this(renderer, canvas, renderer.openGL.prepareSurface(canvas));
    }

    void readCanvasSize() {
        Dimension d = canvas.getSize();
        this.height = d.height;
        this.width = d.width;
    }

    void measureCanvas() {
        Dimension d = canvas.getSize();
        this.height = d.height;
        this.width = d.width;
    }


}
