/**
 * Builds textures from pixel arrays supplied by a Host and keeps them in one ObjectCache, keyed by
 * the requested size and the settings' scaled seed. A load tries the cache first. It then asks
 * isModelReady whether the Host can supply the pixels, and only then fetches them and has the
 * RenderToolkit create the texture. Loaders and readiness checks choose among float, blended and
 * int pixels by the same three tests. The remaining methods expire or clear that shared cache.
 */
public class ModelCache {
   /**
    * Owned by this instance and shared by both loaders and every trim and clear method, so one
    * clear drops textures for all sizes and settings at once.
    */
   ObjectCache cache;
   RenderToolkit renderer;
   /**
    * Every query and fetch here asks it for a square of the requested size at 0.7.
    */
   Host source;

   /**
    * Returns the cached texture, or null while the Host cannot supply pixels yet, or else a newly
    * built and cached texture. A size of -1 stands for the size derived from settings.index. The
    * key is computed before that substitution, so a -1 request is stored apart from a request that
    * names the derived size.
    */
   Texture loadModelForSize(ChatSettings settings, int size) {
      // key combines the requested size and the texture id
      long key = size << 16 | settings.seed * 1599613663;
      Texture texture = (Texture)this.cache.get(key);
      if(texture != null) {
         return texture;
      } else if(!this.isModelReady(settings, size)) {
         return null;
      } else {
         // Substituted only after the readiness check, which does the same substitution itself, so
         // both ask the Host about the same size.
         if(size == -1) {
            size = settings.index * -184847631;
         }

         // Float pixels need both the setting and the renderer's third sampler; without the
         // sampler, float settings fall through to the int branches below.
         if(settings.useFloatPixels && this.renderer.hasSamplerThree()) {
            float[] floatPixels = this.source.getFloatPixels(settings.seed * 1599613663, 0.7F, size, size, false, -357844888);
            texture = this.renderer.createDefaultTexture(PixelFormat.FLOAT_FORMAT, size, size, true, floatPixels);
         } else {
            int[] pixels;
            // Blended pixels need a priority other than NONE and a passing flag test; if either
            // fails, plain int pixels are fetched.
            if(settings.priority != Priority.NONE && BoolHelper.checkFlag(settings.blendFlags, 737875098)) {
               pixels = this.source.getBlendedPixels(settings.seed * 1599613663, 0.7F, size, size, true, (short)4611);
            } else {
               pixels = this.source.getPixels(settings.seed * 1599613663, 0.7F, size, size, false, -598663847);
            }

            texture = this.renderer.createIntBuffer(size, size, true, pixels);
         }

         // Only a value of exactly 1 turns repeat on for an axis; 0, 2 or any other value leaves
         // it off.
         texture.setRepeat(settings.repeatX == 1, settings.repeatY == 1);
         // The third argument is the pixel count, size * size; a 128 texture passes 16384.
         this.cache.put(texture, key, size * size, 999643834);
         return texture;
      }
   }

   /**
    * Passes the already derived size rather than -1, so the key is built from the real size; if
    * that size is 64, the key starts from 64 << 16.
    */
   Texture getDefaultModel(ChatSettings settings) {
      return this.loadModelForSize(settings, settings.index * -184847631);
   }

   /**
    * Gives exactly what getDefaultModel gives, including the same cached texture when one exists.
    */
   Texture getDefaultModelCopy(ChatSettings settings) {
      return this.loadModelForSize(settings, settings.index * -184847631);
   }

