/*
 * Holds the render state of a hardware-accelerated renderer and passes changes to abstract apply
 * hooks that a subclass implements for one device. Most setters compare the new value with a
 * cached field, call the hook only on a change, and then clear bits of stateFlags so that
 * enterFlatMode, enterSceneMode and enter3dMode apply their group of settings again.
 * Per-texture-unit state lives in arrays indexed by activeTextureUnit, so setActiveTextureUnit
 * must come before any call for a particular unit. In DEFAULT projection mode the projection is
 * kept as the projection times the model view until the cache flag is cleared. dispose releases
 * caches, heaps, effects and pipelines once.
 */
import belrebex.memory.heap.NativeHeap;

public abstract class AcceleratedRenderer extends GpuRenderer {

    /** The settings and host a toolkit is made with, handed up to Renderer. */
    AcceleratedRenderer(TemplateTable templates, Host host) {
        super(templates, host);
    }
    /**
     * Resources added through addListener3; dispose ends by calling notifyListeners for them.
     */
    Block listeners = new Block();
    /**
     * dispose walks this list and casts each node to BufferNode to release it; it has no
     * initializer, so it must be assigned before dispose runs.
     */
    NodeList heapHolders;
    /**
     * getMemoryUsage adds this counter to textureMemoryUsed and targetMemoryUsed; this class only
     * reads the three counters.
     */
    public int bufferMemoryUsed;
    protected int targetMemoryUsed;
    /**
     * The explicit projection; getProjectionMatrix returns it outside DEFAULT mode, and it is the
     * left factor of the cached DEFAULT product.
     */
    Matrix42 projection;
    /**
     * Allocated once and overwritten in place by rebuildDefaultProjection, so a caller holding
     * this object sees each later rebuild.
     */
    Matrix42 defaultProjection = new Matrix42();
    /**
     * In DEFAULT mode getProjectionMatrix returns the cached product, and setModelViewMatrix and
     * clearOverride also call updateProjection2.
     */
    StateToken projectionMode;
    /**
     * In this class only projectBounds reads the four frustum edges, passing them to the capsule
     * update in the order left, right, top, bottom.
     */
    float frustumTop;
    /**
     * Multiplied onto the caller's matrix inside projectBounds.
     */
    Matrix42 transformMatrix;
    float frustumRight;
    /**
     * Work matrix shared by every projectBounds call and overwritten each time.
     */
    protected Matrix42 scratchMatrix;
    float frustumLeft;
    /**
     * Alpha combine op for each texture unit; setTextureCombine and setCombineFunctions compare
     * against it before writing.
     */
    protected PriorityLevel3[] alphaCombineOps;
    /**
     * resetBatchPending sets this back to false.
     */
    boolean batchPending;
    /**
     * Each commit method copies requestedState into this field, after any fallback flush.
     */
    protected int appliedState;
    protected int requestedState;
    float frustumBottom;
    /**
     * Records, for each unit, the texture last given to setSampler2; null means defaultTexture was
     * bound in its place.
     */
    BindableTexture[] boundTextures;
    public int textureMemoryUsed;
    protected PriorityLevel3[] colorCombineOps;
    /**
     * Last code given to setBlendModeAlt or setBlendMode2; repeating the same value does not call
     * applyCombineMode.
     */
    protected int combineMode;
    /**
     * setSampler2 binds this when it gets null, so it must be set before such a call.
     */
    public Texture defaultTexture;
    // Current render mode (2 flat, 8 scene); bits are cleared when the matching state changes
    int stateFlags;
    /**
     * May be null; getActiveCubeTexture then returns null.
     */
    ActiveTarget activeTarget;
    protected int blendFactor;
    NativeSlot slot;
    /**
     * Blend function that setCullState and applyBlendState choose from the blend mode code.
     */
    protected DepthTestMode blendFunction;
    protected boolean alphaBlending;
    /**
     * Set at the end of dispose so that later calls do nothing.
     */
    boolean disposed;
    /**
     * getFreeTextureUnits reports two fewer than this count.
     */
    protected int textureUnitCount;
    protected boolean blendingEnabled;
    /**
     * drawQuad uses the quad buffer and program pair, and drawCustom uses the custom pair; each
     * pair must be set before its draw.
     */
    VertexBuffer quadVertexBuffer;
    VertexBuffer customVertexBuffer;
    PartGroupBase quadProgram;
    PartGroupBase customProgram;
    /**
     * markOverride sets this; clearOverride clears it and recomputes the model view.
     */
    boolean overrideActive;
    
    /**
     * Device hooks: this class calls each one right after changing the matching field, and a
     * subclass pushes that field to the hardware.
     */
    abstract void applyViewport();
    
