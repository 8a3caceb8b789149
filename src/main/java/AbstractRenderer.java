/*
 * Sets up and drives a hardware renderer on top of BaseRenderer, while subclasses supply the
 * texture, buffer and state calls. initPipeline allocates the per-pass arrays, 1×1 white and black
 * textures, vertex programs and texture slots, then calls initSubsystems. initSubsystems builds
 * the primary or fallback subsystems and ends in rebuildState, which creates the quad, circle and
 * particle buffers. applyCamera feeds the view matrices, and updateMatrices combines them into
 * combinedMatrix, which the three projectToScreen methods use to map world points to the screen.
 * Geometry uploads fill the shared byteBuffer and upload its written length from bufferAddress.
 */
import sun.misc.Unsafe;
import java.util.ArrayList;
import java.nio.ByteBuffer;
import belrebex.memory.heap.NativeHeap;
public abstract class AbstractRenderer extends BaseRenderer {

    Client gameClient;
    public static RendererState sharedState;

    public abstract Position getPosition();

    public abstract void render(float factor, int[][][] grid, CollisionMap2 map, int x, int y, byte dummy);

    public abstract boolean isVisible();

    public abstract Position getPositionAt(int index);

    public abstract double[] getVector(int dummy);

    public abstract Sprite getSpriteAlt(byte dummy);

    public abstract float getFactor(int dummy);

    public abstract void setTile(TerrainSample sample, int x, int y, int dummy);

    public abstract void renderAlt(float factor, int[][][] grid, CollisionMap2 map, int x, int y);

    public abstract void renderCopy(float factor, int[][][] grid, CollisionMap2 map, int x, int y);

    public abstract Position getOrigin();

    public abstract boolean isAnimated();

    public abstract void readState(Buffer buffer);

    public abstract Sprite getSprite();

    public abstract void setTileAt(TerrainSample sample, int x, int y);

    /** The settings, host, cache store, samples and upload table a toolkit is made with. */
    AbstractRenderer(TemplateTable templates, Host host, CacheStore cacheStore, int samples, int uploads) {
        super(templates, host, cacheStore, samples, uploads);
    }

    public abstract double[] getVectorAlt();

    public abstract double[] getVectorCopy();

    public abstract void decodeData(Buffer buffer);

    public abstract float getFactorNoArg();

    public abstract float getFactorAlt();

    public abstract void decodeVariant(Buffer buffer, int value);

    public abstract Position getCenter();

    public abstract boolean hasLayer(int layer);

    /**
     * Builds a new 40-element array on every call, kind0 through kind39 in order, so a caller can
     * change its array without affecting other callers.
     */
    public static ObjectKind[] getAllKinds(byte dummy) {
        return new ObjectKind[]{ObjectKind.kind0, ObjectKind.kind1, ObjectKind.kind2, ObjectKind.kind3, ObjectKind.kind4, ObjectKind.kind5, ObjectKind.kind6, ObjectKind.kind7, ObjectKind.kind8, ObjectKind.kind9, ObjectKind.kind10, ObjectKind.kind11, ObjectKind.kind12, ObjectKind.kind13, ObjectKind.kind14, ObjectKind.kind15, ObjectKind.kind16, ObjectKind.kind17, ObjectKind.kind18, ObjectKind.kind19, ObjectKind.kind20, ObjectKind.kind21, ObjectKind.kind22, ObjectKind.kind23, ObjectKind.kind24, ObjectKind.kind25, ObjectKind.kind26, ObjectKind.kind27, ObjectKind.kind28, ObjectKind.kind29, ObjectKind.kind30, ObjectKind.kind31, ObjectKind.kind32, ObjectKind.kind33, ObjectKind.kind34, ObjectKind.kind35, ObjectKind.kind36, ObjectKind.kind37, ObjectKind.kind38, ObjectKind.kind39};
    }

    /**
     * Reads one value from the script's int stack, clamps it to at least 0, adds it to
     * client.offsetBase through the fixed multipliers shown, and stores the result in
     * client.offsetValue. A negative input such as -5 adds nothing, so offsetValue then depends on
     * offsetBase alone.
     */
    static final void applyClientOffset(ScriptState state, int dummy) {
        int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        if (value < 0) {
            value = 0;
        }

        client.offsetValue = 2061191015 * (client.offsetBase * -78356025 + value);
    }

    static final int MAX_BATCH_SIZE = 128;

