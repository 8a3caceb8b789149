/*
 * Holds the state that renderer-owned textures share: the renderer, native handle, filter, pixel
 * format and mipmap flag. The constructor registers each instance with the renderer. Subclasses
 * store the handle they create, and it is released either by destroy/destroyNow, which release it
 * at once and unregister, or by the queued helpers, which hand it to the renderer's release queue.
 * The listener hooks do nothing here.
 */
import jagdx.IUnknown;

public abstract class TextureBase implements DeviceTexture {

   D3DRenderer device;
   long handle = 0L;
   TextureFilter filter;
   PixelFormat pixelFormat;
   /**
    * Holds the mipmap flag passed by the subclass constructor; CubeTexture reads it to choose how
    * it creates its device texture.
    */
   boolean mipmapped;

   public void bindListener(Placeholder listener) {}

   void discardHandle() {
      if(this.handle != 0L) {
         this.device.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   void releaseTexture() {
      if(this.handle != 0L) {
         this.device.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   TextureBase(D3DRenderer device, PixelFormat pixelFormat, TextureFilter filter, boolean mipmapped, int texelCount) {
      this.device = device;
      this.pixelFormat = pixelFormat;
      this.filter = filter;
      this.mipmapped = mipmapped;
      this.device.registerResource(this);
   }

   @Override
   public void destroy() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.device.unregisterResource(this);
   }

   /**
    * finalize queues the handle for release instead of calling Release itself.
    */
   @Override
   public void finalize() {
      this.releaseTexture();
   }

   @Override
   public void destroyNow() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.device.unregisterResource(this);
   }

   long getTextureHandle() {
      return this.handle;
   }

   public void unbindListener(Placeholder listener) {}

   public void refreshListener(Placeholder listener) {}

   long getTexturePointer() {
      return this.handle;
   }

   long getRawHandle() {
      return this.handle;
   }

   void freeHandle() {
      if(this.handle != 0L) {
         this.device.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   void freeTexture() {
      if(this.handle != 0L) {
         this.device.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   void disposeHandle() {
      this.releaseTexture();
   }
}
