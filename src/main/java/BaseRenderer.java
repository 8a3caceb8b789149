/*
 * Abstract hardware renderer base that keeps the camera, lighting, clip and fog state, a 4 MiB
 * native upload buffer, and up to four render pipelines whose membership in the batch renderer it
 * switches on and off. Subclasses supply the device work: binding buffers, draw calls, viewport
 * and LOD updates, program creation. Simple 2D drawing goes through two texture slots, with
 * clipping switched off around the draw. setMode, setState, setStateUnchecked, setStateSimple or
 * setCamera must set attached before updateMode or any applyState variant, or those throw. dispose
 * runs its teardown once, guarded by disposed, and releases nodes, effects, pipelines and
 * listeners in a fixed order.
 */
import belrebex.memory.DirectBufferHelper;
import belrebex.memory.Stream;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

public abstract class BaseRenderer extends AcceleratedRenderer {
    /**
     * Starts at 3 in the constructor; nothing here reads it.
     */
    int lightingMode;
    /**
     * Drained in dispose, where each node is released in list order.
     */
    NodeList cleanupList;
    /**
     * The constructor picks one of two shared colour tables by whether pendingUploads is zero.
     */
    int[] indexTable;
    /**
     * A 4 MiB direct buffer in native byte order, so multi-byte values written through it match
     * what native code reads at bufferAddress.
     */
    public ByteBuffer nativeBuffer;
    SceneEffect[] effects;
    /**
     * One of the three terms getOffsetTotal adds together.
     */
    public int fixedCount;
    /**
     * Third term of getOffsetTotal.
     */
    protected int clipX2;
    protected int offsetX;
    public float colourScaleR;
    Matrix4 lightTransform;
    Matrix42 prevMatrix;
    Block stateBlock;
    boolean ambientDirty;
    BlendMode blendMode;
    boolean sunDirty;
    Matrix42 frameMatrix;
    protected int clipMinY;
    public Matrix42 viewProjectionMatrix;
    protected float fogScale;
    Matrix42 inverseViewMatrix;
    protected int clipMinX;
    protected int clipMaxX;
    protected int clipMaxY;
    Matrix42 normalMatrix;
    protected float[] inverseSunDirection;
    int sunColour;
    /**
     * One shared static object passed to every listener registration, across all renderer
     * instances.
     */
    static Object lock = new Object();
    public float colourScaleG;
    public float colourScaleB;
    /**
     * Set by setMode, setState, setStateUnchecked, setStateSimple and setCamera, and cleared by
     * clearDirty and clearState; updateMode and the applyState variants throw while it is false.
     */
    boolean attached;
    /**
     * While true, updateMode notifies effects[3], and the applyState variants notify
     * sceneEffects[3]; that slot must then be filled.
     */
    boolean effectsActive;
    protected float shadowIntensity;
    protected boolean stencilEnabled;
    public int frameCounter;
    Matrix42 projectionOutput;
    /**
     * Told to resize each time refreshClip runs; may be null.
     */
    SceneEffect activeEffect;
    /**
     * Draws the full-target quad in drawTexture.
     */
    TextureSlot spriteSlot;
    float[] clearColour;
    /**
     * Holds 2 or 8 after setStateTwoD or setStateEight, which skip their work when already in that
     * state.
     */
    int renderState;
    /**
     * Starts at -1, so the first setLod or setLodAlt with any other value calls onLodChanged.
     */
    protected int currentLod;
    /**
     * Draws rectangles and thick lines.
     */
    TextureSlot spriteSlotB;
    int cameraIndex;
    LocationKey locationKey;
    /**
     * Indexed by activeMatrixIndex in getCurrentMatrix, which starts at 0; the array must be
     * filled before that call.
     */
    protected Matrix42[] matrices;
    int cullState;
    protected DepthFunction depthFunction;
    protected boolean colourWriteEnabled;
    protected int offsetY;
    ParticleRenderer2 particles;
    protected boolean textureEnabled;
    BufferHandle bufferA;
    BufferHandle bufferB;
    BufferHandle bufferC;
    public Matrix42 lightMatrix;
    /**
     * Six planes of four floats each.
     */
    float[][] frustumPlanes;
    IndexBufferHandle indexBuffer;
    TextureStage[] texturesA;
    /**
     * releaseBuffers releases all seven entries, so each must be non-null by then.
     */
    TextureStage[] texturesB;
    float[] eyeDirection;
    Matrix4 scratchTransform;
    /**
     * Set by markPending; nothing here clears it.
     */
    boolean dirtyModel;

