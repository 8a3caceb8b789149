import belrebex.memory.heap.NativeHeap;

/**
 * Abstract renderer that keeps clip rectangle, lighting and matrix state in fields. Subclasses
 * supply render passes, depth targets and flushing.
 */
public abstract class HardwareRenderer extends Renderer {
    int activeTextureIndex;
    CacheStore cacheStore;
    NodeList resourceList;
    SceneEffect[] sceneEffects;
    NativeHeap nativeHeap;
    public float ambientR;
    float proximityA;
    Matrix42 projectionBase;
    public Matrix42 projectionMatrix;
    Matrix42 viewMatrix;
    protected boolean clipDirty;
    protected int clipLeft;
    float proximityB;
    float viewHeightF;
    float viewWidthF;
    protected boolean cullingEnabled;
    protected float nearPlane;
    protected float farPlane;
    protected Matrix42 renderMatrix;
    protected int clipRight;
    float proximityC;
    int activeProgram;
    public float lightIntensityOut;
    int activeVbo;
    int indexStride;
    protected boolean clipEnabled;
    protected int clipBottom;
    public float[] lightDirection;
    protected float[] lightDirectionNeg;
    float[] lightColor;
    int ambientColor;
    public float lightG;
    public float lightB;
    protected float lightFalloff;
    float proximityD;
    ModelCache modelCache;
    Matrix42 modelMatrix;
    boolean clipRequested;
    Pipeline[] pipelines;
    int dirtyFlags;
    BatchRenderer batchRenderer;
    protected int clipTop;
    HardwareSlot lineBuffer;
    int viewWidth;
    int clipX3;
    DepthTarget depthTarget;
    ShaderProgram partGroup;
    float[] negatedLightDirection;

    // Sets a bit for each clip plane that both endpoints of the segment lie outside of.
    @Override
    public int computeClipFlags(int x0, int y0, int z0, int x1, int y1, int z1) {
        // Each axis compares a transformed coordinate against ±w from columns 3,7,11,15. A bit is
        // set only when both endpoints are beyond the same plane, so a segment that crosses the
        // view gets no bit for that plane. If w is 2 at both ends and values 0,4,8,12 give -3 at
        // both ends, bit 0x1 is set.
        int flags = 0;
        float tx0 = viewMatrix.values[14] + viewMatrix.values[2] * x0 + viewMatrix.values[6] * y0 + viewMatrix.values[10] * z0;
        float tx1 = viewMatrix.values[14] + viewMatrix.values[2] * x1 + viewMatrix.values[6] * y1 + viewMatrix.values[10] * z1;
        float tw0 = viewMatrix.values[15] + viewMatrix.values[3] * x0 + viewMatrix.values[7] * y0 + viewMatrix.values[11] * z0;
        float tw1 = viewMatrix.values[15] + viewMatrix.values[3] * x1 + viewMatrix.values[7] * y1 + viewMatrix.values[11] * z1;
        if (tx0 < -tw0 && tx1 < -tw1) {
            flags |= 0x10;
        } else if (tx0 > tw0 && tx1 > tw1) {
            flags |= 0x20;
        }
        float ty0 = viewMatrix.values[12] + viewMatrix.values[0] * x0 + viewMatrix.values[4] * y0 + viewMatrix.values[8] * z0;
        float ty1 = viewMatrix.values[12] + viewMatrix.values[0] * x1 + viewMatrix.values[4] * y1 + viewMatrix.values[8] * z1;
        if (ty0 < -tw0 && ty1 < -tw1) {
            flags |= 0x1;
        }
        if (ty0 > tw0 && ty1 > tw1) {
            flags |= 0x2;
        }
        float tz0 = viewMatrix.values[13] + viewMatrix.values[1] * x0 + viewMatrix.values[5] * y0 + viewMatrix.values[9] * z0;
        float tz1 = viewMatrix.values[13] + viewMatrix.values[1] * x1 + viewMatrix.values[5] * y1 + viewMatrix.values[9] * z1;
        if (tz0 < -tw0 && tz1 < -tw1) {
            flags |= 0x4;
        }
        if (tz0 > tw0 && tz1 > tw1) {
            flags |= 0x8;
        }
        return flags;
    }

