/**
 * Creates 2D textures whose width or height may not be a power of two, and records how far texture
 * coordinates reach into the real image. The static factories use the full-size target 3553 when
 * the toolkit reports non-power-of-two support or both sides are already powers of two. Otherwise
 * they pick target 34037 if rectangle textures are supported, or else allocate a larger
 * power-of-two texture and place the image inside it. maxU and maxV then hold texel extents for
 * rectangles, 1.0 for full-size textures, or the covered fraction for padded ones; blank marks the
 * padded case.
 */
public class PaddedTexture2D extends Texture2D {

   float maxV;
   boolean blank;
   int height;
   float maxU;
   int width;
   boolean normalized;


   // Sizes that are not powers of two get a rectangle texture (34037) or a padded power-of-two texture (3553).
   static PaddedTexture2D newEmptyTexture(GlToolkit gl, PixelFormat format, TextureFilter filter, int w, int h) {
      // Example: with a non-power-of-two width such as 300 and no NPOT support, the result is
      // either a 300x200 rectangle texture or a padded one sized by TextureSizes.nextPowerOfTwo.
      if(!gl.supportsNpotTextures && (!BitUtil2.isPowerOfTwo(w, 745413205) || !BitUtil2.isPowerOfTwo(h, 1777614324))) {
         return gl.supportsRectangleTextures?new PaddedTexture2D(gl, 34037, format, filter, w, h):new PaddedTexture2D(gl, format, filter, w, h, TextureSizes.nextPowerOfTwo(w, (short)851), TextureSizes.nextPowerOfTwo(h, (short)851));
      } else {
         return new PaddedTexture2D(gl, 3553, format, filter, w, h);
      }
   }

   /**
    * Storage is allocated at the padded size, then only width by height texels from pixels are
    * uploaded, with a second offset of paddedHeight - height, for example 56 for a 200-high image
    * in a 256-high texture.
    */
   PaddedTexture2D(GlToolkit gl, int width, int height, int paddedWidth, int paddedHeight, int[] pixels) {
      super(gl, 3553, PixelFormat.RGBA, TextureFilter.DEFAULT, paddedWidth, paddedHeight);
      this.width = width;
      this.height = height;
      this.uploadIntPixels(0, paddedHeight - height, width, height, pixels, 0, 0, true);
      // The limits are the fraction of the padded texture that the image covers: a 300x200 image
      // in 512x256 gives maxV = 200/256 = 0.78125 and maxU = 300/512 = 0.5859375.
      this.maxV = (float)height / (float)paddedHeight;
      this.maxU = (float)width / (float)paddedWidth;
      this.normalized = false;
      this.blank = true;
      // Repeat is turned off on both axes, because repeating would tile the whole padded area,
      // padding included, rather than the image alone.
      this.setRepeat(false, false);
   }

   PaddedTexture2D(GlToolkit gl, int target, int x, int y, int width, int height, boolean unused) {
      super(gl, target, x, y, width, height);
      this.width = width;
      this.height = height;
      // Rectangle textures are addressed in texel units, so their upper coordinate limits are the
      // pixel width and height themselves. Only the other branch sets normalized, and it always
      // does so together with both limits at 1.0.
      if(this.target == 34037) {
         this.maxV = (float)height;
         this.maxU = (float)width;
         this.normalized = false;
      } else {
         this.maxV = 1.0F;
         this.maxU = 1.0F;
         this.normalized = true;
      }

      // blank stays false for rectangle and full-size textures, so mipmapping requests pass
      // through to the base unchanged.
      this.blank = false;
   }

   /**
    * Uses the same target choice as newEmptyTexture, but calls the constructors that take x and y
    * and passes those values on as given.
    */
   static PaddedTexture2D newTexture2D(GlToolkit gl, int x, int y, int w, int h) {
      if(!gl.supportsNpotTextures && (!BitUtil2.isPowerOfTwo(w, 757426283) || !BitUtil2.isPowerOfTwo(h, 1060368351))) {
         return gl.supportsRectangleTextures?new PaddedTexture2D(gl, 34037, x, y, w, h, true):new PaddedTexture2D(gl, x, y, w, h, TextureSizes.nextPowerOfTwo(w, (short)851), TextureSizes.nextPowerOfTwo(h, (short)851), true);
      } else {
         return new PaddedTexture2D(gl, 3553, x, y, w, h, true);
      }
   }

   PaddedTexture2D(GlToolkit gl, int target, PixelFormat format, TextureFilter filter, int width, int height) {
      super(gl, target, format, filter, width, height);
      this.width = width;
      this.height = height;
      if(this.target == 34037) {
         this.maxV = (float)height;
         this.maxU = (float)width;
         this.normalized = false;
      } else {
         this.maxV = 1.0F;
         this.maxU = 1.0F;
         this.normalized = true;
      }

      this.blank = false;
   }

