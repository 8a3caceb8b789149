/**
 * Builds a placed scenery object from a loc definition and keeps the model and tile effect that
 * definition gives for its position and planes. The constructor fixes the size, flags, pooling and
 * effect eligibility, then loads one model entry, which yields the model and a pending effect.
 * Rendering, hit tests and collision shapes look the definition up again through the region on
 * each call, and a definition bounding box takes precedence over model geometry. The effect
 * methods hand the stored effect to the scene on their first call and load a fresh one on later
 * calls. The collision shape is built on first request and reused afterwards.
 */
public class SceneryObject extends SceneLoc implements
        LocInfo {
    /**
     * Indexes scene.collisionMaps and altMaps in loadModelEntry and is the plane passed with every
     * effect added to or removed from the scene.
     */
    int plane;

    /**
     * Shared by getShape and getShapeA to getShapeC: whichever of them runs first builds it, and
     * no method here resets it.
     */
    CollisionShape cachedShape;
    /**
     * When true, loadModelEntry uses scene.altMaps, and the constructor turns off both pooling and
     * effects.
     */
    boolean reversed;
    /**
     * Narrowed from int in the constructor, so a size outside -128..127 wraps; the getters return
     * the narrowed value.
     */
    byte sizeX;
    byte sizeY;
    /**
     * Holds locDef.id times a constant. Every lookup and getter uses the product 1318147783 *
     * locId, and that product is what region.loadDefinition receives.
     */
    int locId;
    /**
     * Null when the constructor's loadModelEntry returned null. Every method that touches it
     * checks for null first.
     */
    Model model;
    /**
     * The effect half of the constructor's model entry. The first effect method to run takes it
     * and sets it to null.
     */
    EffectNode pendingEffect;
    /**
     * Fixed in the constructor. hasEffect and isEffectPending return it unchanged.
     */
    boolean effectEnabled;
    /**
     * Set in the constructor and cleared by stopAnimation, which also clears the 65536 model flag
     * the constructor added for it.
     */
    boolean animating;
    /**
     * Passed to Renderable.obtain in both buildRenderInfo variants.
     */
    boolean pooled;
    /**
     * Source of the loc definition for every lookup by the 1318147783 * locId product.
     */
    Region region;
    /**
     * Indexed by rotation & 3 for diagonal wall types. Each entry is the matching sizeMaskA entry
     * shifted left by 4, so rotation 1 gives 32 here and 2 there.
     */
    static int[] sizeMaskB = new int[] { 16, 32, 64, 128 };
    static int[] sizeMaskA = new int[] { 1, 2, 4, 8 };

    /**
     * Fields must be set in this order: the flags depend on animating, and loadModelEntry reads
     * region, locId, sizes and reversed.
     */
    public SceneryObject(Scene scene, Renderer renderer,
                         Region region, LocDefinition2 locDef, int type, int rotation,
                         int x, int y, int z, boolean reversed, int sizeX, int sizeY,
                         boolean animating) {
        // The rotation table passed to the superclass is chosen from the unnarrowed sizeX and
        // sizeY.
        super(scene, x, y, z, type, rotation, RotationTables
                .selectRotationTable(sizeX, sizeY, 1036381149));
        this.region = region;
        // Stored in the form the getters' 1318147783 product is applied to.
        locId = locDef.id * -10720109;
        this.reversed = reversed;
        this.sizeX = (byte) sizeX;
        this.sizeY = (byte) sizeY;
        // Pooling needs a nonzero definition pool type and a non-reversed object.
        pooled = locDef.poolType * -815249253 != 0 && !reversed;
        this.animating = animating;
        // All four must hold: renderer support, definition effects, not reversed, and a nonzero
        // effects preference. The value is fixed here, so a later change to the preference does
        // not reach an existing object. The effect is the loc's tile attachment (EffectNode, added
        // by Scene.addEffect), so the preference is component31, which CameraPosData tests before
        // attaching an animated loc's.
        effectEnabled = (renderer.supportsEffects() && locDef.hasEffects)
                && (!this.reversed) && (GameState.preferences.component31
                .getValue(428057546) != 0);
        // animated and tinted models need their own model flags
        int flags = 2048;
        // An animated, tinted object ends with 2048 | 65536 | 524288 = 591872.
        if (this.animating) {
            flags |= 65536;
        }
        if (locDef.tinted) {
            flags |= 524288;
        }
        // Passing effectEnabled as the effect argument means the entry only asks for an effect
        // when effects apply.
        ObjectPair entry = loadModelEntry(renderer, flags,
                effectEnabled, 77717147);
        // On a null entry, both model and pendingEffect stay null, so the size getters return 0
        // and the loaded checks return false.
        if (null != entry) {
            model = (Model) entry.second;
            pendingEffect = ((EffectNode) entry.first);
            // Only animated or tinted objects replace the entry's model with model.copy made with
            // the combined flags; plain objects keep the model as loaded.
            if (this.animating || locDef.tinted) {
                model = model.copy((byte) 0, flags, false);
                if (locDef.tinted) {
                    // The tint is read from the current slot once, here, so a later change of slot
                    // does not reach this model.
                    Slot2 slot = client.tintSource.current(1386565456);
                    model.applyTint(slot.hue * 1864554075,
                            slot.saturation * -1819144527,
                            slot.lightness * 1310302957,
                            slot.amount * -937646079);
                }
            }
        }
        // Creates the one render slot that buildRenderInfo reads as proximityCapsules[0]. It runs after
        // the model is set up.
        initSlots(1, (short) -21538);
    }

    @Override
    void onStart(Renderer renderer) {
    }

    @Override
    void onRemove(Renderer renderer) {
    }

    @Override
    boolean isAnimating(byte pad) {
        return animating;
    }

    @Override
    void refresh(Renderer renderer, int pad) {
    }

    /**
     * With no model, this reports idle, yet isModelLoaded reports not loaded, so the two kinds of
     * check disagree for an object whose entry failed to load.
     */
    @Override
    boolean isIdleCheck() {
        if (null != model)
            return !model.isBusy();
        return true;
    }

    @Override
    boolean isIdle(byte pad) {
        if (null != model)
            return !model.isBusy();
        return true;
    }

    /**
     * Returns false with no model. isModelLoadedC, isModelLoaded and isModelLoadedAlt follow the
     * same rule.
     */
    @Override
    boolean isModelLoadedB() {
        if (null != model)
            return model.isLoaded();
        return false;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * Same rule as isIdleCheck: idle unless a model exists and reports busy.
     */
    @Override
    boolean isIdleCheckB() {
        if (null != model)
            return !model.isBusy();
        return true;
    }

    @Override
    boolean isIdleCheckC() {
        if (null != model)
            return !model.isBusy();
        return true;
    }

    @Override
    boolean isModelLoadedC() {
        if (null != model)
            return model.isLoaded();
        return false;
    }

    @Override
    public boolean isVisibleB(int pad) {
        return true;
    }

    @Override
    public boolean isVisibleC() {
        return true;
    }

    /**
     * This and the other five size getters all return model.getSize(), or 0 when there is no
     * model; none of them tells width from depth.
     */
    @Override
    public int getModelWidth() {
        return null != model ? model.getSize() : 0;
    }

    @Override
    public int getModelDepth() {
        return null != model ? model.getSize() : 0;
    }

    @Override
    public int getModelSpan() {
        return null != model ? model.getSize() : 0;
    }

    @Override
    public int getModelSize() {
        return null != model ? model.getSize() : 0;
    }

    @Override
    public int getModelRadius() {
        return null != model ? model.getSize() : 0;
    }

    @Override
    public int getModelExtent(int pad) {
        return null != model ? model.getSize() : 0;
    }

    @Override
    public boolean isVisibleD() {
        return true;
    }

    /**
     * This and the other five id getters return the same product that the definition lookups use.
     */
    @Override
    public int getLocIndex() {
        return 1318147783 * locId;
    }

    @Override
    public int getLocKey() {
        return 1318147783 * locId;
    }

    @Override
    public int getLocId() {
        return 1318147783 * locId;
    }

    @Override
    public int getClassId() {
        return 1318147783 * locId;
    }

    @Override
    public int getLocCode(byte pad) {
        return 1318147783 * locId;
    }

    @Override
    public int getTypeId() {
        return 1318147783 * locId;
    }

    /**
     * Four X getters and three Y getters return the narrowed byte fields, sign-extended to int.
     */
    @Override
    public int getSizeX(byte pad) {
        return sizeX;
    }

    @Override
    public int getSizeXRaw() {
        return sizeX;
    }

    @Override
    public int getSizeXAlt() {
        return sizeX;
    }

    @Override
    public int getSizeXBase() {
        return sizeX;
    }

    @Override
    public int getSizeY(int pad) {
        return sizeY;
    }

    @Override
    public int getSizeYRaw() {
        return sizeY;
    }

    @Override
    public int getSizeYAlt() {
        return sizeY;
    }

    /**
     * With no model, returns null before a Renderable is obtained, so a failed load never takes a
     * pooled instance.
     */
    @Override
    Renderable buildRenderInfo(Renderer renderer, int pad) {
        if (null == model)
            return null;
        Matrix4 inverseMatrix = getInverseMatrixSafe();
        Renderable renderable = Renderable.obtain(pooled);
        // The definition is looked up again on each call rather than kept. A definition with a
        // bounding box changes how the slot is used.
        BoundingBox boundingBox = region.loadDefinition(
                1318147783 * locId, -1069770506).boundingBox;
        // With a definition bounding box, the model is drawn without a slot and the box goes into
        // proximityCapsules[0]. Otherwise the model itself is drawn into that slot.
        if (null != boundingBox) {
            model.draw(inverseMatrix, null, 0);
            renderer
                    .renderShape(inverseMatrix, proximityCapsules[0],
                            boundingBox);
        } else
            model.draw(inverseMatrix, proximityCapsules[0], 0);
        return renderable;
    }

    /**
     * Both interaction checks are constant true, whatever the model or definition state.
     */
    @Override
    public boolean isInteractable() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * Reports only the constructor's decision. It says nothing about whether pendingEffect is
     * still held.
     */
    @Override
    public boolean hasEffect(int pad) {
        return effectEnabled;
    }

    @Override
    public boolean isEffectPending() {
        return effectEnabled;
    }

    /**
     * Picks the effect, then adds it at the object's world x and z. If an effect is held, or
     * effects are off, it uses the held one, which is null once consumed. Otherwise it loads a new
     * entry with flag 262144 and the effect argument set to true. So an object without effects
     * adds nothing after its first call.
     */
    @Override
    public void renderEffect(Renderer renderer, byte pad) {
        EffectNode effect = null;
        if (null != pendingEffect || !effectEnabled) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            // Only the effect half of this entry is used; the model half is dropped and this.model
            // is left as it is.
            ObjectPair entry = loadModelEntry(renderer,
                    262144, true, 77717147);
            effect = (null != entry ? (EffectNode) entry.first
                    : null);
        }
        // Only x and z of the translation are used, truncated to int; the height plays no part in
        // where the effect goes.
        Position position = getWorldMatrix().translation;
        if (null != effect) {
            scene.addEffect(effect, plane, (int) position.x,
                    (int) position.z, null, 1093173521);
        }
    }

    /**
     * Same selection as renderEffect, but the effect is removed from the scene. A removal that
     * consumes the held effect leaves later adds to load a fresh one.
     */
    @Override
    public void renderEffectOverlay(Renderer renderer, byte pad) {
        EffectNode effect = null;
        if (null != pendingEffect || !effectEnabled) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            ObjectPair entry = loadModelEntry(renderer,
                    262144, true, 77717147);
            effect = (null != entry ? (EffectNode) entry.first
                    : null);
        }
        Position position = getWorldMatrix().translation;
        if (null != effect) {
            scene.removeEffect(effect, plane, (int) position.x,
                    (int) position.z, null, -1565099261);
        }
    }

    /**
     * The world position is read on each call but used only on the first. The shape stays where
     * the object was when first asked, even if the object moves.
     */
    @Override
    public CollisionShape getShape(Renderer renderer, int pad) {
        Position position = getWorldMatrix().translation;
        if (null == cachedShape) {
            // Flag value 0 reuses this.model whenever the renderer's flag comparison returns 0 for
            // it, and loads a new model otherwise.
            cachedShape = (AccessTimeComparator.createSpriteInfo((int) position.x,
                    (int) position.y, (int) position.z,
                    loadModel(renderer, 0, 2104913983), 1018640139));
        }
        return cachedShape;
    }

    /**
     * When there is no model, or compareFlags reports a difference, the model is loaded again for
     * this call only. The field is not replaced, so each mismatched call reloads. A null entry
     * gives null.
     */
    Model loadModelCached(Renderer renderer, int flags) {
        if (model == null
                || renderer.compareFlags(model.getFlags(), flags) != 0) {
            ObjectPair modelEntry = loadModelEntry(renderer,
                    flags, false, 77717147);
            return (modelEntry != null ? (Model) modelEntry.second
                    : null);
        }
        return model;
    }

    /**
     * Same as loadModelCached; the extra int plays no part in the result.
     */
    Model loadModel(Renderer renderer, int flags, int pad) {
        if (model == null
                || renderer.compareFlags(model.getFlags(), flags) != 0) {
            ObjectPair modelEntry = loadModelEntry(renderer,
                    flags, false, 77717147);
            return (modelEntry != null ? (Model) modelEntry.second
                    : null);
        }
        return model;
    }

    /**
     * -65537 is every bit except 65536, so only the animation flag is cleared. For example, 591872
     * becomes 526336, and the tint and base bits are kept.
     */
    @Override
    void stopAnimation(int pad) {
        animating = false;
        if (null != model)
            model.setFlags(-65537 & model.getFlags());
    }

    /**
     * Same as stopAnimation.
     */
    @Override
    void stopAnimationAlt() {
        animating = false;
        if (null != model)
            model.setFlags(-65537 & model.getFlags());
    }

    /**
     * A definition bounding box is tested through the renderer. Only without one is a model loaded
     * with flag 131072 and tested by intersection, and with no model the test fails.
     */
    @Override
    boolean containsPoint(Renderer renderer, int screenX, int screenY) {
        BoundingBox boundingBox = region.loadDefinition(
                1318147783 * locId, -1069770506).boundingBox;
        if (null != boundingBox) {
            return renderer.hitTest(screenX, screenY,
                    getInverseMatrixSafe(), boundingBox, (byte) -1);
        }
        Model model = loadModel(renderer, 131072, 362507168);
        if (null != model) {
            return model.intersects(screenX, screenY,
                    getInverseMatrixSafe(), false, 0);
        }
        return false;
    }

    /**
     * This and the other two release methods release the held model if there is one. The field
     * keeps its reference, so later calls still see a model.
     */
    @Override
    public void releaseModel() {
        if (null != model)
            model.release();
    }

    @Override
    public void releaseModelB(int pad) {
        if (null != model)
            model.release();
    }

    @Override
    public void releaseModelAlt() {
        if (null != model)
            model.release();
    }

    /**
     * Same selection as renderEffect; the effect is added to the scene.
     */
    @Override
    public void renderEffectBase(Renderer renderer) {
        EffectNode effect = null;
        if (null != pendingEffect || !effectEnabled) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            ObjectPair entry = loadModelEntry(renderer,
                    262144, true, 77717147);
            effect = (null != entry ? (EffectNode) entry.first
                    : null);
        }
        Position position = getWorldMatrix().translation;
        if (null != effect) {
            scene.addEffect(effect, plane, (int) position.x,
                    (int) position.z, null, 1311797992);
        }
    }

    /**
     * Same selection as renderEffect; the effect is added to the scene.
     */
    @Override
    public void renderEffectShadow(Renderer renderer) {
        EffectNode effect = null;
        if (null != pendingEffect || !effectEnabled) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            ObjectPair entry = loadModelEntry(renderer,
                    262144, true, 77717147);
            effect = (null != entry ? (EffectNode) entry.first
                    : null);
        }
        Position position = getWorldMatrix().translation;
        if (null != effect) {
            scene.addEffect(effect, plane, (int) position.x,
                    (int) position.z, null, 564648956);
        }
    }

    /**
     * Same selection as renderEffect; the effect is added to the scene.
     */
    @Override
    public void renderEffectLight(Renderer renderer) {
        EffectNode effect = null;
        if (null != pendingEffect || !effectEnabled) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            ObjectPair entry = loadModelEntry(renderer,
                    262144, true, 77717147);
            effect = (null != entry ? (EffectNode) entry.first
                    : null);
        }
        Position position = getWorldMatrix().translation;
        if (null != effect) {
            scene.addEffect(effect, plane, (int) position.x,
                    (int) position.z, null, -1229348465);
        }
    }

    /**
     * Same selection as renderEffect; the effect is removed from the scene.
     */
    @Override
    public void renderEffectOverlayBase(Renderer renderer) {
        EffectNode effect = null;
        if (null != pendingEffect || !effectEnabled) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            ObjectPair entry = loadModelEntry(renderer,
                    262144, true, 77717147);
            effect = (null != entry ? (EffectNode) entry.first
                    : null);
        }
        Position position = getWorldMatrix().translation;
        if (null != effect) {
            scene.removeEffect(effect, plane, (int) position.x,
                    (int) position.z, null, -1288317404);
        }
    }

    /**
     * Same selection as renderEffect; the effect is removed from the scene.
     */
    @Override
    public void renderEffectGlow(Renderer renderer) {
        EffectNode effect = null;
        if (null != pendingEffect || !effectEnabled) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            ObjectPair entry = loadModelEntry(renderer,
                    262144, true, 77717147);
            effect = (null != entry ? (EffectNode) entry.first
                    : null);
        }
        Position position = getWorldMatrix().translation;
        if (null != effect) {
            scene.removeEffect(effect, plane, (int) position.x,
                    (int) position.z, null, -985490663);
        }
    }

    /**
     * Same selection as renderEffect; the effect is removed from the scene.
     */
    @Override
    public void renderEffectFade(Renderer renderer) {
        EffectNode effect = null;
        if (null != pendingEffect || !effectEnabled) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            ObjectPair entry = loadModelEntry(renderer,
                    262144, true, 77717147);
            effect = (null != entry ? (EffectNode) entry.first
                    : null);
        }
        Position position = getWorldMatrix().translation;
        if (null != effect) {
            scene.removeEffect(effect, plane, (int) position.x,
                    (int) position.z, null, -1438426583);
        }
    }

    /**
     * Same selection as renderEffect; the effect is removed from the scene.
     */
    @Override
    public void renderEffectBlend(Renderer renderer) {
        EffectNode effect = null;
        if (null != pendingEffect || !effectEnabled) {
            effect = pendingEffect;
            pendingEffect = null;
        } else {
            ObjectPair entry = loadModelEntry(renderer,
                    262144, true, 77717147);
            effect = (null != entry ? (EffectNode) entry.first
                    : null);
        }
        Position position = getWorldMatrix().translation;
        if (null != effect) {
            scene.removeEffect(effect, plane, (int) position.x,
                    (int) position.z, null, -397796586);
        }
    }

    /**
     * Hands the definition the object's size, two collision maps and world position, and returns
     * its pair of effect (first) and model (second). A reversed object pairs altMaps[plane] with
     * collisionMaps[0]. Any other object pairs its own plane with the plane above, so an object on
     * plane 3 gets a null second map.
     */
    ObjectPair loadModelEntry(Renderer renderer, int flags,
                              boolean forEffect, int pad) {
        LocDefinition2 locDef = region.loadDefinition(
                1318147783 * locId, -1069770506);
        CollisionMap primaryColMap = null;
        CollisionMap secondaryColMap = null;
        if (reversed) {
            primaryColMap = (scene.altMaps)[plane];
            secondaryColMap = scene.collisionMaps[0];
        } else {
            primaryColMap = (scene.collisionMaps)[plane];
            // the plane above, if there is one
            if (plane < 3)
                secondaryColMap = (scene.collisionMaps)[1 + plane];
        }
        Position position = getWorldMatrix().translation;
        return locDef.getModelEntry(renderer, flags, sizeX,
                sizeY, primaryColMap, secondaryColMap, (int) position.x,
                (int) position.y, (int) position.z,
                forEffect, null, 2138380058);
    }

    /**
     * Shares cachedShape with getShape, so the first of the four shape methods to run fixes the
     * shape for all of them.
     */
    @Override
    public CollisionShape getShapeA(Renderer renderer) {
        Position position = getWorldMatrix().translation;
        if (null == cachedShape) {
            cachedShape = (AccessTimeComparator.createSpriteInfo((int) position.x,
                    (int) position.y, (int) position.z,
                    loadModel(renderer, 0, 319265368), -291682634));
        }
        return cachedShape;
    }

    /**
     * Same as getShapeA.
     */
    @Override
    public CollisionShape getShapeB(Renderer renderer) {
        Position position = getWorldMatrix().translation;
        if (null == cachedShape) {
            cachedShape = (AccessTimeComparator.createSpriteInfo((int) position.x,
                    (int) position.y, (int) position.z,
                    loadModel(renderer, 0, 1827185865), 1170009465));
        }
        return cachedShape;
    }

    /**
     * Same as getShapeA.
     */
    @Override
    public CollisionShape getShapeC(Renderer renderer) {
        Position position = getWorldMatrix().translation;
        if (null == cachedShape) {
            cachedShape = (AccessTimeComparator.createSpriteInfo((int) position.x,
                    (int) position.y, (int) position.z,
                    loadModel(renderer, 0, 1526005403), 6725005));
        }
        return cachedShape;
    }

    @Override
    boolean isModelLoaded(int pad) {
        if (null != model)
            return model.isLoaded();
        return false;
    }

    /**
     * Same as containsPoint; only the byte passed to renderer.hitTest differs.
     */
    @Override
    boolean containsPointA(Renderer renderer, int screenX, int screenY) {
        BoundingBox boundingBox = region.loadDefinition(
                1318147783 * locId, -1069770506).boundingBox;
        if (null != boundingBox) {
            return renderer.hitTest(screenX, screenY,
                    getInverseMatrixSafe(), boundingBox, (byte) -72);
        }
        Model model = loadModel(renderer, 131072, 271384519);
        if (null != model) {
            return model.intersects(screenX, screenY,
                    getInverseMatrixSafe(), false, 0);
        }
        return false;
    }

    /**
     * Same as containsPoint; only the byte passed to renderer.hitTest differs.
     */
    @Override
    boolean containsPointB(Renderer renderer, int screenX, int screenY) {
        BoundingBox boundingBox = region.loadDefinition(
                1318147783 * locId, -1069770506).boundingBox;
        if (null != boundingBox) {
            return renderer.hitTest(screenX, screenY,
                    getInverseMatrixSafe(), boundingBox, (byte) -118);
        }
        Model model = loadModel(renderer, 131072, 305382554);
        if (null != model) {
            return model.intersects(screenX, screenY,
                    getInverseMatrixSafe(), false, 0);
        }
        return false;
    }

    /**
     * Same as containsPoint; only the byte passed to renderer.hitTest differs.
     */
    @Override
    boolean containsPointC(Renderer renderer, int screenX, int screenY,
                           int pad) {
        BoundingBox boundingBox = region.loadDefinition(
                1318147783 * locId, -1069770506).boundingBox;
        if (null != boundingBox) {
            return renderer.hitTest(screenX, screenY,
                    getInverseMatrixSafe(), boundingBox, (byte) -123);
        }
        Model model = loadModel(renderer, 131072, 852052689);
        if (null != model) {
            return model.intersects(screenX, screenY,
                    getInverseMatrixSafe(), false, 0);
        }
        return false;
    }

    /**
     * Same idle rule as isIdleCheck.
     */
    @Override
    boolean isIdleCheckAlt() {
        if (null != model)
            return !model.isBusy();
        return true;
    }

    @Override
    boolean isModelLoadedAlt() {
        if (null != model)
            return model.isLoaded();
        return false;
    }

    /**
     * Both of these return the field, which stopAnimation clears.
     */
    @Override
    boolean isAnimatingAlt() {
        return animating;
    }

    @Override
    boolean isAnimatingBase() {
        return animating;
    }

    /**
     * Same steps as buildRenderInfo: null without a model, otherwise the bounding box or the model
     * fills proximityCapsules[0].
     */
    @Override
    Renderable buildRenderInfoAlt(Renderer renderer) {
        if (null == model)
            return null;
        Matrix4 inverseMatrix = getInverseMatrixSafe();
        Renderable renderable = Renderable.obtain(pooled);
        BoundingBox boundingBox = region.loadDefinition(
                1318147783 * locId, -1069770506).boundingBox;
        if (null != boundingBox) {
            model.draw(inverseMatrix, null, 0);
            renderer
                    .renderShape(inverseMatrix, proximityCapsules[0],
                            boundingBox);
        } else
            model.draw(inverseMatrix, proximityCapsules[0], 0);
        return renderable;
    }

    /**
     * The two diagonal wall types take sizeMaskB and every other type takes sizeMaskA, indexed by
     * the low two rotation bits. A diagonal type with rotation 2 gives 64, and any other type with
     * rotation 6 gives 4.
     */
    static int getWallFlags(int type, int rotation) {
        if (type == WidgetType.diagonalOutside.id * 1321382897
                || WidgetType.diagonalInside.id * 1321382897 == type)
            return sizeMaskB[rotation & 3];
        return sizeMaskA[rotation & 3];
    }

    /**
     * Same result as getWallFlags for every input.
     */
    static int getWallFlagsAlt(int type, int rotation) {
        if (type == WidgetType.diagonalOutside.id * 1321382897
                || WidgetType.diagonalInside.id * 1321382897 == type)
            return sizeMaskB[rotation & 3];
        return sizeMaskA[rotation & 3];
    }

    /**
     * Only a SceneryObject or ModelEntity target is joined, and only when both models exist; any
     * other target, or a missing model, leaves both models as they are. The offsets and the
     * reversed flag go straight to model.attach.
     */
    @Override
    void attachTo(Renderer renderer, SceneObject attachedObj,
                  int dx, int dy, int dz, boolean reversed, int pad) {
        if (attachedObj instanceof SceneryObject) {
            SceneryObject obj = (SceneryObject) attachedObj;
            if (model != null
                    && null != obj.model)
                model.attach(obj.model,
                        dx, dy, dz, reversed);
        } else if (attachedObj instanceof ModelEntity) {
            ModelEntity obj = (ModelEntity) attachedObj;
            if (model != null
                    && null != obj.model)
                model.attach(obj.model,
                        dx, dy, dz, reversed);
        }
    }

    /**
     * Same type and null checks as attachTo.
     */
    @Override
    void attachToLoc(Renderer renderer, SceneObject attachedObj,
                     int dx, int dy, int dz, boolean reversed) {
        if (attachedObj instanceof SceneryObject) {
            SceneryObject obj = (SceneryObject) attachedObj;
            if (model != null
                    && null != obj.model)
                model.attach(obj.model,
                        dx, dy, dz, reversed);
        } else if (attachedObj instanceof ModelEntity) {
            ModelEntity obj = (ModelEntity) attachedObj;
            if (model != null
                    && null != obj.model)
                model.attach(obj.model,
                        dx, dy, dz, reversed);
        }
    }

    /**
     * Same type and null checks as attachTo.
     */
    @Override
    void attachToScene(Renderer renderer, SceneObject attachedObj,
                       int dx, int dy, int dz, boolean reversed) {
        if (attachedObj instanceof SceneryObject) {
            SceneryObject obj = (SceneryObject) attachedObj;
            if (model != null
                    && null != obj.model)
                model.attach(obj.model,
                        dx, dy, dz, reversed);
        } else if (attachedObj instanceof ModelEntity) {
            ModelEntity obj = (ModelEntity) attachedObj;
            if (model != null
                    && null != obj.model)
                model.attach(obj.model,
                        dx, dy, dz, reversed);
        }
    }

    /**
     * Same type and null checks as attachTo.
     */
    @Override
    void attachToTarget(Renderer renderer, SceneObject attachedObj,
                        int dx, int dy, int dz, boolean reversed) {
        if (attachedObj instanceof SceneryObject) {
            SceneryObject obj = (SceneryObject) attachedObj;
            if (model != null
                    && null != obj.model)
                model.attach(obj.model,
                        dx, dy, dz, reversed);
        } else if (attachedObj instanceof ModelEntity) {
            ModelEntity obj = (ModelEntity) attachedObj;
            if (model != null
                    && null != obj.model)
                model.attach(obj.model,
                        dx, dy, dz, reversed);
        }
    }

    /**
     * Same type and null checks as attachTo.
     */
    @Override
    void attachToSub(Renderer renderer, SceneObject attachedObj,
                     int dx, int dy, int dz, boolean reversed) {
        if (attachedObj instanceof SceneryObject) {
            SceneryObject obj = (SceneryObject) attachedObj;
            if (model != null
                    && null != obj.model)
                model.attach(obj.model,
                        dx, dy, dz, reversed);
        } else if (attachedObj instanceof ModelEntity) {
            ModelEntity obj = (ModelEntity) attachedObj;
            if (model != null
                    && null != obj.model)
                model.attach(obj.model,
                        dx, dy, dz, reversed);
        }
    }
}