    @Override
    public final boolean isReady() {
        // Answers with the batch renderer's frameOpen flag.
        return this.batchRenderer.frameOpen;
    }

    abstract void bindBuffers();

    abstract void unbindBuffers();

    abstract void prepareDraw();

    abstract void flushDraw();

    public void addListener(Listener listener) {
        // Every listener is stored under the shared static lock.
        this.listeners.putWithHash(listener, lock, 1001102764);
    }

    LocationKey getModeTarget() {
        return this.locationKey;
    }

    @Override
    public final void setMode(int cameraIndex, LocationKey locationKey) {
        // Stores the camera and location and marks the renderer attached, which updateMode then
        // requires.
        this.cameraIndex = cameraIndex;
        this.locationKey = locationKey;
        this.attached = true;
    }

    abstract void resetState();

    @Override
    public final void clearDirty() {
        this.attached = false;
    }

    /**
     * Field defaults come first, so the catch block's dispose call sees initialised matrices and
     * arrays. Any Throwable in the try block is printed and the renderer disposed. An
     * OutOfMemoryError is rethrown as itself, and anything else as a RuntimeException with an
     * empty message and no cause. The 131072-byte buffer object is created after the try, so a
     * failure there skips that cleanup.
     */
    BaseRenderer(TemplateTable templateTable, Host host, CacheStore cacheStore, int renderWidth,
                 int pendingUploads) {
        super(templateTable, host);
        this.cleanupList = new NodeList();
        this.cameraTransform = new Matrix4();
        this.modelMatrix = new Matrix42();
        this.modelTransform = new Matrix4();
        this.viewTransform = new Matrix4();
        this.depthMatrix = new Matrix42();
        this.viewMatrix = new Matrix42();
        this.normalMatrix = new Matrix42();
        this.lightTransform = new Matrix4();
        this.prevMatrix = new Matrix42();
        this.shadowTransform = new Matrix4();
        this.textureMatrix = new Matrix42();
        this.cameraMatrix = new Matrix42();
        this.stateBlock = new Block();
        this.clearColour = new float[4];
        this.ambientDirty = false;
        this.blendMode = BlendMode.DEFAULT;
        this.sunDirty = false;
        this.frameMatrix = new Matrix42();
        this.inverseViewMatrix = new Matrix42();
        this.dirtyModel = false;
        this.projectionOutput = new Matrix42();
        this.projectionMatrix = new Matrix42();
        this.activeProjection = this.projectionMatrix;
        this.viewProjectionMatrix = new Matrix42();
        this.combinedMatrix = new Matrix42();
        this.lightMatrix = new Matrix42();
        this.frustumPlanes = new float[6][4];
        this.fogOffset = 0.0F;
        this.fogScale = 1.0F;
        this.depthOffset = 0.0F;
        this.depthScale = 1.0F;
        // Near and far planes default to 50 and 3584.
        this.nearPlane = 50.0F;
        this.farPlane = 3584.0F;
        this.viewportX = 0;
        this.viewportY = 0;
        this.viewportWidth = 0;
        this.viewportHeight = 0;
        this.scissorX = 0;
        this.scissorY = 0;
        this.scissorWidth = 0;
        this.scissorHeight = 0;
        this.clipMinX = 0;
        this.clipMinY = 0;
        this.clipMaxX = 0;
        this.clipMaxY = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.clipEnabled = true;
        this.mirrored = false;
        this.fogEnabled = false;
        this.depthWriteEnabled = false;
        this.depthTestEnabled = true;
        this.stencilEnabled = false;
        // Sun direction and its inverse start as opposite unit vectors along z.
        this.sunDirection = new float[]{0.0F, 0.0F, 1.0F, 0.0F};
        this.inverseSunDirection = new float[]{0.0F, 0.0F, -1.0F, 0.0F};
        this.lightDirection = new float[]{0.0F, 0.0F, 1.0F, 0.0F};
        this.eyeDirection = new float[]{0.0F, 0.0F, 1.0F, 0.0F};
        this.sunColour = 16777215;
        this.colourScaleR = 1.0F;
        this.colourScaleG = 1.0F;
        this.colourScaleB = 1.0F;
        this.alpha = 1.0F;
        this.sunIntensity = -1.0F;
        this.shadowIntensity = -1.0F;
        this.maxLights = 8;
        this.lightingMode = 3;
        this.activeMatrixIndex = 0;
        this.lightingEnabled = false;
        this.effects = new SceneEffect[16];
        this.renderPipelines = new RenderPipeline[4];
        this.effectsActive = false;
        this.alphaTestEnabled = true;
        this.clipX = -1;
        this.texWrapT = -1;
        this.texFilter = 0;
        this.cullState = 1;
        this.depthFunction = DepthFunction.DEFAULT;
        this.textureEnabled = true;
        this.colourWriteEnabled = true;
        this.disposed = false;
        new Stream();
        this.texturesA = new TextureStage[7];
        this.texturesB = new TextureStage[7];
        this.shadowMatrix = new Matrix42();
        this.scratchTransform = new Matrix4();
        this.currentLod = -1;

        try {
            this.cacheStore = cacheStore;
            this.renderWidth = renderWidth;
            this.pendingUploads = pendingUploads;
            // dispose repeats this same call.
            DecodeMode.applyLoadFlags(false, true, (byte) -10);
            // With no host, modelCache stays null; setFlags checks for that before trimming.
            if (this.host != null) {
                this.modelCache = new ModelCache(this, this.host);
            } else {
                this.modelCache = null;
            }

            // pendingUploads only chooses between the two shared colour tables that ColorMath builds
            // together: zero selects the 0xRRGGBB table, anything else the 0xBBGGRR one.
            if (this.pendingUploads == 0) {
                this.indexTable = ArrayUtils.hslPalette;
            } else {
                this.indexTable = ColorMath.rgbPalette;
            }

            try {
                // Reads the Unsafe singleton by reflection from its private static field; any
                // failure is swallowed and unsafe is left unset.
                Field field = Unsafe.class.getDeclaredField("theUnsafe");
                field.setAccessible(true);
                this.unsafe = (Unsafe) field.get(null);
            } catch (Exception ignored) {
            }

            // 4194304 bytes is 4 MiB.
            this.nativeBuffer = ByteBuffer.allocateDirect(4194304);
            this.nativeBuffer.order(ByteOrder.nativeOrder());
            // The raw address lets native code read what was written through the ByteBuffer
            // without copying.
            this.bufferAddress = DirectBufferHelper.getDirectBufferAddress(this.nativeBuffer);
            // The toolkits fill this block through scratchBuffer and upload it from bufferAddress.
            this.scratchBuffer = this.nativeBuffer;
        } catch (Throwable t) {
            t.printStackTrace();
            this.dispose(-1390466367);
            if (t instanceof OutOfMemoryError) {
                throw (OutOfMemoryError) t;
            } else {
                throw new RuntimeException("");
            }
        }

        BufferNode node = this.createBufferObject(131072);
        this.setNativeHeap(node);
    }

