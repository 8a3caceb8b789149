/*
 * Base for a GL texture object: the constructor creates a texture name and counts its size,
 * setters keep filter and mipmap state in step with GL parameters, and each size change updates
 * the context's shared textureMemoryUsage counter. Every change that alters size reads
 * computeByteSize before it and passes that value to adjustMemoryUsage after, so the counter drops
 * the old size and adds the new one. A texture is freed either at once through glDeleteTextures or
 * handed to the context's queueTextureDeletion. Both paths zero glId, so later calls do nothing.
 * Static helpers upload a mip chain from float, packed int or byte pixels by repeated 2x2
 * averaging.
 */
import prinevio.OpenGL;

public abstract class GlResource {
   /**
    * Owning renderer; its bindTexture, textureMemoryUsage counter and deletion queue are shared by
    * every texture created on it.
    */
   OpenGLRenderer context;
   /**
    * GL texture name; 0 means none, and each release path acts only when glId > 0 and sets it to 0
    * afterwards.
    */
   int glId;
   int target;
   static final int TEXTURE_CUBE_MAP = 34067;
   static final int TEXTURE_RECTANGLE = 34037;
   /**
    * Shared one-element out-array that the constructor passes to glGenTextures.
    */
   static int[] tempIds = new int[1];
   static final int TEXTURE_1D = 3552;
   TextureFilter filter;
   PixelFormat format;
   boolean linearFilter = false;
   /**
    * Size factor read by computeByteSize; Texture1D passes its length here.
    */
   int depth;
   boolean mipmapped;
   static final int UNSIGNED_BYTE = 5121;
   static final int TEXTURE_3D = 32879;
   static final int TEXTURE_2D = 3553;

   /**
    * Deletes right away through GL, so the GL context must be current on the calling thread; the
    * counter is reduced by the present computeByteSize before glId is cleared.
    */
   void deleteTexture() {
      if (this.glId > 0) {
         this.context.textureMemoryUsage -= this.computeByteSize();
         int[] ids = new int[1];
         ids[0] = this.glId;
         OpenGL.glDeleteTextures(1, ids, 0);
         this.glId = 0;
      }
   }

