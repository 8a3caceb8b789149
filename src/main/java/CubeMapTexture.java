/*
 * Creates cube-map textures by binding the new texture and then filling its six faces in turn,
 * using targets 34069 through 34074 as listed in the face constants. Face data comes from int
 * arrays (with optional mipmap levels) or from byte arrays with a separate source pixel format, or
 * is left out entirely. Every constructor ends with setMipmapped(true).
 */
import prinevio.OpenGL;

public class CubeMapTexture extends GlTexture {

   static final int cubeFacePositiveX = 34069;
   static final int cubeFaceNegativeX = 34070;
   static final int cubeFacePositiveY = 34071;
   static final int cubeFaceNegativeY = 34072;
   int size;
   static final int cubeFaceNegativeZ = 34074;
   static final int cubeFacePositiveZ = 34073;


   TextureAttachment createRegionView(int first, int second) {
      return new TextureView(this, first, second);
   }

   CubeMapTexture(GlContext gl, PixelFormat format, TextureFilter filter, int size, boolean mipmapped, int[][] faces) {
      // The size passed to the base is the texel count over all six faces, so a size of 64 gives
      // 64 * 64 * 6 = 24576.
      super(gl, 34067, format, filter, size * size * 6, mipmapped);
      this.size = size;
      // Binding comes first because the GL face uploads below act on whichever texture is
      // currently bound.
      this.context.bindTexture(this);
      int i;
      if(mipmapped) {
         for(i = 0; i < 6; ++i) {
            // Face index i maps to target 34069 + i, so faces must hold at least six arrays,
            // ordered +X, -X, +Y, -Y, +Z, -Z.
            uploadIntMipmaps(34069 + i, GlToolkit.getInternalFormat(this.format, this.filter), this.size, this.size, 32993, this.context.intPixelType, faces[i]);
         }
      } else {
         for(i = 0; i < 6; ++i) {
            OpenGL.glTexImage2Di(34069 + i, 0, GlToolkit.getInternalFormat(this.format, this.filter), this.size, this.size, 0, 32993, this.context.intPixelType, faces[i], 0);
         }
      }

      this.setMipmapped(true);
   }

   TextureAttachment createLayerView(int first, int second) {
      return new TextureView(this, first, second);
   }

   CubeMapTexture(GlContext gl, PixelFormat format, TextureFilter filter, int size) {
      super(gl, 34067, format, filter, size * size * 6, false);
      this.size = size;
      this.context.bindTexture(this);

      for(int i = 0; i < 6; ++i) {
         // A null pixel array gives each face storage of the given size with no contents uploaded.
         OpenGL.glTexImage2Dub(34069 + i, 0, GlToolkit.getInternalFormat(this.format, this.filter), this.size, this.size, 0, GlToolkit.getExternalFormat(this.format), 5121, (byte[])null, 0);
      }

      this.setMipmapped(true);
   }

   CubeMapTexture(GlContext gl, PixelFormat format, TextureFilter filter, int size, boolean mipmapped, byte[][] faces, PixelFormat pixelFormat) {
      super(gl, 34067, format, filter, size * size * 6, mipmapped);
      this.size = size;
      this.context.bindTexture(this);

      for(int i = 0; i < 6; ++i) {
         // The internal format comes from this texture's format, but the bytes are read in
         // pixelFormat's external format, so the source layout may differ from the stored one.
         OpenGL.glTexImage2Dub(34069 + i, 0, GlToolkit.getInternalFormat(this.format, this.filter), this.size, this.size, 0, GlToolkit.getExternalFormat(pixelFormat), 5121, faces[i], 0);
      }

      this.setMipmapped(true);
   }

}