    /**
     * The four commit methods have identical bodies: when usesFallback is true the pending state
     * is flushed first, and in every case requestedState then becomes appliedState.
     */
    final void commitPendingState() {
        if (this.usesFallback()) {
            this.flushState();
        }
        this.appliedState = this.requestedState;
    }
    
    final void commitDrawState() {
        if (this.usesFallback()) {
            this.flushState();
        }
        this.appliedState = this.requestedState;
    }
    
    final void commitFillState() {
        if (this.usesFallback()) {
            this.flushState();
        }
        this.appliedState = this.requestedState;
    }
    
    final void commitSpriteState() {
        if (this.usesFallback()) {
            this.flushState();
        }
        this.appliedState = this.requestedState;
    }
    
    abstract void applyScissor();
    
    /**
     * Returns the stored matrix of the active unit, not a copy, so changes made through it stay
     * with that unit. textureMatrix, currentTextureMatrix, activeTextureMatrix,
     * getActiveTextureMatrix and textureMatrixForUnit return the same object.
     */
    public final Matrix42 getTextureMatrix() {
        return this.textureMatrices[this.activeTextureUnit];
    }
    
    abstract boolean supportsTextureFormat(final PixelFormat arg0, final TextureFilter arg1);
    
    /**
     * The third argument is a length: the line runs from (n, n2) to (n, n2 + n3), so n2 = 5 and n3
     * = 10 end at y = 15. The last two arguments go to drawLine unchanged.
     */
    @Override
    public final void drawVerticalLine(final int n, final int n2, final int n3, final int n4, final int n5) {
        this.drawLine(n, n2, n, n2 + n3, n4, n5);
    }
    
    /**
     * Does nothing if the mode is already DEFAULT. Clearing the cache flag first makes the next
     * getProjectionMatrix rebuild the product from the updated model view. The final mask clears
     * the bit values 1, 2 and 4, so flat mode (2) drops to 0 while scene mode (8) stays.
     */
    final void enterDefaultMode() {
        if (this.projectionMode != StateToken.DEFAULT) {
            this.projectionMode = StateToken.DEFAULT;
            this.clearCacheFlag();
            this.updateModelViewMatrix();
            this.activeMatrix = this.modelViewMatrix;
            this.updateProjection2();
            this.updateViewport2();
            this.stateFlags &= 0xFFFFFFF8;
        }
    }
    
    void renderFullFrame() {
        // Pass index 7 is selected before the frame is rendered.
        this.setPassIndex(7);
        this.renderFrame();
    }
    
    /**
     * Delegates with zero for both trailing arguments; createByteTexture makes the same call.
     */
    final Texture createTextureFromBytes(final PixelFormat pixelformat, final int width, final int height, final boolean bool, final byte[] is) {
        return this.createVertexSourceFromBytes(pixelformat, width, height, bool, is, 0, 0);
    }
    
    public final void bindResourceSafe(final int phase, final RenderMode3 renderMode3) {
        // Makes the same call as bindResource; both pass false for the two trailing flags.
        this.bindTextureInternal(phase, renderMode3, false, false);
    }
    
    public abstract boolean supportsFormat();
    
    @Override
    public final void drawShadedTriangle(final int n, final int n2, final float n3, final int n4, final int n5, final float n6, final int n7, final int n8, final float n9, final int n10, final int n11, final int n12, final int n13) {
    }
    
    @Override
    public final int getFreeTextureUnits() {
        // Two units are held back, so 8 units give 6; a count below 2 gives a negative result.
        return this.textureUnitCount - 2;
    }
    
    abstract Texture createEmptyTexture(final PixelFormat arg0, final TextureFilter arg1, final int arg2, final int arg3);
    
    abstract Texture createTargetTexture(final PixelFormat arg0, final TextureFilter arg1, final int arg2, final int arg3);
    
    @Override
    public void projectBounds(final Matrix4 arg0, final ProximityCapsule arg1, final BoundingBox arg2) {
        // arg0 is copied into scratchMatrix before the multiply, so the caller's matrix is left
        // unchanged. The capsule then updates arg2 from the model view, that product and the
        // frustum edges.
        final Matrix42 scratchMatrix = this.scratchMatrix;
        scratchMatrix.setFrom(arg0);
        scratchMatrix.multiply(this.transformMatrix);
        arg1.update(arg2, this.modelViewMatrix, scratchMatrix, this.frustumLeft, this.frustumRight, this.frustumTop, this.frustumBottom);
    }
    
    abstract IndexBuffer createIndexBuffer(final boolean bool);
    
    abstract Texture uploadByteTexture(final PixelFormat arg0, final int arg1, final int arg2, final boolean bool, final byte[] is, final int off, final int len);
    
