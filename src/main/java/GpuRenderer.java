/**
 * Keeps the transform, projection, lighting and per-pass texture state that a GPU-backed renderer
 * feeds to its concrete subclass, and pushes matrices out through the abstract uploadMatrix. The
 * view matrix and camera matrix are combined into combinedMatrix. Six clip planes are pulled from
 * it, and it is also used for projecting points and testing bounds. The three render states
 * NORMAL, SCREEN and MODEL pick the active projection. Switching between them refreshes projection
 * and viewport and clears bits of dirtyFlags. The per-pass arrays are indexed by activeMatrixIndex
 * and allocated in initialise, so initialise must run before any setter that indexes them.
 */
public abstract class GpuRenderer extends HardwareRenderer {

    /** The settings and host a toolkit is made with, handed up to Renderer. */
    GpuRenderer(TemplateTable templates, Host host) {
        super(templates, host);
    }
    /**
     * Base-2 exponent set by setTextureSize; textureSize is 1 shifted left by it.
     */
    int textureSizeShift;
    Matrix4 defaultTransform;
    Matrix42 defaultViewMatrix;
    Matrix4 modelTransform;
    public float ambientRed;
    Matrix4 shadowTransform;
    boolean shadowMatrixValid;
    boolean screenMatrixValid;
    float viewScaleX;
    public Matrix42 depthProjection;
    protected boolean scissorPending;
    float viewOffsetY;
    float zoomY;
    float zoomX;
    Matrix42 screenUpload;
    float viewOffsetX;
    public float lightIntensity;
    Matrix42 viewMatrixCopy;
    /**
     * Unit-length copy of the light vector, filled by setLight.
     */
    public float[] normalizedLightDirection;
    public float ambientGreen;
    public float ambientBlue;
    protected int appliedLightCount;
    Texture blackTexture;
    float viewScaleY;
    Texture[] textures;
    protected TexCoordMode[] texCoordModes;
    public Texture whiteTexture;
    TextureSlot blackSlot;
    boolean forceScissor;
    GpuActiveTarget renderTarget;
    TextureSlot whiteSlot;
    protected Matrix42[] perTextureMatrices;
    float[][] clipPlanes;
    IndexBuffer indexObject;
    TextureSlot[] normalStates;
    TextureSlot[] shadowStates;

    @Override
    public final void setModelTransform(Matrix4 modelTransform) {
        // Keeps the caller's object itself, so getModelTransform returns that same instance.
        this.modelTransform = modelTransform;
        // viewMatrix takes the model transform, and viewMatrixCopy ends up holding its inverse.
        viewMatrix.setTransform(this.modelTransform);
        viewMatrixCopy.copy(viewMatrix);
        viewMatrixCopy.invert();
        // modelViewTransform holds the inverse of the model transform, and modelViewMatrix is
        // rebuilt from that inverse.
        modelViewTransform.copy(modelTransform);
        modelViewTransform.invert();
        modelViewMatrix.setTransform(modelViewTransform);
        // Must follow the viewMatrix update, because the combined matrix and clip planes are built
        // from viewMatrix.
        updateModelViewMatrix();
        if (renderState == StateToken.MODEL)
            clearCacheFlag();
    }

    @Override
    public Matrix4 getModelTransform() {
        return modelTransform;
    }

    @Override
    public final void setCameraMatrix(Matrix42 cameraMatrix) {
        // Writes into the existing cameraMatrix object instead of replacing the reference, so
        // getCameraMatrix2 and getViewMatrix3 keep returning the same instance.
        this.cameraMatrix.copy(cameraMatrix);
        updateModelViewMatrix();
        if (renderState == StateToken.MODEL)
            updateProjection2();
    }

    final void updateModelViewMatrix() {
        // Builds viewMatrix times cameraMatrix. clipPlanes needs at least six rows, filled left,
        // right, bottom, top, near and far at indices 0 to 5.
        combinedMatrix.copy(viewMatrix);
        combinedMatrix.multiply(cameraMatrix);
        combinedMatrix.extractLeftPlane(clipPlanes[0]);
        combinedMatrix.extractRightPlane(clipPlanes[1]);
        combinedMatrix.extractBottomPlane(clipPlanes[2]);
        combinedMatrix.extractTopPlane(clipPlanes[3]);
        combinedMatrix.extractNearPlane(clipPlanes[4]);
        combinedMatrix.extractFarPlane(clipPlanes[5]);
        finalMatrix.copy(combinedMatrix);
        uploadMatrix(finalMatrix);
    }

