/**
 * Places one location definition in the scene as a model entity. The constructor builds a model
 * and an optional sprite through loadModel and keeps the model in the inherited model field.
 * loadModel picks two collision maps from altLayer and level, then asks the definition to build
 * the pair at the current world position. Hit tests use the definition's bounding box when it has
 * one and fall back to the model otherwise. The collision shape is built lazily once and shared by
 * four getters, and many interface methods only report the hidden flag, model emptiness, animation
 * or extent.
 */
public class ModelSceneLoc extends ModelEntity implements LocEntity {
   /**
    * Passed to Renderable.obtain when drawing; set once in the constructor from the definition's
    * pool type and altLayer.
    */
   boolean   usePooled;
   /**
    * Sprite built together with the model in the constructor; the first updateSprite call hands it
    * to the scene and clears it, so it is placed at most once.
    */
   SpriteInfo spriteInfo;
   /**
    * Lazily built cache shared by getLocInfoAt, getLocInfo, getAltModelInfo and getModelInfo;
    * whichever runs first fills it.
    */
   CollisionShape collisionShape;
   /**
    * Stored as def.id times a constant; every reader multiplies by the same second constant, so
    * all getters and definition lookups get one consistent id.
    */
   int       locId;
   /**
    * Narrowed from the constructor's int, so values above 127 wrap; for example 300 is stored and
    * reported as 44.
    */
   byte      priority;
   /**
    * Set by the constructor; cleared by setLevel and resetState together with the model's 0x10000
    * flag.
    */
   boolean   hidden;
   /**
    * Source of this location's definition; loadModel, the draw methods and the hit tests reload it
    * by id each time instead of keeping a reference.
    */
   Region region;
   /**
    * Chooses the alternate collision map set in loadModel and turns off both pooling and sprites.
    */
   boolean   altLayer;
   /**
    * Fixed at construction; when false, the updateSprite methods never load a sprite of their own.
    */
   boolean   hasSprite;

   @Override
   public int getTypeId (byte b) {
      // Every type-id getter uses this same product, so they agree even if the multiplication
      // overflows and wraps.
      return 1321382897 * EntityType.modelLoc.id;
   }

   @Override
   boolean isBlockedAt (byte b) {
      // A missing model counts as present here, so the result is true; the same rule holds in
      // isFlagged, isAnimated, isSolidA and isSelectable.
      if (model != null) {
         return !model.isEmpty();
      }
      return true;
   }

   @Override
   boolean isReachable(int i) {
      // With no model the answer is false; isDynamic, isMultiTile and isInteractiveA follow the
      // same rule.
      if (model != null) {
         return model.hasAnimation();
      }
      return false;
   }

   @Override
   void attachTo (Renderer renderer, SceneObject other, int x, int y, int z, boolean flag) {
      // Acts only when both entities are ModelSceneLoc and both have models; in every other case
      // the call does nothing.
      if (other instanceof ModelSceneLoc) {
         ModelSceneLoc otherLoc = (ModelSceneLoc) other;
         if (null != model && otherLoc.model != null) {
            model.attach(otherLoc.model, x, y, z, flag);
         }
      }
   }

   Model getModel (Renderer renderer, int index, int index2) {
      // The cached model is reused only when the renderer's flag test against its flags returns 0.
      // Otherwise a new pair is built with the sprite flag off, and that new model is returned
      // without replacing the cached one.
      if ((model != null) && (renderer.testFlags(model.getFlags(), index) == 0)) {
         return model;
      }
      ObjectPair pair = loadModel(renderer, index, false, 1904324035);
      if (pair != null) {
         return (Model) pair.second;
      }
      return null;
   }

   ObjectPair loadModel(Renderer renderer, int index, boolean flag, int index2) {
      // The definition is looked up again on every build, so a change in the region's data shows
      // up the next time a model is built.
      LocDefinition2 def = region.loadDefinition(locId * -1839737283, -1069770506);
      CollisionMap collisionA;
      CollisionMap collisionB;
      // The alternate layer pairs the level's alternate map with collision map 0. The normal layer
      // pairs the level's map with the one above it. For example, level 1 uses maps 1 and 2, while
      // level 3 has nothing above and passes null.
      if (altLayer) {
         collisionA = scene.altMaps[level];
         collisionB = scene.collisionMaps[0];
      } else {
         collisionA = scene.collisionMaps[level];
         if (level < 3) {
            collisionB = scene.collisionMaps[level + 1];
         } else {
            collisionB = null;
         }
      }
      // The translation is cut to ints, so any fractional part of the world position is dropped
      // before the definition builds the model.
      Vector3 position = getWorldMatrix().translation;
      return def.buildModelPair(renderer, index, 1321382897 * EntityType.modelLoc.id, priority, collisionA,
            collisionB, (int) position.x, (int) position.y, (int) position.z, flag,
            null, 2113679139);
   }

