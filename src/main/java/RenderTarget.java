/*
 * Wraps a device render-target surface that is created and registered with the renderer in the
 * constructor, and exposes its size and handle through several getters that return the same
 * values. There are two ways to tear it down. destroy and destroyNow release the surface at once
 * and unregister it, while releaseResource and the methods that copy it pass the handle to the
 * renderer's release queue and leave it registered. Every path sets handle to 0, so calling it
 * again never releases the surface twice.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class RenderTarget implements GpuSurface, RenderBuffer {

   D3DRenderer device;
   int width;
   int height;
   PixelFormat pixelFormat;
   TextureFilter filter;
   long handle = 0L;

   RenderTarget(D3DRenderer device, PixelFormat pixelFormat, TextureFilter filter, int width, int height, int multisample) {
      this.device = device;
      this.width = width;
      this.height = height;
      this.pixelFormat = pixelFormat;
      this.filter = filter;
      // The multisample count is passed as given, and the surface format comes from the renderer's
      // mapping of pixel format and filter.
      this.handle = IDirect3DDevice.CreateRenderTarget(this.device.device, width, height, D3DRenderer.getTextureFormat(this.pixelFormat, this.filter), 0 + multisample, 0, false);
      this.device.registerResource(this);
   }

   void clearHandle() {
      this.releaseResource();
   }

   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   public long getHandle() {
      return this.handle;
   }

   @Override
   public int getPixelWidth() {
      return this.width;
   }

   /**
    * finalize takes the queued path, so the renderer does the release later rather than the
    * finalizer doing it.
    */
   @Override
   public void finalize() {
      this.releaseResource();
   }

   /**
    * As a colour attachment the target is disposed of by destroying it.
    */
   @Override
   public void dispose() {
      destroy();
   }

   @Override
   public void destroy() {
      // After any earlier release handle is 0, so a second call skips Release but still
      // unregisters.
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.device.unregisterResource(this);
   }

   @Override
   public int getLogicalWidth() {
      return this.width;
   }

   @Override
   public void releaseHandle() {
      if(this.handle != 0L) {
         this.device.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public int getPixelHeight() {
      return this.height;
   }

   @Override
   public int getLogicalHeight() {
      return this.height;
   }

   @Override
   public int getSurfaceHeight() {
      return this.height;
   }

   @Override
   public void destroyNow() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.device.unregisterResource(this);
   }

   @Override
   public long getNativeHandle() {
      return this.handle;
   }

   @Override
   public long getPointer() {
      return this.handle;
   }

   @Override
   public long getResource() {
      return this.handle;
   }

   @Override
   public void releaseResource() {
      if(this.handle != 0L) {
         this.device.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public void releaseHandleDeferred() {
      if(this.handle != 0L) {
         this.device.queueRelease(this.handle);
         this.handle = 0L;
      }

   }
}
