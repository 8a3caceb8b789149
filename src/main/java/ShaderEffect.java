/**
 * Keeps a shader program's standard transform and lighting uniforms in step with the renderer,
 * uploading each one only while its bit is set in a per-slot dirty mask. A load method resolves
 * the program through the renderer, looks up every uniform by name, runs the subclass's
 * validateProgram check and sizes dirtyFlags to the binding's slot count. The lifecycle overrides
 * that restart the effect set every bit for the active slot, reset the first matrix and call
 * updateAllUniforms, which pushes lighting, the texture matrix and all dirty matrices and then
 * zeroes that slot's mask. The transform methods upload a given model matrix and its derived
 * products directly and clear only those bits, while a static scratch matrix shared by every
 * instance holds each product between its multiply and its upload.
 */
public abstract class ShaderEffect extends SceneEffect
{
    // Per-slot bit masks of uniforms that must be uploaded again
    int[] dirtyFlags;
    /**
     * Length of dirtyFlags, taken from binding.countSlots at the end of a successful load; the
     * active index from getActiveIndex is used to index dirtyFlags, so it must stay below this
     * count.
     */
    int uniformCount;
    /**
     * Program binding returned by renderer.findTexture in a load method; it is set back to null
     * when validateProgram rejects the program, and most upload methods return early while it is
     * null.
     */
    protected Binding binding;
    /**
     * Uniform handles filled by name lookup in the load methods and all set to null if validation
     * fails; each upload below is skipped while its handle is null, so a program may declare any
     * subset of them.
     */
    Uniform textureMatrix;
    Uniform modelMatrix;
    Uniform viewMatrix;
    Uniform projectionMatrix;
    Uniform modelViewMatrix;
    Uniform modelViewProjectionMatrix;
    Uniform viewProjectionMatrix;
    Uniform secondaryMatrix;
    Uniform sunDirection;
    Uniform sunColour;
    Uniform antiSunColour;
    Uniform sunExponent;
    Uniform ambientColour;
    Uniform eyePosition;
    Uniform eyePositionOS;
    Uniform sunDirectionOS;
    /**
     * Three-float buffer reused by the flush methods for the transformed eye position, so no array
     * is allocated per flush.
     */
    float[] scratchVector;
    /**
     * Static, so every ShaderEffect instance writes to the same matrix; each multiply result must
     * be uploaded before the next multiply overwrites it.
     */
    static Matrix42 scratchMatrix;
    /**
     * One matrix per renderer pass, built in the constructor; resetState only resets index 0.
     */
    Matrix42[] matrices;
    /**
     * Bit values of the dirty mask; the flush methods test the same values as literals (1, 2, 4,
     * 8, 16, 32, 64, 128), so changing a constant here does not change what they test.
     */
    static final int MODEL_MATRIX_DIRTY = 1;
    static final int VIEW_MATRIX_DIRTY = 2;
    static final int PROJECTION_MATRIX_DIRTY = 4;
    static final int SECONDARY_MATRIX_DIRTY = 8;
    static final int MODEL_VIEW_MATRIX_DIRTY = 16;
    static final int MODEL_VIEW_PROJECTION_MATRIX_DIRTY = 32;
    static final int VIEW_PROJECTION_MATRIX_DIRTY = 64;
    static final int TEXTURE_MATRIX_DIRTY = 128;
    
    /**
     * Subclass check run by every load method after uniform lookup; returning false makes the load
     * clear the binding and every looked-up uniform and return false.
     */
    abstract boolean validateProgram() throws ShaderException;
    
    abstract boolean validateOptionalProgram() throws ShaderException;
    
    /**
     * Uploads every uniform whose bit is set for the active slot, reading each matrix from the
     * renderer, then zeroes the slot's mask; it returns without changes when there is no binding
     * or the binding is not active.
     */
    void flushAllUniforms() {
        if (this.binding == null) {
            return;
        }
        if (!this.binding.isActiveLocked()) {
            return;
        }
        // Slot of the active program; it selects which entry of dirtyFlags is read and later
        // zeroed.
        final int _slot = this.binding.getActiveIndex((byte)2);
        // The mask is read once into n, so every matrix test below sees the bits as they were on
        // entry.
        final int n = this.dirtyFlags[_slot];
        if ((n & 0x1) != 0x0 && this.modelMatrix != null) {
            this.binding.drawActiveVector(this.modelMatrix, this.renderer.getDefaultViewMatrix(), -272875548);
        }
        // The view bit covers two uniforms: the view matrix and the eye position, which both come
        // from the renderer's view-related state.
        if ((n & 0x2) != 0x0) {
            if (this.viewMatrix != null) {
                this.binding.drawActiveVector(this.viewMatrix, this.renderer.getMatrixForMode(), -272875548);
            }
            if (this.eyePosition != null) {
                // The buffer is zeroed first so transformPoint maps the origin (0, 0, 0) through
                // the renderer's model transform; the result is written back into the same buffer
                // and then uploaded.
                this.scratchVector[0] = 0.0f;
                this.scratchVector[1] = 0.0f;
                this.scratchVector[2] = 0.0f;
                this.renderer.getModelTransform().transformPoint(this.scratchVector[0], this.scratchVector[1], this.scratchVector[2], this.scratchVector);
                this.binding.drawActiveAt(this.eyePosition, this.scratchVector[0], this.scratchVector[1], this.scratchVector[2], -310365377);
            }
        }
        // The model-view uniform receives renderer.getShadowMatrix() as stored, while the
        // model-view-projection upload below multiplies that same matrix by the projection.
        if ((n & 0x10) != 0x0 && this.modelViewMatrix != null) {
            this.binding.drawActiveVector(this.modelViewMatrix, this.renderer.getShadowMatrix(), -272875548);
        }
        if ((n & 0x8) != 0x0 && this.secondaryMatrix != null) {
            this.binding.drawActiveVector(this.secondaryMatrix, this.renderer.getSecondaryMatrix(), -272875548);
        }
        if ((n & 0x4) != 0x0 && this.projectionMatrix != null) {
            this.binding.drawActiveVector(this.projectionMatrix, this.renderer.getProjectionMatrix(), -272875548);
        }
        // The product is built in the shared scratch matrix; for example with a bit mask of 0x20
        // only this block and the final reset run.
        if ((n & 0x20) != 0x0 && this.modelViewProjectionMatrix != null) {
            ShaderEffect.scratchMatrix.multiply(this.renderer.getShadowMatrix(), this.renderer.getProjectionMatrix());
            this.binding.drawActiveVector(this.modelViewProjectionMatrix, ShaderEffect.scratchMatrix, -272875548);
        }
        if ((n & 0x40) != 0x0 && this.viewProjectionMatrix != null) {
            ShaderEffect.scratchMatrix.multiply(this.renderer.getMatrixForMode(), this.renderer.getProjectionMatrix());
            this.binding.drawActiveVector(this.viewProjectionMatrix, ShaderEffect.scratchMatrix, -272875548);
        }
        // Unlike the matrix tests above, this reads dirtyFlags directly rather than n, and it only
        // uploads while texture unit 0 is active; bits for other units are not examined.
        if (this.renderer.getActiveTextureUnit() == 0 && (this.dirtyFlags[_slot] & 0x80) != 0x0 && this.textureMatrix != null) {
            this.binding.drawActiveVectorFinal(this.textureMatrix, this.renderer.getUnitMatrix(), 787697546);
            final int[] array = this.dirtyFlags;
            final int n2 = _slot;
            // Clears only bit 0x80 (0xFFFFFF7F keeps every other bit), which applies to the slot
            // before the whole mask is zeroed just below.
            array[n2] &= 0xFFFFFF7F;
        }
        // Every bit of the slot is zeroed here, including bits whose uniform was absent and
        // texture bits for units other than 0, so those changes are not uploaded on a later flush
        // unless marked again.
        this.dirtyFlags[_slot] = 0;
    }
    