    static final int DEFAULT_LAYER = 1;
    protected float pointSize;
    static final int TEXTURE_UNITS = 8;
    static final int MAX_LIGHTS = 7;

    protected static final int MEMORY_FLAGS = 100663296;
    int[] intBuffer;
    Matrix4 projection;
    protected float alphaScale;
    Matrix4 cameraView;
    Matrix4 tempMatrix;
    public float lightScale;
    Matrix42 invViewMatrix;
    Matrix42 scratchMatrix42;
    static Matrix42 IDENTITY = new Matrix42();
    static final int MAX_FRAMES = 55;
    Position position;
    public boolean ready;
    boolean matrixDirty;
    boolean stateChanged;
    Matrix42 lastMatrix;
    float lineWidth;
    Matrix42 matrixA;
    Matrix42 matrixB;
    public Matrix42 matrixC;
    Matrix42 matrixD;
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
    float weightA;
    static final int CULL_MODE = 2;
    protected boolean flagD;
    Matrix42 matrixG;
    protected boolean flagE;
    protected PriorityLevel3[] priorityA;
    public float[] vertexWeights;
    protected float[] vertexBuffer;
    float[] colourBuffer;
    int bufferCapacity = 4194304;

    /**
     * Static, so every renderer passes the same object to block.putWithHash in addListener.
     */
    static Object lock = new Object();

    public float scaleZ;
    boolean dirtyLight;
    boolean dirtyTex;
    protected float fogDistance;
    protected TextureSlot[] stateSlots;
    protected int activeStateIndex;
    protected boolean ready2;
    float shadeFactor;
    ShaderHandle[] shaderHandles;
    protected PriorityLevel2[] priorityLevels2;
    protected PriorityLevel3[] priorityLevels3;
    protected int blendMode;
    Matrix42 matrixH;
    boolean pixelSnap;
    float[] lightColours;
    protected float zoom;
    static final int RENDER_MODE_A = 1;
    static final int RENDER_MODE_B = 2;
    static final int RENDER_MODE_C = 3;
    static final int RENDER_MODE_D = 4;
    PartGroupBase partGroupB;
    protected float alphaTest;
    int stackDepth;
    DepthTestMode depthTest;
    Matrix4 identity4;
    boolean wireframe;
    protected boolean depthWrite;
    BufferHandle vertexBufferA;
    BufferHandle instanceBuffer;
    BufferHandle circleBuffer;
    PartGroupBase partGroupC;
    PartGroupBase partGroupD;
    PartGroupBase partGroupE;
    PartGroupBase partGroupF;
    float[][] weightMatrix;
    IndexBuffer indexHandle;
    TextureSlot[] textureSlotsA;
    TextureSlot[] textureSlotsB;
    boolean dirtyFrustum;
    protected boolean multisample;


    @Override
    public final void applyCamera(Matrix4 viewMatrix) {
        // cameraView keeps the caller's own matrix object, not a copy, so later changes the caller
        // makes to it show through cameraView. The same view is then held three ways: converted
        // into this.viewMatrix, inverted from that into matrixG, and inverted as a Matrix4 in
        // tempMatrix before conversion into invViewMatrix.
        this.cameraView = viewMatrix;
        this.viewMatrix.convertFrom(this.cameraView);
        matrixG.copyFrom(this.viewMatrix);
        matrixG.invert();
        tempMatrix.copyFrom(viewMatrix);
        tempMatrix.invert();
        invViewMatrix.convertFrom(tempMatrix);
        // Runs only after this.viewMatrix, matrixG and invViewMatrix have been refreshed from the new
        // view.
        updateModelViewMatrix();

        // The cache flag is cleared only while stateToken is ACTIVE; in any other state it is left
        // as it was.
        if (stateToken == StateToken.ACTIVE)
            clearCacheFlag();
    }

    void notifyListeners() {
        // The result of getValues is cast to a list of Listener, and onNotify is called on each
        // entry in list order.
        for (Listener listener : (ArrayList<Listener>) listeners.getValues(-511581821)) {
            listener.onNotify();
        }
    }