   @Override
   public CollisionShape getLocInfoAt (Renderer renderer, int index) {
      Vector3 position = getWorldMatrix().translation;
      // Position and model are sampled only on the first call; if the entity moves later, the
      // cached shape stays at the old position.
      if (collisionShape == null) {
         // getModel is asked with index 0, so the cached model is used whenever the renderer's
         // flag test for 0 passes.
         collisionShape = AccessTimeComparator.createSpriteInfo((int) position.x, (int) position.y,
               (int) position.z, getModel(renderer, 0, 1753258300), 716865188);
      }
      return collisionShape;
   }

   @Override
   Renderable getRenderable(Renderer renderer, int index) {
      // Nothing is drawn and no Renderable is obtained when there is no model.
      if (null == model) {
         return null;
      }
      // Both draw calls below use this inverse matrix, so the model and its box line up.
      Matrix matrix = getInverseMatrixSafe();
      Renderable renderable = Renderable.obtain(usePooled);
      BoundingBox boundingBox = region.loadDefinition(-1839737283 * locId, -1069770506).boundingBox;
      // When the definition has a bounding box, the model is drawn with no state and the box is
      // drawn with proximityCapsules[0]. Without a box, the model itself gets proximityCapsules[0].
      // getAnimation must keep this same split.
      if (boundingBox != null) {
         model.draw(matrix, null, 0);
         renderer.renderBounds(matrix, proximityCapsules[0], boundingBox);
      } else {
         model.draw(matrix, proximityCapsules[0], 0);
      }
      return renderable;
   }

   @Override
   void setupState(Renderer renderer, int index) {}

   @Override
   boolean isInsideBounds (Renderer renderer, int x, int y, int z) {
      // The box test and the model test are shared by isPathBlocked, isReachableFrom and
      // isBlockedBy as well; only the byte passed to intersects and the int passed to getModel
      // differ.
      BoundingBox boundingBox = region.loadDefinition(-1839737283 * locId, -1069770506).boundingBox;
      if (boundingBox != null) {
         return renderer.intersects(x, y, getInverseMatrixSafe(), boundingBox, (byte) -62);
      }
      // Index 131072 goes to the same flag test in getModel, so the test can build a fresh model
      // when the cached one's flags fail it.
      Model m = getModel(renderer, 131072, 106186400);
      if (null != m) {
         return m.containsPoint(x, y, getInverseMatrixSafe(), false, 0);

      }
      return false;
   }

   @Override
   boolean isPassableAt (byte b) {
      return hidden;
   }

   @Override
   public void updateSpriteA (Renderer renderer) {
      SpriteInfo sub;
      // A stored sprite is used first and then cleared. A sprite is loaded afresh only when none
      // is stored and hasSprite is set, with index 262144 and the sprite flag on. If neither case
      // applies, sub stays null and nothing is placed.
      if (null == spriteInfo && hasSprite) {
         ObjectPair pair = loadModel(renderer, 262144, true, 151498371);
         sub = (SpriteInfo) (null != pair ? pair.first : null);
      } else {
         sub = spriteInfo;
         spriteInfo = null;
      }
      Vector3 position = getWorldMatrix().translation;
      if (sub != null) {
         scene.placeSprite(sub, level, (int) position.x, (int) position.z,
               null, -765507118);
      }
   }

   @Override
   void setLevel (int i) {
      // Undoes the constructor's hidden setup: the flag and the model's 0x10000 bit, which the
      // constructor sets only for hidden locations. resetState does the same.
      hidden = false;
      if (model != null) {
         model.setFlags(model.getFlags() & ~0x10000);
      }
   }

   @Override
   boolean isFlagged() {
      if (model != null) {
         return !model.isEmpty();
      }
      return true;
   }

   @Override
   boolean isAnimated() {
      if (model != null) {
         return !model.isEmpty();
      }
      return true;
   }

   @Override
   public int getPriority (int i) {
      return priority;
   }