    /**
     * Transforms a copy of the renderer's sun direction by the given matrix and uploads it to
     * sunDirectionOS; the slot argument is not read.
     */
    void applySunDirectionOS(int _slot, final Matrix4 matrix4) {
        if (this.sunDirectionOS != null) {
            // A fresh three-element array is built so that transformDirection modifies this copy
            // and not renderer.sunDirectionArray itself.
            final float[] array = { this.renderer.sunDirectionArray[0], this.renderer.sunDirectionArray[1], this.renderer.sunDirectionArray[2] };
            matrix4.transformDirection(array);
            this.binding.drawActiveAt(this.sunDirectionOS, array[0], array[1], array[2], -1101304589);
        }
    }
    
    /**
     * Same steps as applySunDirectionOS; only the last argument passed to drawActiveAt differs.
     */
    void applySunDirectionOSAlt(int _slot, final Matrix4 matrix4) {
        if (this.sunDirectionOS != null) {
            final float[] array = { this.renderer.sunDirectionArray[0], this.renderer.sunDirectionArray[1], this.renderer.sunDirectionArray[2] };
            matrix4.transformDirection(array);
            this.binding.drawActiveAt(this.sunDirectionOS, array[0], array[1], array[2], -504738803);
        }
    }
    
    /**
     * Same steps as applySunDirectionOS with a different last argument to drawActiveAt.
     */
    void applySunDirectionObjectSpace(int _slot, final Matrix4 matrix4) {
        if (this.sunDirectionOS != null) {
            final float[] array = { this.renderer.sunDirectionArray[0], this.renderer.sunDirectionArray[1], this.renderer.sunDirectionArray[2] };
            matrix4.transformDirection(array);
            this.binding.drawActiveAt(this.sunDirectionOS, array[0], array[1], array[2], -115151284);
        }
    }
    
    /**
     * Same steps as applySunDirectionOS with a different last argument to drawActiveAt.
     */
    void applySunDirectionObjectSpaceAlt(int _slot, final Matrix4 matrix4) {
        if (this.sunDirectionOS != null) {
            final float[] array = { this.renderer.sunDirectionArray[0], this.renderer.sunDirectionArray[1], this.renderer.sunDirectionArray[2] };
            matrix4.transformDirection(array);
            this.binding.drawActiveAt(this.sunDirectionOS, array[0], array[1], array[2], -196754840);
        }
    }
    
    /**
     * Uploads the given matrix as the texture matrix when bit 0x80 is set for the active slot,
     * then clears only that bit; it does nothing without an active binding or when a texture unit
     * other than 0 is active.
     */
    void applyTextureMatrix(final Matrix42 matrix42) {
        if (this.binding == null) {
            return;
        }
        if (!this.binding.isActiveLocked()) {
            return;
        }
        // Only unit 0 is served, matching the 0x80 bit that markTextureMatrixDirty sets for n = 0;
        // units 1 and up set higher bits that this method never tests.
        if (this.renderer.getActiveTextureUnit() != 0) {
            return;
        }
        final int _slot = this.binding.getActiveIndex((byte)2);
        if ((this.dirtyFlags[_slot] & 0x80) != 0x0 && this.textureMatrix != null) {
            this.binding.drawActiveVectorFinal(this.textureMatrix, matrix42, -83853942);
            final int[] array = this.dirtyFlags;
            final int n = _slot;
            array[n] &= 0xFFFFFF7F;
        }
    }
    
    @Override
    void bindTextures() {
        // Uploads the default matrix as the model transform, clearing the model, model-view and
        // model-view-projection bits; binding must already be set, as applyTransform does not
        // check it for null.
        this.applyTransform(Matrix4.defaultMatrix);
    }
    
    @Override
    void advance() {
        // Full restart of the program's uniforms: binding.onDestroy runs first, then the mask for
        // the active slot is filled, and only then are uploads made.
        this.binding.onDestroy();
        // -1 sets all 32 bits, so the flush in updateAllUniforms treats every matrix uniform
        // present in the program as dirty.
        this.dirtyFlags[this.binding.getActiveIndex((byte)2)] = -1;
        // Resets the first pass matrix and marks the unit 0 texture-matrix bit in every slot, not
        // just the active one.
        this.resetState(0);
        // Must come after the mask is filled; run earlier, the flush would see an empty or stale
        // mask and skip uploads.
        this.updateAllUniforms();
    }
    