    /**
     * Presets 0 to 4 each pass a fixed pair to setBlendModes; for example, preset 3 gives ADD then
     * MODULATE. Any other value changes nothing. setCombinePreset has the same body.
     */
    public final void setBlendPreset(final int preset) {
        switch (preset) {
            case 0 ->  {
                this.setBlendModes(PriorityLevel3.MODULATE, PriorityLevel3.MODULATE);
            }
            case 1 ->  {
                this.setBlendModes(PriorityLevel3.REPLACE, PriorityLevel3.REPLACE);
            }
            case 2 ->  {
                this.setBlendModes(PriorityLevel3.INTERPOLATE, PriorityLevel3.REPLACE);
            }
            case 3 ->  {
                this.setBlendModes(PriorityLevel3.ADD, PriorityLevel3.MODULATE);
            }
            case 4 ->  {
                this.setBlendModes(PriorityLevel3.DOT3, PriorityLevel3.DOT3);
            }
            default ->  {
            }
        }
    }
    
    /**
     * Delegates to createTextureFromArray with zero for both trailing arguments, as
     * createPixelTexture does.
     */
    final Texture createTextureFromPixels(final int width, final int height, final boolean srgb, final int[] data) {
        return this.createTextureFromArray(width, height, srgb, data, 0, 0);
    }
    
    abstract CubeTexture createCubeTexture(final int arg0, final boolean bool, final int[][] is);
    
    @Override
    public void beginUnclippedPass() {
        // Does nothing when no quad batch exists.
        if (this.quadBatch != null) {
            this.quadBatch.beginUnclippedPass();
        }
    }
    
    @Override
    public final boolean hasFourthPipeline() {
        return this.renderPipelines[3] != null;
    }
    
    abstract RenderBuffer createRenderBuffer(final PixelFormat arg0, final TextureFilter arg1, final int arg2, final int arg3);
    
    @Override
    public final int clearFlags(final int i, final int mask) {
        // Operator precedence makes this (i & mask) ^ mask, which is the bits of mask that are
        // clear in i. For i = 0b1010 and mask = 0b0110: 0b0010 ^ 0b0110 = 0b0100. stripFlags
        // computes the same value.
        return i & mask ^ mask;
    }
    
    abstract RenderBuffer allocateRenderBuffer(final PixelFormat arg0, final TextureFilter arg1, final int arg2, final int arg3);
    
    abstract RenderBuffer newRenderBuffer(final PixelFormat arg0, final TextureFilter arg1, final int arg2, final int arg3);
    
    public abstract void swapBuffers();
    
    @Override
    public final void setModelViewMatrix(final Matrix42 other) {
        // Copies into the existing model view rather than keeping other, so later edits to other
        // have no effect. The projection is refreshed only in DEFAULT mode, where
        // rebuildDefaultProjection builds it from the model view.
        this.modelViewMatrix.copyFrom(other);
        this.updateModelViewMatrix();
        if (this.projectionMode == StateToken.DEFAULT) {
            this.updateProjection2();
        }
    }
    
    public final void setSampler2(final BindableTexture texture) {
        // Skips everything if the active unit already holds this texture. A null is recorded as
        // null but binds defaultTexture, so a second null call does nothing. The mask clears only
        // bit value 1, so flat mode (2) and scene mode (8) are kept.
        if (this.boundTextures[this.activeTextureUnit] != texture) {
            this.boundTextures[this.activeTextureUnit] = texture;
            if (texture != null) {
                texture.bind();
            } else {
                this.defaultTexture.bind();
            }
            this.stateFlags &= 0xFFFFFFFE;
        }
    }
    
    public void addListener3(final ResourceListener listener) {
        // Stores the listener in the listeners table, passing BaseRenderer.lock to the put.
        this.listeners.putWithHash(listener, BaseRenderer.lock, 1001102764);
    }
    
    @Override
    public ScriptCommands createScriptCommands(final int[] is) {
        // Each call builds a new command object tied to this renderer and the given array.
        return new NativeScriptCommands(this, is);
    }
    
    abstract void applyTextureFilters();
    
    public final void setCombinePreset(final int preset) {
        switch (preset) {
            case 0 ->  {
                this.setBlendModes(PriorityLevel3.MODULATE, PriorityLevel3.MODULATE);
            }
            case 1 ->  {
                this.setBlendModes(PriorityLevel3.REPLACE, PriorityLevel3.REPLACE);
            }
            case 2 ->  {
                this.setBlendModes(PriorityLevel3.INTERPOLATE, PriorityLevel3.REPLACE);
            }
            case 3 ->  {
                this.setBlendModes(PriorityLevel3.ADD, PriorityLevel3.MODULATE);
            }
            case 4 ->  {
                this.setBlendModes(PriorityLevel3.DOT3, PriorityLevel3.DOT3);
            }
            default ->  {
            }
        }
    }
    
    final Texture createPixelTexture(final int width, final int height, final boolean srgb, final int[] data) {
        return this.createTextureFromArray(width, height, srgb, data, 0, 0);
    }
    