    @Override
    public final Matrix42 getCameraMatrix2() {
        return cameraMatrix;
    }

    void releaseResources() {
        // The scene effect is told about the resize before the buffers themselves are resized.
        if (sceneEffect != null)
            sceneEffect.onResize();
        resizeBuffers();
    }

    Matrix42 getDefaultViewMatrix() {
        return defaultViewMatrix;
    }

    Matrix4 getShadowTransform() {
        // Lazy: in MODEL state defaultTransform times modelTransform is computed once, and
        // shadowMatrix is filled alongside, until shadowMatrixValid is cleared. In any other state
        // the default transform is returned unchanged.
        if (renderState == StateToken.MODEL) {
            if (!shadowMatrixValid) {
                shadowTransform.copy(defaultTransform);
                shadowTransform.multiply(modelTransform);
                shadowMatrix.setTransform(shadowTransform);
                shadowMatrixValid = true;
            }
            return shadowTransform;
        }
        return defaultTransform;
    }

    Matrix42 getShadowMatrix() {
        if (renderState == StateToken.MODEL) {
            if (!shadowMatrixValid)
                getShadowTransform();
            return shadowMatrix;
        }
        return defaultViewMatrix;
    }

    final Matrix42 getFinalMatrix() {
        return finalMatrix;
    }

    abstract void updateProjection();

    public abstract void uploadMatrix(Matrix42 p0);

    final void setStateNormal() {
        // Does nothing if already NORMAL. Leaving MODEL clears the cache flag, and the low four
        // dirty bits (mask 0xf) are cleared.
        if (renderState != StateToken.NORMAL) {
            StateToken previous = renderState;
            renderState = StateToken.NORMAL;
            if (previous == StateToken.MODEL)
                clearCacheFlag();
            activeProjection = normalProjection;
            updateProjection2();
            updateViewport2();
            dirtyFlags &= ~0xf;
        }
    }

    final void setStateShadow() {
        // Switches to SCREEN state. The screen ortho matrix is rebuilt before screenProjection
        // becomes active, so updateProjection2 sees current values. Only dirty bit 0x8 is cleared
        // here.
        if (renderState != StateToken.SCREEN) {
            StateToken previous = renderState;
            renderState = StateToken.SCREEN;
            if (previous == StateToken.MODEL)
                clearCacheFlag();
            updateScreenMatrix();
            activeProjection = screenProjection;
            updateProjection2();
            updateViewport2();
            dirtyFlags &= ~0x8;
        }
    }

    final void clearProjectionDirty() {
        // Outside SCREEN state the rebuild is deferred until the next setStateShadow call, which
        // runs updateScreenMatrix.
        screenMatrixValid = false;
        if (renderState == StateToken.SCREEN) {
            updateScreenMatrix();
            updateProjection2();
        }
    }

    public final void setTextureUnit(Texture texture) {
        // A repeated texture for the active unit is ignored. A null texture is recorded as null
        // but binds whiteTexture, so passing null again is also a no-op.
        if (textures[activeMatrixIndex] != texture) {
            textures[activeMatrixIndex] = texture;
            if (texture != null)
                texture.bind();
            else
                whiteTexture.bind();
            dirtyFlags &= ~0x1;
        }
    }

    final void markMatricesDirty() {
        // ensureMatricesValid only sets the flag back to true, so the projection refresh in MODEL
        // state is the step that does work.
        matricesValid = false;
        ensureMatricesValid();
        if (renderState == StateToken.MODEL)
            updateProjection2();
    }

    final void updateScreenMatrix() {
        if (!screenMatrixValid) {
            int width;
            int height;
            if (surface != null) {
                width = surface.getWidth();
                height = surface.getHeight();
            } else {
                height = 0;
                width = 0;
            }
            Matrix42 proj = screenProjection;
            // A zero width or height, or a missing surface, falls back to identity. For an 800x600
            // surface this gives setOrtho(0, 800, 0, 600, -1, 1).
            if (width != 0 && height != 0)
                proj.setOrtho(0.0F, width, 0.0F, height, -1.0F, 1.0F);
            else
                proj.setIdentity();
            screenUpload.copy(proj);
            uploadMatrix(screenUpload);
            screenMatrixValid = true;
        }
    }

    /**
     * Reset by markMatricesDirty and set again by ensureMatricesValid.
     */
    boolean matricesValid;

    final void ensureMatricesValid() {
        if (!matricesValid)
            matricesValid = true;
    }