    @Override
    void onShow() {
        // Same as bindTextures: pushes the default matrix through applyTransform.
        this.applyTransform(Matrix4.defaultMatrix);
    }
    
    @Override
    void reset() {
        // Calls binding.onUpdate only when a program is loaded; a failed or missing load leaves
        // binding null and this becomes a no-op.
        if (this.binding != null) {
            this.binding.onUpdate();
        }
    }
    
    @Override
    void prepareDraw() {
        // Same default-matrix upload as bindTextures and onShow.
        this.applyTransform(Matrix4.defaultMatrix);
    }
    
    @Override
    void unload() {
        // Same null-guarded binding.onUpdate call as reset.
        if (this.binding != null) {
            this.binding.onUpdate();
        }
    }
    
    @Override
    void finishDraw() {
        // Same null-guarded binding.onUpdate call as reset.
        if (this.binding != null) {
            this.binding.onUpdate();
        }
    }
    
    @Override
    void dispose() {
        // Same null-guarded binding.onUpdate call as reset.
        if (this.binding != null) {
            this.binding.onUpdate();
        }
    }
    
    @Override
    void apply() {
        // Same restart sequence as advance: destroy, fill the active slot's mask, reset, then
        // upload everything.
        this.binding.onDestroy();
        this.dirtyFlags[this.binding.getActiveIndex((byte)2)] = -1;
        this.resetState(0);
        this.updateAllUniforms();
    }
    
        /**
         * Hook for subclasses to upload their own uniforms; updateAllUniforms calls it last, after
         * flushDirtyUniforms has zeroed the active slot's mask.
         */
        void flushExtraUniforms() {
    }
    
    /**
     * Builds the per-instance buffers; dirtyFlags stays null until a load method succeeds, so
     * mask-reading methods need a load first.
     */
    ShaderEffect(final RenderToolkit shaderRenderer) {
        super(shaderRenderer);
        this.scratchVector = new float[3];
        new Matrix4();
        // One matrix per renderer pass; with a passCount of 0 the array is empty and resetState,
        // which reads index 0, cannot run.
        this.matrices = new Matrix42[this.renderer.passCount];
        for (int i = 0; i < this.renderer.passCount; ++i) {
            this.matrices[i] = new Matrix42();
        }
    }
    
    /**
     * Binds the named program, looks up each standard uniform, runs validateProgram and prepares
     * the dirty mask; returns false if validation fails and throws ShaderException if the program
     * or a usable slot cannot be found.
     */
    boolean loadProgram(final String s) throws ShaderException {
        this.binding = this.renderer.findTexture(s);
        if (this.binding == null) {
            // A missing program is an error rather than a false return, so callers only see false
            // for a program that exists but fails validation.
            throw new ShaderException("");
        }
        // Each lookup is by the uniform's name in the program; every handle is tested for null
        // before any upload.
        this.textureMatrix = this.binding.getIndexedByName("textureMatrix", 921258185);
        this.modelMatrix = this.binding.getIndexedByName("modelMatrix", 921258185);
        this.viewMatrix = this.binding.getIndexedByName("viewMatrix", 921258185);
        this.projectionMatrix = this.binding.getIndexedByName("projectionMatrix", 921258185);
        this.modelViewMatrix = this.binding.getIndexedByName("modelViewMatrix", 921258185);
        this.modelViewProjectionMatrix = this.binding.getIndexedByName("modelViewProjectionMatrix", 921258185);
        this.viewProjectionMatrix = this.binding.getIndexedByName("viewProjectionMatrix", 921258185);
        this.ambientColour = this.binding.getIndexedByName("ambientColour", 921258185);
        this.sunDirection = this.binding.getIndexedByName("sunDirection", 921258185);
        this.sunColour = this.binding.getIndexedByName("sunColour", 921258185);
        this.antiSunColour = this.binding.getIndexedByName("antiSunColour", 921258185);
        this.sunExponent = this.binding.getIndexedByName("sunExponent", 921258185);
        this.eyePosition = this.binding.getIndexedByName("eyePosition", 921258185);
        this.eyePositionOS = this.binding.getIndexedByName("eyePositionOS", 921258185);
        this.sunDirectionOS = this.binding.getIndexedByName("sunDirectionOS", 921258185);
        // On rejection every looked-up handle and the binding are cleared, so later uploads and
        // the null-guarded lifecycle calls do nothing; uniformCount and dirtyFlags keep their
        // earlier values.
        if (!this.validateProgram()) {
            this.binding = null;
            this.textureMatrix = null;
            this.modelMatrix = null;
            this.viewMatrix = null;
            this.projectionMatrix = null;
            this.modelViewMatrix = null;
            this.modelViewProjectionMatrix = null;
            this.viewProjectionMatrix = null;
            this.ambientColour = null;
            this.sunDirection = null;
            this.sunColour = null;
            this.antiSunColour = null;
            this.sunExponent = null;
            this.eyePosition = null;
            this.eyePositionOS = null;
            this.sunDirectionOS = null;
            return false;
        }
        // When no active slot exists, a visible slot is looked up and passed to isSlotLoaded,
        // whose return value is not checked.
        if (this.binding.getActiveSlotOrNull((byte)88) == null) {
            final Handle visibleSlot = this.binding.findVisibleSlot(680338449);
            if (visibleSlot == null) {
                // No slot could be found, so the load fails with an exception whose message comes
                // from the binding's getNameAt.
                throw new ShaderException(this.binding.getNameAt(-126885962) + "");
            }
            this.binding.isSlotLoaded(visibleSlot);
        }
        // The mask array is sized only after validation and slot checks pass; a reload replaces it
        // with a zeroed array, dropping all pending bits.
        this.uniformCount = this.binding.countSlots(1560388947);
        this.dirtyFlags = new int[this.uniformCount];
        return true;
    }
    
    // Marks the texture matrix bit of the given texture unit dirty in every slot
    void markTextureMatrixDirty(final int n) {
        for (int i = 0; i < this.uniformCount; ++i) {
            // The bit is 128 shifted left by n: n = 0 gives 0x80, n = 1 gives 0x100; Java masks
            // the shift count to five bits, so n = 24 gives the sign bit, n = 25 gives 0 and n =
            // 32 gives 0x80 again.
            this.dirtyFlags[i] |= 128 << n;
        }
    }
    