    public final void setTextureCombine(final PriorityLevel3 src, final PriorityLevel3 dst) {
        // The active unit's color and alpha ops are checked separately: a color change calls
        // bindBuffers, an alpha change calls unbindBuffers, and both run if both differ. The mask
        // 0xFFFFFFF2 clears the bit values 1, 4 and 8, which ends scene mode and keeps flat mode
        // (2). setCombineFunctions has the same body.
        boolean changed = false;
        if (this.colorCombineOps[this.activeTextureUnit] != src) {
            this.colorCombineOps[this.activeTextureUnit] = src;
            this.bindBuffers();
            changed = true;
        }
        if (this.alphaCombineOps[this.activeTextureUnit] != dst) {
            this.alphaCombineOps[this.activeTextureUnit] = dst;
            this.unbindBuffers();
            changed = true;
        }
        if (changed) {
            this.stateFlags &= 0xFFFFFFF2;
        }
    }
    
    public final void setCombineFunctions(final PriorityLevel3 src, final PriorityLevel3 dst) {
        boolean changed = false;
        if (this.colorCombineOps[this.activeTextureUnit] != src) {
            this.colorCombineOps[this.activeTextureUnit] = src;
            this.bindBuffers();
            changed = true;
        }
        if (this.alphaCombineOps[this.activeTextureUnit] != dst) {
            this.alphaCombineOps[this.activeTextureUnit] = dst;
            this.unbindBuffers();
            changed = true;
        }
        if (changed) {
            this.stateFlags &= 0xFFFFFFF2;
        }
    }
    
    @Override
    public final void setDepthTestEnabled(final boolean depthTestEnabled) {
        // There is no change check, so flushTextures runs on every call; enableDepthTest has the
        // same body.
        this.depthTestEnabled = depthTestEnabled;
        this.flushTextures();
    }
    
    public final void bindResource(final int phase, final RenderMode3 renderMode3) {
        this.bindTextureInternal(phase, renderMode3, false, false);
    }
    
    abstract void applyTextureBinding(final int arg0, final RenderMode3 arg1, final boolean arg2, final boolean arg3);
    
    public final void setSampler(final int i, final RenderMode3 renderMode3) {
        this.setSamplerInternal(i, renderMode3, false);
    }
    
    public final void setActiveTextureUnit(final int i) {
        // Every per-unit array is indexed by this value, so it must be set before unit-specific
        // setters. The device hook runs only when the unit changes.
        if (this.activeTextureUnit != i) {
            this.activeTextureUnit = i;
            this.applyActiveTextureUnit();
        }
    }
    
    abstract void applySamplerState(final int arg0, final RenderMode3 arg1, final boolean arg2);
    
    abstract void applyTextureMode(final int arg0, final RenderMode3 arg1, final boolean arg2);
    
    abstract void applyTextureStage(final int arg0, final RenderMode3 arg1, final boolean arg2);
    
    public void setBlendModeAlt(final int i) {
        // Same body as setBlendMode2: applyCombineMode runs only for a new code.
        if (i != this.combineMode) {
            this.combineMode = i;
            this.applyCombineMode();
        }
    }
    
    @Override
    public final void setRenderHint(final int i) {
    }
    
    public void setBlendMode2(final int i) {
        if (i != this.combineMode) {
            this.combineMode = i;
            this.applyCombineMode();
        }
    }
    
    final void setCullingEnabled(final boolean bool) {
        // Runs only on a change. It clears the low four bits, so both flat mode (2) and scene mode
        // (8) must be entered again; setDepthWriteEnabled does the same.
        if (bool != this.cullingEnabled) {
            this.cullingEnabled = bool;
            this.applyCulling();
            this.stateFlags &= 0xFFFFFFF0;
        }
    }
    
    final void setDepthWriteEnabled(final boolean bool) {
        if (bool != this.depthWriteEnabled) {
            this.depthWriteEnabled = bool;
            this.applyDepthWrite();
            this.stateFlags &= 0xFFFFFFF0;
        }
    }
    
    final Matrix42 textureMatrix() {
        return this.textureMatrices[this.activeTextureUnit];
    }
    
    /**
     * In DEFAULT mode the default projection is rebuilt only while cacheValid is false (entering
     * DEFAULT mode clears it). Any other mode returns the explicit projection unchanged.
     */
    Matrix42 getProjectionMatrix() {
        if (this.projectionMode == StateToken.DEFAULT) {
            if (!this.cacheValid) {
                this.rebuildDefaultProjection();
            }
            return this.defaultProjection;
        }
        return this.projection;
    }

    /**
     * The DEFAULT projection is the explicit projection times the model view, computed once and
     * kept while cacheValid stays true (GpuRenderer.getShadowTransform keeps the same product for
     * its MODEL state, HardwareRenderer.getCombinedViewA for STATE_FIXED).
     */
    final void rebuildDefaultProjection() {
        this.defaultProjection.copyFrom(this.projection);
        this.defaultProjection.multiply(this.modelViewMatrix);
        this.cacheValid = true;
    }
    