    @Override
    public boolean isHardwareAccelerated() {
        return true;
    }


    @Override
    public final void getClipBounds(int[] bounds) {
        // bounds needs at least four entries: left, top, right, bottom.
        bounds[0] = clipLeft;
        bounds[1] = clipTop;
        bounds[2] = clipRight;
        bounds[3] = clipBottom;
    }


    final void setFogEnabled(boolean fogEnabled) {
        // Only a change triggers onTexturesChanged and clears the dirty bits under mask 0xf.
        if (fogEnabled != this.fogEnabled) {
            this.fogEnabled = fogEnabled;
            onTexturesChanged();
            dirtyFlags &= ~0xf;
        }
    }

    @Override
    public final void setRenderTarget(ActiveTarget renderTarget) {
        this.renderTarget = (GpuActiveTarget) renderTarget;
    }

    abstract void syncRenderState();

    abstract void syncTextureState();

    /**
     * Projects a point to screen coordinates; out receives x, y and depth.
     */
    @Override
    public void projectPoint(float x, float y, float z, float[] out) {
        // Perspective divide: w, px and py come from the combined matrix read as values[0..15]
        // column by column. With an identity matrix, the point (2, 3, z) gives w = 1 and out[0] =
        // viewOffsetX + 2 * viewScaleX. Depth comes from viewMatrix alone and is not divided by w.
        // A w of zero yields infinite or NaN screen coordinates.
        float w = combinedMatrix.values[15] + combinedMatrix.values[3] * x
                + combinedMatrix.values[7] * y + combinedMatrix.values[11] * z;
        float px = combinedMatrix.values[12] + combinedMatrix.values[0] * x
                + combinedMatrix.values[4] * y + combinedMatrix.values[8] * z;
        float py = combinedMatrix.values[13] + combinedMatrix.values[1] * x
                + combinedMatrix.values[5] * y + combinedMatrix.values[9] * z;
        float depth = viewMatrix.values[14] + viewMatrix.values[2] * x
                + viewMatrix.values[6] * y + viewMatrix.values[10] * z;
        out[0] = viewOffsetX + viewScaleX * px / w;
        out[1] = viewOffsetY + viewScaleY * py / w;
        out[2] = depth;
    }

    public final void initialise() {
        // Every per-pass array has passCount entries. Blend factors start at MODULATE and
        // coordinate modes at DEFAULT.
        textures = new Texture[passCount];
        texCoordModes = new TexCoordMode[passCount];
        perTextureMatrices = new Matrix42[passCount];
        srcBlendFactors = new PriorityLevel3[passCount];
        blendDstFactors = new PriorityLevel3[passCount];
        for (int i = 0; i < passCount; i++) {
            blendDstFactors[i] = PriorityLevel3.MODULATE;
            srcBlendFactors[i] = PriorityLevel3.MODULATE;
            texCoordModes[i] = TexCoordMode.DEFAULT;
            perTextureMatrices[i] = new Matrix42();
        }
        // Sized maxTextureStages - 2, the same count getTextureUnitCount reports, which bounds the
        // count accepted by setLights2.
        lights = new Light[maxTextureStages - 2];
        // Two 1x1 textures are made from one reused array, first with -1 (0xFFFFFFFF) and then
        // with -16777216 (0xFF000000).
        int[] pixels = { -1 };
        whiteTexture = createTextureFromArray(1, 1, false, pixels, 0, 0);
        pixels[0] = -16777216;
        blackTexture = createTextureFromArray(1, 1, false, pixels, 0, 0);
        // Native heap of 262144 bytes.
        setNativeHeap(new HeapHolder(256 * 1024));
        // programSimple and programAlt each use a single interleaved component list. programFull
        // uses four separate lists and programBasic uses three.
        programSimple = createProgram(new PackedComponentList[] { new PackedComponentList(new VertexComponentType[] { VertexComponentType.POSITION, VertexComponentType.TEX_COORD }) });
        programAlt = createProgram(new PackedComponentList[] { new PackedComponentList(new VertexComponentType[] { VertexComponentType.POSITION, VertexComponentType.COLOUR }) });
        programFull = createProgram(new PackedComponentList[] { new PackedComponentList(VertexComponentType.POSITION), new PackedComponentList(VertexComponentType.COLOUR), new PackedComponentList(VertexComponentType.TEX_COORD), new PackedComponentList(VertexComponentType.NORMAL) });
        programBasic = createProgram(new PackedComponentList[] { new PackedComponentList(VertexComponentType.POSITION), new PackedComponentList(VertexComponentType.COLOUR), new PackedComponentList(VertexComponentType.TEX_COORD) });
        // normalStates and shadowStates are not allocated here, so both must already hold at least
        // seven entries.
        for (int i = 0; i < 7; i++) {
            normalStates[i] = new TextureSlot(this, 0, 0, false, false);
            shadowStates[i] = new TextureSlot(this, 0, 0, true, true);
        }
        initSubsystems();
        indexObject = createIndexObject(true);
        resetVertexState();
        resetTransforms();
        updateClip();
        resetRenderState();
        whiteSlot = new TextureSlot(this, whiteTexture);
        blackSlot = new TextureSlot(this, blackTexture);
        configureDefaults(3, 0);
    }