   @Override
   public void resetModel (int i) {
      if (model != null) {
         model.reset();
      }
   }

   @Override
   public boolean canRender (int i) {
      return true;
   }

   @Override
   public boolean hasSpriteInfo (int i) {
      return hasSprite;
   }

   @Override
   boolean isPathBlocked (Renderer renderer, int x, int y) {
      BoundingBox boundingBox = region.loadDefinition(-1839737283 * locId, -1069770506).boundingBox;
      if (boundingBox != null) {
         return renderer.intersects(x, y, getInverseMatrixSafe(), boundingBox, (byte) -120);
      }
      Model m = getModel(renderer, 131072, 945722319);
      if (null != m) {
         return m.containsPoint(x, y, getInverseMatrixSafe(), false, 0);

      }
      return false;
   }

   @Override
   public int getLocId() {
      return locId * -1839737283;
   }

   @Override
   public int getLocIdB() {
      return locId * -1839737283;
   }

   @Override
   public int getLocIdC() {
      return locId * -1839737283;
   }

   @Override
   public void updateSpriteB (Renderer renderer) {
      SpriteInfo sub;
      if (null == spriteInfo && hasSprite) {
         ObjectPair pair = loadModel(renderer, 262144, true, 673713884);
         sub = (SpriteInfo) (pair != null ? pair.first : null);
      } else {
         sub = spriteInfo;
         spriteInfo = null;
      }
      Vector3 position = getWorldMatrix().translation;
      if (null != sub) {
         scene.placeSpriteNoFlip(sub, level, (int) position.x, (int) position.z,
               null, 585777654);
      }
   }

   @Override
   public boolean canNavigate() {
      return true;
   }

   @Override
   public boolean canInteract() {
      return true;
   }

   @Override
   public int getType() {
      // getType, getSizeX, getSizeY, getSizeZ, getRotation and getHeightAt all return the model's
      // extent, or 0 with no model.
      return model != null ? model.getExtent() : 0;
   }

   @Override
   public int getTypeIdB() {
      return 1321382897 * EntityType.modelLoc.id;
   }

   @Override
   public int getTypeIdC() {
      return 1321382897 * EntityType.modelLoc.id;
   }

   @Override
   public int getPriorityB() {
      return priority;
   }

   @Override
   public int getPriorityC() {
      return priority;
   }

   @Override
   public boolean isSolidB() {
      return hasSprite;
   }

   @Override
   void attachToOther (Renderer renderer, SceneObject other, int x, int y, int z, boolean flag, int extra) {
      if (other instanceof ModelSceneLoc) {
         ModelSceneLoc otherLoc = (ModelSceneLoc) other;
         if (null != model && otherLoc.model != null) {
            model.attach(otherLoc.model, x, y, z, flag);
         }
      }
   }

   @Override
   public int getLocIdD (byte b) {
      return locId * -1839737283;
   }

   @Override
   public boolean isPlaceable() {
      return true;
   }

   @Override
   public int getTypeIdD() {
      return 1321382897 * EntityType.modelLoc.id;
   }

   @Override
   public boolean isRenderable() {
      return true;
   }

   @Override
   public void updateSpriteC (Renderer renderer) {
      SpriteInfo sub;
      if (null == spriteInfo && hasSprite) {
         ObjectPair pair = loadModel(renderer, 262144, true, 1704270245);
         sub = (SpriteInfo) (pair != null ? pair.first : null);
      } else {
         sub = spriteInfo;
         spriteInfo = null;
      }
      Vector3 position = getWorldMatrix().translation;
      if (null != sub) {
         scene.placeSpriteNoFlip(sub, level, (int) position.x, (int) position.z,
               null, -448384896);
      }
   }

   @Override
   public void updateSpriteD (Renderer renderer) {
      SpriteInfo sub;
      if (null == spriteInfo && hasSprite) {
         ObjectPair pair = loadModel(renderer, 262144, true, -1845789171);
         sub = (SpriteInfo) (null != pair ? pair.first : null);
      } else {
         sub = spriteInfo;
         spriteInfo = null;
      }
      Vector3 position = getWorldMatrix().translation;
      if (sub != null) {
         scene.placeSprite(sub, level, (int) position.x, (int) position.z,
               null, -178482027);
      }
   }