    abstract Texture uploadPixelTexture(final int arg0, final int arg1, final boolean arg2, final int[] arg3, final int arg4, final int arg5);
    
    public final Matrix42 currentTextureMatrix() {
        return this.textureMatrices[this.activeTextureUnit];
    }
    
    public final Matrix42 activeTextureMatrix() {
        return this.textureMatrices[this.activeTextureUnit];
    }
    
    public final void setTexCoordMode(final TexCoordMode mode) {
        // Unlike most setters there is no change check, so the hook runs on every call.
        // setTextureCoordMode and useTexCoordMode have the same body.
        this.texCoordModes[this.activeTextureUnit] = mode;
        this.applyTexCoordMode();
    }
    
    public final void setTextureCoordMode(final TexCoordMode mode) {
        this.texCoordModes[this.activeTextureUnit] = mode;
        this.applyTexCoordMode();
    }
    
    public final void useTexCoordMode(final TexCoordMode mode) {
        this.texCoordModes[this.activeTextureUnit] = mode;
        this.applyTexCoordMode();
    }
    
    final void refreshTextureState() {
        this.applyTextureState();
    }
    
    @Override
    public boolean supportsShaders() {
        return true;
    }
    
    @Override
    public boolean isSecondPipelineInBatch() {
        return this.renderPipelines[1] != null && this.renderPipelines[1].isInBatch();
    }
    
    abstract Texture uploadFloatTexture(final PixelFormat arg0, final int arg1, final int arg2, final boolean bool, final float[] fs, final int off, final int len);
    
    @Override
    public final Slot loadSlot(final ByteStream packet, final boolean bool) {
        Slot slot;
        // The stream is read in a fixed order. Because && stops early, the flag byte is read only
        // when getPadding is nonzero; if the padding or the flag is 0, a 1 by 1 slot holding {0}
        // is built instead.
        if (packet.getPadding() != 0 && packet.readByte() != 0) {
            slot = this.createSlot(packet.readArray(false), 0, packet.getPadding(), packet.getPadding(), packet.readByte(), -1153484232);
        } else {
            slot = this.createSlot(new int[] { 0 }, 0, 1, 1, 1, -75364843);
        }
        // Offsets are read after the slot body as a short, the bytes left, the mode and a long, in
        // that order.
        slot.setOffsets(packet.readShort(), packet.getBytesLeft(), packet.getMode(), packet.readLong());
        return slot;
    }
    
    @Override
    public final void fillRectangle(final int x, final int y, final int width, final int height, final int color, final int alpha) {
        // Depth testing is turned off around the draw and back on afterwards only if it was on;
        // each toggle calls flushTextures.
        if (this.depthTestEnabled) {
            this.setDepthTestEnabled(false);
            this.slot.drawScaledSpriteAtPoint(x, y, width, height, 0, color, alpha);
            this.setDepthTestEnabled(true);
        } else {
            this.slot.drawScaledSpriteAtPoint(x, y, width, height, 0, color, alpha);
        }
    }
    
    abstract void applyFog();
    
    abstract void applyLighting();
    
    abstract void applyAmbient();
    
    public abstract void bindStream(final int arg0, final VertexBuffer vertexBuffer);
    
    abstract void applySunLight();
    
    abstract void applyPointLights();
    
    abstract void applyMaterialColor();
    
    @Override
    public void setDepthRange(final float near, final float far) {
        // Both values are stored before updateViewport2 so the viewport refresh follows every
        // range change.
        this.depthNear = near;
        this.depthFar = far;
        this.updateViewport2();
    }
    
    abstract void applyAlphaTest();

    /**
     * Releases the resources registered as listeners (NativeRenderer keeps them).
     */
    abstract void notifyListeners();

    /**
     * The device applies the state just changed here: blending on or off (render state 27 in
     * Direct3D), the blend function, depth writes, culling, the active texture unit, the unit's
     * combine mode, texture coordinate mode and texture, and separate alpha blending.
     */
    abstract void applyAlphaBlend();

    abstract void applyBlendMode();

    abstract void applyDepthWrite();

    abstract void applyCulling();

    abstract void applyActiveTextureUnit();

    abstract void applyCombineMode();

    abstract void applyTexCoordMode();

    abstract void applyTextureState();

    abstract void applyAlphaBlending();

    /**
     * Draws count primitives of shape from the bound stream, starting at first.
     */
    @Override
    void drawIndexed(LocShapeGroup shape, int first, int count) {
        // drawQuad and drawCustom reach the abstract drawPrimitives through this method.
        drawPrimitives(shape, first, count);
    }
    
    abstract void applyColorMask();
    