    public final void setActiveTextureUnit2(int index) {
        // Picks the pass slot that setTextureUnit, setBlendModes, getUnitMatrix and
        // resetTexCoordMode act on; index must be below passCount.
        if (activeMatrixIndex != index) {
            activeMatrixIndex = index;
            bindBuffers();
        }
    }

    @Override
    boolean testBounds(int x, int y, int z, int w, Matrix4 model, BoundingBox bounds) {
        // tempMatrix is shared scratch space, overwritten on every call with the model transform
        // times the combined matrix.
        Matrix42 mat = tempMatrix;
        mat.setTransform(model);
        mat.multiply(combinedMatrix);
        return bounds.isVisible(x, y, z, w, mat, viewOffsetX, viewOffsetY, viewScaleX, viewScaleY);
    }

    @Override
    public void setZoom(float zx, float zy) {
        zoomX = zx;
        zoomY = zy;
        updateViewport2();
    }

    @Override
    public final int getTextureUnitCount() {
        return maxTextureStages - 2;
    }

    void setDepthWriteEnabled(boolean enabled) {
        // Only a change invalidates caches and clears the dirty bits under mask 0x7.
        if (enabled != depthWriteEnabled) {
            depthWriteEnabled = enabled;
            invalidateCaches();
            dirtyFlags &= ~0x7;
        }
    }

    protected Light[] lights;

    @Override
    public final void setLights2(int count, Light[] src) {
        // Copies only the first count references. count must not exceed lights.length or
        // src.length, and slots at or past count keep their earlier lights.
        for (int i = 0; i < count; i++)
            lights[i] = src[i];
        lightCount = count;
    }

    @Override
    public final void setAmbientLight(float level) {
        if (ambientLight != level) {
            ambientLight = level;
            updateAmbientColour();
            updateLightingState();
        }
    }

    float[] negatedLightVector;

    @Override
    public final void setLight(int ambient, float intensity, float falloff, float dx, float dy, float dz) {
        // The ambient colour is packed 0xRRGGBB. Each channel is scaled into 0..1, so 0x808080
        // gives 0x800000 / 0xFF0000 = 128/255, about 0.502 per channel.
        boolean colourChanged = ambientColor != ambient;
        if (colourChanged || lightIntensity != intensity || lightFalloff != falloff) {
            ambientColor = ambient;
            lightIntensity = intensity;
            lightFalloff = falloff;
            if (colourChanged) {
                ambientRed = (ambientColor & 0xFF0000) / 16711680.0F;
                ambientGreen = (ambientColor & 0xFF00) / 65280.0F;
                ambientBlue = (ambientColor & 0xFF) / 255.0F;
                updateAmbientColour();
            }
            updateLightColour();
        }
        // The direction is reprocessed only when a component changes. Raw, negated and normalized
        // copies are kept.
        if (lightVector[0] != dx || lightVector[1] != dy || lightVector[2] != dz) {
            lightVector[0] = dx;
            lightVector[1] = dy;
            lightVector[2] = dz;
            negatedLightVector[0] = -dx;
            negatedLightVector[1] = -dy;
            negatedLightVector[2] = -dz;
            // A zero vector makes inv infinite and the normalized components NaN.
            float inv = (float) (1.0 / Math.sqrt(dx * dx + dy * dy + dz * dz));
            normalizedLightDirection[0] = inv * dx;
            normalizedLightDirection[1] = inv * dy;
            normalizedLightDirection[2] = inv * dz;
            negatedLightDirection[0] = -normalizedLightDirection[0];
            negatedLightDirection[1] = -normalizedLightDirection[1];
            negatedLightDirection[2] = -normalizedLightDirection[2];
            updateLightDirection();
            // Both values are ratios to dy scaled by 256; for example dx = 1, dy = -2 gives -128.
            // When dy is zero, Java's float-to-int conversion clamps to Integer.MAX_VALUE or
            // MIN_VALUE, or gives 0 for NaN.
            indexStride = (int) (256.0F * dx / dy);
            activeTextureIndex = (int) (256.0F * dz / dy);
        }
        // Runs on every call, even when neither colour nor direction changed.
        updateLightingState();
    }

