/**
 * Drives the shader effect that the renderer returns for "FilterColourRemapping". Each of
 * isRunning, isLoaded and isSeekable looks that effect up again, reads its scene, remap,
 * weighting, offset and vertex parameters and one technique per slot count, and sets ready once
 * all three techniques report ready. One of them must get that far before beginPass or its five
 * copies run, since those read binding, techniques and remapTexes. Each pass method then selects a
 * technique, writes strength and weights, binds the remap textures to units 1 to 3 and the source
 * to unit 0, uploads one oversized triangle and clips to the viewport. The static fields are
 * shared by every instance and feed both the passes and the four identical state checks.
 */
public class ColourRemappingPipeline extends RenderPipeline<Viewport, Source, Filter> {

   /**
    * Written with four zeros near the end of every pass method, after the vertices and scene
    * texture are set.
    */
   Uniform pixelOffset;
   /**
    * Shared by all instances and read at draw time, not at lookup. It selects
    * techniques[activeSlotCount - 1] and bounds the texture loop, so it must stay between 1 and 3;
    * 0 or 4 throws ArrayIndexOutOfBoundsException in the pass methods.
    */
   public static int activeSlotCount = 1;
   /**
    * Sent as the first of the four values written to paramsWeightings. When it equals exactly 1.0,
    * isStopped, isAvailable, isPassThrough and isFinished all return true, whatever the weights
    * and textures are.
    */
   public static float strength = 1.0F;
   /**
    * Entry i, when not null, is bound to texture unit i + 1, because unit 0 is kept for the scene
    * source. It is bound only if i is below activeSlotCount. If all three entries are null, the
    * state checks return true.
    */
   public static TextureSlot[] textures = new TextureSlot[]{null, null, null};
   /**
    * Replaced on every isRunning, isLoaded or isSeekable call, including by null when the lookup
    * fails.
    */
   Binding binding;
   /**
    * Bound to texture unit 0 with the pass source, after the remap textures have been bound.
    */
   Uniform sceneTex;
   /**
    * Null until a lookup gets past the sceneTex read. Index n - 1 holds the technique used when
    * activeSlotCount is n, and 3D or 2D names are chosen by renderer.use3D at lookup time.
    */
   Handle[] techniques = null;
   /**
    * Index i holds the parameter that receives textures[i]; it is filled in the same pass as
    * techniques and from the same 3D or 2D name set.
    */
   Uniform[] remapTexes = null;
   /**
    * Receives four floats in this order: strength, then weightings[0], [1] and [2].
    */
   Uniform paramsWeightings;
   /**
    * Set true only when all three techniques report ready. No method in this class sets it back to
    * false, so a later failed lookup leaves it true. isPaused, isDone, isBuffering and isActiveNow
    * return it directly.
    */
   boolean ready;
   /**
    * Receives the 12-float vertex array, which holds x, y, u and v for each of the three vertices.
    */
   Uniform posAndTexCoords;
   /**
    * Only the sum is tested, and it must be exactly 0.0. For example, {0.5, -0.5, 0} also counts
    * as zero and makes the state checks return true.
    */
   public static float[] weightings = new float[]{0.0F, 0.0F, 0.0F};


   @Override
   void reset() {
   }

   boolean isSupported() {
      // Returns false when renderer.enabled is false, without querying renderer.isSupported.
      return renderer.enabled?renderer.isSupported():false;
   }

   @Override
   boolean isPaused() {
      return this.ready;
   }

   @Override
   boolean isStopped() {
      // The three tests are checked in order and the first true one wins. Example: strength 0.5,
      // weights {0.2, 0, 0} and textures {t, null, null} give false. Changing strength to 1.0
      // gives true without reading the weights or textures.
      return strength == 1.0F?true:(weightings[0] + weightings[1] + weightings[2] == 0.0F?true:(textures[0] == null && textures[1] == null && textures[2] == null?true:false));
   }

   @Override
   void setRange(int first, int second) {
   }

   @Override
   int getVoiceCount() {
      return 1;
   }

   @Override
   int getPassCount() {
      return 1;
   }