    final void setCullState(final int n) {
        // Mode codes: 1 selects ALPHA with alpha blending, 2 ADDITIVE without it, 128
        // PREMULTIPLIED with it, and any other code DISABLED with blending off. Each of the three
        // sub-states calls its hook only if it changed, so moving from 1 to 128 calls only
        // applyBlendMode. Codes such as 0 and 3 map alike, so switching between them records the
        // code but calls no hook. The mask clears the bit values 4 and 8, which ends scene mode.
        if (this.blendMode != n) {
            DepthTestMode function;
            boolean alphaBlending;
            boolean blendingEnabled;
            if (n == 1) {
                function = DepthTestMode.ALPHA;
                alphaBlending = true;
                blendingEnabled = true;
            } else if (n == 2) {
                function = DepthTestMode.ADDITIVE;
                alphaBlending = false;
                blendingEnabled = true;
            } else if (n == 128) {
                function = DepthTestMode.PREMULTIPLIED;
                alphaBlending = true;
                blendingEnabled = true;
            } else {
                function = DepthTestMode.DISABLED;
                alphaBlending = false;
                blendingEnabled = false;
            }
            if (alphaBlending != this.alphaBlending) {
                this.alphaBlending = alphaBlending;
                this.applyAlphaBlending();
            }
            if (blendingEnabled != this.blendingEnabled) {
                this.blendingEnabled = blendingEnabled;
                this.applyAlphaBlend();
            }
            if (function != this.blendFunction) {
                this.blendFunction = function;
                this.applyBlendMode();
            }
            this.blendMode = n;
            this.stateFlags &= 0xFFFFFFF3;
        }
    }
    
    @Override
    public boolean isThirdPipelineInBatch() {
        return this.renderPipelines[2] != null && this.renderPipelines[2].isInBatch();
    }
    
    final void setBlendFactor(final int n) {
        // Only a change calls applyBlendMode, the same hook setCullState uses for the blend
        // function.
        if (this.blendFactor != n) {
            this.blendFactor = n;
            this.applyBlendMode();
        }
    }
    
    abstract void applyStencilReference(final int arg0);
    
    abstract void applyAlphaReference(final int arg0);
    
    @Override
    public final boolean isFourthPipelineAvailable() {
        return this.renderPipelines[3] != null;
    }
    
    /**
     * Returns false when the pipeline is absent or in the batch. The model cache is cleared only when the
     * insert reports true.
     */
    boolean flushSecondPipeline() {
        if (this.renderPipelines[1] != null && !this.renderPipelines[1].isInBatch()) {
            // The model cache is cleared only when insertSorted reports that the pipeline was
            // inserted.
            final boolean bool = this.batchRenderer.insertSorted(this.renderPipelines[1]);
            if (bool) {
                this.modelCache.clearCache();
            }
            return bool;
        }
        return false;
    }
    
    abstract void applyStencil();
    
    abstract void applyClipPlane();
    
    abstract void applyFogColor(final int arg0);
    
    abstract void applyShadeModel();
    
    abstract void applyPolygonOffset();
    
    abstract void applyPointSize();
    
    @Override
    void dispose() {
        // Teardown runs in this order: resources, model cache, native heaps, global resources,
        // effects, renderPipelines, then listeners.
        if (!this.disposed) {
            this.releaseResources();
            this.modelCache.clearCache();
            // Every node in heapHolders must be a BufferNode, or the cast throws.
            for (LinkedNode node = this.heapHolders.retreatDefault(317096211); node != null; node = this.heapHolders.cursorAdvanceIndexed(896006161)) {
                ((BufferNode) node).release();
            }
            DecodeMode.applyLoadFlags(false, true, (byte) -10);
            for (int i = 0; i < this.sceneEffects.length; i++) {
                if (this.sceneEffects[i] != null) {
                    this.sceneEffects[i].onResume();
                    this.sceneEffects[i] = null;
                }
            }
            for (int i = 0; i < this.renderPipelines.length; i++) {
                if (this.renderPipelines[i] != null) {
                    this.renderPipelines[i].onAttach();
                    this.renderPipelines[i] = null;
                }
            }
            this.notifyListeners();
            this.setFlags(0);
            this.disposed = true;
        }
    }
    
    final Texture createByteTexture(final PixelFormat pixelformat, final int width, final int height, final boolean bool, final byte[] is) {
        return this.createVertexSourceFromBytes(pixelformat, width, height, bool, is, 0, 0);
    }
    
    @Override
    public final int stripFlags(final int i, final int mask) {
        return i & mask ^ mask;
    }
    
    public final CubeTexture getActiveCubeTexture() {
        return (this.activeTarget != null) ? this.activeTarget.getCubeTexture() : null;
    }
    
    abstract void applyLineWidth();
    
    abstract void applyDither();
    
    abstract void applyNormalize();
    
