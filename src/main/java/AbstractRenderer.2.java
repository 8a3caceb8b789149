import belrebex.memory.heap.NativeHeap;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sun.misc.Unsafe;

public abstract class AbstractRenderer extends Renderer {

    Matrix42 worldMatrix;
    Block listeners = new Block();
    static final int MAX_BATCH_SIZE = 128;

    static final int DEFAULT_LAYER = 1;
    protected float pointSize;
    int activeTextureIndex;
    static final int TEXTURE_UNITS = 8;
    int currentBindingIndex;
    static final int MAX_LIGHTS = 7;

    protected static final int MEMORY_FLAGS = 100663296;
    CacheStore cacheStore;
    NodeList nodeList;
    int[] intBuffer;
    public ByteBuffer byteBuffer;
    public long bufferAddress;
    Matrix4 projection;
    SceneEffect[] effects;
    TerrainTiles terrain;
    NativeHeap nativeHeap;
    protected float alphaScale;
    public int fixedCount;
    protected int clipX;
    protected int clipX2;
    protected int clipY;
    Matrix42 modelViewMatrix;
    Matrix4 viewMatrix;
    Matrix4 tempMatrix;
    protected boolean fallback;
    public float lightScale;
    Matrix42 invViewMatrix;
    Matrix4 scratchMatrix;
    Matrix42 scratchMatrix42;
    static Matrix42 IDENTITY = new Matrix42();
    ParticleRenderer particleRenderer;
    static final int MAX_FRAMES = 55;
    Matrix42 normalMatrix;
    Position position;
    public boolean ready;
    boolean matrixDirty;
    StateToken stateToken;
    boolean stateChanged;
    Matrix42 lastMatrix;
    protected int offsetY;
    protected int texWrapT;
    float lineWidth;
    Matrix42 matrixA;
    Matrix42 matrixB;
    public Matrix42 matrixC;
    Matrix42 matrixD;
    protected boolean clipEnabled;
    protected int clipLeft;
    PartGroupBase partGroupLines;
    protected boolean hasDepth;
    float fadeA;
    protected boolean flagB;
    float fadeB;
    protected float opacity;
    float fadeC;
    protected boolean flagC;
    protected float lightX;
    protected float lightY;
    protected Matrix42 matrixE;
    Matrix42 matrixF;
    static final int PRIMITIVE_TRIANGLES = 4;
    protected int clipRight;
    float weightA;
    int activeProgram;
    public float scaleX;
    int activeVbo;
    protected int offsetX;
    int indexStride;
    protected int clipWidth;
    protected int bufferOffset;
    public Unsafe unsafe;
    static final int CULL_MODE = 2;
    protected boolean blendingActive;
    protected int clipBottom;
    protected boolean flagD;
    Matrix42 matrixG;
    protected boolean flagE;
    protected PriorityLevel3[] priorityA;
    public float[] vertexWeights;
    protected float[] vertexBuffer;
    float[] colourBuffer;
    int bufferCapacity = 4194304;
    int ambientColor;

    static Object lock = new Object();

    public float scaleY;
    public float scaleZ;
    boolean dirtyLight;
    boolean dirtyTex;
    protected float fogDistance;
    protected RenderSlot[] stateSlots;
    protected int activeStateIndex;
    protected int lightCount;
    int textureSize;
    protected boolean ready2;
    TextureHandle blackTexture;
    float shadeFactor;
    protected int activeMatrixIndex;
    ShaderHandle[] shaderHandles;
    public int frameCounter;
    protected PriorityLevel2[] priorityLevels2;
    protected PriorityLevel3[] priorityLevels3;
    public Matrix42 viewIdentity;
    protected int blendMode;
    ModelCache modelCache;
    public TextureHandle whiteTexture;
    Matrix42 matrixH;
    SceneEffect sceneEffect;
    SlotImpl blackSlot;
    boolean pixelSnap;
    QuadBatch quadBatch;
    RenderPipeline[] pipelines;
    float[] lightColours;
    RenderState renderState;
    Camera camera;
    int dirtyFlags;
    protected float zoom;
    SceneEffectA sceneA;
    SceneEffectA sceneB;
    SceneEffectB sceneC;
    BatchRenderer batchRenderer;
    static final int RENDER_MODE_A = 1;
    static final int RENDER_MODE_B = 2;
    static final int RENDER_MODE_C = 3;
    static final int RENDER_MODE_D = 4;
    protected int clipTop;
    ActiveTargetImpl activeTarget;
    protected int currentLod;
    SlotImpl whiteSlot;
    int cameraIndex;
    LocationKey locationKey;
    PartGroupBase partGroupB;
    protected boolean stencilEnabled;
    int viewWidth;
    ResourceCache3 resourceCache;
    protected int texFilter;
    protected float alphaTest;
    protected Matrix42[] matrices;
    int stackDepth;
    DepthTestMode depthTest;
    Matrix4 identity4;
    protected boolean scissorEnabled;
    public int renderWidth;
    public int alphaRef;
    protected int frameCounter2;
    boolean wireframe;
    ParticleRenderer2 particleRenderer2;
    int pendingUploads;
    public int passCount;
    protected int maxTextureStages;
    public boolean clipDirty;
    protected boolean depthWrite;
    int clipX3;
    protected boolean pixelSnapEnabled;
    protected boolean lightingEnabled;
    BufferHandle vertexBufferA;
    BufferHandle instanceBuffer;
    BufferHandle circleBuffer;
    PartGroupBase partGroupC;
    PartGroupBase partGroupD;
    PartGroupBase partGroupE;
    public Matrix42 shadowMatrix;
    PartGroupBase partGroupF;
    float[][] weightMatrix;
    IndexHandle indexHandle;
    TextureSlot[] textureSlotsA;
    TextureSlot[] textureSlotsB;
    float[] lightDirection;
    Matrix4 cameraMatrix;
    boolean dirtyFrustum;
    protected boolean multisample;

