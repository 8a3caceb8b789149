/*
 * Creates a 3D texture from one byte array in the constructor and exposes it through both the
 * VolumeMap and Texture3DView interfaces. The constructor creates the device volume, copies data
 * into the renderer's shared pixel buffer and uploads the whole volume to level 0 in a single
 * call. upload and uploadNow both bind it through the renderer's bindNullSampler call. The
 * Texture3DView methods at the end only forward to these lifecycle methods.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVolumeTexture;

import java.nio.ByteBuffer;

public class VolumeTexture extends TextureBase implements VolumeMap, Texture3DView {

   int width;
   int height;
   int depth;

   @Override
   public void destroy() {
      super.destroy();
   }

   @Override
   long getTextureHandle() {
      return this.handle;
   }

   @Override
   public void uploadNow() {
      this.device.bindNullSampler(this);
   }

   @Override
   public void bindListener(Placeholder listener) {
      super.bindListener(listener);
   }

   @Override
   public void upload() {
      this.device.bindNullSampler(this);
   }

   @Override
   public void destroyNow() {
      super.destroy();
   }

   @Override
   public void refreshListener(Placeholder listener) {
      super.bindListener(listener);
   }

   @Override
   public void unbindListener(Placeholder listener) {
      super.bindListener(listener);
   }

   VolumeTexture(D3DRenderer device, PixelFormat pixelFormat, int width, int height, int depth, boolean autoMipmap, byte[] data) {
      // The base always receives false for mipmapping, and the format lookup below uses the
      // default filter.
      super(device, pixelFormat, TextureFilter.DEFAULT, false, width * height * depth);
      this.width = width;
      this.height = height;
      this.depth = depth;
      this.handle = IDirect3DDevice.CreateVolumeTexture(this.device.device, this.width, this.height, this.depth, 1, 0, D3DRenderer.getTextureFormat(pixelFormat, this.filter), 1);
      ByteBuffer buffer = this.device.pixelBuffer;
      // Clearing first makes data start at byte 0, where Upload reads it through the buffer's
      // address; if data is larger than the buffer, put throws BufferOverflowException.
      buffer.clear();
      buffer.put(data);
      IDirect3DVolumeTexture.Upload(this.handle, 0, 0, 0, 0, this.width, this.height, this.depth, this.width * (pixelFormat.bytesPerPixel * 1741343981), 0, this.device.pixelBufferAddress);
   }

   @Override
   long getTexturePointer() {
      return this.handle;
   }

   @Override
   long getRawHandle() {
      return this.handle;
   }

   /*
    * Texture3DView, the volume texture type both hardware toolkits hand out, under the names
    * GlTexture3D gives the same hooks: bind (upload), release (destroy) and the listener copies.
    */
   @Override
   public void bindTexture() {
      this.upload();
   }

   @Override
   public void bindTextureLazy() {
      this.uploadNow();
   }

   @Override
   public void invalidate() {
      this.destroy();
   }

   @Override
   public void invalidateLazy() {
      this.destroyNow();
   }

   @Override
   public void bindSampler(Placeholder placeholder) {
      this.bindListener(placeholder);
   }

   @Override
   public void bindSamplerAlt(Placeholder placeholder) {
      this.unbindListener(placeholder);
   }

   @Override
   public void bindSamplerState(Placeholder placeholder) {
      this.refreshListener(placeholder);
   }
}
