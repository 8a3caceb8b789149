/*
 * Wraps a native depth-stencil surface created through the jagdx Direct3D binding and keeps it
 * registered with its D3DRenderer from construction on. The width, height and handle getters each
 * return the same three fields under the differently named interface methods. There are two ways
 * to release it. release, releaseHandle and dispose free the handle at once with IUnknown.Release
 * and unregister the surface. releaseNow, finalize and the releaseSurface methods only hand the
 * handle to device.queueRelease and leave the registration in place. Every path zeroes handle, so
 * a later call does no second native release.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class DepthStencilSurface implements RenderSurface, DepthAttachment {
    long handle;
    TextureFilter filter;
    int width;
    D3DRenderer device;
    int height;

    @Override
    public long getHandle() {
        return handle;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getWidthAlt() {
        return width;
    }

    /**
     * Takes the deferred path: the handle goes to the device's release queue, and the surface
     * stays in the device's resource list.
     */
    void releaseNow() {
        releaseSurface();
    }

    /**
     * As an attachment the surface is disposed of by releasing it.
     */
    @Override
    public void dispose() {
        release();
    }

    @Override
    public void release() {
        // The zero check makes a repeated call skip IUnknown.Release, but removeResource still
        // runs on every call.
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        device.removeResource(this);
    }

    @Override
    public void finalize() {
        // Only queues the handle. The object is not removed from the device's resource list here.
        releaseSurface();
    }

    @Override
    public void releaseHandle() {
        if (0L != handle) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        device.removeResource(this);
    }

    @Override
    public void releaseSurface() {
        if (handle != 0L) {
            device.queueRelease(handle);
            handle = 0L;
        }
    }

    @Override
    public int getWidthAlt2() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getHeightAlt() {
        return height;
    }

    @Override
    public int getHeightAlt2() {
        return height;
    }

    @Override
    public int getHeightAlt3() {
        return height;
    }

    DepthStencilSurface(D3DRenderer device, TextureFilter filter, int width, int height, int flags) {
        this.device = device;
        this.width = width;
        this.height = height;
        this.filter = filter;
        // The depth format comes from getDepthFormat applied to the filter. If the call returns 0,
        // every release method later skips the native release because of its zero check.
        handle = IDirect3DDevice.CreateDepthStencilSurface(this.device.device, width, height, D3DRenderer.getDepthFormat(this.filter), flags, 0, false);
        this.device.addResource(this);
    }

    @Override
    public long getHandleAlt() {
        return handle;
    }

    @Override
    public long getHandleAlt2() {
        return handle;
    }

    @Override
    public long getHandleAlt3() {
        return handle;
    }

    @Override
    public void releaseSurfaceAlt() {
        if (handle != 0L) {
            device.queueRelease(handle);
            handle = 0L;
        }
    }

    @Override
    public void releaseSurfaceAlt2() {
        if (handle != 0L) {
            device.queueRelease(handle);
            handle = 0L;
        }
    }
}