    void initResources() {
        // Runs the same steps as rebuildState. particleRenderer2 is bound only after the quad and
        // circle buffers have been rebuilt, and a new QuadBatch replaces any earlier one.
        batchRenderer.rebuildBuffers();

        for (int i = 0; i < renderPipelines.length; i++) {
            // Only pipelines that are non-null and already in the batch are queried.
            if (renderPipelines[i] != null && renderPipelines[i].isInBatch())
                renderPipelines[i].isStarted();
        }

        particleRenderer2 = new ParticleRenderer2(this);
        buildQuadBuffer();
        createEffect();
        buildCircleBuffer();
        particleRenderer2.bindVertexBuffer(this);
        quadBatch = new QuadBatch(this, 1024);
    }

    public abstract boolean isSupported();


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

        // Catching Exception also turns runtime exceptions thrown while reading, such as an index
        // out of bounds, into null. Errors such as OutOfMemoryError still propagate.
        try {
            return new BindingSet(data);
        } catch (Exception e) {
            return null;
        }
    }

    public abstract void setMatrices(Matrix42 view, Matrix42 projection, Matrix42 world);

    /**
     * Asks the registry returned by ClientModeValue.requireRegistry to load the native library
     * named here. Callers must handle the declared LibraryLoadException.
     */
    public static void loadNativeLibrary() throws LibraryLoadException {
        ClientModeValue.requireRegistry(2111567472).loadLibrary("belrebex", 2089812931);
    }

    /**
     * Only calls flushDraw and changes no other state.
     */
    final void refreshState() {
        flushDraw();
    }

    public final void initPipeline() {
        // All five per-pass arrays are sized by passCount. Each pass starts with DEFAULT in the
        // three priority arrays and gets its own new Matrix42, so no two passes share a matrix.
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

        // Two fewer state slots than maxTextureStages are made. A maxTextureStages below 2 would
        // give a negative size and throw NegativeArraySizeException.
        stateSlots = new TextureSlot[maxTextureStages - 2];
        // One array serves both 1×1 textures, and its single element is rewritten between the
        // calls. In hex, -1 is 0xFFFFFFFF and -16777216 is 0xFF000000, the top byte alone.
        int[] values = {-1};
        whiteTexture = createTextureFromArray(1, 1, false, values, 0, 0);
        values[0] = -16777216;
        blackTexture = createTextureFromArray(1, 1, false, values, 0, 0);
        setNativeHeap(createBufferObject(262144));
        // partGroupF and partGroupLines pack two components into one interleaved list. partGroupB
        // and partGroupE give each component a list of its own, four and three lists respectively.
        partGroupF = createProgram(
                new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.TEXCOORD})});
        partGroupLines = createProgram(
                new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR})});
        partGroupB = createProgram(new PackedComponentList[]{new PackedComponentList(VertexComponentType.POSITION), new PackedComponentList(VertexComponentType.COLOUR),
                new PackedComponentList(VertexComponentType.TEXCOORD), new PackedComponentList(VertexComponentType.NORMAL)});
        partGroupE = createProgram(new PackedComponentList[]{new PackedComponentList(VertexComponentType.POSITION), new PackedComponentList(VertexComponentType.COLOUR),
                new PackedComponentList(VertexComponentType.TEXCOORD)});

        // Exactly seven entries of textureSlotsA and textureSlotsB are filled here, A with false,
        // false and B with true, true. Both arrays must already exist with room for seven, since
        // this method does not create them.
        for (int i = 0; i < 7; i++) {
            textureSlotsA[i] = new TextureSlot(this, 0, 0, false, false);
            textureSlotsB[i] = new TextureSlot(this, 0, 0, true, true);
        }

        // initSubsystems ends with rebuildState, so the quad and circle buffers already exist when
        // the index buffer, vertex state, lights, clip and scene are reset below.
        initSubsystems();
        indexHandle = createIndexBuffer(true);
        resetVertexState();
        updateLights();
        updateClip();
        resetScene();
        // These slots wrap the two 1×1 textures made earlier in this method, so they can only be
        // built after those textures exist.
        whiteSlot = new TextureSlot(this, whiteTexture);
        blackSlot = new TextureSlot(this, blackTexture);
        setRenderMode(3, 0);
    }

    final void initSubsystems() {
        // terrainTiles is built outside the try block because both water effects and the waterfall
        // effect take it. A failure in the primary path therefore still leaves it in place.
        terrainTiles = new TerrainTiles(this);
        fallbackMode = false;

        // If any constructor here throws, the stack trace is printed and every subsystem built so
        // far is overwritten by its basic or fallback form. Scene effects A to C become null and
        // fallbackMode is set to true.
        try {
            stateObject = new PrimaryRenderState(this);
            camera = new PrimaryCamera(this);
            resourceCache = new PrimaryResourceCache(this);
            particleRenderer = new ShaderParticleRenderer(this);
            sceneEffectA = new WaterEffect(this, terrainTiles, false);
            sceneEffectB = new WaterEffect(this, terrainTiles, true);
            sceneEffectC = new WaterfallEffect(this, terrainTiles);
        } catch (Exception e) {
            e.printStackTrace();
            stateObject = new BasicRenderState(this);
            camera = new FallbackCamera(this);
            resourceCache = new FallbackResourceCache(this);
            particleRenderer = new FixedParticleRenderer(this);
            sceneEffectA = null;
            sceneEffectB = null;
            sceneEffectC = null;
            fallbackMode = true;
        }

        int width;
        int height;

        // With no surface the batch renderer is sized 0 × 0.
        if (surface != null) {
            width = surface.getWidth();
            height = surface.getHeight();
        } else {
            height = 0;
            width = 0;
        }

        // The batch renderer has to exist before the pipelines are inserted into it below.
        batchRenderer = new BatchRenderer(this, width, height);

        // Only outside fallback mode are pipelines 3, 1 and 2 created and inserted. In fallback
        // mode those three slots keep whatever they held before.
        if (!fallbackMode) {
            renderPipelines[3] = new LevelsEffect(this);
            renderPipelines[1] = new BlendPipeline(this);
            renderPipelines[2] = new BloomPipeline(this);
            batchRenderer.insertSorted(renderPipelines[3]);
            batchRenderer.insertSorted(renderPipelines[1]);
            batchRenderer.insertSorted(renderPipelines[2]);
            bindSlot1();
            bindSlot2();
        }

        // Any previous sceneEffect is reset and dropped, so after initialisation no scene effect
        // is active.
        if (sceneEffect != null) {
            sceneEffect.reset();
            sceneEffect = null;
        }

        // Runs last because it reads batchRenderer and renderPipelines, which are both set above.
        rebuildState();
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
        // The loop counts down, so the last setActiveUnit call is made with 0 and unit 0 is
        // selected when the shader and view state are applied. With passCount 0 the loop is
        // skipped.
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
        // Called at the end of initSubsystems. It replaces particleRenderer2 and quadBatch with
        // new objects, so references to the old ones held elsewhere no longer match the renderer's
        // fields.
        batchRenderer.rebuildBuffers();

        for (int i = 0; i < renderPipelines.length; i++) {
            if (renderPipelines[i] != null && renderPipelines[i].isInBatch())
                renderPipelines[i].isStarted();
        }

        particleRenderer2 = new ParticleRenderer2(this);
        buildQuadBuffer();
        createEffect();
        buildCircleBuffer();
        particleRenderer2.bindVertexBuffer(this);
        quadBatch = new QuadBatch(this, 1024);
    }

    final void buildQuadBuffer() {
        instanceBuffer = createVertexBuffer(false);
        // 160 bytes hold five vertices of 32 bytes each. Every vertex is three floats, an int of
        // -1 and four more floats: 8 values of 4 bytes.
        instanceBuffer.allocate(160, 32);
        // clear sets the shared buffer's position back to 0, so byteBuffer.position() afterwards
        // is the exact byte count to upload.
        byteBuffer.clear();

        // Vertex 0
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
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
        // The layout POSITION, COLOUR, TEXCOORD, TEXCOORD matches the 32-byte vertex written
        // above: three floats, the int -1, then two pairs of floats.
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
        // 3096 bytes hold 258 vertices of 12 bytes each: the centre (0, 0, 0) and 257 rim points
        // for i = 0 through 256. The last rim point is at angle 2π, so it repeats the first.
        circleBuffer.allocate(3096, 12);
        byteBuffer.clear();
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);
        byteBuffer.putFloat(0.0F);

        for (int i = 0; i <= 256; i++) {
            // angle is 2πi/256. Sine is stored as x and cosine as y, so i = 0 gives (0, 1) and i =
            // 64, angle π/2, gives (1, 0).
            double angle = (double) (i * 2) * Math.PI / 256.0;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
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
        // Each call overwrites the shared byteBuffer from position 0 and uploads 24 bytes, two
        // three-float points. It must not interleave with another method that is filling
        // byteBuffer.
        byteBuffer.clear();
        byteBuffer.putFloat(x);
        byteBuffer.putFloat(y);
        byteBuffer.putFloat(z);
        byteBuffer.putFloat(u);
        byteBuffer.putFloat(v);
        byteBuffer.putFloat(w);
        return vertexBufferA.upload(0, byteBuffer.position(), bufferAddress);
    }

    abstract Texture2DView createMesh(PixelFormat format, TextureFilter filter, int width, int height);



    abstract void applyMaterialState();








	Block block = new Block();

	public abstract float getScaleFactor();

	public void addListener(ResourceListener li) {
		// Each listener goes to block.putWithHash together with the static lock object shared by
		// every renderer.
		block.putWithHash(li, lock, 1001102764);
	}





	/**
	 * All four values go into static fields, so they are shared by every BloomPipeline rather than
	 * held per renderer.
	 */
	@Override
	final void setAmbientLight(float ambient, float directional, float shadow, float pitch, float yaw, float directional2) {
		// The bloom parameters, as HardwareRenderer.setStaticBounds stores them.
		BloomPipeline.bloomGain = ambient;
		BloomPipeline.bloomThreshold = directional;
		BloomPipeline.bloomScale = shadow;
		BloomPipeline.blurScale = directional2;
	}

	abstract void bindResources();

	float[][] matrixData;

	final Texture createIntBuffer(int width, int height, boolean dynamic, int[] pixels) {
		return this.createTextureFromArray(width, height, dynamic, pixels, 0, 0);
	}

	abstract void setDepthWrite(boolean enabled);

	abstract Texture createFloatTexture(PixelFormat format, int width, int height, boolean dynamic, float[] pixels, int offset, int stride);


	/**
	 * combinedMatrix is rebuilt from viewMatrix42 and baseMatrix before the planes are read. The six
	 * planes go into matrixData[0] to [5] in the order left, right, bottom, top, near, far, so
	 * matrixData needs at least six rows.
	 */
	final void updateMatrices() {
		this.combinedMatrix.copy(this.viewMatrix42);
		this.combinedMatrix.multiply(this.baseMatrix);
		this.combinedMatrix.extractLeftPlane(this.matrixData[0]);
		this.combinedMatrix.extractRightPlane(this.matrixData[1]);
		this.combinedMatrix.extractBottomPlane(this.matrixData[2]);
		this.combinedMatrix.extractTopPlane(this.matrixData[3]);
		this.combinedMatrix.extractNearPlane(this.matrixData[4]);
		this.combinedMatrix.extractFarPlane(this.matrixData[5]);
		
		// combinedMatrix is also what the three projectToScreen methods read, so its value after
		// this call decides what they return.
		this.finalMatrix.copy(this.combinedMatrix);
		this.uploadMatrix(this.finalMatrix);
	}

	TextureSlot lineSlot;














	protected Matrix42 matrixStack[];

	final Matrix42 getModeMatrix() {
		// modeMatrix is returned only while stateToken is MODE_ACTIVE. In every other state,
		// ACTIVE included, the static defaultMatrix is returned.
		return this.stateToken == StateToken.MODE_ACTIVE ? this.modeMatrix : this.defaultMatrix;
	}

	public final Matrix42 getCurrentMatrix() {
		// activeMatrixIndex must lie within matrixStack, or this throws
		// ArrayIndexOutOfBoundsException.
		return this.matrixStack[this.activeMatrixIndex];
	}


	abstract boolean createDataBufferMarker(PixelFormat format, TextureFilter filter);
	

	public void setLightingMode(int mode) {
		// prepareDraw runs only when the mode actually changes, so setting the current mode again
		// does nothing.
		if (mode != this.blendMode) {
			this.blendMode = mode;
			this.prepareDraw();
		}

	}

	abstract void initContext();
	

	@Override
	public void projectToScreenSafe(float x, float y, float z, float[] out) {
		// values is read column by column: entries 0, 4, 8, 12 give x, 1, 5, 9, 13 give y, 2, 6,
		// 10, 14 give z and 3, 7, 11, 15 give w, each with its translation term last.
		float clipZ = this.combinedMatrix.values[14] + this.combinedMatrix.values[2] * x
				+ this.combinedMatrix.values[6] * y + this.combinedMatrix.values[10] * z;
		float clipW = this.combinedMatrix.values[15] + this.combinedMatrix.values[3] * x
				+ this.combinedMatrix.values[7] * y + this.combinedMatrix.values[11] * z;
		// Each clip coordinate must lie within [-clipW, clipW]. z is tested first, so x and y are
		// only computed for points inside the depth range. Example: clipX 0.5 with clipW 2 gives
		// 0.25, so out[0] = projOffsetX + 0.25 * scaleX.
		if (!(clipZ < -clipW) && !(clipZ > clipW)) {
			float clipX = this.combinedMatrix.values[12] + this.combinedMatrix.values[0] * x
					+ this.combinedMatrix.values[4] * y + this.combinedMatrix.values[8] * z;
			if (!(clipX < -clipW) && !(clipX > clipW)) {
				float clipY = this.combinedMatrix.values[13] + this.combinedMatrix.values[1] * x
						+ this.combinedMatrix.values[5] * y + this.combinedMatrix.values[9] * z;
				if (!(clipY < -clipW) && !(clipY > clipW)) {
					float viewZ = this.viewMatrix42.values[14] + this.viewMatrix42.values[2] * x
							+ this.viewMatrix42.values[6] * y + this.viewMatrix42.values[10] * z;
					out[0] = this.projOffsetX + this.scaleX * clipX / clipW;
					out[1] = this.projOffsetY + this.scaleY * clipY / clipW;
					// out[2] is the view-space depth from viewMatrix42, not the projected z.
					out[2] = viewZ;
					return;
				}
			}
		}
		// With clipW negative the range [-clipW, clipW] is empty, so such points always end here.
		// Every rejected point gets NaN in all three outputs, which callers can test with
		// Float.isNaN.
		out[2] = Float.NaN;
		out[1] = Float.NaN;
		out[0] = Float.NaN;
	}



	abstract Texture createTextureFromArray(int w, int h, boolean dynamic, int[] pixels, int format, int slot);

	abstract CubeTextureView createTextureArray(int size, boolean dynamic, int[][] layers);



	/**
	 * Static, so getModeMatrix returns the same object for every renderer outside MODE_ACTIVE.
	 */
	static Matrix42 defaultMatrix;

	@Override
	public void drawDashedLine3(int startX, int startY, int endX, int endY, int frame, int cullState, int dashLength,
			int gapLength, int phase) {
		float deltaX = (float) endX - startX;
		float dirY = (float) endY - startY;
		float dirX;
		// A zero-length line gets direction (1, 0). The loop still runs once and stops through the
		// startX == endX && startY == endY check.
		if (deltaX == 0.0F && dirY == 0.0F) {
			dirX = 1.0F;
		} else {
			float invLength = (float) (1.0D / Math.sqrt(deltaX * deltaX + dirY * dirY));
			dirX = deltaX * invLength;
			dirY *= invLength;
		}

		// sceneEffects[13] is advanced and given the frame before the cull state and its textures
		// are applied. Depth writes stay off for the whole loop and are only turned back on, and
		// the effect reset, after it.
		setStateShadow();
		SceneEffect effect = this.sceneEffects[13];
		effect.advance();
		effect.setFrame(frame);
		applyCullState(cullState);
		effect.bindTextures();
		this.setDepthWrite(false);
		// offset is where phase falls within one dash-plus-gap period. With dash 4, gap 2 and
		// phase 7, offset is 1 and the first dash is cut to 3. With phase 5, offset 5 exceeds 4,
		// so drawing starts 1 unit along at the next dash. A negative phase gives a negative
		// offset, and a period of 0 throws ArithmeticException.
		int offset = phase % (gapLength + dashLength);
		float dashX = dirX * dashLength;
		float dashY = dirY * dashLength;
		float x = startX;
		float y = startY;
		float segmentX = dashX;
		float segmentY = dashY;
		if (offset > dashLength) {
			x = startX + dirX * (dashLength + gapLength - offset);
			y = startY + dirY * (dashLength + gapLength - offset);
		} else {
			segmentX = dirX * (dashLength - offset);
			segmentY = dirY * (dashLength - offset);
		}
		float gapX = dirX * gapLength;
		float gapY = dirY * gapLength;

		// Each pass stops once x or y has passed the end point in the line's direction, shortens
		// the dash on each axis so it ends at the end point, then uploads and calls resetDefaults.
		// A failed upload ends the loop.
		while (true) {
			if (endX > startX) {
				if (x > endX) {
					break;
				}

				if (x + segmentX > endX) {
					segmentX = endX - x;
				}
			} else {
				if (x < endX) {
					break;
				}

				if (x + segmentX < endX) {
					segmentX = endX - x;
				}
			}

			if (endY > startY) {
				if (y > endY) {
					break;
				}

				if (y + segmentY > endY) {
					segmentY = endY - y;
				}
			} else {
				if (y < endY) {
					break;
				}

				if (y + segmentY < endY) {
					segmentY = endY - y;
				}
			}

			if (!uploadVertexData(x, y, 0.0F, x + segmentX, y + segmentY, 0.0F)) {
				break;
			}

			resetDefaults();
			if (startX == endX && startY == endY) {
				break;
			}

			// The next dash starts one gap beyond the end of the current, possibly shortened,
			// dash, and it returns to full dash length.
			x += gapX + segmentX;
			y += gapY + segmentY;
			segmentX = dashX;
			segmentY = dashY;
		}

		setDepthWrite(true);
		effect.reset();
	}

	@Override
	public void setLights(ScriptCommands first, float firstWeight, ScriptCommands second, float secondWeight,
			ScriptCommands third, float thirdWeight) {
		// The three sources fill BlendPipeline's static slots 0, 1 and 2 in argument order, so
		// each call replaces all three for every renderer.
		int activeCount = 0;
		// Each source's remap texture is taken through NativeScriptCommands, so any other
		// ScriptCommands type throws ClassCastException.
		BlendPipeline.textures[0] = NativeScriptCommands.textureOf(first);
		BlendPipeline.lightIntensities[0] = firstWeight;
		if (firstWeight > 0.0F) {
			++activeCount;
		}

		BlendPipeline.textures[1] = NativeScriptCommands.textureOf(second);
		BlendPipeline.lightIntensities[1] = secondWeight;
		if (secondWeight > 0.0F) {
			++activeCount;
		}

		BlendPipeline.textures[2] = NativeScriptCommands.textureOf(third);
		BlendPipeline.lightIntensities[2] = thirdWeight;
		if (thirdWeight > 0.0F) {
			++activeCount;
		}

		BlendPipeline.activeSlotCount = activeCount;
		// strength is whatever the three weights leave of 1. Weights 0.5, 0.25 and 0 give
		// activeCount 2 and strength 0.25. All three textures are stored, but only weights above
		// zero count as active.
		BlendPipeline.strength = 1.0F - (firstWeight + secondWeight + thirdWeight);
	}


	/**
	 * Computes exactly as projectToScreenSafe: the same w, z, x, y range tests, the same screen
	 * mapping and the same NaN result for rejected points.
	 */
	@Override
	public void projectToScreenChecked(float x, float y, float z, float[] out) {
		float clipZ = this.combinedMatrix.values[14] + this.combinedMatrix.values[2] * x
				+ this.combinedMatrix.values[6] * y + this.combinedMatrix.values[10] * z;
		float clipW = this.combinedMatrix.values[15] + this.combinedMatrix.values[3] * x
				+ this.combinedMatrix.values[7] * y + this.combinedMatrix.values[11] * z;
		if (!(clipZ < -clipW) && !(clipZ > clipW)) {
			float clipX = this.combinedMatrix.values[12] + this.combinedMatrix.values[0] * x
					+ this.combinedMatrix.values[4] * y + this.combinedMatrix.values[8] * z;
			if (!(clipX < -clipW) && !(clipX > clipW)) {
				float clipY = this.combinedMatrix.values[13] + this.combinedMatrix.values[1] * x
						+ this.combinedMatrix.values[5] * y + this.combinedMatrix.values[9] * z;
				if (!(clipY < -clipW) && !(clipY > clipW)) {
					float viewZ = this.viewMatrix42.values[14] + this.viewMatrix42.values[2] * x
							+ this.viewMatrix42.values[6] * y + this.viewMatrix42.values[10] * z;
					out[0] = this.projOffsetX + this.scaleX * clipX / clipW;
					out[1] = this.projOffsetY + this.scaleY * clipY / clipW;
					out[2] = viewZ;
					return;
				}
			}
		}
		out[2] = Float.NaN;
		out[1] = Float.NaN;
		out[0] = Float.NaN;
	}


	/**
	 * The screen x at which clip x 0 lands. The projectToScreen methods add scaleX * clipX / clipW
	 * to it.
	 */
	float projOffsetX;

	/**
	 * Same computation as projectToScreenSafe. For example, a point with clipY equal to -clipW
	 * maps to projOffsetY - scaleY, and one with clipY 0 maps to projOffsetY whatever clipW is.
	 */
	@Override
	public void projectToScreen(float x, float y, float z, float[] out) {
		float clipZ = this.combinedMatrix.values[14] + this.combinedMatrix.values[2] * x
				+ this.combinedMatrix.values[6] * y + this.combinedMatrix.values[10] * z;
		float clipW = this.combinedMatrix.values[15] + this.combinedMatrix.values[3] * x
				+ this.combinedMatrix.values[7] * y + this.combinedMatrix.values[11] * z;
		if (!(clipZ < -clipW) && !(clipZ > clipW)) {
			float clipX = this.combinedMatrix.values[12] + this.combinedMatrix.values[0] * x
					+ this.combinedMatrix.values[4] * y + this.combinedMatrix.values[8] * z;
			if (!(clipX < -clipW) && !(clipX > clipW)) {
				float clipY = this.combinedMatrix.values[13] + this.combinedMatrix.values[1] * x
						+ this.combinedMatrix.values[5] * y + this.combinedMatrix.values[9] * z;
				if (!(clipY < -clipW) && !(clipY > clipW)) {
					float viewZ = this.viewMatrix42.values[14] + this.viewMatrix42.values[2] * x
							+ this.viewMatrix42.values[6] * y + this.viewMatrix42.values[10] * z;
					out[0] = this.projOffsetX + this.scaleX * clipX / clipW;
					out[1] = this.projOffsetY + this.scaleY * clipY / clipW;
					out[2] = viewZ;
					return;
				}
			}
		}
		out[2] = Float.NaN;
		out[1] = Float.NaN;
		out[0] = Float.NaN;
	}


	
	abstract Texture3DView createDataBuffer(PixelFormat format, int width, int height, int depth, boolean dynamic, byte[] data);

	// state/stateSet: BaseRenderer's locationKey/attached (its setMode/updateMode are the same functions).
	
	

	abstract void prepareDraw6();


	float projOffsetY;

	Matrix42 modeMatrix;

	



	@Override
	public final void drawRectOutline(int left, int top, int width, int height, int bufLine, int bufRect) {
		// Subtracting 1 puts the far edges on the last pixel inside the rectangle: left 10 with
		// width 5 puts the right edge at x 14.
		width -= 1;
		height -= 1;
		// horizontal edges sit one pixel higher on this renderer type
		int yOff = this instanceof PixelOffsetRenderer ? -1 : 0;
		drawLine(left, yOff + top, left + width, yOff + top, bufLine, bufRect);
		drawLine(left, yOff + top + height, left + width, yOff + top + height, bufLine, bufRect);
		drawLine(left, top, left, top + height, bufLine, bufRect);
		drawLine(left + width, top, left + width, top + height, bufLine, bufRect);
	}

	@Override
	public final void drawThickLine(int x1, int y1, int x2, int y2, int thickness, int bufThickness, int bufRect) {
		// Both end points are moved by +1 on each axis before anything else is computed.
		int startX = (int) (x1 + 1.0F);
		int startY = (int) (y1 + 1.0F);
		int endX = (int) (x2 + 1.0F);
		int endY = (int) (y2 + 1.0F);
		float dirX = endX - startX;
		float dirY = endY - startY;
		// Coincident end points give length 0, so invLength is infinite and the direction becomes
		// NaN.
		float invLength = 1.0F / (float) Math.sqrt(dirX * dirX + dirY * dirY);
		dirX *= invLength;
		dirY *= invLength;
		// The start of the drawn shape is stepped one unit back along the line from the start
		// point and truncated to int.
		int backX = (int) (startX - dirX);
		int backY = (int) (startY - dirY);
		float normalX = -dirY;
		float normalY = dirX;
		// half is half the thickness along the normal (-dirY, dirX). A horizontal line of
		// thickness 4 has direction (1, 0), normal (0, 1) and half offsets (0, 2).
		float halfX = 0.5F * thickness * normalX;
		float halfY = 0.5F * thickness * normalY;
		// The three corners passed are the back point minus half, the end point minus half and the
		// back point plus half. The 0 and both buffer arguments are forwarded unchanged.
		this.lineSlot.drawTriangleSprite(backX - halfX, backY - halfY, endX - halfX, endY - halfY, backX + halfX, backY + halfY, 0,
				bufThickness, bufRect);
	}
}