    @Override
    final void setStaticBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        BoundedPipeline.minX = minX;
        BoundedPipeline.minY = minY;
        BoundedPipeline.minZ = minZ;
        BoundedPipeline.maxZ = maxZ;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    final void setCullingEnabled(boolean enabled) {
        // Only an actual change updates the viewport and clears the low four dirty bits. Setting
        // the same value again does nothing.
        if (enabled != this.cullingEnabled) {
            this.cullingEnabled = enabled;
            updateViewport();
            dirtyFlags &= ~0xf;
        }
    }

    @Override
    final void onRegionChanged(int x, int y, int width, int height, int colour) {
    }

    final void initDepthTarget() {
        depthTarget = createDepthTarget(true);
        depthTarget.setFormat(24, 12);
        partGroup = createProgram(new PackedComponentList[]{
                new PackedComponentList(VertexComponentType.POSITION)});
    }

    @Override
    public final boolean usesSoftwareClipping() {
        return false;
    }

    @Override
    public final GlyphPainter createBatch(FontData fontData, GlyphImage[] glyphs, boolean smooth) {
        return new NativeGlyphPainter(this, fontData, glyphs, smooth);
    }

    @Override
    public final Model createRenderTarget(Model2 model, int renderTarget, int width, int height, int filtering) {
        return new HardwareModel(this, model, renderTarget, height, filtering, width);
    }

    @Override
    public final void setLightingEnabled2(boolean enabled) {
        // This flag decides whether drawLineBuffer switches setLightingEnabled off around its
        // draw.
        clipEnabled = enabled;
        flushTextures();
    }

    @Override
    public void updateViewport3() {
        // Needs a non-null surface, because there is no null check here, unlike the clip methods.
        // viewWidth and activeVbo take the surface width and height before updateViewport2 reads
        // them.
        clipX3 = 0;
        activeProgram = 0;
        viewWidth = surface.getWidth();
        activeVbo = surface.getHeight();
        updateViewport2();
    }

    @Override
    public void refreshViewport() {
        clipX3 = 0;
        activeProgram = 0;
        viewWidth = surface.getWidth();
        activeVbo = surface.getHeight();
        updateViewport2();
    }

    abstract RenderPass createRenderPass(PixelFormat pixelFormat, TextureFilter textureFilter, int width, int height);

    @Override
    public final Mesh createMesh(int sizeX, int sizeZ, int[][] heights, int[][] shades, int tileSize, int originX, int originZ) {
        return new HardwareMesh(this, originX, originZ, sizeX, sizeZ, heights, shades, tileSize);
    }

    byte[] loadShaderSource(String path, String shaderType) {
        return cacheStore.readSource(path, shaderType, 2100420797);
    }

    final Matrix42 getProjectionMatrix() {
        return projectionMatrix;
    }

    @Override
    public final void clearClipRegion() {
        // With a surface, the region becomes the whole surface. Without one, it becomes the empty
        // rectangle 0,0,0,0. The scissor is reapplied only if it was active, and it is marked
        // inactive first.
        if (surface != null) {
            clipTop = 0;
            clipLeft = 0;
            clipRight = surface.getWidth();
            clipBottom = surface.getHeight();
        } else {
            clipBottom = 0;
            clipRight = 0;
            clipTop = 0;
            clipLeft = 0;
        }
        if (clipDirty) {
            clipDirty = false;
            applyScissorRect();
        }
    }

    @Override
    public final void resetClipRegion() {
        if (surface != null) {
            clipTop = 0;
            clipLeft = 0;
            clipRight = surface.getWidth();
            clipBottom = surface.getHeight();
        } else {
            clipBottom = 0;
            clipRight = 0;
            clipTop = 0;
            clipLeft = 0;
        }
        if (clipDirty) {
            clipDirty = false;
            applyScissorRect();
        }
    }