    @Override
    public final void setNativeHeap(final HeapHolder holder) {
        // Keeps only the holder's heap, not the holder itself.
        this.nativeHeap = holder.heap;
    }
    
    abstract IndexBuffer allocateIndexBuffer(final boolean bool);
    
    @Override
    public void setClock(final int clock) {
        // The model cache is trimmed first when one exists.
        if (this.modelCache != null) {
            this.modelCache.trimCacheAlt();
        }
        // Masking off the sign bit keeps the stored clock from being negative: -1 becomes
        // Integer.MAX_VALUE and Integer.MIN_VALUE becomes 0.
        this.clock = (clock & Integer.MAX_VALUE);
    }
    
    abstract IndexBuffer newIndexBuffer(final boolean bool);
    
    abstract VertexBuffer createVertexBuffer(final boolean bool);
    
    abstract VertexBuffer allocateVertexBuffer(final boolean bool);
    
    abstract VertexBuffer newVertexBuffer(final boolean bool);
    
    abstract PartGroupBase createVertexLayout(final PackedComponentList[] arg0);
    
    abstract Texture createStorageTexture(final PixelFormat arg0, final TextureFilter arg1, final int arg2, final int arg3);
    
    public final Matrix42 getActiveTextureMatrix() {
        return this.textureMatrices[this.activeTextureUnit];
    }
    
    final void applyBlendState(final int n) {
        // Uses the same mapping, change checks and mask as setCullState; enterSceneMode and
        // enter3dMode call it with code 1.
        if (this.blendMode != n) {
            DepthTestMode function;
            boolean alphaBlending;
            boolean blendingEnabled;
            if (n == 1) {
                function = DepthTestMode.ALPHA;
                alphaBlending = true;
                blendingEnabled = true;
            } else if (n == 2) {
                function = DepthTestMode.ADDITIVE;
                alphaBlending = false;
                blendingEnabled = true;
            } else if (n == 128) {
                function = DepthTestMode.PREMULTIPLIED;
                alphaBlending = true;
                blendingEnabled = true;
            } else {
                function = DepthTestMode.DISABLED;
                alphaBlending = false;
                blendingEnabled = false;
            }
            if (alphaBlending != this.alphaBlending) {
                this.alphaBlending = alphaBlending;
                this.applyAlphaBlending();
            }
            if (blendingEnabled != this.blendingEnabled) {
                this.blendingEnabled = blendingEnabled;
                this.applyAlphaBlend();
            }
            if (function != this.blendFunction) {
                this.blendFunction = function;
                this.applyBlendMode();
            }
            this.blendMode = n;
            this.stateFlags &= 0xFFFFFFF3;
        }
    }
    
    public abstract void setVertexLayout(final PartGroupBase layout);
    
    @Override
    public final void resetBatchPending() {
        this.batchPending = false;
    }
    
    public abstract void applyVertexLayout(final PartGroupBase layout);
    
    abstract void applyTextureWrap();
    
    public abstract void setVertexStream(final int arg0, final VertexBuffer vertexBuffer);
    
    final void drawQuad() {
        // Binds the quad buffer to stream 0 and uses the quad program, then draws one QUADS
        // primitive starting at index 0.
        this.bindSampler(0, this.quadVertexBuffer);
        this.useProgram(this.quadProgram);
        this.drawIndexed(LocShapeGroup.QUADS, 0, 1);
    }
    
    /**
     * The four edges as HardwareRenderer.drawRectangle places them, each drawn as a line of the
     * given thickness.
     */
    final void drawThickRectangle(int x, int y, int width, int height, int colour, int thickness, int alpha) {
        // Taking one from each size puts the far edges on the last covered pixel: x = 10 and width
        // = 5 put the right edge at x = 14.
        width--;
        height--;
        // PixelOffsetRenderer moves only the two horizontal edges up one pixel; the vertical edges
        // keep y and y + height.
        int yOffset = this instanceof PixelOffsetRenderer ? -1 : 0;
        this.drawThickLine(x, y + yOffset, x + width, y + yOffset, colour, thickness, alpha);
        this.drawThickLine(x, y + height + yOffset, x + width, y + height + yOffset, colour, thickness, alpha);
        this.drawThickLine(x, y, x, y + height, colour, thickness, alpha);
        this.drawThickLine(x + width, y, x + width, y + height, colour, thickness, alpha);
    }

    @Override
    public final void drawRectangle(final int i, final int i1, final int i2, final int i3, final int i4, final int i5) {
        // A one-pixel outline; the last argument becomes the alpha of drawThickRectangle.
        this.drawThickRectangle(i, i1, i2, i3, i4, 1, i5);
    }
    