    PartGroupBase programSimple;

    @Override
    public final void setTextureSize(int size) {
        // Rounds down to a power of two. For 300 the loop halves eight times (300, 150, 75, 37,
        // 18, 9, 4, 2), so textureSize becomes 256. Any size of 1 or less gives 1.
        textureSizeShift = 0;
        for (; size > 1; size >>= 1)
            textureSizeShift++;
        textureSize = 1 << textureSizeShift;
    }

    @Override
    public final Matrix42 getViewMatrix3() {
        // Returns cameraMatrix, the same object getCameraMatrix2 returns.
        return cameraMatrix;
    }

    abstract void updateAmbientColour();

    abstract void updateLightColour();

    abstract void updateLightDirection();

    abstract void updateLightingState();

    final void updateDepthRange() {
        // The active projection is copied and uploaded before its terms values[10], [11], [14] and
        // [15] are read back to derive the depth range and near distance.
        depthProjection.copy(activeProjection);
        uploadMatrix(depthProjection);
        depthRange = (depthProjection.values[14] - depthProjection.values[15]) / (depthProjection.values[11] - depthProjection.values[10]);
        depthNear = -depthProjection.values[14] / depthProjection.values[10];
        refreshClip();
    }

    protected float depthRange;

    final void refreshLights() {
        // Resets the projection only when the fallback path is in use, then records how many
        // lights were last applied.
        if (usesFallback())
            resetProjection();
        appliedLightCount = lightCount;
    }

    final Texture createTexture(PixelFormat format, int width, int height, boolean isDynamic, float[] data) {
        return createFloatArrayTexture(format, width, height, isDynamic, data, 0, 0);
    }

    abstract boolean isSpriteCompatible(PixelFormat format, TextureFilter filter);

    abstract boolean isModelCompatible(PixelFormat format, TextureFilter filter);

    @Override
    public final void drawLine(int x1, int y1, int x2, int y2, int rgb, int alpha) {
        // A single-pixel-wide line.
        drawLineWithWidth(x1, y1, x2, y2, rgb, 1, alpha);
    }

    abstract void updateShadowState();

    final Texture createDefaultTexture(PixelFormat format, int width, int height, boolean isDynamic, float[] data) {
        return createFloatArrayTexture(format, width, height, isDynamic, data, 0, 0);
    }

    @Override
    public final void applyFilter(TimeStamp alpha) {
        particleRenderer2.drawParticlesAlt(this, alpha);
    }

    @Override
    public final boolean supportsRgbaFormat() {
        return true;
    }

    abstract void createFrameBuffer();

    abstract Texture3DView createIndexBuffer(PixelFormat pixelFormat, int width, int height, int depth, boolean isDynamic, byte[] data);

    abstract DepthTexture createDepthTexture(int width, boolean hasDepth, int[][] pixels);

    abstract Texture createTextureFromArray(int width, int height, boolean isDynamic, int[] pixels, int offset, int stride);

    @Override
    public void drawTexturedQuad2(int x1, int y1, int z1, int x2, int y2, int z2, TextureSource texture, int u1, int v1, int u2, int v2, int z) {
        /* empty */
    }

    public final int getActiveTextureUnit() {
        return activeMatrixIndex;
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int colour, int alpha) {
        width--;
        height--;
        // this renderer places the horizontal edges one pixel higher
        int eff = 0;
        // Only the horizontal edges are shifted; the vertical edges keep the original y range.
        if (this instanceof PixelOffsetRenderer)
            eff = -1;
        drawLine(x, y + eff, x + width, y + eff, colour, alpha);
        drawLine(x, y + height + eff, x + width, y + height + eff, colour, alpha);
        drawLine(x, y, x, y + height, colour, alpha);
        drawLine(x + width, y, x + width, y + height, colour, alpha);
    }