    @Override
    public final void setBlendingActive(boolean blending) {
        blendingActive = blending;
        flushTextures();
    }

    @Override
    public final void applyCamera(Matrix4 viewMatrix) {
        this.viewMatrix = viewMatrix;
        viewIdentity.convertFrom(this.viewMatrix);
        matrixG.copyFrom(viewIdentity);
        matrixG.invert();
        // The inverse is taken on tempMatrix, a copy, leaving the stored viewMatrix as passed in.
        tempMatrix.copyFrom(viewMatrix);
        tempMatrix.invert();
        invViewMatrix.convertFrom(tempMatrix);
        // Runs only after viewIdentity, matrixG and invViewMatrix have been refreshed from the new
        // view.
        updateModelViewMatrix();

        // The cache flag is cleared after a camera change only while the token is ACTIVE.
        if (stateToken == StateToken.ACTIVE)
            clearCacheFlag();
    }

    void notifyListeners() {
        // The cast is unchecked; an element that is not a Listener throws ClassCastException when
        // the loop reaches it.
        for (Listener listener : (ArrayList<Listener>) listeners.getValues(-511581821)) {
            listener.onNotify();
        }
    }

    void initResources() {
        batchRenderer.clear();

        for (int i = 0; i < pipelines.length; i++) {
            if (pipelines[i] != null && pipelines[i].isMuted())
                pipelines[i].isStarted();
        }

        particleRenderer2 = new ParticleRenderer2(this);
        buildQuadBuffer();
        createEffect();
        buildCircleBuffer();
        particleRenderer2.initialize(this);
        quadBatch = new QuadBatch(this, 1024);
    }

    public abstract boolean isSupported();

    final boolean usesFallback() {
        return fallback;
    }

    public abstract Binding findTexture(String p0);

    byte[] readArchiveFile(String name, String path) {
        return cacheStore.readFile(name, path, 401294753);
    }

    /**
     * Parses the given data.
     *
     * @param data the raw bytes
     * @return a new BindingSet instance, or null if data is null or cannot be parsed
     */
    BindingSet createSpriteFromBytes(byte[] data) {
        if (data == null)
            return null;

        try {
            return new BindingSet(data);
        } catch (Exception e) {
            return null;
        }
    }

    public abstract void setMatrices(Matrix42 view, Matrix42 projection, Matrix42 world);

    public static void loadNativeLibrary() throws LibraryLoadException {
        ClientModeValue.requireRegistry(2111567472).loadLibrary("belrebex", 2089812931);
    }

    final void refreshState() {
        flushDraw();
    }