    /**
     * Same loop as markTextureMatrixDirty, setting bit 128 << n in every slot.
     */
    void markTextureMatrixDirtyAlt(final int n) {
        for (int i = 0; i < this.uniformCount; ++i) {
            this.dirtyFlags[i] |= 128 << n;
        }
    }
    
    /**
     * Same loop as markTextureMatrixDirty, setting bit 128 << n in every slot.
     */
    void invalidateTextureMatrix(final int n) {
        for (int i = 0; i < this.uniformCount; ++i) {
            this.dirtyFlags[i] |= 128 << n;
        }
    }
    
    /**
     * Same steps as applyTransform: copies the matrix into renderer.sceneMatrix, uploads model,
     * model-view and model-view-projection from it and clears their bits, then updates the
     * object-space eye and sun uniforms.
     */
    void applyModelTransform(final Matrix4 matrix4) {
        // The renderer's sceneMatrix is overwritten with the given transform, so the renderer sees
        // the new model matrix after this call.
        final Matrix42 shadowMatrix = this.renderer.sceneMatrix;
        shadowMatrix.setFrom(matrix4);
        final int _slot = this.binding.getActiveIndex((byte)2);
        if (this.modelMatrix != null) {
            this.binding.drawActiveVector(this.modelMatrix, shadowMatrix, -272875548);
            final int[] array = this.dirtyFlags;
            final int n = _slot;
            array[n] &= 0xFFFFFFFE;
        }
        if (this.modelViewMatrix != null) {
            // Model-view here is the scene matrix times renderer.getMatrixForMode(), built in the
            // shared scratch matrix and uploaded at once.
            ShaderEffect.scratchMatrix.multiply(shadowMatrix, this.renderer.getMatrixForMode());
            this.binding.drawActiveVector(this.modelViewMatrix, ShaderEffect.scratchMatrix, -272875548);
            final int[] array2 = this.dirtyFlags;
            final int n2 = _slot;
            array2[n2] &= 0xFFFFFFEF;
        }
        if (this.modelViewProjectionMatrix != null) {
            // Model-view-projection uses renderer.getFinalMatrix() as the second factor, not the
            // projection matrix used by the flush methods.
            ShaderEffect.scratchMatrix.multiply(shadowMatrix, this.renderer.getFinalMatrix());
            this.binding.drawActiveVector(this.modelViewProjectionMatrix, ShaderEffect.scratchMatrix, -272875548);
            final int[] array3 = this.dirtyFlags;
            final int n3 = _slot;
            array3[n3] &= 0xFFFFFFDF;
        }
        // Both object-space uniforms take the original Matrix4 rather than the copied sceneMatrix.
        this.applyEyePositionOS(_slot, matrix4);
        this.applySunDirectionOS(_slot, matrix4);
    }
    
    @Override
    void render() {
    }
    
    /**
     * Uploads lighting first, then the unit 0 texture matrix, then any dirty matrices, then
     * subclass uniforms; the texture step clears bit 0x80, so the flush does not upload that
     * matrix a second time.
     */
    void updateAllUniforms() {
        this.applyLightingAlt(this.renderer.enabled);
        // Passes the renderer's unit matrix, so after a restart the texture matrix uniform is
        // uploaded from getUnitMatrix().
        this.applyTextureMatrix(this.renderer.getUnitMatrix());
        // Zeroes the active slot's mask, so flushExtraUniforms cannot rely on the standard bits.
        this.flushDirtyUniforms();
        this.flushExtraUniforms();
    }
    
    void refreshUniformsAlt() {
        // Same four uploads, in the same order, as updateAllUniforms.
        this.applyLightingAlt(this.renderer.enabled);
        this.applyTextureMatrix(this.renderer.getUnitMatrix());
        this.flushDirtyUniforms();
        this.flushExtraUniforms();
    }
    
    void refreshUniforms() {
        // Same four uploads, in the same order, as updateAllUniforms.
        this.applyLightingAlt(this.renderer.enabled);
        this.applyTextureMatrix(this.renderer.getUnitMatrix());
        this.flushDirtyUniforms();
        this.flushExtraUniforms();
    }
    
    /**
     * Same uploads and final mask reset as flushAllUniforms; only the last argument of the
     * eye-position drawActiveAt call differs.
     */
    void flushDirtyUniforms() {
        if (this.binding == null) {
            return;
        }
        if (!this.binding.isActiveLocked()) {
            return;
        }
        final int _slot = this.binding.getActiveIndex((byte)2);
        final int n = this.dirtyFlags[_slot];
        if ((n & 0x1) != 0x0 && this.modelMatrix != null) {
            this.binding.drawActiveVector(this.modelMatrix, this.renderer.getDefaultViewMatrix(), -272875548);
        }
        if ((n & 0x2) != 0x0) {
            if (this.viewMatrix != null) {
                this.binding.drawActiveVector(this.viewMatrix, this.renderer.getMatrixForMode(), -272875548);
            }
            if (this.eyePosition != null) {
                this.scratchVector[0] = 0.0f;
                this.scratchVector[1] = 0.0f;
                this.scratchVector[2] = 0.0f;
                // The origin is mapped through renderer.getModelTransform() into scratchVector
                // before upload, as in flushAllUniforms.
                this.renderer.getModelTransform().transformPoint(this.scratchVector[0], this.scratchVector[1], this.scratchVector[2], this.scratchVector);
                this.binding.drawActiveAt(this.eyePosition, this.scratchVector[0], this.scratchVector[1], this.scratchVector[2], -1679908022);
            }
        }
        if ((n & 0x10) != 0x0 && this.modelViewMatrix != null) {
            this.binding.drawActiveVector(this.modelViewMatrix, this.renderer.getShadowMatrix(), -272875548);
        }
        if ((n & 0x8) != 0x0 && this.secondaryMatrix != null) {
            this.binding.drawActiveVector(this.secondaryMatrix, this.renderer.getSecondaryMatrix(), -272875548);
        }
        if ((n & 0x4) != 0x0 && this.projectionMatrix != null) {
            this.binding.drawActiveVector(this.projectionMatrix, this.renderer.getProjectionMatrix(), -272875548);
        }
        if ((n & 0x20) != 0x0 && this.modelViewProjectionMatrix != null) {
            ShaderEffect.scratchMatrix.multiply(this.renderer.getShadowMatrix(), this.renderer.getProjectionMatrix());
            this.binding.drawActiveVector(this.modelViewProjectionMatrix, ShaderEffect.scratchMatrix, -272875548);
        }
        if ((n & 0x40) != 0x0 && this.viewProjectionMatrix != null) {
            ShaderEffect.scratchMatrix.multiply(this.renderer.getMatrixForMode(), this.renderer.getProjectionMatrix());
            this.binding.drawActiveVector(this.viewProjectionMatrix, ShaderEffect.scratchMatrix, -272875548);
        }
        // Tests the live mask and only for texture unit 0; the following mask reset clears every
        // other bit anyway.
        if (this.renderer.getActiveTextureUnit() == 0 && (this.dirtyFlags[_slot] & 0x80) != 0x0 && this.textureMatrix != null) {
            this.binding.drawActiveVectorFinal(this.textureMatrix, this.renderer.getUnitMatrix(), 1504024642);
            final int[] array = this.dirtyFlags;
            final int n2 = _slot;
            array[n2] &= 0xFFFFFF7F;
        }
        // After this the active slot's mask is 0, so calling the method again uploads nothing
        // until a bit is set.
        this.dirtyFlags[_slot] = 0;
    }
    