    final void drawCustom(final LocShapeGroup shape, final int count) {
        // Like drawQuad, but with the custom buffer and program and the caller's shape and count.
        this.bindSampler(0, this.customVertexBuffer);
        this.useProgram(this.customProgram);
        this.drawIndexed(shape, 0, count);
    }
    
    public abstract void drawPrimitives(final LocShapeGroup shape, final int first, final int count);
    
    final void clearOverride() {
        // Recomputes the model view after clearing the flag; the projection follows only in
        // DEFAULT mode.
        this.overrideActive = false;
        this.updateModelViewMatrix();
        if (this.projectionMode == StateToken.DEFAULT) {
            this.updateProjection2();
        }
    }
    
    @Override
    public final ActiveTarget createRenderTarget(final int i) {
        // The same target buffer HardwareRenderer.createPixelBuffer and its three twins make.
        return new HardwareTargetBuffer(this, i);
    }
    
    abstract void drawIndexedPrimitives(final IndexBuffer indexBuffer, final LocShapeGroup shape, final int arg2, final int arg3, final int arg4, final int arg5);
    
    public abstract void drawIndexedRange(final LocShapeGroup shape, final int arg1, final int arg2, final int arg3, final int arg4);
    
    final Matrix42 textureMatrixForUnit() {
        return this.textureMatrices[this.activeTextureUnit];
    }
    
    @Override
    public void drawTexturedTriangle(final int i, final int i1, final int i2, final int i3, final int i4, final int i5, final TriangleTexture texture, final int i6, final int i7, final int i8, final int i9, final int i10) {
    }
    
    public final void enterFlatMode() {
        // Skipped while stateFlags is exactly 2, so any other value, even one with extra bits set,
        // runs the whole group again. The setters below clear bits of stateFlags as they run, so
        // stateFlags is set to 2 only after all of them.
        if (this.stateFlags != 2) {
            this.setStateShadow();
            this.setDepthWriteEnabled(false);
            this.setFogEnabled(false);
            this.setCullingEnabled(false);
            this.setLightingEnabled(false);
            this.stateFlags = 2;
        }
    }
    
    final void enter3dMode() {
        // enterDefaultMode runs first, then depth writes, culling, lighting and blend code 1.
        // stateFlags is set to 8 last, after the setters have cleared their bits; enterSceneMode
        // has the same body.
        if (this.stateFlags != 8) {
            this.enterDefaultMode();
            this.setDepthWriteEnabled(true);
            this.setCullingEnabled(true);
            this.setLightingEnabled(true);
            this.applyBlendState(1);
            this.stateFlags = 8;
        }
    }
    
    final void enterSceneMode() {
        if (this.stateFlags != 8) {
            this.enterDefaultMode();
            this.setDepthWriteEnabled(true);
            this.setCullingEnabled(true);
            this.setLightingEnabled(true);
            this.applyBlendState(1);
            this.stateFlags = 8;
        }
    }
    
    @Override
    public void setEffectParameters(final float effectX, final float effectY, final float effectZ, final float effectW, final float effectScale) {
        // Writes static fields of LevelsEffect, so the values are shared by every renderer
        // instance.
        LevelsEffect.gamma = effectX;
        LevelsEffect.rangeLow = effectY;
        LevelsEffect.rangeHigh = effectZ;
        LevelsEffect.rangeBias = effectW;
        LevelsEffect.rangeGain = effectScale;
    }
    
    abstract void applyMaterial();
    
    abstract PartGroupBase buildVertexLayout(final PackedComponentList[] arg0);
    
    @Override
    public final boolean isHardwareAccelerated() {
        return true;
    }
    
    abstract boolean supportsRenderFormat(final PixelFormat arg0, final TextureFilter arg1);
    
    abstract void bindIndexBuffer(final IndexBuffer indexBuffer);
    
    @Override
    public final int getMemoryUsage() {
        // The total of the three counters kept for textures, buffers and render targets.
        return this.textureMemoryUsed + this.bufferMemoryUsed + this.targetMemoryUsed;
    }
    
    final void markOverride() {
        // Only sets the flag; unlike clearOverride it leaves the matrices alone.
        if (!this.overrideActive) {
            this.overrideActive = true;
        }
    }
    
    abstract void applyScissorEnabled(final boolean bool);
    
    abstract void applyStencilEnabled(final boolean bool);
    
    abstract void applyClipEnabled(final boolean bool);
    
    abstract void setIndexBuffer(final IndexBuffer indexBuffer);
    
    abstract void useIndexBuffer(final IndexBuffer indexBuffer);
    
    abstract void attachIndexBuffer(final IndexBuffer indexBuffer);
    
    abstract void selectIndexBuffer(final IndexBuffer indexBuffer);
    
    abstract void applyAmbientColor(final int arg0);
    
    @Override
    public final void enableDepthTest(final boolean depthTestEnabled) {
        this.depthTestEnabled = depthTestEnabled;
        this.flushTextures();
    }
}
