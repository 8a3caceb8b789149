/*
 * A one-dimensional texture that uploads its byte pixels once in the constructor, turns on linear
 * filtering, and offers wrap setters that bind it and set one wrap parameter.
 */
import prinevio.OpenGL;

public class Texture1D extends GlResource {
   int width;

   void setWrapS(boolean repeat) {
      this.context.bindTexture(this);
      // One of two wrap values is chosen from repeat.
      OpenGL.glTexParameteri(this.target, 10242, repeat ? 10497 : 33071);
   }

   void setWrapSMode(boolean repeat) {
      this.context.bindTexture(this);
      OpenGL.glTexParameteri(this.target, 10242, repeat ? 10497 : 33071);
   }

   Texture1D(OpenGLRenderer context, PixelFormat pixelFormat, TextureFilter filter, int len, byte[] pixels, PixelFormat pixelsFormat) {
      // len is passed as depth, so computeByteSize scales with length; 3552 equals TEXTURE_1D.
      super(context, 3552, pixelFormat, filter, len, false);
      this.width = len;
      context.bindTexture(this);
      // This unpack setting is 1 only for this upload and is restored to 4 afterwards.
      OpenGL.glPixelStorei(3317, 1);
      OpenGL.glTexImage1Dub(this.target, 0, OpenGLRenderer.getGlInternalFormat(pixelFormat, this.filter), this.width, 0, OpenGLRenderer.getGlFormat(pixelsFormat), 5121, pixels, 0);
      OpenGL.glPixelStorei(3317, 4);
      // linearFilter starts false, so this call always sends the filter parameters.
      this.setLinearFilter(true);
   }

   void setWrapSTexture(boolean repeat) {
      this.context.bindTexture(this);
      OpenGL.glTexParameteri(this.target, 10242, repeat ? 10497 : 33071);
   }
}