    /**
     * Resets the first pass matrix and marks the texture matrix of unit n dirty in every slot; n =
     * 0 is the only unit whose bit the upload methods test.
     */
    void resetState(final int n) {
        this.matrices[0].reset();
        this.markTextureMatrixDirty(n);
    }
    
    @Override
    void load() {
        // Same restart sequence as advance and apply.
        this.binding.onDestroy();
        this.dirtyFlags[this.binding.getActiveIndex((byte)2)] = -1;
        this.resetState(0);
        this.updateAllUniforms();
    }
    
    @Override
    void unbindTextures() {
        // Same restart sequence as advance, apply and load.
        this.binding.onDestroy();
        this.dirtyFlags[this.binding.getActiveIndex((byte)2)] = -1;
        this.resetState(0);
        this.updateAllUniforms();
    }
    
    /**
     * Uploads the given model transform and its derived products directly, clearing bits 0x1, 0x10
     * and 0x20 only for uniforms that exist; bits for absent uniforms remain set until a flush
     * zeroes the mask.
     */
    void applyTransform(final Matrix4 matrix4) {
        final Matrix42 shadowMatrix = this.renderer.sceneMatrix;
        shadowMatrix.setFrom(matrix4);
        // No null check on binding here, so the effect must be loaded successfully before
        // bindTextures, onShow or prepareDraw run.
        final int _slot = this.binding.getActiveIndex((byte)2);
        if (this.modelMatrix != null) {
            this.binding.drawActiveVector(this.modelMatrix, shadowMatrix, -272875548);
            final int[] array = this.dirtyFlags;
            final int n = _slot;
            // 0xFFFFFFFE clears bit 0x1 (model matrix), leaving the view, projection and texture
            // bits for the next flush.
            array[n] &= 0xFFFFFFFE;
        }
        if (this.modelViewMatrix != null) {
            ShaderEffect.scratchMatrix.multiply(shadowMatrix, this.renderer.getMatrixForMode());
            this.binding.drawActiveVector(this.modelViewMatrix, ShaderEffect.scratchMatrix, -272875548);
            final int[] array2 = this.dirtyFlags;
            final int n2 = _slot;
            // 0xFFFFFFEF clears only the model-view bit 0x10.
            array2[n2] &= 0xFFFFFFEF;
        }
        if (this.modelViewProjectionMatrix != null) {
            ShaderEffect.scratchMatrix.multiply(shadowMatrix, this.renderer.getFinalMatrix());
            this.binding.drawActiveVector(this.modelViewProjectionMatrix, ShaderEffect.scratchMatrix, -272875548);
            final int[] array3 = this.dirtyFlags;
            final int n3 = _slot;
            // 0xFFFFFFDF clears only the model-view-projection bit 0x20.
            array3[n3] &= 0xFFFFFFDF;
        }
        // Eye position first, then sun direction; the eye step also zeroes the translation of the
        // renderer's secondary matrix.
        this.applyEyePositionOS(_slot, matrix4);
        this.applySunDirectionOS(_slot, matrix4);
    }
    
    void resetStateAlt(final int n) {
        this.matrices[0].reset();
        this.markTextureMatrixDirty(n);
    }
    
    void resetMatrices(final int n) {
        this.matrices[0].reset();
        this.markTextureMatrixDirty(n);
    }
    
    void resetMatricesAlt(final int n) {
        this.matrices[0].reset();
        this.markTextureMatrixDirty(n);
    }
    
    /**
     * Uploads ambient, sun direction, sun colour, anti-sun colour and sun exponent from the
     * renderer's lighting fields; these have no dirty bits, so they are sent on every call while
     * the binding is active, and the boolean argument is not read.
     */
    void applyLighting(final boolean b) {
        if (this.binding == null) {
            return;
        }
        if (!this.binding.isActiveLocked()) {
            return;
        }
        if (this.ambientColour != null) {
            // Ambient colour is the sun colour scaled by ambientIntensity: colour (1, 0.8, 0.6)
            // with intensity 0.5 gives (0.5, 0.4, 0.3).
            this.binding.drawActiveAt(this.ambientColour, this.renderer.sunColourX * this.renderer.ambientIntensity, this.renderer.sunColourY * this.renderer.ambientIntensity, this.renderer.sunColourZ * this.renderer.ambientIntensity, -1095362213);
        }
        if (this.sunDirection != null) {
            this.binding.drawActiveAt(this.sunDirection, this.renderer.sunDirectionArray[0], this.renderer.sunDirectionArray[1], this.renderer.sunDirectionArray[2], -847791802);
        }
        if (this.sunColour != null) {
            this.binding.drawActiveAt(this.sunColour, this.renderer.sunColourX * this.renderer.sunIntensity, this.renderer.sunColourY * this.renderer.sunIntensity, this.renderer.sunColourZ * this.renderer.sunIntensity, 17273605);
        }
        if (this.antiSunColour != null) {
            // The anti-sun colour is the negated sun colour scaled by antiSunIntensity: x = 1 with
            // intensity 0.25 gives -0.25.
            this.binding.drawActiveAt(this.antiSunColour, -this.renderer.sunColourX * this.renderer.antiSunIntensity, -this.renderer.sunColourY * this.renderer.antiSunIntensity, -this.renderer.sunColourZ * this.renderer.antiSunIntensity, -1130625566);
        }
        if (this.sunExponent != null) {
            // Exponent grows linearly with the absolute vertical sun component: y = 0 gives 64, y
            // = 0.5 gives 528, y = -1 gives 992; it is at least 64 for any non-NaN y.
            this.binding.setActiveAlpha(this.sunExponent, 64.0f + Math.abs(this.renderer.sunDirectionArray[1]) * 928.0f, (byte)0);
        }
    }
    