    @Override
    public final void setClipRegion2(int left, int top, int right, int bottom) {
        int width;
        int height;
        if (surface != null) {
            width = surface.getWidth();
            height = surface.getHeight();
        } else {
            height = 0;
            width = 0;
        }
        int newLeft = left >= 0 ? left : 0;
        int newRight = right <= width ? right : width;
        int newTop = top >= 0 ? top : 0;
        int newBottom = bottom <= height ? bottom : height;
        boolean changed = false;
        // The region can only shrink: each edge moves inward, never outward. With a current region
        // of 0..800 and a request of -10..500, the result is 0..500 after clamping to the surface.
        // If no edge moves, nothing is applied.
        if (clipLeft < newLeft) {
            clipLeft = newLeft;
            changed = true;
        }
        if (clipRight > newRight) {
            clipRight = newRight;
            changed = true;
        }
        if (clipTop < newTop) {
            clipTop = newTop;
            changed = true;
        }
        if (clipBottom > newBottom) {
            clipBottom = newBottom;
            changed = true;
        }
        if (changed) {
            // The scissor is turned on once, and only if clipping was requested or the render
            // state is SCISSOR. applyClipRegion then runs on every change.
            if (!clipDirty
                    && (clipRequested || (getRenderState() == ClipMode.SCISSOR))) {
                clipDirty = true;
                applyScissorRect();
            }
            applyClipRegion();
        }
    }

    @Override
    public final void getClipRegion(int[] bounds) {
        // bounds needs at least four slots, filled as left, top, right, bottom.
        bounds[0] = clipLeft;
        bounds[1] = clipTop;
        bounds[2] = clipRight;
        bounds[3] = clipBottom;
    }

    @Override
    public final void copyClipRegion(int[] bounds) {
        bounds[0] = clipLeft;
        bounds[1] = clipTop;
        bounds[2] = clipRight;
        bounds[3] = clipBottom;
    }

    @Override
    public final void setFogDepth(int depth) {
    }

    @Override
    public final void readClipRegion(int[] bounds) {
        bounds[0] = clipLeft;
        bounds[1] = clipTop;
        bounds[2] = clipRight;
        bounds[3] = clipBottom;
    }

    abstract RenderPass createRenderBuffer(PixelFormat pixelFormat, TextureFilter textureFilter, int width, int height);

    // Clipping is switched off while the line buffer is drawn, then restored.
    @Override
    public final void drawLineBuffer(int x, int y, int width, int height, int srcX, int srcY) {
        if (clipEnabled) {
            setLightingEnabled(false);
            lineBuffer.draw(x, y, width, height, 0, srcX, srcY);
            setLightingEnabled(true);
        } else {
            lineBuffer.draw(x, y, width, height, 0, srcX, srcY);
        }
    }

    @Override
    public void setViewSize(float width, float height) {
        // Both sizes are stored before updateViewport2 so the viewport uses the new values.
        viewWidthF = width;
        viewHeightF = height;
        updateViewport2();
    }

    @Override
    public final boolean isShaderReady() {
        // A missing or muted pipeline 3 reports false without touching the batch renderer. The
        // model cache is cleared only when the insert succeeds.
        if ((pipelines[3] == null) || (pipelines[3].isMuted())) {
            return false;
        }
        boolean inserted = batchRenderer.insertSorted(pipelines[3]);
        if (inserted) {
            modelCache.clearCache();
        }
        return inserted;
    }

    final void updateProjection2() {
        projectionMatrix.copyFrom(projectionBase);
        uploadMatrix(projectionMatrix);
        // Float division, so a zero denominator yields infinity or NaN rather than throwing. With
        // values[10]=1.5, values[11]=1, values[14]=-3 and values[15]=0, nearPlane is 3/1.5 = 2 and
        // farPlane is -3/(1-1.5) = 6. Both are derived after the copy, so they always match the
        // uploaded matrix.
        farPlane = (((projectionMatrix.values[14] - projectionMatrix.values[15])
                / (projectionMatrix.values[11] - projectionMatrix.values[10])));
        nearPlane = (-projectionMatrix.values[14] / projectionMatrix.values[10]);
        // Runs last so the clip refresh sees the new near and far planes.
        refreshClip();
    }