   static PaddedTexture2D newTextureSized(GlToolkit gl, int x, int y, int w, int h) {
      if(!gl.supportsNpotTextures && (!BitUtil2.isPowerOfTwo(w, 686483313) || !BitUtil2.isPowerOfTwo(h, 287786738))) {
         return gl.supportsRectangleTextures?new PaddedTexture2D(gl, 34037, x, y, w, h, true):new PaddedTexture2D(gl, x, y, w, h, TextureSizes.nextPowerOfTwo(w, (short)851), TextureSizes.nextPowerOfTwo(h, (short)851), true);
      } else {
         return new PaddedTexture2D(gl, 3553, x, y, w, h, true);
      }
   }

   PaddedTexture2D(GlToolkit gl, int target, PixelFormat format, TextureFilter filter, int width, int height, boolean mipmapped, byte[] pixels, PixelFormat pixelFormat) {
      // The base constructor receives the byte pixels, their source format and the mipmapped flag
      // directly. No padding offset is needed because this texture is allocated at the image's own
      // size.
      super(gl, target, format, filter, width, height, mipmapped, pixels, pixelFormat, true);
      this.width = width;
      this.height = height;
      if(this.target == 34037) {
         this.maxV = (float)height;
         this.maxU = (float)width;
         this.normalized = false;
      } else {
         this.maxV = 1.0F;
         this.maxU = 1.0F;
         this.normalized = true;
      }

      this.blank = false;
   }

   static PaddedTexture2D newTextureFromPixels(GlToolkit gl, int w, int h, boolean mipmapped, int[] pixels, int offset, int stride) {
      if(!gl.supportsNpotTextures && (!BitUtil2.isPowerOfTwo(w, 1639756973) || !BitUtil2.isPowerOfTwo(h, 1599834815))) {
         // On the padded branch only the pixels array is passed on and mipmapped is dropped; blank
         // would block mipmapping on that texture anyway.
         return gl.supportsRectangleTextures?new PaddedTexture2D(gl, 34037, w, h, mipmapped, pixels, offset, stride):new PaddedTexture2D(gl, w, h, TextureSizes.nextPowerOfTwo(w, (short)851), TextureSizes.nextPowerOfTwo(h, (short)851), pixels);
      } else {
         return new PaddedTexture2D(gl, 3553, w, h, mipmapped, pixels, offset, stride);
      }
   }

   PaddedTexture2D(GlToolkit gl, PixelFormat format, TextureFilter filter, int width, int height, int paddedWidth, int paddedHeight) {
      // Storage is allocated at the padded size without uploading any pixels, while the coordinate
      // limits still refer to the unpadded width and height.
      super(gl, 3553, format, filter, paddedWidth, paddedHeight);
      this.width = width;
      this.height = height;
      this.maxV = (float)height / (float)paddedHeight;
      this.maxU = (float)width / (float)paddedWidth;
      this.normalized = false;
      this.blank = true;
      this.setRepeat(false, false);
   }

   PaddedTexture2D(GlToolkit gl, int target, int width, int height, boolean mipmapped, int[] pixels, int offset, int stride) {
      super(gl, target, width, height, mipmapped, pixels, offset, stride, true);
      this.width = width;
      this.height = height;
      if(this.target == 34037) {
         this.maxV = (float)height;
         this.maxU = (float)width;
         this.normalized = false;
      } else {
         this.maxV = 1.0F;
         this.maxU = 1.0F;
         this.normalized = true;
      }

      this.blank = false;
   }

   PaddedTexture2D(GlToolkit gl, PixelFormat format, TextureFilter filter, int width, int height, int paddedWidth, int paddedHeight, byte[] pixels, PixelFormat pixelFormat) {
      super(gl, 3553, format, filter, paddedWidth, paddedHeight);
      this.width = width;
      this.height = height;
      // This is the byte version of the padded upload: pixels are read in pixelFormat and placed
      // with the same paddedHeight - height offset as the int constructor uses.
      this.uploadBytePixels(0, paddedHeight - height, width, height, pixels, pixelFormat, 0, 0, true);
      this.maxV = (float)height / (float)paddedHeight;
      this.maxU = (float)width / (float)paddedWidth;
      this.normalized = false;
      this.blank = true;
      this.setRepeat(false, false);
   }