    /**
     * Same uploads as applyLighting with different last arguments to drawActiveAt;
     * updateAllUniforms and its two copies call this version.
     */
    void applyLightingAlt(final boolean b) {
        if (this.binding == null) {
            return;
        }
        if (!this.binding.isActiveLocked()) {
            return;
        }
        if (this.ambientColour != null) {
            this.binding.drawActiveAt(this.ambientColour, this.renderer.sunColourX * this.renderer.ambientIntensity, this.renderer.sunColourY * this.renderer.ambientIntensity, this.renderer.sunColourZ * this.renderer.ambientIntensity, -274585998);
        }
        if (this.sunDirection != null) {
            this.binding.drawActiveAt(this.sunDirection, this.renderer.sunDirectionArray[0], this.renderer.sunDirectionArray[1], this.renderer.sunDirectionArray[2], 249707775);
        }
        if (this.sunColour != null) {
            this.binding.drawActiveAt(this.sunColour, this.renderer.sunColourX * this.renderer.sunIntensity, this.renderer.sunColourY * this.renderer.sunIntensity, this.renderer.sunColourZ * this.renderer.sunIntensity, -1994836914);
        }
        if (this.antiSunColour != null) {
            this.binding.drawActiveAt(this.antiSunColour, -this.renderer.sunColourX * this.renderer.antiSunIntensity, -this.renderer.sunColourY * this.renderer.antiSunIntensity, -this.renderer.sunColourZ * this.renderer.antiSunIntensity, 377327437);
        }
        if (this.sunExponent != null) {
            // Same exponent formula as applyLighting: 64 plus 928 times |y|.
            this.binding.setActiveAlpha(this.sunExponent, 64.0f + Math.abs(this.renderer.sunDirectionArray[1]) * 928.0f, (byte)0);
        }
    }
    
    /**
     * Same load as loadProgram, with a different byte passed to getActiveSlotOrNull and different
     * numeric arguments to findVisibleSlot and countSlots.
     */
    boolean loadProgramAlt(final String s) throws ShaderException {
        this.binding = this.renderer.findTexture(s);
        if (this.binding == null) {
            throw new ShaderException("");
        }
        this.textureMatrix = this.binding.getIndexedByName("textureMatrix", 921258185);
        this.modelMatrix = this.binding.getIndexedByName("modelMatrix", 921258185);
        this.viewMatrix = this.binding.getIndexedByName("viewMatrix", 921258185);
        this.projectionMatrix = this.binding.getIndexedByName("projectionMatrix", 921258185);
        this.modelViewMatrix = this.binding.getIndexedByName("modelViewMatrix", 921258185);
        this.modelViewProjectionMatrix = this.binding.getIndexedByName("modelViewProjectionMatrix", 921258185);
        this.viewProjectionMatrix = this.binding.getIndexedByName("viewProjectionMatrix", 921258185);
        this.ambientColour = this.binding.getIndexedByName("ambientColour", 921258185);
        this.sunDirection = this.binding.getIndexedByName("sunDirection", 921258185);
        this.sunColour = this.binding.getIndexedByName("sunColour", 921258185);
        this.antiSunColour = this.binding.getIndexedByName("antiSunColour", 921258185);
        this.sunExponent = this.binding.getIndexedByName("sunExponent", 921258185);
        this.eyePosition = this.binding.getIndexedByName("eyePosition", 921258185);
        this.eyePositionOS = this.binding.getIndexedByName("eyePositionOS", 921258185);
        this.sunDirectionOS = this.binding.getIndexedByName("sunDirectionOS", 921258185);
        if (!this.validateProgram()) {
            this.binding = null;
            this.textureMatrix = null;
            this.modelMatrix = null;
            this.viewMatrix = null;
            this.projectionMatrix = null;
            this.modelViewMatrix = null;
            this.modelViewProjectionMatrix = null;
            this.viewProjectionMatrix = null;
            this.ambientColour = null;
            this.sunDirection = null;
            this.sunColour = null;
            this.antiSunColour = null;
            this.sunExponent = null;
            this.eyePosition = null;
            this.eyePositionOS = null;
            this.sunDirectionOS = null;
            return false;
        }
        // The slot check uses a different byte argument than loadProgram, so the two loads can
        // differ in whether the visible-slot fallback runs.
        if (this.binding.getActiveSlotOrNull((byte)-44) == null) {
            final Handle visibleSlot = this.binding.findVisibleSlot(958300719);
            if (visibleSlot == null) {
                throw new ShaderException(this.binding.getNameAt(-126885962) + "");
            }
            this.binding.isSlotLoaded(visibleSlot);
        }
        this.uniformCount = this.binding.countSlots(1719345938);
        this.dirtyFlags = new int[this.uniformCount];
        return true;
    }
    