    /**
     * Calls onLodChanged only when the type differs from currentLod, so repeated calls with the
     * same value cost nothing.
     */
    final void setLod(int rendererType) {
        if (this.currentLod != rendererType) {
            this.currentLod = rendererType;
            this.onLodChanged();
        }
    }

    abstract void setPassIndex(int passIndex);


    abstract void onLodChanged();

    public Matrix42 getCurrentMatrix() {
        // Returns the matrix slot itself, so changes made through it affect the renderer's state.
        return this.matrices[this.activeMatrixIndex];
    }

    /**
     * This acts only when pipeline 2 exists and is not in the batch. The model cache is cleared only when
     * batchRenderer actually inserted the pipeline.
     */
    boolean applyDeviceState() {
        if (this.renderPipelines[2] != null && !this.renderPipelines[2].isInBatch()) {
            boolean inserted = this.batchRenderer.insertSorted(this.renderPipelines[2]);
            if (inserted) {
                this.modelCache.clearCache();
            }
            return inserted;
        }
        return false;
    }

    /**
     * The three arguments go into clipX, texWrapT and texFilter. Nothing happens unless at least
     * one differs. Otherwise refreshClip runs before updateViewport, so the active effect and the
     * clip are current when the viewport is rebuilt.
     */
    @Override
    public final void setClip(int left, int right, int top) {
        if (this.clipX != left || this.texWrapT != right || this.texFilter != top) {
            this.clipX = left;
            this.texWrapT = right;
            this.texFilter = top;
            this.refreshClip();
            this.updateViewport();
        }
    }

    /**
     * The effect resizes before updateClip runs.
     */
    final void refreshClip() {
        if (this.activeEffect != null) {
            this.activeEffect.onResize();
        }

        this.updateClip();
    }


    abstract void updateViewport();