   @Override
   public void updateSpriteE (Renderer renderer) {
      SpriteInfo sub;
      if (null == spriteInfo && hasSprite) {
         ObjectPair pair = loadModel(renderer, 262144, true, -799412982);
         sub = (SpriteInfo) (pair != null ? pair.first : null);
      } else {
         sub = spriteInfo;
         spriteInfo = null;
      }
      Vector3 position = getWorldMatrix().translation;
      if (null != sub) {
         scene.placeSpriteNoFlip(sub, level, (int) position.x, (int) position.z,
               null, 1492567739);
      }
   }

   @Override
   public void updateSpriteF (Renderer renderer) {
      SpriteInfo sub;
      if (null == spriteInfo && hasSprite) {
         ObjectPair pair = loadModel(renderer, 262144, true, 1723911886);
         sub = (SpriteInfo) (null != pair ? pair.first : null);
      } else {
         sub = spriteInfo;
         spriteInfo = null;
      }
      Vector3 position = getWorldMatrix().translation;
      if (sub != null) {
         scene.placeSprite(sub, level, (int) position.x, (int) position.z,
               null, -770311166);
      }
   }

   @Override
   boolean isSolidA() {
      if (model != null) {
         return !model.isEmpty();
      }
      return true;
   }

   @Override
   public void updateSpriteG (Renderer renderer) {
      SpriteInfo sub;
      if (null == spriteInfo && hasSprite) {
         ObjectPair pair = loadModel(renderer, 262144, true, -418615498);
         sub = (SpriteInfo) (null != pair ? pair.first : null);
      } else {
         sub = spriteInfo;
         spriteInfo = null;
      }
      Vector3 position = getWorldMatrix().translation;
      if (sub != null) {
         scene.placeSprite(sub, level, (int) position.x, (int) position.z,
               null, -1248702183);
      }
   }

   @Override
   public int getSizeZ() {
      return model != null ? model.getExtent() : 0;
   }

   @Override
   public void updateSpriteH (Renderer renderer, byte b) {
      SpriteInfo sub;
      if (null == spriteInfo && hasSprite) {
         ObjectPair pair = loadModel(renderer, 262144, true, 869689920);
         sub = (SpriteInfo) (null != pair ? pair.first : null);
      } else {
         sub = spriteInfo;
         spriteInfo = null;
      }
      Vector3 position = getWorldMatrix().translation;
      if (sub != null) {
         scene.placeSprite(sub, level, (int) position.x, (int) position.z,
               null, -1174930449);
      }
   }

   Model getModelCached (Renderer renderer, int index) {
      if ((model != null) && (renderer.testFlags(model.getFlags(), index) == 0)) {
         return model;
      }
      ObjectPair pair = loadModel(renderer, index, false, 1239604398);
      if (pair != null) {
         return (Model) pair.second;
      }
      return null;
   }

   /**
    * Same map choice and build as loadModel, without its extra int parameter.
    */
   ObjectPair loadModelRaw(Renderer renderer, int index, boolean flag) {
      LocDefinition2 def = region.loadDefinition(locId * -1839737283, -1069770506);
      CollisionMap collisionA;
      CollisionMap collisionB;
      if (altLayer) {
         collisionA = scene.altMaps[level];
         collisionB = scene.collisionMaps[0];
      } else {
         collisionA = scene.collisionMaps[level];
         if (level < 3) {
            collisionB = scene.collisionMaps[level + 1];
         } else {
            collisionB = null;
         }
      }
      Vector3 position = getWorldMatrix().translation;
      return def.buildModelPair(renderer, index, 1321382897 * EntityType.modelLoc.id, priority, collisionA,
            collisionB, (int) position.x, (int) position.y, (int) position.z, flag,
            null, 1811519191);
   }

   @Override
   boolean isSelectable() {
      if (model != null) {
         return !model.isEmpty();
      }
      return true;
   }

   @Override
   boolean isDynamic() {
      if (model != null) {
         return model.hasAnimation();
      }
      return false;
   }

   @Override
   boolean isMultiTile() {
      if (model != null) {
         return model.hasAnimation();
      }
      return false;
   }

   @Override
   boolean isInteractiveA() {
      if (model != null) {
         return model.hasAnimation();
      }
      return false;
   }

   @Override
   public int getSizeX() {
      return model != null ? model.getExtent() : 0;
   }

   @Override
   void releaseState (Renderer renderer) {}