   /**
    * Makes the same three-way choice as the loaders and passes the matching DisplayMode2, so the
    * Host is asked about the kind of pixels that will be fetched. The boolean is true only for
    * blended pixels, as in the fetch call.
    */
   boolean isModelReady(ChatSettings settings, int size) {
      if(size == -1) {
         size = settings.index * -184847631;
      }

      if(settings.useFloatPixels && this.renderer.hasSamplerThree()) {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.FLOAT_PIXELS, 0.7F, size, size, false, (byte)5);
      } else if(settings.priority != Priority.NONE && BoolHelper.checkFlag(settings.blendFlags, 1769664180)) {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.BLENDED_PIXELS, 0.7F, size, size, true, (byte)35);
      } else {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.INT_PIXELS, 0.7F, size, size, false, (byte)38);
      }
   }

   /**
    * trimCacheAlt and flushCache make this same expireEntries call with 5.
    */
   void trimCache() {
      this.cache.expireEntries(5, -1077591903);
   }

   /** Drops the textures older than age. */
   void trimCache(int age, int unused) {
      this.cache.expireEntries(age, unused);
   }

   /**
    * The cache reset's trim of the appearance model caches (EntryCache.resetAllCaches):
    * ModelCache2.removeCached, which nothing else calls.
    */
   static void trimCache(int age, byte unused) {
      ModelCache2.removeCached(age);
   }

   /**
    * releaseCache, releaseCacheAlt, clearPending and clearPendingAlt also empty the whole cache;
    * they differ only in the argument passed.
    */
   void clearCache() {
      this.cache.clear(1883038439);
   }

   void trimCacheAlt() {
      this.cache.expireEntries(5, -783750361);
   }

   /**
    * Each instance starts with its own new ObjectCache, so a clear on one ModelCache leaves other
    * instances' textures in place.
    */
   ModelCache(RenderToolkit renderer, Host source) {
      this.cache = new ObjectCache(6291456, 256);
      this.renderer = renderer;
      this.source = source;
   }

   /**
    * Answers by the same three tests and Host queries as isModelReady, with its own trailing
    * arguments; canRenderAlt, canRenderOther and canRenderLast follow the same pattern.
    */
   boolean canRenderWithMask(ChatSettings settings, int size) {
      if(size == -1) {
         size = settings.index * -184847631;
      }

      if(settings.useFloatPixels && this.renderer.hasSamplerThree()) {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.FLOAT_PIXELS, 0.7F, size, size, false, (byte)43);
      } else if(settings.priority != Priority.NONE && BoolHelper.checkFlag(settings.blendFlags, 17461847)) {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.BLENDED_PIXELS, 0.7F, size, size, true, (byte)27);
      } else {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.INT_PIXELS, 0.7F, size, size, false, (byte)32);
      }
   }

   /**
    * Builds and caches exactly as loadModelForSize does, under the same key, so the two can return
    * one shared texture; its readiness test also goes through isModelReady.
    */
   Texture getModelWithMask(ChatSettings settings, int size) {
      long key = size << 16 | settings.seed * 1599613663;
      Texture texture = (Texture)this.cache.get(key);
      if(texture != null) {
         return texture;
      } else if(!this.isModelReady(settings, size)) {
         return null;
      } else {
         if(size == -1) {
            size = settings.index * -184847631;
         }

         if(settings.useFloatPixels && this.renderer.hasSamplerThree()) {
            float[] floatPixels = this.source.getFloatPixels(settings.seed * 1599613663, 0.7F, size, size, false, -480651165);
            texture = this.renderer.createDefaultTexture(PixelFormat.FLOAT_FORMAT, size, size, true, floatPixels);
         } else {
            int[] pixels;
            if(settings.priority != Priority.NONE && BoolHelper.checkFlag(settings.blendFlags, -656817248)) {
               pixels = this.source.getBlendedPixels(settings.seed * 1599613663, 0.7F, size, size, true, (short)4611);
            } else {
               pixels = this.source.getPixels(settings.seed * 1599613663, 0.7F, size, size, false, -598663847);
            }

            texture = this.renderer.createIntBuffer(size, size, true, pixels);
         }

         texture.setRepeat(settings.repeatX == 1, settings.repeatY == 1);
         this.cache.put(texture, key, size * size, 1499334347);
         return texture;
      }
   }

   boolean canRenderAlt(ChatSettings settings, int size) {
      if(size == -1) {
         size = settings.index * -184847631;
      }

      if(settings.useFloatPixels && this.renderer.hasSamplerThree()) {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.FLOAT_PIXELS, 0.7F, size, size, false, (byte)117);
      } else if(settings.priority != Priority.NONE && BoolHelper.checkFlag(settings.blendFlags, -123445087)) {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.BLENDED_PIXELS, 0.7F, size, size, true, (byte)83);
      } else {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.INT_PIXELS, 0.7F, size, size, false, (byte)86);
      }
   }

   boolean canRenderOther(ChatSettings settings, int size) {
      if(size == -1) {
         size = settings.index * -184847631;
      }

      if(settings.useFloatPixels && this.renderer.hasSamplerThree()) {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.FLOAT_PIXELS, 0.7F, size, size, false, (byte)16);
      } else if(settings.priority != Priority.NONE && BoolHelper.checkFlag(settings.blendFlags, 961689947)) {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.BLENDED_PIXELS, 0.7F, size, size, true, (byte)95);
      } else {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.INT_PIXELS, 0.7F, size, size, false, (byte)102);
      }
   }

   void flushCache() {
      this.cache.expireEntries(5, -1618573160);
   }

   void releaseCache() {
      this.cache.clear(2065626491);
   }

   void releaseCacheAlt() {
      this.cache.clear(2139924130);
   }

   boolean canRenderLast(ChatSettings settings, int size) {
      if(size == -1) {
         size = settings.index * -184847631;
      }

      if(settings.useFloatPixels && this.renderer.hasSamplerThree()) {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.FLOAT_PIXELS, 0.7F, size, size, false, (byte)112);
      } else if(settings.priority != Priority.NONE && BoolHelper.checkFlag(settings.blendFlags, 2066389146)) {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.BLENDED_PIXELS, 0.7F, size, size, true, (byte)104);
      } else {
         return this.source.isReady(settings.seed * 1599613663, DisplayMode2.INT_PIXELS, 0.7F, size, size, false, (byte)106);
      }
   }

   void clearPending() {
      this.cache.clear(2005996680);
   }

   void clearPendingAlt() {
      this.cache.clear(1877558946);
   }
}