    /**
     * Marks the model dirty; calling it again has no further effect.
     */
    final void markPending() {
        if (!this.dirtyModel) {
            this.dirtyModel = true;
        }
    }

    abstract IndexBufferHandle createIndexObject(boolean add);

    abstract void initPrograms();

    abstract PartGroupBase createProgram(PackedComponentList[] components);

    public abstract void useProgram(PartGroupBase program);

    public abstract void bindSampler(int sampler, BufferHandle bufferHandle);

    public abstract void setProjection(Matrix42 projection);

    /**
     * The quad spans the whole render target, from 0,0 to its width and height. Clipping is
     * switched off for the draw and left enabled afterwards, whatever it was before.
     */
    @Override
    public final void drawTexture(int slot, TextureSource texture, int x, int y) {
        this.setClipEnabled(false);
        this.spriteSlot.drawTexturedQuadBase(
                0.0F, 0.0F, this.getRenderTarget(-21310866).getWidth(), 0.0F, 0.0F,
                this.getRenderTarget(747921112).getHeight(), 0, texture, x, y
        );
        this.setClipEnabled(true);
    }

    /**
     * Clipping is switched off only for the draw and then restored. With clipping already off, the
     * slot draws directly and the state stays unchanged.
     */
    @Override
    public final void drawRect(int x, int y, int width, int height, int alpha, int colour) {
        if (this.clipEnabled) {
            this.setClipEnabled(false);
            this.spriteSlotB.drawScaledSpriteAtPoint(x, y, width, height, 0, alpha, colour);
            this.setClipEnabled(true);
        } else {
            this.spriteSlotB.drawScaledSpriteAtPoint(x, y, width, height, 0, alpha, colour);
        }
    }

    /**
     * Width and height are reduced by one so the right and bottom edges land on the last covered
     * pixel. For x=10 and width=5, the right edge is drawn at x=14. The two horizontal lines come
     * first, then the two vertical ones.
     */
    @Override
    public final void drawFrame(int x, int y, int width, int height, int colour, int alpha) {
        width = width - 1;
        height = height - 1;
        // This subclass draws the horizontal edges one pixel higher.
        int verticalOffset = 0;
        if (this instanceof MainConfig) {
            verticalOffset = -1;
        }
        this.drawLine(x, y + verticalOffset, x + width, y + verticalOffset, colour, alpha);
        this.drawLine(x, y + height + verticalOffset, x + width, y + height + verticalOffset, colour, alpha);
        this.drawLine(x, y, x, y + height, colour, alpha);
        this.drawLine(x + width, y, x + width, y + height, colour, alpha);
    }

    @Override
    public final void updateMode(int cameraIndex, LocationKey locationKey) {
        if (!this.attached) {
            // Thrown when no setMode or setState call has attached a camera since the last
            // clearDirty or clearState.
            throw new RuntimeException("");
        } else {
            this.cameraIndex = cameraIndex;
            this.locationKey = locationKey;
            if (this.effectsActive) {
                // Slot 3 must be filled whenever effectsActive is set, or this dereferences null.
                SceneEffect effect = this.effects[3];
                effect.onShow();
                effect.onResize();
            }

        }
    }

    abstract void resetProjection();

    @Override
    final void drawNothing(int x, int y, int width, int height, int colour) {
    }

    // Writes NaN to all three outputs when the point lies outside the clip volume.
    @Override
    public void projectPoint(float x, float y, float z, float[] output) {
        float clipZ = this.combinedMatrix.elements[14] + this.combinedMatrix.elements[2] * x +
                this.combinedMatrix.elements[6] * y + this.combinedMatrix.elements[10] * z;
        float w = this.combinedMatrix.elements[15] + this.combinedMatrix.elements[3] * x +
                this.combinedMatrix.elements[7] * y + this.combinedMatrix.elements[11] * z;
        if (clipZ < -w || clipZ > w) {
            output[2] = output[1] = output[0] = Float.NaN;
        } else {
            float clipX = this.combinedMatrix.elements[12] + this.combinedMatrix.elements[0] * x +
                    this.combinedMatrix.elements[4] * y + this.combinedMatrix.elements[8] * z;
            if (clipX < -w || clipX > w) {
                output[2] = output[1] = output[0] = Float.NaN;
            } else {
                float clipY = this.combinedMatrix.elements[13] + this.combinedMatrix.elements[1] * x +
                        this.combinedMatrix.elements[5] * y + this.combinedMatrix.elements[9] * z;
                if (clipY < -w || clipY > w) {
                    output[2] = output[1] = output[0] = Float.NaN;
                } else {
                    float ndcZ = this.depthMatrix.elements[14] + this.depthMatrix.elements[2] * x +
                            this.depthMatrix.elements[6] * y + this.depthMatrix.elements[10] * z;
                    output[0] = this.viewOffsetX + this.viewScaleX * clipX / w;
                    output[1] = this.viewOffsetY + this.viewScaleY * clipY / w;
                    output[2] = ndcZ;
                }
            }
        }
    }