   @Override
   public CollisionShape getLocInfo (Renderer renderer) {
      Vector3 position = getWorldMatrix().translation;
      if (collisionShape == null) {
         collisionShape = AccessTimeComparator.createSpriteInfo((int) position.x, (int) position.y,
               (int) position.z, getModel(renderer, 0, -528139046), 1214823834);
      }
      return collisionShape;
   }

   @Override
   public int getRotation() {
      return model != null ? model.getExtent() : 0;
   }

   @Override
   public void resetAnimation() {
      if (model != null) {
         model.reset();
      }
   }

   @Override
   public int getSizeY() {
      return model != null ? model.getExtent() : 0;
   }

   @Override
   public CollisionShape getAltModelInfo (Renderer renderer) {
      Vector3 position = getWorldMatrix().translation;
      if (collisionShape == null) {
         collisionShape = AccessTimeComparator.createSpriteInfo((int) position.x, (int) position.y,
               (int) position.z, getModel(renderer, 0, -98245433), -533051736);
      }
      return collisionShape;
   }

   public ModelSceneLoc(Scene scene, Renderer renderer, Region region, LocDefinition2 def, int sizeX, int sizeY,
         int x, int y, int z, boolean altLayer, int priority, boolean hidden) {
      // The definition's priority is multiplied by a constant before it reaches the superclass;
      // the priority argument is kept separately in the byte field.
      super(scene, x, y, z, sizeX, sizeY, -318420327 * def.priority);
      this.region   = region;
      locId         = def.id * -214342999;
      this.altLayer = altLayer;
      this.priority = (byte) priority;
      // A definition pool type of 0 disables pooling, and altLayer always disables it.
      usePooled     = 0 != -815249253 * def.poolType && !altLayer;
      this.hidden   = hidden;
      // A sprite is requested only when all four checks pass: the renderer is enabled, the
      // definition has effects, the location is not on the alternate layer, and the effects
      // preference is nonzero.
      hasSprite     = renderer.isEnabled() && def.hasEffects && !this.altLayer
            && GameState.preferences.component31.getValue(458559123) != 0;
      // Worked example: a hidden, tinted location gets 2048 | 0x10000 | 0x80000 = 591872, and
      // those same flags are reused for the copy below.
      int flags     = 2048;
      if (this.hidden) {
         flags |= 0x10000;
      }
      if (def.tinted) {
         flags |= 0x80000;
      }
      // Passing hasSprite asks for the sprite in the same build, so spriteInfo is filled only when
      // sprites are enabled.
      ObjectPair pair = loadModel(renderer, flags, hasSprite, 55763704);
      // If the build returns null, model and spriteInfo stay unset and every model-based method
      // falls back to its no-model answer.
      if (pair != null) {
         model      = (Model) pair.second;
         spriteInfo = (SpriteInfo) pair.first;
         // Hidden or tinted locations replace the loaded model with model.copy using the same
         // flags. applyTint then tints only that replacement (Model's 4-int tint, as SceneryObject tints its locs).
         if (this.hidden || def.tinted) {
            model = model.copy((byte) 0, flags, false);
            if (def.tinted) {
               // The tint values come from the client's current tint slot at construction time, so
               // later changes to that slot do not affect this model.
               Slot2 slot = client.tintSource.current(1386565456);
               model.applyTint(1864554075 * slot.hue, -1819144527 * slot.saturation,
                     slot.lightness * 1310302957, slot.amount * -937646079);
            }
         }
      }
      // Runs last, after the model is final.
      initSlots(1, (short) 175);
   }

   @Override
   Renderable getAnimation (Renderer renderer) {
      // Same body as getRenderable; both draw paths have to stay identical.
      if (null == model) {
         return null;
      }
      Matrix matrix = getInverseMatrixSafe();
      Renderable renderable = Renderable.obtain(usePooled);
      BoundingBox boundingBox = region.loadDefinition(-1839737283 * locId, -1069770506).boundingBox;
      if (boundingBox != null) {
         model.draw(matrix, null, 0);
         renderer.renderBounds(matrix, proximityCapsules[0], boundingBox);
      } else {
         model.draw(matrix, proximityCapsules[0], 0);
      }
      return renderable;
   }

   @Override
   public boolean isVisibleSolid() {
      return true;
   }

   @Override
   void clearCache (Renderer renderer) {}

   @Override
   boolean isHidden() {
      return hidden;
   }

   @Override
   boolean isDoorway() {
      return hidden;
   }

   @Override
   public int getLocIdE() {
      return locId * -1839737283;
   }