    /**
     * Same load steps as loadProgramAlt, including its slot check, with different numeric
     * arguments to findVisibleSlot and countSlots.
     */
    boolean reloadProgram(final String s) throws ShaderException {
        this.binding = this.renderer.findTexture(s);
        if (this.binding == null) {
            throw new ShaderException("");
        }
        this.textureMatrix = this.binding.getIndexedByName("textureMatrix", 921258185);
        this.modelMatrix = this.binding.getIndexedByName("modelMatrix", 921258185);
        this.viewMatrix = this.binding.getIndexedByName("viewMatrix", 921258185);
        this.projectionMatrix = this.binding.getIndexedByName("projectionMatrix", 921258185);
        this.modelViewMatrix = this.binding.getIndexedByName("modelViewMatrix", 921258185);
        this.modelViewProjectionMatrix = this.binding.getIndexedByName("modelViewProjectionMatrix", 921258185);
        this.viewProjectionMatrix = this.binding.getIndexedByName("viewProjectionMatrix", 921258185);
        this.ambientColour = this.binding.getIndexedByName("ambientColour", 921258185);
        this.sunDirection = this.binding.getIndexedByName("sunDirection", 921258185);
        this.sunColour = this.binding.getIndexedByName("sunColour", 921258185);
        this.antiSunColour = this.binding.getIndexedByName("antiSunColour", 921258185);
        this.sunExponent = this.binding.getIndexedByName("sunExponent", 921258185);
        this.eyePosition = this.binding.getIndexedByName("eyePosition", 921258185);
        this.eyePositionOS = this.binding.getIndexedByName("eyePositionOS", 921258185);
        this.sunDirectionOS = this.binding.getIndexedByName("sunDirectionOS", 921258185);
        if (!this.validateProgram()) {
            this.binding = null;
            this.textureMatrix = null;
            this.modelMatrix = null;
            this.viewMatrix = null;
            this.projectionMatrix = null;
            this.modelViewMatrix = null;
            this.modelViewProjectionMatrix = null;
            this.viewProjectionMatrix = null;
            this.ambientColour = null;
            this.sunDirection = null;
            this.sunColour = null;
            this.antiSunColour = null;
            this.sunExponent = null;
            this.eyePosition = null;
            this.eyePositionOS = null;
            this.sunDirectionOS = null;
            return false;
        }
        if (this.binding.getActiveSlotOrNull((byte)-44) == null) {
            final Handle visibleSlot = this.binding.findVisibleSlot(-1482347755);
            if (visibleSlot == null) {
                throw new ShaderException(this.binding.getNameAt(-126885962) + "");
            }
            this.binding.isSlotLoaded(visibleSlot);
        }
        this.uniformCount = this.binding.countSlots(1787757331);
        this.dirtyFlags = new int[this.uniformCount];
        return true;
    }
    
    /**
     * Same guards and unit 0 texture upload as applyTextureMatrix, with a different last argument
     * to drawActiveVectorFinal.
     */
    void applyTextureMatrixAlt(final Matrix42 matrix42) {
        if (this.binding == null) {
            return;
        }
        if (!this.binding.isActiveLocked()) {
            return;
        }
        if (this.renderer.getActiveTextureUnit() != 0) {
            return;
        }
        final int _slot = this.binding.getActiveIndex((byte)2);
        if ((this.dirtyFlags[_slot] & 0x80) != 0x0 && this.textureMatrix != null) {
            this.binding.drawActiveVectorFinal(this.textureMatrix, matrix42, 974684992);
            final int[] array = this.dirtyFlags;
            final int n = _slot;
            array[n] &= 0xFFFFFF7F;
        }
    }
    
    /**
     * Uploads the translation of the renderer's secondary matrix, transformed by the given matrix,
     * to eyePositionOS; the slot argument is not read.
     */
    void applyEyePositionOS(final int _slot, final Matrix4 matrix4) {
        if (this.eyePositionOS != null) {
            final Matrix42 secondaryMatrix = this.renderer.getSecondaryMatrix();
            // Elements 12, 13 and 14 hold the translation in this layout; they are copied into a
            // new array before the next line zeroes them.
            final float[] array = { secondaryMatrix.values[12], secondaryMatrix.values[13], secondaryMatrix.values[14] };
            // Zeroes the translation of the matrix returned by getSecondaryMatrix, so later reads
            // of that matrix see no translation until it is set again.
            secondaryMatrix.setTranslation(new float[] { 0.0f, 0.0f, 0.0f });
            final float[] array2 = { 0.0f, 0.0f, 0.0f };
            this.renderer.getModelTransform().untransformPoint(0.0f, 0.0f, 0.0f, array2);
            // transformVector works in place on the copied translation, which is then uploaded as
            // three floats.
            matrix4.transformVector(array);
            this.binding.drawActiveAt(this.eyePositionOS, array[0], array[1], array[2], -1640388352);
        }
    }
    
    /**
     * Same steps as applyEyePositionOS, including zeroing the secondary matrix's translation, with
     * a different last argument to drawActiveAt.
     */
    void applyEyePosition(final int _slot, final Matrix4 matrix4) {
        if (this.eyePositionOS != null) {
            final Matrix42 secondaryMatrix = this.renderer.getSecondaryMatrix();
            final float[] array = { secondaryMatrix.values[12], secondaryMatrix.values[13], secondaryMatrix.values[14] };
            secondaryMatrix.setTranslation(new float[] { 0.0f, 0.0f, 0.0f });
            final float[] array2 = { 0.0f, 0.0f, 0.0f };
            this.renderer.getModelTransform().untransformPoint(0.0f, 0.0f, 0.0f, array2);
            matrix4.transformVector(array);
            this.binding.drawActiveAt(this.eyePositionOS, array[0], array[1], array[2], -121808880);
        }
    }
    
    /**
     * Same steps as applyEyePositionOS with a different last argument to drawActiveAt.
     */
    void applyEyePositionObjectSpace(final int _slot, final Matrix4 matrix4) {
        if (this.eyePositionOS != null) {
            final Matrix42 secondaryMatrix = this.renderer.getSecondaryMatrix();
            final float[] array = { secondaryMatrix.values[12], secondaryMatrix.values[13], secondaryMatrix.values[14] };
            secondaryMatrix.setTranslation(new float[] { 0.0f, 0.0f, 0.0f });
            final float[] array2 = { 0.0f, 0.0f, 0.0f };
            this.renderer.getModelTransform().untransformPoint(0.0f, 0.0f, 0.0f, array2);
            matrix4.transformVector(array);
            this.binding.drawActiveAt(this.eyePositionOS, array[0], array[1], array[2], 17230931);
        }
    }
    