    @Override
    public final void setLightParams(int ambientColor, float lightIntensity, float lightFalloff, float lightX, float lightY, float lightZ) {
        boolean ambientChanged = (this.ambientColor != ambientColor);
        if (ambientChanged || lightIntensityOut != lightIntensity || this.lightFalloff != lightFalloff) {
            this.ambientColor = ambientColor;
            lightIntensityOut = lightIntensity;
            this.lightFalloff = lightFalloff;
            if (ambientChanged) {
                // Each channel is masked and divided by its own mask, giving a 0..1 value without
                // shifting. 0xff0000 equals 16711680, so full red gives 1.0. Ambient 0x808080
                // gives about 0.502 per channel.
                ambientR = (((this.ambientColor & 0xff0000) / 1.671168E7F));
                lightG = (((this.ambientColor & 0xff00) / 65280.0F));
                lightB = (((this.ambientColor & 0xff) / 255.0F));
                updateAmbientColour();
            }
            updateLightColour();
        }
        if (lightColor[0] != lightX || lightColor[1] != lightY || lightColor[2] != lightZ) {
            lightColor[0] = lightX;
            lightColor[1] = lightY;
            lightColor[2] = lightZ;
            // The negated copy keeps the raw length, while lightDirectionNeg holds the normalized
            // one.
            negatedLightDirection[0] = -lightX;
            negatedLightDirection[1] = -lightY;
            negatedLightDirection[2] = -lightZ;
            // A zero vector gives an infinite inverse length, and every normalized component then
            // becomes NaN. For (3,4,0) the length is 5, so the direction becomes (0.6, 0.8, 0).
            float inverseLength = (float) (1.0 / Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ));
            lightDirection[0] = lightX * inverseLength;
            lightDirection[1] = lightY * inverseLength;
            lightDirection[2] = lightZ * inverseLength;
            lightDirectionNeg[0] = -lightDirection[0];
            lightDirectionNeg[1] = -lightDirection[1];
            lightDirectionNeg[2] = -lightDirection[2];
            updateLightDirection();
            // These use the raw, unnormalized light values divided by lightY. For (1,2,-1) they
            // give -128 and 128. If lightY is zero, the int cast clamps infinity to
            // Integer.MAX_VALUE or MIN_VALUE, and turns NaN into 0.
            activeTextureIndex = (int) (256.0F * lightZ / lightY);
            indexStride = (int) (lightX * 256.0F / lightY);
        }
        // Runs on every call, even when no parameter changed.
        updateLightingState();
    }

    @Override
    public final void uploadBytes(int x, int y, int width, int height, int offsetX, int offsetY, byte[] bytes, int offset, int stride) {
    }

    abstract void flushPendingDraws();

    @Override
    public final void drawTextured(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int u,
                                   int v) {
    }

    @Override
    public final void drawTexturedOverlay(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int u,
                                          int v) {
    }

    @Override
    public void setViewDimensions(float width, float height) {
        viewWidthF = width;
        viewHeightF = height;
        updateViewport2();
    }

    abstract void flushState();

    @Override
    public final boolean isShaderBound() {
        if ((pipelines[3] == null) || (pipelines[3].isMuted())) {
            return false;
        }
        boolean inserted = batchRenderer.insertSorted(pipelines[3]);
        if (inserted) {
            modelCache.clearCache();
        }
        return inserted;
    }

    @Override
    public ScriptCommands createSnapshot(int[] values) {
        return new NativeScriptCommands(this, values);
    }

    @Override
    public final void drawHorizontalLine2(int x, int y, int length, int colour, int alpha) {
        // The far endpoint is x + length, so a length of 0 passes the same point twice.
        drawLine(x, y, x + length, y, colour, alpha);
    }

    @Override
    public final void drawHorizontalLineAlt(int x, int y, int length, int colour, int alpha) {
        drawLine(x, y, x + length, y, colour, alpha);
    }

    @Override
    public final void drawVerticalLine(int x, int y, int length, int colour, int alpha) {
        drawLine(x, y, x, y + length, colour, alpha);
    }

    @Override
    public void drawTexturedQuad(int x0, int y0, int x1, int y1, int x2, int y2, TextureSource textureSource, int srcX0, int srcY0, int srcX1,
                                 int srcY1, int flags) {
    }

    abstract DepthTarget createDepthTarget(boolean enabled);

    @Override
    public int computeClipFlagsSecondary(int x0, int y0, int z0, int x1, int y1, int z1) {
        int flags = 0;
        float tx0 = viewMatrix.values[14] + viewMatrix.values[2] * x0 + viewMatrix.values[6] * y0 + viewMatrix.values[10] * z0;
        float tx1 = viewMatrix.values[14] + viewMatrix.values[2] * x1 + viewMatrix.values[6] * y1 + viewMatrix.values[10] * z1;
        float tw0 = viewMatrix.values[15] + viewMatrix.values[3] * x0 + viewMatrix.values[7] * y0 + viewMatrix.values[11] * z0;
        float tw1 = viewMatrix.values[15] + viewMatrix.values[3] * x1 + viewMatrix.values[7] * y1 + viewMatrix.values[11] * z1;
        if (tx0 < -tw0 && tx1 < -tw1) {
            flags |= 0x10;
        } else if (tx0 > tw0 && tx1 > tw1) {
            flags |= 0x20;
        }
        float ty0 = viewMatrix.values[12] + viewMatrix.values[0] * x0 + viewMatrix.values[4] * y0 + viewMatrix.values[8] * z0;
        float ty1 = viewMatrix.values[12] + viewMatrix.values[0] * x1 + viewMatrix.values[4] * y1 + viewMatrix.values[8] * z1;
        if (ty0 < -tw0 && ty1 < -tw1) {
            flags |= 0x1;
        }
        if (ty0 > tw0 && ty1 > tw1) {
            flags |= 0x2;
        }
        float tz0 = viewMatrix.values[13] + viewMatrix.values[1] * x0 + viewMatrix.values[5] * y0 + viewMatrix.values[9] * z0;
        float tz1 = viewMatrix.values[13] + viewMatrix.values[1] * x1 + viewMatrix.values[5] * y1 + viewMatrix.values[9] * z1;
        if (tz0 < -tw0 && tz1 < -tw1) {
            flags |= 0x4;
        }
        if (tz0 > tw0 && tz1 > tw1) {
            flags |= 0x8;
        }
        return flags;
    }

    @Override
    public void drawDashedLine(int x1, int y1, int x2, int y2, int frame, int cullState, int dashLength, int gapLength, int colour) {
        float dx = (float) x2 - x1;
        float dy = (float) y2 - y1;
        float nx, ny;
        // A zero-length segment gets direction (1,0), which keeps 1/sqrt(0) from turning the
        // direction into NaN.
        if (dx == 0.0F && dy == 0.0F) {
            nx = 1.0F;
            ny = 0.0F;
        } else {
            float len = (float) (1.0 / Math.sqrt(dx * dx + dy * dy));
            nx = dx * len;
            ny = dy * len;
        }
        setStateShadow();
        SceneEffect effect = sceneEffects[13];
        effect.advance();
        effect.setFrame(frame);
        applyCullState(cullState);
        effect.bindTextures();
        // Dashes are drawn without depth writes. Depth writes are switched back on only after the
        // loop ends normally.
        setDepthWrite(false);
        int totalLen = dashLength + gapLength;
        // The colour argument acts as the phase into the dash pattern. A zero dashLength +
        // gapLength throws ArithmeticException. With dash 4 and gap 2, colour 9 gives pos 3, so
        // the first dash is 1 long. Colour 11 gives pos 5, inside the gap, so drawing starts 1
        // unit along and the first dash is full length.
        int pos = colour % totalLen;
        float dashX = nx * dashLength;
        float dashY = ny * dashLength;
        float startX = 0.0F;
        float startY = 0.0F;
        float endX = dashX;
        float endY = dashY;
        if (pos > dashLength) {
            // The pattern starts inside a gap: skip to the next dash.
            int toGap = totalLen - pos;
            startX = nx * toGap;
            startY = ny * toGap;
        } else {
            endX = nx * (dashLength - pos);
            endY = ny * (dashLength - pos);
        }
        float segStartX = x1 + startX;
        float segStartY = y1 + startY;
        float gapX = nx * gapLength;
        float gapY = ny * gapLength;
        // Each axis stops once the next dash start has passed the end point, in whichever
        // direction that axis runs. A dash that would overshoot is shortened to end exactly on
        // (x2, y2).
        while (true) {
            if (x2 > x1) {
                if (segStartX > x2) {
                    break;
                }
                if (segStartX + endX > x2) {
                    endX = x2 - segStartX;
                }
            } else {
                if (segStartX < x2) {
                    break;
                }
                if (segStartX + endX < x2) {
                    endX = x2 - segStartX;
                }
            }
            if (y2 > y1) {
                if (segStartY > y2) {
                    break;
                }
                if (segStartY + endY > y2) {
                    endY = y2 - segStartY;
                }
            } else {
                if (segStartY < y2) {
                    break;
                }
                if (segStartY + endY < y2) {
                    endY = y2 - segStartY;
                }
            }
            if (!uploadVertexData(segStartX, segStartY, 0.0F, segStartX + endX, segStartY + endY, 0.0F)) {
                return;
            }
            resetDefaults();
            // Advances by the length just drawn, which may be shortened, plus one gap. The next
            // dash is then reset to full length.
            segStartX += gapX + endX;
            segStartY += gapY + endY;
            endX = dashX;
            endY = dashY;
        }
        setDepthWrite(true);
        effect.reset();
    }

    abstract void clipRegionDirty();

    final void setCullingEnabledQuiet(boolean enabled) {
        if (enabled != this.cullingEnabled) {
            this.cullingEnabled = enabled;
            updateViewport();
            dirtyFlags &= ~0xf;
        }
    }

    @Override
    public void renderModel(Matrix4 matrix4, ProximityCapsule proximityCapsule, BoundingBox boundingBox) {
        // renderMatrix is a shared scratch field, and its contents are replaced on every call. It
        // is set from matrix4, then multiplied by viewMatrix.
        Matrix42 matrix = renderMatrix;
        matrix.setFrom(matrix4);
        matrix.multiply(viewMatrix);
        proximityCapsule.update(boundingBox, modelMatrix, matrix, proximityC, proximityB, proximityA, proximityD);
    }

    public final void setDefaultState() {
        drawOverlay(LocShapeGroup.DEFAULT, 2);
    }

    @Override
    public final HeapBuffer createVertexBuffer(int size) {
        NativeHeapBuffer buffer = new NativeHeapBuffer(size);
        // Every buffer is linked into resourceList so the renderer keeps track of what it created.
        resourceList.linkLast(buffer, 56766374);
        return buffer;
    }

    @Override
    public final HeapBuffer createIndexBuffer(int size) {
        NativeHeapBuffer buffer = new NativeHeapBuffer(size);
        resourceList.linkLast(buffer, 526694583);
        return buffer;
    }

    public abstract void drawOverlayRegion(LocShapeGroup group, int start, int count);

    @Override
    public final void setNativeBuffer(HeapBuffer buffer) {
        // Accepts only NativeHeapBuffer; any other HeapBuffer type throws ClassCastException.
        nativeHeap = ((NativeHeapBuffer) buffer).heap;
    }

    @Override
    public final Slot createLineBufferPrimary(int width, int height, boolean useDepth, boolean useAlpha) {
        return new HardwareSlot(this, width, height, useDepth, useAlpha);
    }

    @Override
    public final Slot createLineBufferSecondary(int width, int height, boolean useDepth, boolean useAlpha) {
        return new HardwareSlot(this, width, height, useDepth, useAlpha);
    }

    @Override
    public final Slot createLineBuffer(int width, int height, boolean useDepth, boolean useAlpha) {
        return new HardwareSlot(this, width, height, useDepth, useAlpha);
    }

    @Override
    public final void drawBox(int x, int y, int w, int h, int colour, int alpha) {
        drawLine(x, y, w, h, colour, 1, alpha);
    }

    @Override
    final void onBatchEnd(int x, int y, int width, int height, int colour) {
    }
}