   /**
    * glTexParameteri acts on the texture bound to target, so bindTexture must run first. The first
    * call's value depends on both flags (four cases), the second only on linearFilter.
    */
   void applyFilterParameters() {
      this.context.bindTexture(this);
      if (this.linearFilter) {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9987 : 9729);
         OpenGL.glTexParameteri(this.target, 10240, 9729);
      } else {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9984 : 9728);
         OpenGL.glTexParameteri(this.target, 10240, 9728);
      }
   }

   /**
    * No-op when the value is unchanged, so repeated calls issue no GL calls.
    */
   void setLinearFilter(boolean filterLinear) {
      if (this.linearFilter != filterLinear) {
         this.linearFilter = filterLinear;
         this.applyFilterParameters();
      }
   }

   /**
    * Deferred release: the id and current size go to queueTextureDeletion, and this object then
    * forgets the id.
    */
   void releaseGlId() {
      if (this.glId > 0) {
         this.context.queueTextureDeletion(this.glId, this.computeByteSize());
         this.glId = 0;
      }
   }

   /**
    * Same steps as deleteTexture.
    */
   void deleteTextureNow() {
      if (this.glId > 0) {
         this.context.textureMemoryUsage -= this.computeByteSize();
         int[] ids = new int[1];
         ids[0] = this.glId;
         OpenGL.glDeleteTextures(1, ids, 0);
         this.glId = 0;
      }
   }

   void setMipmapped(boolean shouldMipmap) {
      if (this.mipmapped != shouldMipmap) {
         // Size must be read while the old mipmapped value is still set; adjustMemoryUsage then
         // replaces it with the new size.
         int b = this.computeByteSize();
         this.mipmapped = shouldMipmap;
         this.applyFilterParameters();
         this.adjustMemoryUsage(b);
      }
   }

   @Override
   public void finalize() throws Throwable {
      // Runs on the finalizer thread, so it takes the queued release path instead of calling
      // glDeleteTextures there.
      this.releaseGlId();
      super.finalize();
   }

   // Uploads every mip level, each one a 2x2 box-filtered half of the previous level.
   static void uploadFloatMipmaps(int glTarget, int internalFormat, int width, int height, PixelFormat pixelFormat, float[] pixels) {
      // A zero side passes these checks because of the > 0 test; a nonzero side that is not a
      // power of two throws with an empty message.
      if (width > 0 && !BitUtil2.isPowerOfTwo(width, 2128934119)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !BitUtil2.isPowerOfTwo(height, 250360090)) {
         throw new IllegalArgumentException("");
      } else {
         int channels = 1741343981 * pixelFormat.channelCount;
         int level = 0;
         // Levels continue until the shorter side reaches 1: 8x2 uploads 8x2 and then 4x1 and
         // stops, while 4x4 uploads 4x4, 2x2 and 1x1.
         int remaining = width < height ? width : height;
         int nextWidth = width >> 1;
         int nextHeight = height >> 1;
         float[] src = pixels;
         // Sized for the first halved level; every later level is smaller, so the two buffers
         // swapped below always fit.
         float[] dst = new float[nextWidth * nextHeight * channels];

         while(true) {
            // The upload comes before the stop check, so the last level is sent before returning.
            OpenGL.glTexImage2Df(glTarget, level, internalFormat, width, height, 0, OpenGLRenderer.getGlFormat(pixelFormat), 5126, src, 0);
            if (remaining <= 1) {
               return;
            }

            // Floats per source row; sp1 starts one row below sp0.
            int stride = width * channels;

            // Each channel is filtered in its own pass over the interleaved data, stepping by
            // channels between pixels.
            for(int c = 0; c < channels; ++c) {
               int dp = c;
               int sp0 = c;
               int sp1 = c + stride;

               for(int y = 0; y < nextHeight; ++y) {
                  for(int x = 0; x < nextWidth; ++x) {
                     float a = src[sp0];
                     sp0 += channels;
                     a += src[sp0];
                     sp0 += channels;
                     a += src[sp1];
                     sp1 += channels;
                     a += src[sp1];
                     sp1 += channels;
                     // Mean of the 2x2 block, e.g. 1, 2, 3 and 6 give 3.0.
                     dst[dp] = a * 0.25F;
                     dp += channels;
                  }

                  // After a row, sp0 has moved two pixels per output, which is one full source row
                  // when the width is even, so adding stride skips the row that sp1 just read.
                  sp0 += stride;
                  sp1 += stride;
               }
            }

            // After this swap dst is the caller's pixels array, so from the second downsample on
            // the caller's array is overwritten.
            float[] tmp = dst;
            dst = src;
            src = tmp;
            width = nextWidth;
            height = nextHeight;
            nextWidth >>= 1;
            nextHeight >>= 1;
            remaining >>= 1;
            ++level;
         }
      }
   }

   /**
    * previousBytes is the size this texture counted before the change; the constructor passes 0
    * because nothing was counted yet.
    */
   void adjustMemoryUsage(int previousBytes) {
      this.context.textureMemoryUsage -= previousBytes;
      this.context.textureMemoryUsage += this.computeByteSize();
   }

   // A full mip chain adds about a third to the base level's size.
   int computeByteSize() {
      int bytes = this.format.channelCount * 1741343981 * (this.filter.componentBytes * -2141494347) * this.depth;
      // Integer math: a base of 300 gives 400, and a base of 10 gives 13 because 40/3 truncates.
      return this.mipmapped ? bytes * 4 / 3 : bytes;
   }

   /**
    * Packed-int variant: one int per pixel, with four 8-bit lanes averaged separately.
    */
   static void uploadIntMipmaps(int glTarget, int internalFormat, int width, int height, int pixelFormat, int pixelType, int[] pixels) {
      if (width > 0 && !BitUtil2.isPowerOfTwo(width, 1266585034)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !BitUtil2.isPowerOfTwo(height, 1635509428)) {
         throw new IllegalArgumentException("");
      } else if (pixelFormat != 32993) {
         throw new IllegalArgumentException("");
      } else {
         int level = 0;
         int remaining = width < height ? width : height;
         int nextWidth = width >> 1;
         int nextHeight = height >> 1;
         int[] src = pixels;
         int[] dst = new int[nextWidth * nextHeight];

         while(true) {
            OpenGL.glTexImage2Di(glTarget, level, internalFormat, width, height, 0, pixelFormat, pixelType, src, 0);
            if (remaining <= 1) {
               return;
            }

            int dp = 0;
            int sp0 = 0;
            // With one int per pixel, the row stride is just width.
            int sp1 = sp0 + width;

            for(int y = 0; y < nextHeight; ++y) {
               for(int x = 0; x < nextWidth; ++x) {
                  int p00 = src[sp0++];
                  int p01 = src[sp0++];
                  int p10 = src[sp1++];
                  int p11 = src[sp1++];
                  // Each 8-bit lane of the four pixels is summed (0..1020); & 1020 clears the low
                  // two bits, and the shift both divides by 4 and moves the result back into its
                  // lane. Example: lane values 10, 20, 30 and 41 sum to 101, mask to 100, and give
                  // 25.
                  dst[dp++] = ((p00 >> 24 & 255) + (p01 >> 24 & 255) + (p10 >> 24 & 255) + (p11 >> 24 & 255) & 1020) << 22 | ((p00 >> 16 & 255) + (p01 >> 16 & 255) + (p10 >> 16 & 255) + (p11 >> 16 & 255) & 1020) << 14 | ((p00 >> 8 & 255) + (p01 >> 8 & 255) + (p10 >> 8 & 255) + (p11 >> 8 & 255) & 1020) << 6 | ((p00 & 255) + (p01 & 255) + (p10 & 255) + (p11 & 255) & 1020) >> 2;
               }

               // Skips the second source row that sp1 just consumed.
               sp0 += width;
               sp1 += width;
            }

            // As in the float path, the caller's array becomes the output buffer from the second
            // downsample on.
            int[] tmp = dst;
            dst = src;
            src = tmp;
            width = nextWidth;
            height = nextHeight;
            nextWidth >>= 1;
            nextHeight >>= 1;
            remaining >>= 1;
            ++level;
         }
      }
   }

   /**
    * Same steps as uploadFloatMipmaps.
    */
   static void uploadFloatMipmapsChecked(int glTarget, int internalFormat, int width, int height, PixelFormat pixelFormat, float[] pixels) {
      if (width > 0 && !BitUtil2.isPowerOfTwo(width, 936766811)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !BitUtil2.isPowerOfTwo(height, 1206864004)) {
         throw new IllegalArgumentException("");
      } else {
         int channels = 1741343981 * pixelFormat.channelCount;
         int level = 0;
         int remaining = width < height ? width : height;
         int nextWidth = width >> 1;
         int nextHeight = height >> 1;
         float[] src = pixels;
         float[] dst = new float[nextWidth * nextHeight * channels];

         while(true) {
            OpenGL.glTexImage2Df(glTarget, level, internalFormat, width, height, 0, OpenGLRenderer.getGlFormat(pixelFormat), 5126, src, 0);
            if (remaining <= 1) {
               return;
            }

            int stride = width * channels;

            for(int c = 0; c < channels; ++c) {
               int dp = c;
               int sp0 = c;
               int sp1 = c + stride;

               for(int y = 0; y < nextHeight; ++y) {
                  for(int x = 0; x < nextWidth; ++x) {
                     float a = src[sp0];
                     sp0 += channels;
                     a += src[sp0];
                     sp0 += channels;
                     a += src[sp1];
                     sp1 += channels;
                     a += src[sp1];
                     sp1 += channels;
                     dst[dp] = a * 0.25F;
                     dp += channels;
                  }

                  sp0 += stride;
                  sp1 += stride;
               }
            }

            float[] tmp = dst;
            dst = src;
            src = tmp;
            width = nextWidth;
            height = nextHeight;
            nextWidth >>= 1;
            nextHeight >>= 1;
            remaining >>= 1;
            ++level;
         }
      }
   }

   /**
    * Same release as finalize, followed by Object's finalize through super.
    */
   void releaseGlIdOnFinalize() throws Throwable {
      this.releaseGlId();
      super.finalize();
   }

   /**
    * Same as setLinearFilter.
    */
   void setLinearFilterChecked(boolean filterLinear) {
      if (this.linearFilter != filterLinear) {
         this.linearFilter = filterLinear;
         this.applyFilterParameters();
      }
   }

   /**
    * Byte variant of the float mip upload; each level is averaged per channel in integer math.
    */
   static void uploadByteMipmaps(int glTarget, int internalFormat, int width, int height, PixelFormat pixelFormat, byte[] pixels) {
      if (width > 0 && !BitUtil2.isPowerOfTwo(width, 15058885)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !BitUtil2.isPowerOfTwo(height, 1926303512)) {
         throw new IllegalArgumentException("");
      } else {
         int channels = 1741343981 * pixelFormat.channelCount;
         int level = 0;
         int remaining = width < height ? width : height;
         int nextWidth = width >> 1;
         int nextHeight = height >> 1;
         byte[] src = pixels;
         byte[] dst = new byte[nextWidth * nextHeight * channels];

         while(true) {
            OpenGL.glTexImage2Dub(glTarget, level, internalFormat, width, height, 0, OpenGLRenderer.getGlFormat(pixelFormat), 5121, src, 0);
            if (remaining <= 1) {
               return;
            }

            int stride = width * channels;

            for(int c = 0; c < channels; ++c) {
               int dp = c;
               int sp0 = c;
               int sp1 = c + stride;

               for(int y = 0; y < nextHeight; ++y) {
                  for(int x = 0; x < nextWidth; ++x) {
                     // & 255 reads each byte as 0..255; without it, bytes above 127 would add in
                     // as negative values.
                     int a = src[sp0] & 255;
                     sp0 += channels;
                     a += src[sp0] & 255;
                     sp0 += channels;
                     a += src[sp1] & 255;
                     sp1 += channels;
                     a += src[sp1] & 255;
                     sp1 += channels;
                     // Truncating mean: 200, 201, 202 and 203 sum to 806 and give 201.
                     dst[dp] = (byte)(a >> 2);
                     dp += channels;
                  }

                  sp0 += stride;
                  sp1 += stride;
               }
            }

            // After this swap the caller's pixels array receives later levels.
            byte[] tmp = dst;
            dst = src;
            src = tmp;
            width = nextWidth;
            height = nextHeight;
            nextWidth >>= 1;
            nextHeight >>= 1;
            remaining >>= 1;
            ++level;
         }
      }
   }

   /**
    * Same accounting as adjustMemoryUsage.
    */
   void recalculateMemoryUsage(int previousBytes) {
      this.context.textureMemoryUsage -= previousBytes;
      this.context.textureMemoryUsage += this.computeByteSize();
   }

   /**
    * Same accounting as adjustMemoryUsage, with dirtyBytes as the previously counted size.
    */
   void addMemoryUsageDelta(int dirtyBytes) {
      this.context.textureMemoryUsage -= dirtyBytes;
      this.context.textureMemoryUsage += this.computeByteSize();
   }

   /**
    * Lets GL build the mip chain only when the context reports support; otherwise it returns false
    * and changes no state.
    */
   boolean generateMipmaps() {
      if (this.context.supportsGenerateMipmap) {
         // Size is captured before mipmapped becomes true, so the counter grows by the mip share.
         int b = this.computeByteSize();
         this.context.bindTexture(this);
         // Acts on the bound texture, hence the bindTexture call just before.
         OpenGL.glGenerateMipmapEXT(this.target);
         this.mipmapped = true;
         // Filter values are reapplied so the minification setting matches mipmapped now being
         // true.
         this.applyFilterParameters();
         this.adjustMemoryUsage(b);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same as applyFilterParameters.
    */
   void applyFilterState() {
      this.context.bindTexture(this);
      if (this.linearFilter) {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9987 : 9729);
         OpenGL.glTexParameteri(this.target, 10240, 9729);
      } else {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9984 : 9728);
         OpenGL.glTexParameteri(this.target, 10240, 9728);
      }
   }

   /**
    * Same steps as uploadIntMipmaps.
    */
   static void uploadIntMipmapsChecked(int glTarget, int internalFormat, int width, int height, int pixelFormat, int pixelType, int[] pixels) {
      if (width > 0 && !BitUtil2.isPowerOfTwo(width, 1868925388)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !BitUtil2.isPowerOfTwo(height, 927210006)) {
         throw new IllegalArgumentException("");
      } else if (pixelFormat != 32993) {
         throw new IllegalArgumentException("");
      } else {
         int level = 0;
         int remaining = width < height ? width : height;
         int nextWidth = width >> 1;
         int nextHeight = height >> 1;
         int[] src = pixels;
         int[] dst = new int[nextWidth * nextHeight];

         while(true) {
            OpenGL.glTexImage2Di(glTarget, level, internalFormat, width, height, 0, pixelFormat, pixelType, src, 0);
            if (remaining <= 1) {
               return;
            }

            int dp = 0;
            int sp0 = 0;
            int sp1 = sp0 + width;

            for(int y = 0; y < nextHeight; ++y) {
               for(int x = 0; x < nextWidth; ++x) {
                  int p00 = src[sp0++];
                  int p01 = src[sp0++];
                  int p10 = src[sp1++];
                  int p11 = src[sp1++];
                  dst[dp++] = ((p00 >> 24 & 255) + (p01 >> 24 & 255) + (p10 >> 24 & 255) + (p11 >> 24 & 255) & 1020) << 22 | ((p00 >> 16 & 255) + (p01 >> 16 & 255) + (p10 >> 16 & 255) + (p11 >> 16 & 255) & 1020) << 14 | ((p00 >> 8 & 255) + (p01 >> 8 & 255) + (p10 >> 8 & 255) + (p11 >> 8 & 255) & 1020) << 6 | ((p00 & 255) + (p01 & 255) + (p10 & 255) + (p11 & 255) & 1020) >> 2;
               }

               sp0 += width;
               sp1 += width;
            }

            int[] tmp = dst;
            dst = src;
            src = tmp;
            width = nextWidth;
            height = nextHeight;
            nextWidth >>= 1;
            nextHeight >>= 1;
            remaining >>= 1;
            ++level;
         }
      }
   }

   /**
    * Same as generateMipmaps.
    */
   boolean generateMipmapsIfSupported() {
      if (this.context.supportsGenerateMipmap) {
         int b = this.computeByteSize();
         this.context.bindTexture(this);
         OpenGL.glGenerateMipmapEXT(this.target);
         this.mipmapped = true;
         this.applyFilterParameters();
         this.adjustMemoryUsage(b);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same as setMipmapped.
    */
   void setMipmappedChecked(boolean shouldMipmap) {
      if (this.mipmapped != shouldMipmap) {
         int b = this.computeByteSize();
         this.mipmapped = shouldMipmap;
         this.applyFilterParameters();
         this.adjustMemoryUsage(b);
      }
   }

   /**
    * Same steps as deleteTexture.
    */
   void deleteTextureById() {
      if (this.glId > 0) {
         this.context.textureMemoryUsage -= this.computeByteSize();
         int[] ids = new int[1];
         ids[0] = this.glId;
         OpenGL.glDeleteTextures(1, ids, 0);
         this.glId = 0;
      }
   }

   /**
    * Same as setMipmapped.
    */
   void setMipmappedFlag(boolean shouldMipmap) {
      if (this.mipmapped != shouldMipmap) {
         int b = this.computeByteSize();
         this.mipmapped = shouldMipmap;
         this.applyFilterParameters();
         this.adjustMemoryUsage(b);
      }
   }

   /**
    * Same as releaseGlId.
    */
   void releaseGlIdDeferred() {
      if (this.glId > 0) {
         this.context.queueTextureDeletion(this.glId, this.computeByteSize());
         this.glId = 0;
      }
   }

   /**
    * Same accounting as adjustMemoryUsage.
    */
   void updateMemoryUsage(int dirtyBytes) {
      this.context.textureMemoryUsage -= dirtyBytes;
      this.context.textureMemoryUsage += this.computeByteSize();
   }

   /**
    * Same as setLinearFilter.
    */
   void setLinearFilterFlag(boolean filterLinear) {
      if (this.linearFilter != filterLinear) {
         this.linearFilter = filterLinear;
         this.applyFilterParameters();
      }
   }

   /**
    * Same as applyFilterParameters.
    */
   void applyFilterSettings() {
      this.context.bindTexture(this);
      if (this.linearFilter) {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9987 : 9729);
         OpenGL.glTexParameteri(this.target, 10240, 9729);
      } else {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9984 : 9728);
         OpenGL.glTexParameteri(this.target, 10240, 9728);
      }
   }

   /**
    * Same as applyFilterParameters.
    */
   void refreshFilterParameters() {
      this.context.bindTexture(this);
      if (this.linearFilter) {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9987 : 9729);
         OpenGL.glTexParameteri(this.target, 10240, 9729);
      } else {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9984 : 9728);
         OpenGL.glTexParameteri(this.target, 10240, 9728);
      }
   }

   /**
    * Same steps as uploadByteMipmaps.
    */
   static void uploadByteMipmapsChecked(int glTarget, int internalFormat, int width, int height, PixelFormat pixelFormat, byte[] pixels) {
      if (width > 0 && !BitUtil2.isPowerOfTwo(width, 1186489645)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !BitUtil2.isPowerOfTwo(height, 1584773041)) {
         throw new IllegalArgumentException("");
      } else {
         int channels = 1741343981 * pixelFormat.channelCount;
         int level = 0;
         int remaining = width < height ? width : height;
         int nextWidth = width >> 1;
         int nextHeight = height >> 1;
         byte[] src = pixels;
         byte[] dst = new byte[nextWidth * nextHeight * channels];

         while(true) {
            OpenGL.glTexImage2Dub(glTarget, level, internalFormat, width, height, 0, OpenGLRenderer.getGlFormat(pixelFormat), 5121, src, 0);
            if (remaining <= 1) {
               return;
            }

            int stride = width * channels;

            for(int c = 0; c < channels; ++c) {
               int dp = c;
               int sp0 = c;
               int sp1 = c + stride;

               for(int y = 0; y < nextHeight; ++y) {
                  for(int x = 0; x < nextWidth; ++x) {
                     int a = src[sp0] & 255;
                     sp0 += channels;
                     a += src[sp0] & 255;
                     sp0 += channels;
                     a += src[sp1] & 255;
                     sp1 += channels;
                     a += src[sp1] & 255;
                     sp1 += channels;
                     dst[dp] = (byte)(a >> 2);
                     dp += channels;
                  }

                  sp0 += stride;
                  sp1 += stride;
               }
            }

            byte[] tmp = dst;
            dst = src;
            src = tmp;
            width = nextWidth;
            height = nextHeight;
            nextWidth >>= 1;
            nextHeight >>= 1;
            remaining >>= 1;
            ++level;
         }
      }
   }

   /**
    * Same steps as uploadByteMipmaps.
    */
   static void uploadByteMipmapsAlt(int glTarget, int internalFormat, int width, int height, PixelFormat pixelFormat, byte[] pixels) {
      if (width > 0 && !BitUtil2.isPowerOfTwo(width, 1669752958)) {
         throw new IllegalArgumentException("");
      } else if (height > 0 && !BitUtil2.isPowerOfTwo(height, 902529147)) {
         throw new IllegalArgumentException("");
      } else {
         int channels = 1741343981 * pixelFormat.channelCount;
         int level = 0;
         int remaining = width < height ? width : height;
         int nextWidth = width >> 1;
         int nextHeight = height >> 1;
         byte[] src = pixels;
         byte[] dst = new byte[nextWidth * nextHeight * channels];

         while(true) {
            OpenGL.glTexImage2Dub(glTarget, level, internalFormat, width, height, 0, OpenGLRenderer.getGlFormat(pixelFormat), 5121, src, 0);
            if (remaining <= 1) {
               return;
            }

            int stride = width * channels;

            for(int c = 0; c < channels; ++c) {
               int dp = c;
               int sp0 = c;
               int sp1 = c + stride;

               for(int y = 0; y < nextHeight; ++y) {
                  for(int x = 0; x < nextWidth; ++x) {
                     int a = src[sp0] & 255;
                     sp0 += channels;
                     a += src[sp0] & 255;
                     sp0 += channels;
                     a += src[sp1] & 255;
                     sp1 += channels;
                     a += src[sp1] & 255;
                     sp1 += channels;
                     dst[dp] = (byte)(a >> 2);
                     dp += channels;
                  }

                  sp0 += stride;
                  sp1 += stride;
               }
            }

            byte[] tmp = dst;
            dst = src;
            src = tmp;
            width = nextWidth;
            height = nextHeight;
            nextWidth >>= 1;
            nextHeight >>= 1;
            remaining >>= 1;
            ++level;
         }
      }
   }

   /**
    * Same as applyFilterParameters.
    */
   void updateFilterParameters() {
      this.context.bindTexture(this);
      if (this.linearFilter) {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9987 : 9729);
         OpenGL.glTexParameteri(this.target, 10240, 9729);
      } else {
         OpenGL.glTexParameteri(this.target, 10241, this.mipmapped ? 9984 : 9728);
         OpenGL.glTexParameteri(this.target, 10240, 9728);
      }
   }

   /**
    * Creates the GL name and counts the initial size. The texture is not bound or given storage
    * here; that is left to subclasses such as Texture1D.
    */
   GlResource(OpenGLRenderer glCtx, int glTarget, PixelFormat pixelFormat, TextureFilter texFilter, int texDepth, boolean mipmap) {
      this.context = glCtx;
      this.target = glTarget;
      this.format = pixelFormat;
      this.filter = texFilter;
      this.mipmapped = mipmap;
      // mipmapped, format, filter and depth must be set before adjustMemoryUsage(0), because
      // computeByteSize reads them.
      this.depth = texDepth;
      // glGenTextures writes the new name into tempIds[0], which is read on the next line.
      OpenGL.glGenTextures(1, tempIds, 0);
      this.glId = tempIds[0];
      this.adjustMemoryUsage(0);
   }
}