    public final void initPipeline() {
        // passCount must be set before this call; every per-pass array and the loop below are
        // sized by it.
        shaderHandles = new ShaderHandle[passCount];
        matrices = new Matrix42[passCount];
        priorityLevels2 = new PriorityLevel2[passCount];
        priorityLevels3 = new PriorityLevel3[passCount];
        priorityA = new PriorityLevel3[passCount];

        for (int i = 0; i < passCount; i++) {
            priorityA[i] = PriorityLevel3.DEFAULT;
            priorityLevels3[i] = PriorityLevel3.DEFAULT;
            priorityLevels2[i] = PriorityLevel2.DEFAULT;
            matrices[i] = new Matrix42();
        }

        // maxTextureStages must be at least 2 here, or the array size is negative and creation
        // throws.
        stateSlots = new RenderSlot[maxTextureStages - 2];
        int[] values = {-1};
        whiteTexture = createTextureFromArray(1, 1, false, values, 0, 0);
        // The same array is reused: after the white texture is built from -1, its one pixel is set
        // to 0xFF000000 for the black texture.
        values[0] = -16777216;
        blackTexture = createTextureFromArray(1, 1, false, values, 0, 0);
        setNativeHeap(new NativeHeapBlockSized(262144));
        partGroupF = createProgram(
                new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.TEXCOORD})});
        partGroupLines = createProgram(
                new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR})});
        partGroupB = createProgram(new PackedComponentList[]{new PackedComponentList(VertexComponentType.POSITION), new PackedComponentList(VertexComponentType.COLOUR),
                new PackedComponentList(VertexComponentType.TEXCOORD), new PackedComponentList(VertexComponentType.NORMAL)});
        partGroupE = createProgram(new PackedComponentList[]{new PackedComponentList(VertexComponentType.POSITION), new PackedComponentList(VertexComponentType.COLOUR),
                new PackedComponentList(VertexComponentType.TEXCOORD)});

        // textureSlotsA and textureSlotsB are not allocated here and must already hold at least
        // seven entries.
        for (int i = 0; i < 7; i++) {
            textureSlotsA[i] = new TextureSlot(this, 0, 0, false, false);
            textureSlotsB[i] = new TextureSlot(this, 0, 0, true, true);
        }

        // initSubsystems ends by calling rebuildState, which builds the quad and circle buffers
        // through byteBuffer and createProgram.
        initSubsystems();
        indexHandle = createIndexBuffer(true);
        resetVertexState();
        updateLights();
        updateClip();
        resetScene();
        // The slots wrap the textures created above, so they must come after them.
        whiteSlot = new SlotImpl(this, whiteTexture);
        blackSlot = new SlotImpl(this, blackTexture);
        setRenderMode(3, 0);
    }

    final void initSubsystems() {
        terrain = new TerrainTiles(this);
        fallback = false;

        // Any exception while building the full implementations swaps all four for the basic ones,
        // nulls the three scene effects and sets fallback, so no full object made before the
        // failure stays in use.
        try {
            renderState = new RenderStateFull(this);
            camera = new CameraFull(this);
            resourceCache = new ResourceCacheFull(this);
            particleRenderer = new ParticleRendererFull(this);
            sceneA = new SceneEffectA(this, terrain, false);
            sceneB = new SceneEffectA(this, terrain, true);
            sceneC = new SceneEffectB(this, terrain);
        } catch (Exception e) {
            e.printStackTrace();
            renderState = new RenderStateBasic(this);
            camera = new CameraBasic(this);
            resourceCache = new ResourceCacheBasic(this);
            particleRenderer = new ParticleRendererBasic(this);
            sceneA = null;
            sceneB = null;
            sceneC = null;
            fallback = true;
        }

        int width;
        int height;

        // With no viewport the batch renderer is sized 0 × 0.
        if (viewport != null) {
            width = viewport.getWidth();
            height = viewport.getHeight();
        } else {
            height = 0;
            width = 0;
        }

        batchRenderer = new BatchRenderer(this, width, height);

        // Pipelines exist only on the full path; the array needs at least four slots since indices
        // 1 to 3 are filled, and slot 0 is left as it was.
        if (!fallback) {
            pipelines[3] = new RenderPipelineA(this);
            pipelines[1] = new RenderPipelineB(this);
            pipelines[2] = new RenderPipelineC(this);
            batchRenderer.insertSorted(pipelines[3]);
            batchRenderer.insertSorted(pipelines[1]);
            batchRenderer.insertSorted(pipelines[2]);
            bindSlot1();
            bindSlot2();
        }

        // Any previous scene effect is reset and dropped, so a rebuilt renderer starts without
        // one.
        if (sceneEffect != null) {
            sceneEffect.reset();
            sceneEffect = null;
        }

        rebuildState();
    }

    @Override
    public final Slot createTextureFromSource(ByteStream stream, boolean flag) {
        Slot slot;
        // The && short-circuits, so the flag byte is read only when getPadding() is non-zero;
        // otherwise a 1×1 slot holding a single 0 pixel is made.
        if (stream.getPadding() != 0 && stream.readByte() != 0) {
            slot = createSlot(stream.readArray(false), 0, stream.getPadding(),
                    stream.getPadding(), stream.readByte(), -1484541005);
        } else {
            slot = createSlot(new int[]{0}, 0, 1, 1, 1, 1926843879);
        }

        // Arguments are evaluated left to right, so the short is read from the stream before the
        // long.
        slot.fillRect(stream.readShort(), stream.getBytesLeft(),
                stream.getMode(), stream.readLong());
        return slot;
    }

    // Re-applies every piece of state, the per-unit state from the last unit down to the first.
    final void renderFrame() {
        applyViewportState();
        applyScissorState();
        applyFogState();
        applyCullState();
        applyDepthState();
        applyBlendState();
        applyAlphaTestState();
        applyColourMaskState();
        flushTextures();
        applyLightingState();
        applyAmbientState();
        applyMaterialState();
        applyProjectionState();
        applyStencilState();
        // Ending at unit 0 leaves unit 0 active for the shader and view state that follow.
        for (int i = passCount - 1; i >= 0; i--) {
            setActiveUnit(i);
            applyUnitTexture();
            applyUnitCombiner();
            applyUnitMatrix();
        }
        applyShaderState();
        applyViewState();
    }

    public abstract void setShader(PartGroupBase group);

    void rebuildState() {
        batchRenderer.clear();

        for (int i = 0; i < pipelines.length; i++) {
            if (pipelines[i] != null && pipelines[i].isMuted())
                pipelines[i].isStarted();
        }

        particleRenderer2 = new ParticleRenderer2(this);
        buildQuadBuffer();
        createEffect();
        buildCircleBuffer();
        particleRenderer2.initialize(this);
        quadBatch = new QuadBatch(this, 1024);
    }

    final void buildQuadBuffer() {
        instanceBuffer = createVertexBuffer(false);
        // Five vertices of 32 bytes each, 160 in all: three position floats, one packed colour int
        // and four floats for two texture coordinate pairs, the same layout declared for
        // partGroupD below.
        instanceBuffer.allocate(160, 32);
        // byteBuffer is shared scratch space; clearing first makes position() at upload time equal
        // to the bytes written here.
        byteBuffer.clear();

        // Vertex 0
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        // -1 sets every bit of the colour int, so each vertex gets every channel at full.
        byteBuffer.putInt(-1);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);

        // Vertex 1
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(1.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putInt(-1);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(1.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(1.0F);

        // Vertex 2
        byteBuffer.putFloat(1.0F);
        byteBuffer.putFloat(1.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putInt(-1);
        byteBuffer.putFloat(1.0F);
        byteBuffer.putFloat(1.0F);
        byteBuffer.putFloat(1.0F);
        byteBuffer.putFloat(1.0F);

        // Vertex 3
        byteBuffer.putFloat(1.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putInt(-1);
        byteBuffer.putFloat(1.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(1.0F);
        byteBuffer.putFloat(0.0F);

        // Vertex 4
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putInt(-1);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);

        instanceBuffer.upload(0, byteBuffer.position(), bufferAddress);
        partGroupD = createProgram(new PackedComponentList[]{new PackedComponentList(
                new VertexComponentType[]{
                        VertexComponentType.POSITION,
                        VertexComponentType.COLOUR,
                        VertexComponentType.TEXCOORD,
                        VertexComponentType.TEXCOORD
                })});
    }

    @Override
    public void drawSprite(int x, int y, int width, int height, int colour, int alpha, TextureSource source, int sourceX, int sourceY, int sourceWidth, int sourceHeight, int flags) {}

    final void buildCircleBuffer() {
        circleBuffer = createVertexBuffer(false);
        // One centre vertex plus 257 rim vertices of three floats each gives 258 × 12 = 3096
        // bytes.
        circleBuffer.allocate(3096, 12);
        byteBuffer.clear();
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);

        // The bound is inclusive, so i = 256 reaches angle 2π and lands on the same point as i =
        // 0, closing the rim; each step is 2π/256.
        for (int i = 0; i <= 256; i++) {
            double angle = (double) (i * 2) * Math.PI / 256.0;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            // Sine goes into x and cosine into y, so the rim starts at (0, 1) when i = 0.
            byteBuffer.putFloat(sin);
            byteBuffer.putFloat(cos);
            byteBuffer.putFloat(0.0F);
        }

        circleBuffer.upload(0, byteBuffer.position(), bufferAddress);
    }

    /**
     * Writes six floats to the byte buffer and uploads them to the vertex buffer.
     *
     * @return true if upload succeeded
     */
    boolean uploadVertexData(float x, float y, float z, float u, float v, float w) {
        // Clearing resets the position, so the upload length is always 24 bytes, six floats, and
        // whatever byteBuffer held before is overwritten.
        byteBuffer.clear();
        byteBuffer.putFloat(x);
        byteBuffer.putFloat(y);
        byteBuffer.putFloat(z);
        byteBuffer.putFloat(u);
        byteBuffer.putFloat(v);
        byteBuffer.putFloat(w);
        return vertexBufferA.upload(0, byteBuffer.position(), bufferAddress);
    }

    abstract MeshHandle createMesh(PixelFormat format, TextureFilter filter, int width, int height);

    @Override
    public final void setTarget(ActiveTarget target) {
        activeTarget = (ActiveTargetImpl) target;
    }

    @Override
    public final boolean isReady2() {
        return true;
    }

    abstract void applyMaterialState();

    @Override
    public final void fillRect(int x, int y, int width, int height, int colour, int alpha) {
        drawLine(x, y, width, height, colour, 1, alpha);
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
    public final boolean isPixelSnap() {
        return pixelSnapEnabled;
    }

}
