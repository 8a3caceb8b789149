/*
 * Creates a cube texture from six int arrays, one per face, and sends its lifecycle calls on to
 * the renderer and TextureBase. The constructor creates the device texture, then copies each face
 * through the renderer's shared pixel buffer into level 0.
 */
import jagdx.IDirect3DCubeTexture;
import jagdx.IDirect3DDevice;

import java.nio.ByteBuffer;

public class CubeTexture extends TextureBase implements CubeMap {

   int size;

   @Override
   public void bindListener(Placeholder listener) {
      super.bindListener(listener);
   }

   @Override
   public void upload() {
      this.device.bindTexture(this);
   }

   @Override
   public void destroy() {
      super.destroy();
   }

   @Override
   public void unbindListener(Placeholder listener) {
      super.bindListener(listener);
   }

   @Override
   public void destroyNow() {
      super.destroy();
   }

   @Override
   public void uploadNow() {
      this.device.bindTexture(this);
   }

   @Override
   public void refreshListener(Placeholder listener) {
      super.bindListener(listener);
   }

   CubeTexture(D3DRenderer device, int size, boolean mipmapped, int[][] faces) {
      // Mipmapping stays on only when both the caller and the renderer's mipmappedCubeTextures
      // flag ask for it, and that result picks the creation branch below.
      super(device, PixelFormat.RGBA, TextureFilter.DEFAULT, mipmapped && device.mipmappedCubeTextures, size * size * 6);
      this.size = size;
      if(this.mipmapped) {
         this.handle = IDirect3DDevice.CreateCubeTexture(this.device.device, this.size, 0, 1024, 21, 1);
      } else {
         this.handle = IDirect3DDevice.CreateCubeTexture(this.device.device, this.size, 1, 0, 21, 1);
      }

      ByteBuffer buffer = this.device.pixelBuffer;

      // upload each of the six cube faces
      for(int face = 0; face < 6; ++face) {
         // Clearing puts the position back at byte 0 for each face, where Upload reads size*size
         // ints with a row pitch of size * 4, for example 256 bytes when size is 64.
         buffer.clear();
         buffer.asIntBuffer().put(faces[face]);
         IDirect3DCubeTexture.Upload(this.handle, face, 0, 0, 0, this.size, this.size, this.size * 4, 0, this.device.pixelBufferAddress);
      }

   }
}
