/*
 * A 2D texture that can be drawn into and read back; creation, uploads, repeat flags and
 * coordinate scaling all go to D3DTexture2D. Most methods are aliases: each scale, extent, size,
 * repeat and upload variant calls one base method, and every level-view accessor returns a new
 * TextureView2 over this texture. Readback exists under six names with identical bodies. It
 * stretches a region of level 0 into a temporary lockable render target, downloads that into the
 * renderer's shared pixel buffer, and copies ints into the caller's array. That shared buffer is
 * overwritten by each readback.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSurface;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

public class RenderTexture2D extends D3DTexture2D implements RenderableTexture {

   // usage 1025: render target with automatic mipmap generation
   RenderTexture2D(D3DRenderer device, PixelFormat pixelFormat, TextureFilter filter, int width, int height) {
      super(device, pixelFormat, filter, width, height, 1025, 0);
   }

   @Override
   public float getMaxU() {
      return super.getMaxU();
   }

   @Override
   public SurfaceLevel openView(int level) {
      // Views are not cached, so each call gives a separate object for the same level.
      return new TextureView2(this, level);
   }

   // copies the region into a lockable render target and downloads it into pixels
   @Override
   public void readPixels(int x, int y, int width, int height, int[] pixels, int offset) {
      // The source is always level 0, so x, y, width and height are full-resolution texel
      // coordinates.
      long surface = IDirect3DTexture.GetSurfaceLevel(this.handle, 0);
      // The temporary target is exactly width by height, so the source and destination rectangles
      // match and the copy is not scaled; a 32x16 region gives two 32x16 rectangles.
      long target = IDirect3DDevice.CreateRenderTarget(this.device.device, width, height, 21, 0, 0, true);
      // A negative result means the copy failed; pixels is then left as it was, and the method
      // still releases both surfaces and returns without any error.
      if(SignUtil.isNotNegative(IDirect3DDevice.StretchRect(this.device.device, surface, x, y, width, height, target, 0, 0, width, height, 1))) {
         // A row pitch of width * 4 packs the rows tightly: a 32-wide region has a 128-byte pitch
         // and fills 32*16*4 = 2048 bytes, so the shared buffer must hold at least width * height
         // * 4 bytes.
         IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, this.device.pixelBufferAddress);
         this.device.pixelBuffer.clear();
         // width * height ints are read into the array starting at index offset.
         this.device.pixelBuffer.asIntBuffer().get(pixels, offset, width * height);
      }

      // Both surfaces are released whether the copy worked or not, because GetSurfaceLevel adds a
      // reference to the level surface.
      IUnknown.Release(surface);
      IUnknown.Release(target);
   }

   @Override
   public int getWidth() {
      return super.getWidth();
   }

   @Override
   public float getMaxV() {
      return super.getMaxV();
   }

   @Override
   public float scaleU(float u) {
      return super.scaleU(u);
   }

   @Override
   public float scaleV(float v) {
      return super.scaleV(v);
   }

   @Override
   public boolean isRepeatU() {
      return super.isRepeatU();
   }

   @Override
   public boolean isRepeatV() {
      return super.isRepeatV();
   }

   @Override
   public void uploadPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      super.uploadPixels(x, y, width, height, pixels, offset, stride);
   }

   @Override
   public void uploadBytes(int x, int y, int width, int height, byte[] data, PixelFormat format, int offset, int stride) {
      super.uploadBytes(x, y, width, height, data, format, offset, stride);
   }

   @Override
   public int getTextureHeight() {
      // getTextureHeight, getImageHeight and getHeight all return the base height, and the width
      // aliases all use the base getWidth in the same way.
      return super.getHeight();
   }

   @Override
   public void setRepeat(boolean repeatU, boolean repeatV) {
      super.setRepeat(repeatU, repeatV);
   }

   @Override
   public SurfaceLevel openLevelView(int level) {
      return new TextureView2(this, level);
   }

   @Override
   public int getTextureWidth() {
      return super.getWidth();
   }

   @Override
   public float getVExtent() {
      // getVExtent, getVLimit, getVRange and getMaxTexV all return the base getMaxV, and the U
      // extents likewise use getMaxU.
      return super.getMaxV();
   }

   @Override
   public float scaleToV(float v) {
      return super.scaleV(v);
   }

   @Override
   public int getImageWidth() {
      return super.getWidth();
   }

   @Override
   public int getHeight() {
      return super.getHeight();
   }

   @Override
   public void upload() {
      super.upload();
   }

   @Override
   public void destroy() {
      super.destroy();
   }

   @Override
   public int getImageHeight() {
      return super.getHeight();
   }

   @Override
   public float scaleToU(float u) {
      // scaleToU, toTexU, mapU and convertU all call the base scaleU, so they give the same value
      // for any input; scaleToV does the same with scaleV.
      return super.scaleU(u);
   }

   @Override
   public float toTexU(float u) {
      return super.scaleU(u);
   }

   @Override
   public float mapU(float u) {
      return super.scaleU(u);
   }

   @Override
   public float convertU(float u) {
      return super.scaleU(u);
   }

   @Override
   public void bindListener(Placeholder listener) {
      super.bindListener(listener);
   }

   @Override
   public boolean repeatsU() {
      return super.isRepeatU();
   }

   @Override
   public boolean wrapsU() {
      // repeatsU and wrapsU both report the base U repeat flag, and setWrap sets the same flags as
      // setRepeat.
      return super.isRepeatU();
   }

   @Override
   public void setWrap(boolean repeatU, boolean repeatV) {
      super.setRepeat(repeatU, repeatV);
   }

   @Override
   public void writePixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      // writePixels and uploadPixels take the same path, with stride passed through unchanged.
      super.uploadPixels(x, y, width, height, pixels, offset, stride);
   }

   @Override
   public void writeBytes(int x, int y, int width, int height, byte[] data, PixelFormat format, int offset, int stride) {
      super.uploadBytes(x, y, width, height, data, format, offset, stride);
   }

   @Override
   public void readPixelsInto(int x, int y, int width, int height, int[] pixels, int offset) {
      // The same readback as readPixels, step for step, so a caller gets the same pixels and the
      // same silent result on failure from either one.
      long surface = IDirect3DTexture.GetSurfaceLevel(this.handle, 0);
      long target = IDirect3DDevice.CreateRenderTarget(this.device.device, width, height, 21, 0, 0, true);
      if(SignUtil.isNotNegative(IDirect3DDevice.StretchRect(this.device.device, surface, x, y, width, height, target, 0, 0, width, height, 1))) {
         IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, this.device.pixelBufferAddress);
         this.device.pixelBuffer.clear();
         this.device.pixelBuffer.asIntBuffer().get(pixels, offset, width * height);
      }

      IUnknown.Release(surface);
      IUnknown.Release(target);
   }

   @Override
   public void downloadPixels(int x, int y, int width, int height, int[] pixels, int offset) {
      long surface = IDirect3DTexture.GetSurfaceLevel(this.handle, 0);
      long target = IDirect3DDevice.CreateRenderTarget(this.device.device, width, height, 21, 0, 0, true);
      if(SignUtil.isNotNegative(IDirect3DDevice.StretchRect(this.device.device, surface, x, y, width, height, target, 0, 0, width, height, 1))) {
         IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, this.device.pixelBufferAddress);
         this.device.pixelBuffer.clear();
         this.device.pixelBuffer.asIntBuffer().get(pixels, offset, width * height);
      }

      IUnknown.Release(surface);
      IUnknown.Release(target);
   }

   @Override
   public void copyPixels(int x, int y, int width, int height, int[] pixels, int offset) {
      long surface = IDirect3DTexture.GetSurfaceLevel(this.handle, 0);
      long target = IDirect3DDevice.CreateRenderTarget(this.device.device, width, height, 21, 0, 0, true);
      if(SignUtil.isNotNegative(IDirect3DDevice.StretchRect(this.device.device, surface, x, y, width, height, target, 0, 0, width, height, 1))) {
         IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, this.device.pixelBufferAddress);
         this.device.pixelBuffer.clear();
         this.device.pixelBuffer.asIntBuffer().get(pixels, offset, width * height);
      }

      IUnknown.Release(surface);
      IUnknown.Release(target);
   }

   @Override
   public void grabPixels(int x, int y, int width, int height, int[] pixels, int offset) {
      long surface = IDirect3DTexture.GetSurfaceLevel(this.handle, 0);
      long target = IDirect3DDevice.CreateRenderTarget(this.device.device, width, height, 21, 0, 0, true);
      if(SignUtil.isNotNegative(IDirect3DDevice.StretchRect(this.device.device, surface, x, y, width, height, target, 0, 0, width, height, 1))) {
         IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, this.device.pixelBufferAddress);
         this.device.pixelBuffer.clear();
         this.device.pixelBuffer.asIntBuffer().get(pixels, offset, width * height);
      }

      IUnknown.Release(surface);
      IUnknown.Release(target);
   }

   @Override
   public void fetchPixels(int x, int y, int width, int height, int[] pixels, int offset) {
      long surface = IDirect3DTexture.GetSurfaceLevel(this.handle, 0);
      long target = IDirect3DDevice.CreateRenderTarget(this.device.device, width, height, 21, 0, 0, true);
      if(SignUtil.isNotNegative(IDirect3DDevice.StretchRect(this.device.device, surface, x, y, width, height, target, 0, 0, width, height, 1))) {
         IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, this.device.pixelBufferAddress);
         this.device.pixelBuffer.clear();
         this.device.pixelBuffer.asIntBuffer().get(pixels, offset, width * height);
      }

      IUnknown.Release(surface);
      IUnknown.Release(target);
   }

   @Override
   public float getVLimit() {
      return super.getMaxV();
   }

   @Override
   public float getVRange() {
      return super.getMaxV();
   }

   @Override
   public float getMaxTexV() {
      return super.getMaxV();
   }

   @Override
   public int getBufferWidth() {
      return super.getWidth();
   }

   @Override
   public float getUExtent() {
      return super.getMaxU();
   }

   @Override
   public float getULimit() {
      return super.getMaxU();
   }

   @Override
   public void destroyNow() {
      // destroyNow and destroy both run the base destroy, which releases the handle at once and
      // unregisters.
      super.destroy();
   }

   @Override
   public void unbindListener(Placeholder listener) {
      super.bindListener(listener);
   }

   @Override
   public void refreshListener(Placeholder listener) {
      super.bindListener(listener);
   }

   @Override
   public void uploadNow() {
      // uploadNow and upload both run the base upload; this class has no separate immediate path.
      super.upload();
   }

   @Override
   public SurfaceLevel getLevelView(int level) {
      // The getMipView, openMipView, createMipView and createLevelView accessors build the same
      // new TextureView2 for the given level.
      return new TextureView2(this, level);
   }

   @Override
   public SurfaceLevel createLevelView(int level) {
      return new TextureView2(this, level);
   }

   @Override
   public SurfaceLevel getMipView(int level) {
      return new TextureView2(this, level);
   }

   @Override
   public SurfaceLevel openMipView(int level) {
      return new TextureView2(this, level);
   }

   @Override
   public SurfaceLevel createMipView(int level) {
      return new TextureView2(this, level);
   }

   @Override
   public boolean repeatsV() {
      return super.isRepeatV();
   }
}