    /**
     * Same steps as applyEyePositionOS with a different last argument to drawActiveAt.
     */
    void applyEyePositionObjectSpaceAlt(final int _slot, final Matrix4 matrix4) {
        if (this.eyePositionOS != null) {
            final Matrix42 secondaryMatrix = this.renderer.getSecondaryMatrix();
            final float[] array = { secondaryMatrix.values[12], secondaryMatrix.values[13], secondaryMatrix.values[14] };
            secondaryMatrix.setTranslation(new float[] { 0.0f, 0.0f, 0.0f });
            final float[] array2 = { 0.0f, 0.0f, 0.0f };
            this.renderer.getModelTransform().untransformPoint(0.0f, 0.0f, 0.0f, array2);
            matrix4.transformVector(array);
            this.binding.drawActiveAt(this.eyePositionOS, array[0], array[1], array[2], -30954432);
        }
    }
    
    /**
     * Same guards and unit 0 texture upload as applyTextureMatrix, clearing only bit 0x80.
     */
    void uploadTextureMatrix(final Matrix42 matrix42) {
        if (this.binding == null) {
            return;
        }
        if (!this.binding.isActiveLocked()) {
            return;
        }
        if (this.renderer.getActiveTextureUnit() != 0) {
            return;
        }
        final int _slot = this.binding.getActiveIndex((byte)2);
        if ((this.dirtyFlags[_slot] & 0x80) != 0x0 && this.textureMatrix != null) {
            this.binding.drawActiveVectorFinal(this.textureMatrix, matrix42, -526295210);
            final int[] array = this.dirtyFlags;
            final int n = _slot;
            array[n] &= 0xFFFFFF7F;
        }
    }
    
    /**
     * Same guards and unit 0 texture upload as applyTextureMatrix, clearing only bit 0x80.
     */
    void uploadTextureMatrixAlt(final Matrix42 matrix42) {
        if (this.binding == null) {
            return;
        }
        if (!this.binding.isActiveLocked()) {
            return;
        }
        if (this.renderer.getActiveTextureUnit() != 0) {
            return;
        }
        final int _slot = this.binding.getActiveIndex((byte)2);
        if ((this.dirtyFlags[_slot] & 0x80) != 0x0 && this.textureMatrix != null) {
            this.binding.drawActiveVectorFinal(this.textureMatrix, matrix42, 389196103);
            final int[] array = this.dirtyFlags;
            final int n = _slot;
            array[n] &= 0xFFFFFF7F;
        }
    }
    
    /**
     * Same steps as applyTransform: scene matrix copy, three direct uploads with their bits
     * cleared, then object-space eye and sun updates.
     */
    void applyModelTransformAlt(final Matrix4 matrix4) {
        final Matrix42 shadowMatrix = this.renderer.sceneMatrix;
        shadowMatrix.setFrom(matrix4);
        final int _slot = this.binding.getActiveIndex((byte)2);
        if (this.modelMatrix != null) {
            this.binding.drawActiveVector(this.modelMatrix, shadowMatrix, -272875548);
            final int[] array = this.dirtyFlags;
            final int n = _slot;
            array[n] &= 0xFFFFFFFE;
        }
        if (this.modelViewMatrix != null) {
            ShaderEffect.scratchMatrix.multiply(shadowMatrix, this.renderer.getMatrixForMode());
            this.binding.drawActiveVector(this.modelViewMatrix, ShaderEffect.scratchMatrix, -272875548);
            final int[] array2 = this.dirtyFlags;
            final int n2 = _slot;
            array2[n2] &= 0xFFFFFFEF;
        }
        if (this.modelViewProjectionMatrix != null) {
            ShaderEffect.scratchMatrix.multiply(shadowMatrix, this.renderer.getFinalMatrix());
            this.binding.drawActiveVector(this.modelViewProjectionMatrix, ShaderEffect.scratchMatrix, -272875548);
            final int[] array3 = this.dirtyFlags;
            final int n3 = _slot;
            array3[n3] &= 0xFFFFFFDF;
        }
        this.applyEyePositionOS(_slot, matrix4);
        this.applySunDirectionOS(_slot, matrix4);
    }
    
    /**
     * Same steps as applyTransform; like it, this requires a non-null binding.
     */
    void applyTransformAlt(final Matrix4 matrix4) {
        final Matrix42 shadowMatrix = this.renderer.sceneMatrix;
        shadowMatrix.setFrom(matrix4);
        final int _slot = this.binding.getActiveIndex((byte)2);
        if (this.modelMatrix != null) {
            this.binding.drawActiveVector(this.modelMatrix, shadowMatrix, -272875548);
            final int[] array = this.dirtyFlags;
            final int n = _slot;
            array[n] &= 0xFFFFFFFE;
        }
        if (this.modelViewMatrix != null) {
            ShaderEffect.scratchMatrix.multiply(shadowMatrix, this.renderer.getMatrixForMode());
            this.binding.drawActiveVector(this.modelViewMatrix, ShaderEffect.scratchMatrix, -272875548);
            final int[] array2 = this.dirtyFlags;
            final int n2 = _slot;
            array2[n2] &= 0xFFFFFFEF;
        }
        if (this.modelViewProjectionMatrix != null) {
            ShaderEffect.scratchMatrix.multiply(shadowMatrix, this.renderer.getFinalMatrix());
            this.binding.drawActiveVector(this.modelViewProjectionMatrix, ShaderEffect.scratchMatrix, -272875548);
            final int[] array3 = this.dirtyFlags;
            final int n3 = _slot;
            array3[n3] &= 0xFFFFFFDF;
        }
        this.applyEyePositionOS(_slot, matrix4);
        this.applySunDirectionOS(_slot, matrix4);
    }
    
    static {
        // The one scratch matrix is created when the class loads, before any instance exists, so
        // every instance method can multiply into it.
        ShaderEffect.scratchMatrix = new Matrix42();
    }
}