    /**
     * Clamps the request to the surface, then only moves clip edges inward, so the clip can shrink
     * but never grow here. With a clip of 0,0,800,600 and a request of -10,50,900,700, the clamp
     * gives 0,50,800,600 and only clipTop changes to 50.
     */
    @Override
    public final void setClipBounds2(int left, int top, int right, int bottom) {
        int sw;
        int sh;
        if (surface != null) {
            sw = surface.getWidth();
            sh = surface.getHeight();
        } else {
            sh = 0;
            sw = 0;
        }
        int l = left >= 0 ? left : 0;
        int r = right <= sw ? right : sw;
        int t = top >= 0 ? top : 0;
        int b = bottom <= sh ? bottom : sh;
        boolean changed = false;
        if (clipLeft < l) {
            clipLeft = l;
            changed = true;
        }
        if (clipRight > r) {
            clipRight = r;
            changed = true;
        }
        if (clipTop < t) {
            clipTop = t;
            changed = true;
        }
        if (clipBottom > b) {
            clipBottom = b;
            changed = true;
        }
        if (changed) {
            // The scissor is applied once while scissorPending is unset, and only when forced or
            // in SCISSOR mode. The clip region is reapplied on every change.
            if (!scissorPending) {
                if (forceScissor || getRenderState() == ClipMode.SCISSOR) {
                    scissorPending = true;
                    applyScissorRect();
                }
            }
            applyClipRegion();
        }
    }

    @Override
    public final void drawTexturedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int u1, int v1, int u2, int v2) {
        /* empty */
    }

    protected int blendMode;

    public final void setBlendMode(int mode) {
        // Modes 0 to 4 map to source and destination pairs; any other value leaves the state
        // untouched.
        switch (mode) {
            case 0:
                setBlendModes(PriorityLevel3.MODULATE, PriorityLevel3.MODULATE);
                break;
            case 1:
                setBlendModes(PriorityLevel3.REPLACE, PriorityLevel3.REPLACE);
                break;
            case 2:
                setBlendModes(PriorityLevel3.INTERPOLATE, PriorityLevel3.REPLACE);
                break;
            case 3:
                setBlendModes(PriorityLevel3.ADD, PriorityLevel3.MODULATE);
                break;
            case 4:
                setBlendModes(PriorityLevel3.DOT3, PriorityLevel3.DOT3);
                break;
        }
    }

    protected PriorityLevel3[] srcBlendFactors;
    protected PriorityLevel3[] blendDstFactors;

    public final void setBlendModes(PriorityLevel3 src, PriorityLevel3 dst) {
        // Applies to the active unit only. A source change calls resetState and a destination
        // change calls unbindBuffers. Mask 0xd clears bits 0, 2 and 3 but leaves bit 1.
        boolean changed = false;
        if (srcBlendFactors[activeMatrixIndex] != src) {
            srcBlendFactors[activeMatrixIndex] = src;
            resetState();
            changed = true;
        }
        if (blendDstFactors[activeMatrixIndex] != dst) {
            blendDstFactors[activeMatrixIndex] = dst;
            unbindBuffers();
            changed = true;
        }
        if (changed)
            dirtyFlags &= ~0xd;
    }

    public final void bindTexture(int index, RenderMode3 state) {
        bindTextureInternal(index, state, false, false);
    }

    abstract void bindTextureInternal(int index, RenderMode3 state, boolean flag1, boolean flag2);

    public void setSampler(int index, RenderMode3 state) {
        setSamplerInternal(index, state, false);
    }

    abstract void setSamplerInternal(int index, RenderMode3 state, boolean flag1);

    public void setCullMode(int mode) {
        // Stores the mode in blendMode and prepares the draw only when it differs.
        if (mode != blendMode) {
            blendMode = mode;
            prepareDraw();
        }
    }

    PartGroupBase programAlt;
    PartGroupBase programFull;
    PartGroupBase programBasic;

    final Matrix42 getUnitMatrix() {
        // The per-pass matrix of the active unit, reset to identity by resetTexCoordMode.
        return perTextureMatrices[activeMatrixIndex];
    }

    final Matrix42 getFinalMatrixRef() {
        return finalMatrix;
    }

    public abstract float getAspectRatio();

    final void resetTexCoordMode() {
        // Only a non-default mode is reset, together with an identity matrix and a dispatched
        // draw. Calling it on a unit already in DEFAULT does nothing.
        if (texCoordModes[activeMatrixIndex] != TexCoordMode.DEFAULT) {
            texCoordModes[activeMatrixIndex] = TexCoordMode.DEFAULT;
            perTextureMatrices[activeMatrixIndex].setIdentity();
            dispatchDraw();
        }
    }
}