   @Override
   void beginPass(int pass, Viewport viewport, Source source, Filter filter, Source target) {
      // The aspect ratio and viewport size give a shift applied to every vertex. For aspect 1.0
      // and an 800 by 600 viewport, offsetX = 2/800 = 0.0025 and offsetY = -2/600 ≈ -0.00333.
      float aspect = this.renderer.getAspectRatio();
      float sizeX = (float)viewport.getWidth();
      float sizeY = (float)viewport.getHeight();
      float offsetX = aspect * 2.0F / sizeX;
      float offsetY = -aspect * 2.0F / sizeY;
      // full-screen triangle, x, y, u, v per vertex
      float[] vertices = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      // Texel counts are set equal to pixel counts. The scale factors below therefore compare each
      // count with the float size it was truncated from.
      int pixelsX = (int)sizeX;
      int pixelsY = (int)sizeY;
      int texelsX = pixelsX;
      int texelsY = pixelsY;
      // Slot count n uses technique n - 1, so activeSlotCount must be 1, 2 or 3 here. The
      // technique is handed to the binding before any parameter is written.
      Handle technique = this.techniques[activeSlotCount - 1];
      this.binding.isSlotLoaded(technique);
      this.binding.onDestroy();
      // Written before the texture loop, so the weights are in place whether or not any remap
      // texture gets bound.
      this.binding.drawActiveColor(this.paramsWeightings, strength, weightings[0], weightings[1], weightings[2], 1857121980);

      // Binds only slots below activeSlotCount. Example: activeSlotCount 2 with textures {A, null,
      // C} binds A to unit 1, skips slot 1, and leaves C unbound even though it is set.
      for(int slot = 0; slot < activeSlotCount; ++slot) {
         if(textures[slot] != null) {
            Uniform remapTex = this.remapTexes[slot];
            Texture texture = textures[slot].getTexture();
            this.binding.drawActiveLink(remapTex, slot + 1, texture, 624564269);
         }
      }

      // Because sizeX came from an int width, pixelsX / sizeX is 1.0 for ordinary sizes. For
      // example, 800 / 800.0 gives 1.0, so the next four lines leave the vertices unchanged.
      float scaleX = (float)pixelsX / sizeX;
      float scaleY = (float)pixelsY / sizeY;
      float texScaleX = (float)texelsX / sizeX;
      float texScaleY = (float)texelsY / sizeY;
      // Only the two corners outside the viewport are rescaled: index 8 is the third vertex's x, 5
      // the second vertex's y, 10 the third vertex's u and 7 the second vertex's v. With scale
      // 1.0, vertices[8] = (3 + offsetX + 1) * 1 - 1 = 3 + offsetX.
      vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
      vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
      vertices[10] *= texScaleX;
      vertices[7] *= texScaleY;
      this.binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte)55);
      // The source always takes unit 0, so the remap textures above start at unit 1 to avoid
      // sharing a unit with it.
      this.binding.drawActiveLink(this.sceneTex, 0, source, 624564269);
      this.binding.drawActiveColor(this.pixelOffset, 0.0F, 0.0F, 0.0F, 0.0F, 1987166326);
      // Both clip calls cover the whole viewport, from (0, 0) to the truncated pixel size, for
      // example 800 by 600.
      this.renderer.setClipRect2(0, 0, pixelsX, pixelsY);
      this.renderer.setClipBounds(0, 0, pixelsX, pixelsY);
   }

   @Override
   void endPass(int value) {
      // Needs a non-null binding, so a lookup must have found the effect first.
      this.binding.onUpdate();
   }

   @Override
   int getPriority() {
      return 0;
   }

   @Override
   int getStride() {
      return 1;
   }

   @Override
   boolean isAvailable() {
      // Same condition as isStopped.
      return strength == 1.0F?true:(weightings[0] + weightings[1] + weightings[2] == 0.0F?true:(textures[0] == null && textures[1] == null && textures[2] == null?true:false));
   }

   @Override
   void seek(int value) {
      // Same single onUpdate call as endPass.
      this.binding.onUpdate();
   }

   @Override
   boolean isDone() {
      return this.ready;
   }

   @Override
   boolean isPassThrough() {
      // Same condition as isStopped; the result depends only on the shared static fields.
      return strength == 1.0F?true:(weightings[0] + weightings[1] + weightings[2] == 0.0F?true:(textures[0] == null && textures[1] == null && textures[2] == null?true:false));
   }

   @Override
   boolean isRunning() {
      // Returns false if the renderer is unsupported, the effect is missing, a parameter lookup
      // throws, or any of the three techniques is not ready. Only a full success sets ready and
      // returns true.
      if(!this.isSupported()) {
         return false;
      } else {
         // The effect is looked up again on every call and stored even when null. endPass, seek
         // and the other setters then call onUpdate on whatever is stored here.
         this.binding = this.renderer.findTexture("FilterColourRemapping");
         if(this.binding == null) {
            return false;
         } else {
            try {
               // Read before the arrays are replaced, so if this throws, techniques and remapTexes
               // keep the values from an earlier call.
               this.sceneTex = this.binding.getNamedEntry("sceneTex", (byte)-107);
               // New arrays are made on every call. If a later lookup throws, they stay partly
               // filled and the method returns false.
               this.techniques = new Handle[3];
               this.remapTexes = new Uniform[3];
               // Read on every call, so changing renderer.use3D between calls switches the next
               // lookup to the other name set.
               if(this.renderer.use3D) {
                  this.techniques[0] = this.binding.findSlotByKey("techRemap3D_1", 1786888247);
                  this.techniques[1] = this.binding.findSlotByKey("techRemap3D_2", 790848263);
                  this.techniques[2] = this.binding.findSlotByKey("techRemap3D_3", -495096070);
                  this.remapTexes[0] = this.binding.getNamedEntry("remapTex3D_1", (byte)-35);
                  this.remapTexes[1] = this.binding.getNamedEntry("remapTex3D_2", (byte)-126);
                  this.remapTexes[2] = this.binding.getNamedEntry("remapTex3D_3", (byte)-80);
               } else {
                  this.techniques[0] = this.binding.findSlotByKey("techRemap2D_1", -249000152);
                  this.techniques[1] = this.binding.findSlotByKey("techRemap2D_2", -1712351142);
                  this.techniques[2] = this.binding.findSlotByKey("techRemap2D_3", 744979874);
                  this.remapTexes[0] = this.binding.getNamedEntry("remapTex2D_1", (byte)-93);
                  this.remapTexes[1] = this.binding.getNamedEntry("remapTex2D_2", (byte)-60);
                  this.remapTexes[2] = this.binding.getNamedEntry("remapTex2D_3", (byte)-76);
               }

               this.paramsWeightings = this.binding.getNamedEntry("paramsWeightings", (byte)-1);
               this.pixelOffset = this.binding.getNamedEntry("pixelOffset", (byte)-113);
               this.posAndTexCoords = this.binding.getNamedEntry("PosAndTexCoords", (byte)-9);
            } catch (ShaderException ex) {
               return false;
            } catch (LoadException ex) {
               return false;
            }

            // All three techniques must be ready, not just the one for the current slot count,
            // because the pass methods may pick any index from 0 to 2 later.
            if(this.techniques[0].isReady() && this.techniques[1].isReady() && this.techniques[2].isReady()) {
               this.ready = true;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   @Override
   boolean isLoaded() {
      // Same lookup and readiness rule as isRunning, with the same result for the same renderer
      // state; only the pass-through constants differ.
      if(!this.isSupported()) {
         return false;
      } else {
         this.binding = this.renderer.findTexture("FilterColourRemapping");
         if(this.binding == null) {
            return false;
         } else {
            try {
               this.sceneTex = this.binding.getNamedEntry("sceneTex", (byte)-23);
               this.techniques = new Handle[3];
               this.remapTexes = new Uniform[3];
               // The same use3D test as isRunning picks the 3D or 2D names.
               if(this.renderer.use3D) {
                  this.techniques[0] = this.binding.findSlotByKey("techRemap3D_1", 1572886894);
                  this.techniques[1] = this.binding.findSlotByKey("techRemap3D_2", 2001537217);
                  this.techniques[2] = this.binding.findSlotByKey("techRemap3D_3", 270671670);
                  this.remapTexes[0] = this.binding.getNamedEntry("remapTex3D_1", (byte)-104);
                  this.remapTexes[1] = this.binding.getNamedEntry("remapTex3D_2", (byte)-80);
                  this.remapTexes[2] = this.binding.getNamedEntry("remapTex3D_3", (byte)-59);
               } else {
                  this.techniques[0] = this.binding.findSlotByKey("techRemap2D_1", -700454050);
                  this.techniques[1] = this.binding.findSlotByKey("techRemap2D_2", -1679156180);
                  this.techniques[2] = this.binding.findSlotByKey("techRemap2D_3", 1434491126);
                  this.remapTexes[0] = this.binding.getNamedEntry("remapTex2D_1", (byte)-46);
                  this.remapTexes[1] = this.binding.getNamedEntry("remapTex2D_2", (byte)-80);
                  this.remapTexes[2] = this.binding.getNamedEntry("remapTex2D_3", (byte)-3);
               }

               this.paramsWeightings = this.binding.getNamedEntry("paramsWeightings", (byte)-36);
               this.pixelOffset = this.binding.getNamedEntry("pixelOffset", (byte)-115);
               this.posAndTexCoords = this.binding.getNamedEntry("PosAndTexCoords", (byte)-68);
            } catch (ShaderException ex) {
               return false;
            } catch (LoadException ex) {
               return false;
            }

            // Sets ready only when all three techniques report ready, as in isRunning.
            if(this.techniques[0].isReady() && this.techniques[1].isReady() && this.techniques[2].isReady()) {
               this.ready = true;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   @Override
   boolean isSeekable() {
      // A third copy of the isRunning lookup; it also replaces binding, techniques and remapTexes
      // on each call.
      if(!this.isSupported()) {
         return false;
      } else {
         this.binding = this.renderer.findTexture("FilterColourRemapping");
         if(this.binding == null) {
            return false;
         } else {
            try {
               this.sceneTex = this.binding.getNamedEntry("sceneTex", (byte)-62);
               this.techniques = new Handle[3];
               this.remapTexes = new Uniform[3];
               if(this.renderer.use3D) {
                  this.techniques[0] = this.binding.findSlotByKey("techRemap3D_1", 365987537);
                  this.techniques[1] = this.binding.findSlotByKey("techRemap3D_2", -453736778);
                  this.techniques[2] = this.binding.findSlotByKey("techRemap3D_3", 2041327938);
                  this.remapTexes[0] = this.binding.getNamedEntry("remapTex3D_1", (byte)-102);
                  this.remapTexes[1] = this.binding.getNamedEntry("remapTex3D_2", (byte)-21);
                  this.remapTexes[2] = this.binding.getNamedEntry("remapTex3D_3", (byte)-30);
               } else {
                  this.techniques[0] = this.binding.findSlotByKey("techRemap2D_1", 1602418061);
                  this.techniques[1] = this.binding.findSlotByKey("techRemap2D_2", 1432750532);
                  this.techniques[2] = this.binding.findSlotByKey("techRemap2D_3", -1577431753);
                  this.remapTexes[0] = this.binding.getNamedEntry("remapTex2D_1", (byte)-14);
                  this.remapTexes[1] = this.binding.getNamedEntry("remapTex2D_2", (byte)-88);
                  this.remapTexes[2] = this.binding.getNamedEntry("remapTex2D_3", (byte)-15);
               }

               this.paramsWeightings = this.binding.getNamedEntry("paramsWeightings", (byte)-31);
               this.pixelOffset = this.binding.getNamedEntry("pixelOffset", (byte)-118);
               this.posAndTexCoords = this.binding.getNamedEntry("PosAndTexCoords", (byte)-93);
            } catch (ShaderException ex) {
               return false;
            } catch (LoadException ex) {
               return false;
            }

            // Same all-three readiness rule, so a success here also lets the pass methods use any
            // slot count from 1 to 3.
            if(this.techniques[0].isReady() && this.techniques[1].isReady() && this.techniques[2].isReady()) {
               this.ready = true;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   @Override
   void stop() {
   }

   @Override
   int getPosition() {
      return 2;
   }

   @Override
   void fadeOut(int first, int second) {
   }

   @Override
   void setFade(int first, int second) {
   }

   @Override
   void setBalance(int first, int second) {
   }

   @Override
   void setGain(int first, int second) {
   }

   /**
    * This is the same sequence as beginPass; only the constants passed through differ.
    */
   @Override
   void updateSound(int pass, Viewport viewport, Source source, Filter filter, Source target) {
      float aspect = this.renderer.getAspectRatio();
      float sizeX = (float)viewport.getWidth();
      float sizeY = (float)viewport.getHeight();
      float offsetX = aspect * 2.0F / sizeX;
      float offsetY = -aspect * 2.0F / sizeY;
      // full-screen triangle, x, y, u, v per vertex
      float[] vertices = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int pixelsX = (int)sizeX;
      int pixelsY = (int)sizeY;
      int texelsX = pixelsX;
      int texelsY = pixelsY;
      // Requires activeSlotCount between 1 and 3 and a prior successful lookup, as in beginPass.
      Handle technique = this.techniques[activeSlotCount - 1];
      this.binding.isSlotLoaded(technique);
      this.binding.onDestroy();
      this.binding.drawActiveColor(this.paramsWeightings, strength, weightings[0], weightings[1], weightings[2], 1873556617);

      // Binds textures[slot] to unit slot + 1 only for slots below activeSlotCount.
      for(int slot = 0; slot < activeSlotCount; ++slot) {
         if(textures[slot] != null) {
            Uniform remapTex = this.remapTexes[slot];
            Texture texture = textures[slot].getTexture();
            this.binding.drawActiveLink(remapTex, slot + 1, texture, 624564269);
         }
      }

      // These scale factors are 1.0 for widths and heights that convert exactly to float.
      float scaleX = (float)pixelsX / sizeX;
      float scaleY = (float)pixelsY / sizeY;
      float texScaleX = (float)texelsX / sizeX;
      float texScaleY = (float)texelsY / sizeY;
      vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
      vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
      vertices[10] *= texScaleX;
      vertices[7] *= texScaleY;
      this.binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte)120);
      this.binding.drawActiveLink(this.sceneTex, 0, source, 624564269);
      this.binding.drawActiveColor(this.pixelOffset, 0.0F, 0.0F, 0.0F, 0.0F, 2001205118);
      this.renderer.setClipRect2(0, 0, pixelsX, pixelsY);
      this.renderer.setClipBounds(0, 0, pixelsX, pixelsY);
   }

   /**
    * This is the same sequence as beginPass; only the constants passed through differ.
    */
   @Override
   void queueSound(int pass, Viewport viewport, Source source, Filter filter, Source target) {
      float aspect = this.renderer.getAspectRatio();
      float sizeX = (float)viewport.getWidth();
      float sizeY = (float)viewport.getHeight();
      float offsetX = aspect * 2.0F / sizeX;
      float offsetY = -aspect * 2.0F / sizeY;
      // full-screen triangle, x, y, u, v per vertex
      float[] vertices = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int pixelsX = (int)sizeX;
      int pixelsY = (int)sizeY;
      int texelsX = pixelsX;
      int texelsY = pixelsY;
      // Technique choice and the parameter writes follow the same order as beginPass.
      Handle technique = this.techniques[activeSlotCount - 1];
      this.binding.isSlotLoaded(technique);
      this.binding.onDestroy();
      this.binding.drawActiveColor(this.paramsWeightings, strength, weightings[0], weightings[1], weightings[2], 1902072067);

      for(int slot = 0; slot < activeSlotCount; ++slot) {
         if(textures[slot] != null) {
            Uniform remapTex = this.remapTexes[slot];
            Texture texture = textures[slot].getTexture();
            // Unit 0 is left for the scene source, which is bound after the vertices.
            this.binding.drawActiveLink(remapTex, slot + 1, texture, 624564269);
         }
      }

      float scaleX = (float)pixelsX / sizeX;
      float scaleY = (float)pixelsY / sizeY;
      float texScaleX = (float)texelsX / sizeX;
      float texScaleY = (float)texelsY / sizeY;
      vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
      vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
      vertices[10] *= texScaleX;
      vertices[7] *= texScaleY;
      this.binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte)63);
      this.binding.drawActiveLink(this.sceneTex, 0, source, 624564269);
      this.binding.drawActiveColor(this.pixelOffset, 0.0F, 0.0F, 0.0F, 0.0F, 2109512028);
      this.renderer.setClipRect2(0, 0, pixelsX, pixelsY);
      this.renderer.setClipBounds(0, 0, pixelsX, pixelsY);
   }

   /**
    * This is the same sequence as beginPass; only the constants passed through differ.
    */
   @Override
   void playTrack(int pass, Viewport viewport, Source source, Filter filter, Source target) {
      float aspect = this.renderer.getAspectRatio();
      float sizeX = (float)viewport.getWidth();
      float sizeY = (float)viewport.getHeight();
      float offsetX = aspect * 2.0F / sizeX;
      float offsetY = -aspect * 2.0F / sizeY;
      // full-screen triangle, x, y, u, v per vertex
      float[] vertices = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int pixelsX = (int)sizeX;
      int pixelsY = (int)sizeY;
      int texelsX = pixelsX;
      int texelsY = pixelsY;
      // Same technique index rule: activeSlotCount - 1, which must be 0 to 2.
      Handle technique = this.techniques[activeSlotCount - 1];
      this.binding.isSlotLoaded(technique);
      this.binding.onDestroy();
      this.binding.drawActiveColor(this.paramsWeightings, strength, weightings[0], weightings[1], weightings[2], 1876877734);

      for(int slot = 0; slot < activeSlotCount; ++slot) {
         if(textures[slot] != null) {
            Uniform remapTex = this.remapTexes[slot];
            Texture texture = textures[slot].getTexture();
            this.binding.drawActiveLink(remapTex, slot + 1, texture, 624564269);
         }
      }

      float scaleX = (float)pixelsX / sizeX;
      float scaleY = (float)pixelsY / sizeY;
      float texScaleX = (float)texelsX / sizeX;
      float texScaleY = (float)texelsY / sizeY;
      vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
      vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
      vertices[10] *= texScaleX;
      vertices[7] *= texScaleY;
      // Uploads the three x, y, u, v vertices to posAndTexCoords.
      this.binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte)120);
      this.binding.drawActiveLink(this.sceneTex, 0, source, 624564269);
      this.binding.drawActiveColor(this.pixelOffset, 0.0F, 0.0F, 0.0F, 0.0F, 2093426129);
      this.renderer.setClipRect2(0, 0, pixelsX, pixelsY);
      this.renderer.setClipBounds(0, 0, pixelsX, pixelsY);
   }

   /**
    * This is the same sequence as beginPass; only the constants passed through differ.
    */
   @Override
   void loadSound(int pass, Viewport viewport, Source source, Filter filter, Source target) {
      float aspect = this.renderer.getAspectRatio();
      float sizeX = (float)viewport.getWidth();
      float sizeY = (float)viewport.getHeight();
      float offsetX = aspect * 2.0F / sizeX;
      float offsetY = -aspect * 2.0F / sizeY;
      // full-screen triangle, x, y, u, v per vertex
      float[] vertices = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int pixelsX = (int)sizeX;
      int pixelsY = (int)sizeY;
      int texelsX = pixelsX;
      int texelsY = pixelsY;
      // Depends on techniques having been filled by a successful lookup.
      Handle technique = this.techniques[activeSlotCount - 1];
      this.binding.isSlotLoaded(technique);
      this.binding.onDestroy();
      this.binding.drawActiveColor(this.paramsWeightings, strength, weightings[0], weightings[1], weightings[2], 2100636397);

      for(int slot = 0; slot < activeSlotCount; ++slot) {
         if(textures[slot] != null) {
            Uniform remapTex = this.remapTexes[slot];
            Texture texture = textures[slot].getTexture();
            this.binding.drawActiveLink(remapTex, slot + 1, texture, 624564269);
         }
      }

      float scaleX = (float)pixelsX / sizeX;
      float scaleY = (float)pixelsY / sizeY;
      float texScaleX = (float)texelsX / sizeX;
      float texScaleY = (float)texelsY / sizeY;
      vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
      vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
      vertices[10] *= texScaleX;
      vertices[7] *= texScaleY;
      // Vertex upload comes after the scale step and before the scene texture is bound, as in the
      // other pass methods.
      this.binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte)43);
      this.binding.drawActiveLink(this.sceneTex, 0, source, 624564269);
      this.binding.drawActiveColor(this.pixelOffset, 0.0F, 0.0F, 0.0F, 0.0F, 2112851031);
      this.renderer.setClipRect2(0, 0, pixelsX, pixelsY);
      this.renderer.setClipBounds(0, 0, pixelsX, pixelsY);
   }

   @Override
   boolean isFinished() {
      // Same condition as isStopped.
      return strength == 1.0F?true:(weightings[0] + weightings[1] + weightings[2] == 0.0F?true:(textures[0] == null && textures[1] == null && textures[2] == null?true:false));
   }

   @Override
   void setPosition(int value) {
      // Calls onUpdate on the stored binding, which must not be null.
      this.binding.onUpdate();
   }

   @Override
   boolean isBuffering() {
      // Mirrors the ready flag, like isPaused and isDone.
      return this.ready;
   }

   @Override
   void setPitch(int value) {
      // Same onUpdate call as endPass and seek.
      this.binding.onUpdate();
   }

   @Override
   void setDelay(int value) {
      // Same onUpdate call as endPass and seek.
      this.binding.onUpdate();
   }

   public ColourRemappingPipeline(RenderToolkit renderer) {
      // Stores the toolkit in the superclass. Every method here then reads it as this.renderer for
      // aspect ratio, support checks, effect lookup and clipping.
      super(renderer);
   }

   @Override
   int getSampleRate() {
      return 1;
   }

   @Override
   int getLatency() {
      return 0;
   }

   @Override
   int getDuration() {
      return 2;
   }

   @Override
   int getVolume() {
      return 2;
   }

   @Override
   int getOffset() {
      return 0;
   }

   @Override
   int getChannel() {
      return 0;
   }

   @Override
   int getBufferSize() {
      return 0;
   }

   @Override
   void setLoop(int value) {
      // Same onUpdate call as the other setters; it needs a found binding.
      this.binding.onUpdate();
   }

   @Override
   void fadeIn(int first, int second) {
   }

   @Override
   boolean isActiveNow() {
      // Mirrors the ready flag, like the other readiness getters.
      return this.ready;
   }

   /**
    * This is the same sequence as beginPass; only the constants passed through differ.
    */
   @Override
   void replaceSound(int pass, Viewport viewport, Source source, Filter filter, Source target) {
      float aspect = this.renderer.getAspectRatio();
      float sizeX = (float)viewport.getWidth();
      float sizeY = (float)viewport.getHeight();
      float offsetX = aspect * 2.0F / sizeX;
      float offsetY = -aspect * 2.0F / sizeY;
      // full-screen triangle, x, y, u, v per vertex
      float[] vertices = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int pixelsX = (int)sizeX;
      int pixelsY = (int)sizeY;
      int texelsX = pixelsX;
      int texelsY = pixelsY;
      // A zero or out-of-range activeSlotCount throws here before anything is written to the
      // binding.
      Handle technique = this.techniques[activeSlotCount - 1];
      this.binding.isSlotLoaded(technique);
      this.binding.onDestroy();
      this.binding.drawActiveColor(this.paramsWeightings, strength, weightings[0], weightings[1], weightings[2], 1908123346);

      for(int slot = 0; slot < activeSlotCount; ++slot) {
         if(textures[slot] != null) {
            Uniform remapTex = this.remapTexes[slot];
            Texture texture = textures[slot].getTexture();
            // Each non-null slot below activeSlotCount goes to unit slot + 1.
            this.binding.drawActiveLink(remapTex, slot + 1, texture, 624564269);
         }
      }

      float scaleX = (float)pixelsX / sizeX;
      float scaleY = (float)pixelsY / sizeY;
      float texScaleX = (float)texelsX / sizeX;
      float texScaleY = (float)texelsY / sizeY;
      vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
      vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
      vertices[10] *= texScaleX;
      vertices[7] *= texScaleY;
      // Uploads the vertex array after the no-op scale step, before binding the scene source to
      // unit 0.
      this.binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte)37);
      this.binding.drawActiveLink(this.sceneTex, 0, source, 624564269);
      this.binding.drawActiveColor(this.pixelOffset, 0.0F, 0.0F, 0.0F, 0.0F, 2041313520);
      // Clips to the full truncated viewport size, as the other pass methods do.
      this.renderer.setClipRect2(0, 0, pixelsX, pixelsY);
      this.renderer.setClipBounds(0, 0, pixelsX, pixelsY);
   }

   boolean isHardwareSupported() {
      // Gives the same result as isSupported.
      return this.renderer.enabled?this.renderer.isSupported():false;
   }
}
