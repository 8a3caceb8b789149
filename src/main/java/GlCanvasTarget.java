/*
 * Targets a canvas through a prinevio OpenGL surface handle for GlRenderer, using PixelTarget as
 * its base. Binding selects the surface, has the renderer refresh its state and reports success.
 * Presenting swaps buffers and returns 0. A resize notifies OpenGL, reads the canvas size again,
 * and resets the renderer only when this is its active target. The disposed flag guards the
 * surface calls, but the size helpers and getters don't check it.
 */
import prinevio.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

/**
 * Presents to an AWT Canvas through a prinevio OpenGL surface handle. After any release, every method
 * that touches the surface throws IllegalStateException.
 */
public class GlCanvasTarget extends PixelTarget {
    /**
     * flush, dispose, tick and reset each set this after calling releaseSurface. Nothing clears
     * it, so a target can be released only once.
     */
    boolean disposed = false;
    Canvas canvas;
    OpenGL openGL;
    long surfaceHandle;
    int width;
    GlRenderer renderer;
    int height;

    @Override
    public void flush() {
        if (disposed)
            throw new IllegalStateException();
        openGL.releaseSurface(canvas, surfaceHandle);
        disposed = true;
    }

    /**
     * The cached size starts as the canvas size at construction.
     */
    GlCanvasTarget(GlRenderer r_sub1, Canvas canvas, long l) {
        this.renderer = r_sub1;
        this.canvas = canvas;
        this.openGL = r_sub1.openGL;
        this.surfaceHandle = l;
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
    void writePixel(int i, int i1) {
        if (disposed)
            throw new IllegalStateException();
        openGL.surfaceResized(surfaceHandle);
        refreshSize();
        // resetAll runs only when the renderer reports this object as its active target; otherwise
        // the cached size simply changes.
        if (this == renderer.getActiveTarget(208456111))
            renderer.resetAll();
    }

    @Override
    public int readPixel(int i, int i1) {
        return 0;
    }

    @Override
    public int getDepth2() {
        if (disposed)
            throw new IllegalStateException();
        openGL.swapBuffers(surfaceHandle);
        return 0;
    }

    @Override
    public int getMode() {
        if (disposed)
            throw new IllegalStateException();
        openGL.swapBuffers(surfaceHandle);
        return 0;
    }

    @Override
    public int getState() {
        return height;
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    public int readAlpha(int i, int i1) {
        return 0;
    }

    @Override
    public int getX() {
        return this.width;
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
    public void dispose() {
        if (disposed)
            throw new IllegalStateException();
        openGL.releaseSurface(canvas, surfaceHandle);
        disposed = true;
    }

    @Override
    public int sampleValue(int i, int i1) {
        return 0;
    }

    @Override
    boolean isFlagged() {
        return true;
    }

    @Override
    boolean isBlocked() {
        return true;
    }

    @Override
    boolean isFrozen() {
        return true;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    void writeAlpha(int x, int y) {
        if (disposed)
            throw new IllegalStateException();
        openGL.surfaceResized(surfaceHandle);
        refreshSize();
        if (this == renderer.getActiveTarget(-401769637))
            renderer.resetAll();
    }

    @Override
    public void reset() {
        if (disposed)
            throw new IllegalStateException();
        openGL.releaseSurface(canvas, surfaceHandle);
        disposed = true;
    }

    void readCanvasSize() {
        Dimension d = canvas.getSize();
        this.height = d.height;
        this.width = d.width;
    }

    @Override
    boolean isLoaded() {
        if (disposed) {
            throw new IllegalStateException();
        } else {
            openGL.setSurface(surfaceHandle);
            renderer.refreshState();
            return true;
        }
    }

    /**
     * Asks the renderer's OpenGL wrapper for a new surface on the canvas, then uses the handle
     * constructor.
     */
    GlCanvasTarget(GlRenderer renderer_sub1, Canvas canvas) {
        this(renderer_sub1, canvas, renderer_sub1.openGL.prepareSurface(canvas));
    }

    @Override
    public void tick() {
        if (disposed)
            throw new IllegalStateException();
        openGL.releaseSurface(canvas, surfaceHandle);
        disposed = true;
    }

    void refreshSize() {
        Dimension d = canvas.getSize();
        this.height = d.height;
        this.width = d.width;
    }

    void syncSize() {
        Dimension d = canvas.getSize();
        this.height = d.height;
        this.width = d.width;
    }

    @Override
    public int getDepth2Length() {
        if (disposed)
            throw new IllegalStateException();
        openGL.swapBuffers(surfaceHandle);
        return 0;
    }

    @Override
    boolean isVisible() {
        if (disposed) {
            throw new IllegalStateException();
        } else {
            openGL.setSurface(surfaceHandle);
            renderer.refreshState();
            return true;
        }
    }


}