   static PaddedTexture2D newTextureFromBytes(GlToolkit gl, PixelFormat format, TextureFilter filter, int w, int h, boolean mipmapped, byte[] pixels, PixelFormat pixelFormat) {
      if(!gl.supportsNpotTextures && (!BitUtil2.isPowerOfTwo(w, 494116163) || !BitUtil2.isPowerOfTwo(h, 683497693))) {
         return gl.supportsRectangleTextures?new PaddedTexture2D(gl, 34037, format, filter, w, h, mipmapped, pixels, pixelFormat):new PaddedTexture2D(gl, format, filter, w, h, TextureSizes.nextPowerOfTwo(w, (short)851), TextureSizes.nextPowerOfTwo(h, (short)851), pixels, pixelFormat);
      } else {
         return new PaddedTexture2D(gl, 3553, format, filter, w, h, mipmapped, pixels, pixelFormat);
      }
   }

   @Override
   void setMipmapped(boolean enabled) {
      // For padded textures (blank true) this override always passes false to the base, so they
      // never have mipmapping turned on.
      super.setMipmapped(enabled && !this.blank);
   }

   static PaddedTexture2D newSizedTexture(GlToolkit gl, PixelFormat format, TextureFilter filter, int w, int h) {
      if(!gl.supportsNpotTextures && (!BitUtil2.isPowerOfTwo(w, 1540469047) || !BitUtil2.isPowerOfTwo(h, 324218179))) {
         return gl.supportsRectangleTextures?new PaddedTexture2D(gl, 34037, format, filter, w, h):new PaddedTexture2D(gl, format, filter, w, h, TextureSizes.nextPowerOfTwo(w, (short)851), TextureSizes.nextPowerOfTwo(h, (short)851));
      } else {
         return new PaddedTexture2D(gl, 3553, format, filter, w, h);
      }
   }

   static PaddedTexture2D newBlankTexture(GlToolkit gl, PixelFormat format, TextureFilter filter, int w, int h) {
      // Takes the same branches as newEmptyTexture; blank ends up true only when the padded
      // constructor is chosen.
      if(!gl.supportsNpotTextures && (!BitUtil2.isPowerOfTwo(w, 994493555) || !BitUtil2.isPowerOfTwo(h, 4248413))) {
         return gl.supportsRectangleTextures?new PaddedTexture2D(gl, 34037, format, filter, w, h):new PaddedTexture2D(gl, format, filter, w, h, TextureSizes.nextPowerOfTwo(w, (short)851), TextureSizes.nextPowerOfTwo(h, (short)851));
      } else {
         return new PaddedTexture2D(gl, 3553, format, filter, w, h);
      }
   }

   static PaddedTexture2D newPixelTexture(GlToolkit gl, int w, int h, boolean mipmapped, int[] pixels, int offset, int stride) {
      if(!gl.supportsNpotTextures && (!BitUtil2.isPowerOfTwo(w, 710862739) || !BitUtil2.isPowerOfTwo(h, 378077117))) {
         return gl.supportsRectangleTextures?new PaddedTexture2D(gl, 34037, w, h, mipmapped, pixels, offset, stride):new PaddedTexture2D(gl, w, h, TextureSizes.nextPowerOfTwo(w, (short)851), TextureSizes.nextPowerOfTwo(h, (short)851), pixels);
      } else {
         return new PaddedTexture2D(gl, 3553, w, h, mipmapped, pixels, offset, stride);
      }
   }

   static PaddedTexture2D newTextureWithSize(GlToolkit gl, int x, int y, int w, int h) {
      if(!gl.supportsNpotTextures && (!BitUtil2.isPowerOfTwo(w, 1133169782) || !BitUtil2.isPowerOfTwo(h, 1567377093))) {
         return gl.supportsRectangleTextures?new PaddedTexture2D(gl, 34037, x, y, w, h, true):new PaddedTexture2D(gl, x, y, w, h, TextureSizes.nextPowerOfTwo(w, (short)851), TextureSizes.nextPowerOfTwo(h, (short)851), true);
      } else {
         return new PaddedTexture2D(gl, 3553, x, y, w, h, true);
      }
   }

   /**
    * Allocates the padded size through the base constructor that takes x and y, then sets
    * fractional limits, blank and no-repeat exactly as the other padded constructors do.
    */
   PaddedTexture2D(GlToolkit gl, int x, int y, int width, int height, int paddedWidth, int paddedHeight, boolean unused) {
      super(gl, 3553, x, y, paddedWidth, paddedHeight);
      this.width = width;
      this.height = height;
      this.maxV = (float)height / (float)paddedHeight;
      this.maxU = (float)width / (float)paddedWidth;
      this.normalized = false;
      this.blank = true;
      this.setRepeat(false, false);
   }

   /**
    * The base's two copies of setMipmapped get the same blank guard as setMipmapped itself.
    */
   @Override
   void setMipmappedChecked(boolean enabled) {
      super.setMipmapped(enabled && !this.blank);
   }

   @Override
   void setMipmappedFlag(boolean enabled) {
      super.setMipmapped(enabled && !this.blank);
   }

}