   @Override
   void renderAt (Renderer renderer, SceneObject other, int x, int y, int z, boolean flag) {
      if (other instanceof ModelSceneLoc) {
         ModelSceneLoc otherLoc = (ModelSceneLoc) other;
         if (null != model && otherLoc.model != null) {
            model.attach(otherLoc.model, x, y, z, flag);
         }
      }
   }

   @Override
   void bindAt (Renderer renderer, SceneObject other, int x, int y, int z, boolean flag) {
      if (other instanceof ModelSceneLoc) {
         ModelSceneLoc otherLoc = (ModelSceneLoc) other;
         if (null != model && otherLoc.model != null) {
            model.attach(otherLoc.model, x, y, z, flag);
         }
      }
   }

   @Override
   public int getHeightAt (int i) {
      return model != null ? model.getExtent() : 0;
   }

   @Override
   void resetState() {
      hidden = false;
      if (model != null) {
         model.setFlags(model.getFlags() & ~0x10000);
      }

   }

   @Override
   public void updateSpriteI (Renderer renderer, byte b) {
      SpriteInfo sub;
      if (null == spriteInfo && hasSprite) {
         ObjectPair pair = loadModel(renderer, 262144, true, -1506539794);
         sub = (SpriteInfo) (pair != null ? pair.first : null);
      } else {
         sub = spriteInfo;
         spriteInfo = null;
      }
      Vector3 position = getWorldMatrix().translation;
      if (null != sub) {
         scene.placeSpriteNoFlip(sub, level, (int) position.x, (int) position.z,
               null, 1400647111);
      }
   }

   @Override
   public void resetModelB() {
      if (model != null) {
         model.reset();
      }
   }

   @Override
   public CollisionShape getModelInfo (Renderer renderer) {
      Vector3 position = getWorldMatrix().translation;
      if (collisionShape == null) {
         collisionShape = AccessTimeComparator.createSpriteInfo((int) position.x, (int) position.y,
               (int) position.z, getModel(renderer, 0, -1951458027), 318639811);
      }
      return collisionShape;
   }

   @Override
   boolean isReachableFrom (Renderer renderer, int x, int y) {
      BoundingBox boundingBox = region.loadDefinition(-1839737283 * locId, -1069770506).boundingBox;
      if (boundingBox != null) {
         return renderer.intersects(x, y, getInverseMatrixSafe(), boundingBox, (byte) -18);
      }
      Model m = getModel(renderer, 131072, 773453239);
      if (null != m) {
         return m.containsPoint(x, y, getInverseMatrixSafe(), false, 0);

      }
      return false;
   }

   @Override
   boolean isBlockedBy (Renderer renderer, int x, int y) {
      BoundingBox boundingBox = region.loadDefinition(-1839737283 * locId, -1069770506).boundingBox;
      if (boundingBox != null) {
         return renderer.intersects(x, y, getInverseMatrixSafe(), boundingBox, (byte) -41);
      }
      Model m = getModel(renderer, 131072, 1503712872);
      if (null != m) {
         return m.containsPoint(x, y, getInverseMatrixSafe(), false, 0);

      }
      return false;
   }

   @Override
   void updateAt (Renderer renderer, SceneObject other, int x, int y, int z, boolean flag) {
      if (other instanceof ModelSceneLoc) {
         ModelSceneLoc otherLoc = (ModelSceneLoc) other;
         if (null != model && otherLoc.model != null) {
            model.attach(otherLoc.model, x, y, z, flag);
         }
      }
   }

   @Override
   public int getLocIdF() {
      return locId * -1839737283;
   }

   // Pops an entity id and pushes its four bounds values, or zeros if it is absent.
   static final void loadLocStack (ScriptState state, int i) {
      // The first index moves the size by the opposite step to the later ones, so it pops the
      // entity id; each later write moves the size again and stores at the new size times the
      // multiplier, minus one.
      WorldMapArea sub = ClockState.getEntity(state.intStack[(state.intStackSize -= -1158629699) * -117934955]);
      if (sub == null) {
         // Four zeros keep the stack depth the same as when the entity exists, so script code
         // reading four values below stays aligned.
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      } else {
         // Pushed in the order minX, minY, maxX, maxY, so maxY ends up on top; each field is
         // multiplied by its own constant on read.
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = sub.minX * 1259821459;
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = sub.minY * 299976339;
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = sub.maxX * 356762921;
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = sub.maxY * 1662882085;
      }
   }
}