    public abstract void drawPrimitive(LocShapeGroup group, int indexOffset, int indexCount, int topology, int baseVertex);

    @Override
    public final boolean supportsFeatureA() {
        return true;
    }

    @Override
    public final void setAlpha(float alpha) {
        // Ambient colour is recomputed before the lighting state, and only when alpha actually
        // changes.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            this.updateAmbientColour();
            this.updateLightingState();
        }
    }

    @Override
    public final boolean hasSamplerThree() {
        // Unlike the other sampler checks, this needs pipeline 3 to be in the batch as well as present.
        return this.renderPipelines[3] != null && this.renderPipelines[3].isInBatch();
    }

    public abstract boolean isTextureReady();

    /**
     * Both ends are shifted by one pixel, and the start is pulled back one unit along the line.
     * The start and end are then offset sideways by half the width and drawn as one triangle
     * sprite. For (0,0) to (10,0) at width 4: start (1,1), end (11,1), direction (1,0), x0=0,
     * y0=1, offset (0,2), giving corners (0,-1), (11,-1) and (0,3). Equal endpoints make the
     * length zero and the direction NaN.
     */
    @Override
    public void drawThickLine(int x1, int y1, int x2, int y2, int colour, int width, int alpha) {
        int startX = (int) (x1 + 1.0F);
        int startY = (int) (y1 + 1.0F);
        int endX = (int) (x2 + 1.0F);
        int endY = (int) (y2 + 1.0F);
        float dx = endX - startX;
        float dy = endY - startY;
        float inverseLength = 1.0F / (float) Math.sqrt(dx * dx + dy * dy);
        float normX = dx * inverseLength;
        float normY = dy * inverseLength;
        int x0 = (int) (startX - normX);
        int y0 = (int) (startY - normY);
        float perpX = -normY;
        float perpY = normX;
        float offsetX = perpX * (0.5F * width);
        float offsetY = perpY * (0.5F * width);
        this.spriteSlotB.drawTriangleSprite(
                x0 - offsetX, y0 - offsetY, endX - offsetX, endY - offsetY,
                x0 + offsetX, y0 + offsetY, 0, colour, alpha
        );
    }

    @Override
    public final void addParticles(TimeStamp stamp) {
        // Uses the particles field, while dispatch draws through particleRenderer2.
        this.particles.drawParticlesAlt(this, stamp);
    }

    /**
     * The batch renderer is freed first, then the three buffers, the seven texturesB stages, the
     * particle vertex buffer, the index buffer and the quad batch. quadBatch is nulled afterwards.
     */
    void releaseBuffers() {
        this.batchRenderer.freeResources();
        this.bufferB.release();
        this.bufferA.release();
        this.bufferC.release();

        for (int i = 0; i < 7; i++) {
            this.texturesB[i].releaseResources();
        }

        this.particles.clearVertexBuffer();
        this.indexBuffer.release();
        this.quadBatch.dispose();
        this.quadBatch = null;
    }

    public final void setRenderPassDefault() {
        this.drawOverlay(LocShapeGroup.DEFAULT, 2);
    }

    @Override
    public final Matrix42 getOutputMatrix() {
        return this.projectionOutput;
    }


    abstract void drawIndexedBuffer(IndexBufferHandle indexBuffer, LocShapeGroup group, int indexOffset,
                                    int indexCount, int baseVertex, int vertexCount);

    public abstract void drawBatch(LocShapeGroup group, int batchCount, int primitiveCount, int vertexCount, int instances);

    /**
     * Leaves 2D mode as shadow state with culling, depth writes, fog and mirroring off. The
     * renderState guard skips the calls when already there.
     */
    public final void setStateTwoD() {
        if (this.renderState != 2) {
            this.setStateShadow();
            this.setCullingEnabledQuiet(false);
            this.setDepthWriteEnabled(false);
            this.setFogEnabled(false);
            this.setMirrored(false);
            this.renderState = 2;
        }

    }

    /**
     * Leaves 3D mode with culling, fog and mirroring on and blend state 1.
     */
    final void setStateEight() {
        if (this.renderState != 8) {
            this.enterDefaultMode();
            this.setCullingEnabledQuiet(true);
            this.setFogEnabled(true);
            this.setMirrored(true);
            this.applyCullState(1);
            this.renderState = 8;
        }

    }

    abstract void setPassMode(int mode);

    abstract void finishPass();

    /**
     * Resources and cache go first, then each node in cleanupList, then effects and pipelines,
     * each notified before its slot is nulled. Listeners are notified next, then setFlags(0) trims
     * the cache and zeroes alphaRef. disposed is set last, so a second call does nothing.
     */
    @Override
    void dispose() {
        if (!this.disposed) {
            this.disposeResources();
            this.modelCache.clearCache();

            LinkedNode node;
            // Every node in cleanupList must be a BufferNode, or the cast throws and
            // disposal stops part way.
            for (node = this.cleanupList.retreatDefault(-1545116853);
                 node != null; node = this.cleanupList.cursorAdvanceIndexed(-255577042)) {
                ((BufferNode) node).release();
            }

            DecodeMode.applyLoadFlags(false, true, (byte) -10);

            for (int i = 0; i < this.effects.length; i++) {
                if (this.effects[i] != null) {
                    this.effects[i].onResume();
                    this.effects[i] = null;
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

    @Override
    public final int getOffsetTotal() {
        // Plain int addition, so a large sum wraps around.
        return this.frameCounter + this.fixedCount + this.clipX2;
    }

    /**
     * Same behaviour as setLod.
     */
    final void setLodAlt(int rendererType) {
        if (this.currentLod != rendererType) {
            this.currentLod = rendererType;
            this.onLodChanged();
        }
    }

    @Override
    public final boolean supportsFeatureB() {
        return true;
    }

    @Override
    public final boolean supportsFeatureC() {
        return true;
    }

    @Override
    public final boolean supportsFog() {
        return true;
    }

    /**
     * Unlike hasSamplerThree, this needs only pipeline 3 to exist, as do hasSamplerTwo and
     * hasSamplerFour.
     */
    @Override
    public final boolean hasSamplerOne() {
        return this.renderPipelines[3] != null;
    }

    @Override
    public final boolean hasSamplerTwo() {
        return this.renderPipelines[3] != null;
    }

    @Override
    public final boolean hasSamplerFour() {
        return this.renderPipelines[3] != null;
    }

    /*
     * Shared hardware-toolkit answers and state, lifted from AbstractRenderer (the GL-side copy of
     * this base) so the Direct3D toolkit has them too.
     */

    @Override
    public final Slot createTextureFromSource(ByteStream stream, boolean flag) {
        Slot slot;
        if (stream.getPadding() != 0 && stream.readByte() != 0) {
            slot = createSlot(stream.readArray(false), 0, stream.getPadding(),
                    stream.getPadding(), stream.readByte(), -1484541005);
        } else {
            slot = createSlot(new int[]{0}, 0, 1, 1, 1, 1926843879);
        }

        slot.fillRect(stream.readShort(), stream.getBytesLeft(),
                stream.getMode(), stream.readLong());
        return slot;
    }

    @Override
    public final boolean isReady2() {
        return true;
    }

    @Override
    public final void fillRect(int x, int y, int width, int height, int colour, int alpha) {
        // Passes its last two arguments to drawRect in their given order.
        drawRect(x, y, width, height, colour, alpha);
    }

    @Override
    public final boolean supportsAlpha() {
        return true;
    }

    @Override
    public final boolean supportsStencil() {
        return true;
    }

    @Override
    public final boolean supportsBlend() {
        return true;
    }

    @Override
    public final boolean supportsScissor() {
        return true;
    }

    @Override
    public final boolean supportsPalette() {
        return false;
    }

    @Override
    public final boolean supportsDepthTexture() {
        return true;
    }

    @Override
    public final boolean supportsInstancing() {
        return true;
    }

    @Override
    public final boolean supportsCompute() {
        return true;
    }

    @Override
    public void setFlags(int bufCount) {
        if (modelCache != null) {
            modelCache.trimCacheAlt();
        }

        // the sign bit is dropped
        alphaRef = bufCount & 2147483647;
    }

    /**
     * Writes static LevelsEffect fields, so every renderer instance shares these values.
     */
    @Override
    public void setFogParams(float fogA, float fogB, float fogC, float fogD, float fogE) {
        LevelsEffect.gamma = fogA;
        LevelsEffect.rangeLow = fogB;
        LevelsEffect.rangeHigh = fogC;
        LevelsEffect.rangeBias = fogD;
        LevelsEffect.rangeGain = fogE;
    }

    @Override
    public final boolean isStream3Valid() {
        return this.renderPipelines[3] != null && this.renderPipelines[3].isInBatch();
    }

    @Override
    public final boolean isStream3Active() {
        return this.renderPipelines[3] != null && this.renderPipelines[3].isInBatch();
    }

    @Override
    public final void dispatch(TimeStamp lc) {
        // Uses particleRenderer2, while addParticles uses particles.
        this.particleRenderer2.drawParticlesAlt(this, lc);
    }

    @Override
    public ScriptCommands createTexture(int[] pixels) {
        // Each call builds a new command object on this renderer for the given pixels.
        return new NativeScriptCommands(this, pixels);

    }

    @Override
    public final void finishPipeline2() {
        this.batchRenderer.endFrame();
    }

    /**
     * Stream 3 is added to the batch only while it is not in it. The model cache is cleared only
     * if insertSorted reports that the add succeeded.
     */
    @Override
    public final boolean enableStream3() {
        if (this.renderPipelines[3] != null && !this.renderPipelines[3].isInBatch()) {
            boolean added = this.batchRenderer.insertSorted(this.renderPipelines[3]);
            if (added) {
                this.modelCache.clearCache();
            }
            return added;
        }
        return false;
    }

    /**
     * Removal happens only while stream 3 is in the batch, and the model cache is cleared along with it.
     */
    @Override
    public final void commitStream3() {
        if (this.renderPipelines[3] != null && this.renderPipelines[3].isInBatch()) {
            this.batchRenderer.removeItemAlt(this.renderPipelines[3]);
            this.modelCache.clearCache();
        }
    }

    /**
     * Same behaviour as commitStream3.
     */
    @Override
    public final void commitStream3Deferred() {
        if (this.renderPipelines[3] != null && this.renderPipelines[3].isInBatch()) {
            this.batchRenderer.removeItemAlt(this.renderPipelines[3]);
            this.modelCache.clearCache();
        }
    }

    @Override
    public void setClipRect(int clipX, int clipY, int clipW, int clipH) {
        // The four values go into clipX3, activeProgram, viewWidth and activeVbo before the
        // viewport is rebuilt.
        this.clipX3 = clipX;
        this.activeProgram = clipY;
        this.viewWidth = clipW;
        this.activeVbo = clipH;
        this.updateViewport2();
    }

    /**
     * Same behaviour as commitStream3.
     */
    @Override
    public final void commitStream3Sync() {
        if (this.renderPipelines[3] != null && this.renderPipelines[3].isInBatch()) {
            this.batchRenderer.removeItemAlt(this.renderPipelines[3]);
            this.modelCache.clearCache();
        }
    }

    @Override
    public final void flushStreams(int clipLeft, int clipTop, int width, int height) {
        // The batch is drawn at most once, as soon as any pipeline is in the batch and not pass-through.
        for (int i = 0; i < this.renderPipelines.length; i++)
            if (this.renderPipelines[i] != null && this.renderPipelines[i].isInBatch() && !this.renderPipelines[i].isPassThrough()) {
                this.batchRenderer.drawBatch(clipLeft, clipTop, width, height);
                break;
            }
    }

    @Override
    public final void setMaterial(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1,
            int color2, int color3, int flags) {
    }

    @Override
    public boolean isStream1Valid() {
        return this.renderPipelines[1] != null && this.renderPipelines[1].isInBatch();
    }

    @Override
    public boolean isStream2Valid() {
        return this.renderPipelines[2] != null && this.renderPipelines[2].isInBatch();
    }

    @Override
    public boolean isStream1Loaded() {
        return this.renderPipelines[1] != null && this.renderPipelines[1].isInBatch();
    }

    @Override
    public final Slot createRasterBuffer(int width, int height, int destX, int destY, boolean flush) {
        // destX and destY go to the slot's constructor and become the region's extent in the copy
        // call.
        TextureSlot buffer = new TextureSlot(this, destX, destY, flush, false);
        buffer.drawSpriteRegion(0, 0, destX, destY, width, height);
        return buffer;
    }

    @Override
    public final TextureSource createSurface(int width, int height, int[] pixels, int[] mask) {
        return TextureSourceBuffer.createClipMaskThird(this, width, height, pixels, mask);
    }

    // The camera/location state group, lifted from AbstractRenderer (twins of setMode/updateMode above).

    @Override
    public final void setState(int viewW, LocationKey projection) {
        this.cameraIndex = viewW;
        this.locationKey = projection;
        this.attached = true;
    }

    @Override
    public final void setStateUnchecked(int viewW, LocationKey projection) {
        this.cameraIndex = viewW;
        this.locationKey = projection;
        this.attached = true;
    }

    @Override
    public final void clearState() {
        this.attached = false;
    }

    @Override
    public final void setStateSimple(int viewW, LocationKey projection) {
        this.cameraIndex = viewW;
        this.locationKey = projection;
        this.attached = true;
    }

    /**
     * setState, setStateUnchecked or setStateSimple must have been called since the last
     * clearState, or this throws. attached itself is left set.
     */
    @Override
    public final void applyState(int viewW, LocationKey projection) {
        if (!this.attached) {
            throw new RuntimeException("");
        } else {
            this.cameraIndex = viewW;
            this.locationKey = projection;
            if (this.effectsActive) {
                this.sceneEffects[3].onShow();
                this.sceneEffects[3].onResize();
            }

        }
    }

    /**
     * Same behaviour as applyState.
     */
    @Override
    public final void applyStateDeferred(int viewW, LocationKey projection) {
        if (!this.attached) {
            throw new RuntimeException("");
        } else {
            this.cameraIndex = viewW;
            this.locationKey = projection;
            if (this.effectsActive) {
                this.sceneEffects[3].onShow();
                this.sceneEffects[3].onResize();
            }

        }
    }

    /**
     * Same behaviour as applyState.
     */
    @Override
    public final void applyStateSync(int viewW, LocationKey projection) {
        if (!this.attached) {
            throw new RuntimeException("");
        } else {
            this.cameraIndex = viewW;
            this.locationKey = projection;
            if (this.effectsActive) {
                this.sceneEffects[3].onShow();
                this.sceneEffects[3].onResize();
            }

        }
    }

    // Lifted from AbstractRenderer; stores into AcceleratedRenderer.activeTarget, which getCubeTexture reads.
    @Override
    public final void setTarget(ActiveTarget target) {
        activeTarget = target;
    }

    /**
     * The scene's lights. AbstractRenderer's copy stored them in a LightSource[] nobody read; this is
     * HardwareRenderer.setLights (same copy loop into lights, count into lightCount).
     */
    @Override
    public final void setTextures(int count, LightSource[] sources) {
        this.setLights(count, sources);
    }

    /** Lifted from AbstractRenderer (its `fallback` is HardwareRenderer.fallbackMode, set by the same init path). */
    @Override
    final boolean usesFallback() {
        return fallbackMode;
    }

    // Lifted from AbstractRenderer with their fields (GlRenderer reads blendingActive; nothing sets
    // pixelSnapEnabled, so isPixelSnap answers false on both toolkits, as it did on GL).
    protected boolean blendingActive;
    protected boolean pixelSnapEnabled;

    /**
     * Textures are flushed straight after the flag changes, so later draws see the new blending
     * state.
     */
    @Override
    public final void setBlendingActive(boolean blending) {
        blendingActive = blending;
        flushTextures();
    }

    @Override
    public final boolean isPixelSnap() {
        return pixelSnapEnabled;
    }

    /**
     * The blend mode (1 alpha, 2 additive, 128 premultiplied, else off) as the quad batch, batch
     * renderer and texture slots ask for it. setStateEight calls this where AcceleratedRenderer's
     * identical enter3dMode calls applyBlendState(1), so it is that setter.
     */
    @Override
    void applyCullState(int mode) {
        this.applyBlendState(mode);
    }

    /** Renderer's name for selecting the texture unit (GlRenderer forwards it the same way). */
    @Override
    void setActiveUnit(int unit) {
        this.setActiveTextureUnit(unit);
    }

    // The terrain switches GpuCollisionMap reads (moved here from GlRenderer, where they were never
    // set either): instanced terrain batches, the water's environment map and the depth pass.
    boolean instancingEnabled;
    boolean disableEnvMap;
    boolean depthPassEnabled;
    /**
     * Built at field initialisation, before the constructor body runs.
     */
    Matrix42 waterMatrix = new Matrix42();
    /** The vertex program last made current (GlRenderer's useProgram/bindProgram store it). */
    PartGroupBase defaultProgram;

    /**
     * Selects the camera (index and location) the terrain batches are drawn for (moved here from
     * GlRenderer).
     */
    void setCamera(int index, LocationKey key) {
        setState(index, key);
    }
}
