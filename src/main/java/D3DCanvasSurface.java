/*
 * Ties a Direct3D swap chain, its back buffer and a depth-stencil surface to an AWT canvas for
 * D3DRenderer, holding each as a native handle where 0 means none. With reuseSwapChain the surface
 * uses the device's own swap chain 0 and that device's depth-stencil surface. Without it, the
 * surface creates an additional swap chain and a depth-stencil surface sized to the canvas.
 * Binding methods set the back buffer as render target 0 and attach the depth-stencil surface,
 * while unbinding methods detach the depth-stencil surface. Presenting methods return the Present
 * result code. Release methods free the three handles and unregister from the renderer, and resize
 * and restore rebuild them and register again.
 */
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSwapChain;
import jagdx.IUnknown;

import java.awt.Canvas;

public class D3DCanvasSurface extends HardwareCanvasTarget implements
        SwapChainOwner, CanvasSurface {
    Canvas canvas;
    D3DPRESENT_PARAMETERS presentParams;
    /**
     * Native handles for the swap chain, depth-stencil surface and back buffer. Release code tests
     * each handle against 0 before calling Release and sets it back to 0 afterwards.
     */
    long swapChain;
    long depthStencil;
    long backBuffer;
    int width;
    D3DRenderer renderer;
    /**
     * True from a bind (isVisible or isLoaded) until an unbind, and a rebuild uses it to bind the
     * new surfaces again. It is set before the device calls, so it stays true even when binding
     * fails.
     */
    boolean rendering = false;
    int height;
    /**
     * Fixed at construction. True means the device's own swap chain and depth-stencil surface are
     * used, so a resize also resets the device; false means this canvas gets its own swap chain
     * and depth-stencil surface.
     */
    boolean reuseSwapChain = false;

    @Override
    public void createSwapChain() {
        // dispose also removes this surface from the renderer's listeners, so every caller adds it
        // back after the rebuild: the constructor, writePixel, writeAlpha and restore.
        dispose();
        presentParams = new D3DPRESENT_PARAMETERS(canvas);
        presentParams.Windowed = true;
        presentParams.BackBufferCount = 1;
        presentParams.BackBufferWidth = width;
        presentParams.BackBufferHeight = height;
        if (reuseSwapChain) {
            swapChain = IDirect3DDevice.GetSwapChain(renderer.device, 0);
            backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
            depthStencil = IDirect3DDevice.GetDepthStencilSurface(renderer.device);
        } else {
            // On false nothing is created: a RuntimeException is thrown and all three handles are
            // still 0 from the dispose above. The depth format and multisample fields read below
            // are taken from presentParams after this call.
            if (!D3DRenderer.chooseBackBufferFormats(
                    renderer.adapterIndex, renderer.deviceType,
                    renderer.direct3d, renderer.antialiasingSamples,
                    presentParams)) {
                throw new RuntimeException();
            }
            int i = presentParams.AutoDepthStencilFormat;
            swapChain = IDirect3DDevice.CreateAdditionalSwapChain(
                    renderer.device, presentParams);
            backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
            // The depth-stencil surface copies the back buffer's width, height, multisample type
            // and quality, because Direct3D 9 only accepts a depth-stencil surface that matches
            // the render target's multisampling and is at least its size.
            depthStencil = IDirect3DDevice.CreateDepthStencilSurface(
                    renderer.device, width, height, i,
                    presentParams.MultiSampleType,
                    presentParams.MultiSampleQuality, false);
        }
        // If the surface was bound when it was rebuilt, it is bound again, so the device points at
        // the new back buffer and depth-stencil surface instead of the released ones.
        if (rendering)
            isVisible();
    }

    /**
     * Runs the same steps as createSwapChain; the constructor, both resize methods and restore all
     * go through this one.
     */
    @Override
    public void recreateSwapChain() {
        dispose();
        presentParams = new D3DPRESENT_PARAMETERS(canvas);
        presentParams.Windowed = true;
        presentParams.BackBufferCount = 1;
        presentParams.BackBufferWidth = width;
        presentParams.BackBufferHeight = height;
        if (reuseSwapChain) {
            swapChain = IDirect3DDevice.GetSwapChain(renderer.device, 0);
            backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
            depthStencil = IDirect3DDevice.GetDepthStencilSurface(renderer.device);
        } else {
            if (!D3DRenderer.chooseBackBufferFormats(
                    renderer.adapterIndex, renderer.deviceType,
                    renderer.direct3d, renderer.antialiasingSamples,
                    presentParams)) {
                throw new RuntimeException();
            }
            int i = presentParams.AutoDepthStencilFormat;
            swapChain = IDirect3DDevice.CreateAdditionalSwapChain(
                    renderer.device, presentParams);
            backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
            depthStencil = IDirect3DDevice.CreateDepthStencilSurface(
                    renderer.device, width, height, i,
                    presentParams.MultiSampleType,
                    presentParams.MultiSampleQuality, false);
        }
        if (rendering)
            isVisible();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getCount() {
        return height;
    }

    @Override
    public boolean isVisible() {
        rendering = true;
        // A negative result from either call returns false before the base refreshState runs. If
        // setting the render target fails, the depth-stencil surface is left as it was.
        if (ResultCodes.isNegative(IDirect3DDevice.SetRenderTarget(
                renderer.device, 0, backBuffer)))
            return false;
        if (ResultCodes.isNegative(IDirect3DDevice.SetDepthStencilSurface(
                renderer.device, depthStencil)))
            return false;
        return super.isVisible();
    }

    /**
     * Unbinds by clearing the flag and attaching no depth-stencil surface (handle 0), leaving the
     * render target as it is. It returns whether the result code is non-negative, and isFlagged,
     * isFrozen and isBlocked do the same.
     */
    @Override
    boolean isActive() {
        rendering = false;
        return ResultCodes.isNotNegative(IDirect3DDevice.SetDepthStencilSurface(
                renderer.device, 0L));
    }

    /**
     * Hands back the Present result code unchanged, so a negative value reports a failed present.
     * In reuse mode this presents the device's own swap chain.
     */
    @Override
    public int getDepth2() {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    /**
     * Releases the back buffer, then the depth-stencil surface, then the swap chain, setting each
     * to 0 so a later call releases nothing twice, then unregisters. dispose, flush, tick, reset
     * and the other two release methods run the same steps.
     */
    void releaseResources() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        renderer.removeListener(this);
    }

    @Override
    void writePixel(int i, int i1) {
        // Handles are released before resetDevice, so this surface holds no references to the
        // device's surfaces while it is reset.
        dispose();
        width = i;
        height = i1;
        if (reuseSwapChain)
            renderer.resetDevice();
        // Rebuilds at the new size; for example, 800 by 600 gives an 800 by 600 back buffer and,
        // without reuse, a depth-stencil surface of the same size.
        recreateSwapChain();
        renderer.addListener(this);
        // The base class then runs resetAll, but only if this surface is the renderer's active
        // target.
        super.writePixel(i, i1);
    }

    @Override
    public void dispose() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        renderer.removeListener(this);
    }

    @Override
    public int getState() {
        return height;
    }

    @Override
    public void finalize() throws Throwable {
        releaseResources();
        super.finalize();
    }

    @Override
    public int getY() {
        return width;
    }

    @Override
    public int getZ() {
        return height;
    }

    @Override
    boolean isFlagged() {
        rendering = false;
        return ResultCodes.isNotNegative(IDirect3DDevice.SetDepthStencilSurface(
                renderer.device, 0L));
    }

    @Override
    public int getDepth() {
        return height;
    }

    @Override
    public int getMode() {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int getDepth2Length() {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    boolean isFrozen() {
        rendering = false;
        return ResultCodes.isNotNegative(IDirect3DDevice.SetDepthStencilSurface(
                renderer.device, 0L));
    }

    @Override
    public int readPixel(int i, int i1) {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void flush() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        renderer.removeListener(this);
    }

    @Override
    public void tick() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        renderer.removeListener(this);
    }

    @Override
    public void reset() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        renderer.removeListener(this);
    }

    @Override
    void writeAlpha(int x, int y) {
        dispose();
        width = x;
        height = y;
        if (reuseSwapChain)
            renderer.resetDevice();
        recreateSwapChain();
        renderer.addListener(this);
        super.writePixel(x, y);
    }

    @Override
    public boolean isLoaded() {
        rendering = true;
        if (ResultCodes.isNegative(IDirect3DDevice.SetRenderTarget(
                renderer.device, 0, backBuffer)))
            return false;
        if (ResultCodes.isNegative(IDirect3DDevice.SetDepthStencilSurface(
                renderer.device, depthStencil)))
            return false;
        return super.isVisible();
    }

    @Override
    public int getX() {
        return width;
    }

    /**
     * Because rendering starts false, the first build creates the surfaces without binding them.
     * The listener is added only once the surfaces exist. This renderer field and the base class's
     * renderer field refer to the same object.
     */
    D3DCanvasSurface(D3DRenderer renderer,
            Canvas canvas, int i, int i1, boolean reuseSwapChain) {
        super(renderer);
        this.canvas = canvas;
        this.renderer = renderer;
        width = i;
        height = i1;
        this.reuseSwapChain = reuseSwapChain;
        recreateSwapChain();
        this.renderer.addListener(this);
    }

    @Override
    public int readAlpha(int i, int i1) {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int sampleValue(int i, int i1) {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    /**
     * Shows the back buffer on the canvas; the device's result code is handed back.
     */
    int present() {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    /**
     * Makes this surface the device's render target.
     */
    @Override
    public void bind() {
        isVisible();
    }

    /**
     * Frees the swap chain and its surfaces, as a lost device needs before it is reset.
     */
    @Override
    public void release() {
        releaseResources();
    }

    /**
     * Builds the swap chain again after the device was reset.
     */
    @Override
    public void restore() {
        // recreateSwapChain begins with dispose, which removes the listener, so it is added back
        // here.
        recreateSwapChain();
        renderer.addListener(this);
    }

    void releaseAndFinalize() throws Throwable {
        releaseResources();
        super.finalize();
    }

    @Override
    boolean isBlocked() {
        rendering = false;
        return ResultCodes.isNotNegative(IDirect3DDevice.SetDepthStencilSurface(
                renderer.device, 0L));
    }

    void releaseResourcesAlt() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        renderer.removeListener(this);
    }

    void releaseResourcesSafe() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        renderer.removeListener(this);
    }

}
