/*
 * Abstract renderer layer between BaseRenderer and a concrete device subclass. It keeps per-pass
 * state arrays indexed by activeMatrixIndex, clamps and applies clip rectangles, builds small
 * fixed meshes and shader programs, and chooses between primary and fallback render-state objects.
 * Subclasses supply every device operation through the abstract hooks, and most public overrides
 * near the end forward the base's calls to those hooks under other names. Setup runs through
 * initBuffers and initRenderState, which size arrays from passCount and maxTextureStages and fill
 * slotsA and slotsB, so those values and arrays must exist first. updateCamera needs
 * configureCamera beforehand, and dispose tears everything down only once.
 */
import java.awt.Canvas;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class NativeRenderer extends BaseRenderer {
   /**
    * Target that resetState points currentMatrix at before recomputing the projection.
    */
   Matrix42 identityMatrix;
   /**
    * Matrix swapped back to identityMatrix by resetState just before updateProjection2 runs.
    */
   Matrix42 currentMatrix;
   /**
    * Program built in initBuffers for one interleaved stream of position and colour.
    */
   PartGroupBase flatPartGroup;
   /**
    * Destination blend state per pass, indexed by activeMatrixIndex and compared by reference in
    * setBlendStates; initBuffers starts every entry at DEFAULT.
    */
   protected PriorityLevel3[] blendDstStates;
   /**
    * One static object shared by every renderer instance. The registering methods store it as each
    * entry's value, so only the listener key tells entries apart.
    */
   static Object listenerLock = new Object();
   /**
    * Set only by configureCamera; updateCamera throws until it is true.
    */
   boolean cameraConfigured;

   /**
    * The settings and the environment are what Renderer.create hands on: a TemplateTable and a
    * RenderEnvironment, seen here under the names the Direct3D factory gives them.
    */
   NativeRenderer(RenderSettings settings, FrameCallback callback, CacheStore cacheStore, int antialiasing, int unused) {
      // The casts throw ClassCastException when the runtime types differ. frameCallback is
      // assigned only after super returns, so code the base constructor runs cannot rely on this
      // assignment.
      super((TemplateTable) settings, (Host) callback, cacheStore, antialiasing, unused);
      this.frameCallback = callback;
   }
   /**
    * When true, updateCamera also re-shows and resizes scene effect 3.
    */
   boolean cameraReady;
   /**
    * Sized maxTextureStages - 2 in initBuffers, so that count must be at least two; the entries
    * are left null there.
    */
   protected ScratchSlot[] scratchSlots;
   /**
    * Per-pass array whose entries initBuffers leaves null.
    */
   SlotBuffer[] slotBuffers;
   /**
    * Per-pass slot binding, DEFAULT at first and overwritten by setSlotBinding for the active
    * pass.
    */
   protected PriorityLevel2[] slotBindings;
   /**
    * Source blend state per pass, with the same indexing and default as blendDstStates.
    */
   protected PriorityLevel3[] blendSrcStates;
   /**
    * Wraps the second one-pixel texture built in initBuffers (whiteTexture).
    */
   TextureSlot slotB;
   /**
    * May be null, in which case getCanvasSource returns null.
    */
   CanvasHolder canvasHolder;
   /**
    * Wraps the first one-pixel texture built in initBuffers (defaultTexture).
    */
   TextureSlot slotA;
   /**
    * Written, together with cameraLocation, by both configureCamera and updateCamera.
    */
   int cameraIndex;
   LocationKey cameraLocation;
   /**
    * Program for four separate streams: position, colour, texture coordinate and normal, each in
    * its own component list.
    */
   PartGroupBase partGroupMulti;
   /**
    * One matrix per pass, each a fresh Matrix42 from initBuffers.
    */
   protected Matrix42[] matrices;
   /**
    * Two-vertex, position-only buffer allocated by the createCursorMesh variants, which upload no
    * data into it.
    */
   VertexBuffer cursorMesh;
   /**
    * Closed unit-square loop written by createOverlayMesh and drawn by drawOverlayMesh.
    */
   VertexBuffer overlayMesh;
   /**
    * Centre point plus a ring of unit-circle points, written by createCircleMesh.
    */
   VertexBuffer circleMesh;
   /**
    * Position-only program paired with cursorMesh.
    */
   PartGroupBase cursorPartGroup;
   /**
    * Program whose interleaved layout matches overlayMesh's 32-byte stride.
    */
   PartGroupBase overlayPartGroup;
   /**
    * Program for three separate streams: position, colour and texture coordinate.
    */
   PartGroupBase quadPartGroup;
   /**
    * Program for one interleaved stream of position and texture coordinate.
    */
   PartGroupBase linePartGroup;
   /**
    * Must already hold at least seven entries before initBuffers runs, since that method fills
    * indices 0 to 6 but never creates the array.
    */
   TextureSlot[] slotsA;
   /**
    * Same size rule as slotsA. These slots are built with both flags true, and they are the ones
    * releaseResources2 frees.
    */
   TextureSlot[] slotsB;
   /**
    * getProjection returns this same reference, so a caller that changes the returned matrix
    * changes the renderer's matrix too.
    */
   Matrix42 projection;

   /**
    * Needs configureCamera first; otherwise it throws a RuntimeException with an empty message and
    * stores nothing. When cameraReady is set, sceneEffects must hold a non-null entry at index 3,
    * which gets onShow and then onResize.
    */
   @Override
   public final void updateCamera(int index, LocationKey location) {
      if(!this.cameraConfigured) {
         throw new RuntimeException("");
      } else {
         this.cameraIndex = index;
         this.cameraLocation = location;
         if(this.cameraReady) {
            this.sceneEffects[3].onShow();
            this.sceneEffects[3].onResize();
         }

      }
   }

   /**
    * Clamps the rectangle to the surface, or resets clipping when the rectangle covers the whole
    * surface.
    */
   @Override
   public final void setClipBounds(int left, int top, int right, int bottom) {
      int width;
      int height;
      // Without a surface both sizes are 0, so any rectangle with left and top at or below 0 and
      // right and bottom at or above -1 counts as full cover and resets the clip.
      if(this.surface != null) {
         width = this.surface.getWidth();
         height = this.surface.getHeight();
      } else {
         width = height = 0;
      }

      // A clip that covers the whole surface resets clipping instead
      if(left <= 0 && right >= width - 1 && top <= 0 && bottom >= height - 1) {
         this.updateClip();
      } else {
         // Right and bottom may reach width and height, one past the last pixel the full-cover
         // test checks. For example, on an 800x600 surface (-10, 20, 900, 500) gives left 0, right
         // 800, top 20, bottom 500, while (0, 0, 799, 599) takes the reset branch instead.
         this.clipLeft = left >= 0?left:0;
         this.clipRight = right <= width?right:width;
         this.clipTop = top >= 0?top:0;
         this.clipBottom = bottom <= height?bottom:height;
         // The scissor is pushed only while clipDirty is false, and only when clipping is enabled
         // or the render state is DIRECT. Setting clipDirty makes later calls skip
         // applyScissorRect until something else clears the flag, while applyClipRegion runs on
         // every clamped call.
         if(!this.clipDirty && (this.clipEnabled || this.getRenderState() == ClipMode.DIRECT)) {
            this.clipDirty = true;
            this.applyScissorRect();
         }

         this.applyClipRegion();
      }
   }

   /**
    * Releases every listener stored under this group. The cast requires getValues to return an
    * ArrayList whose items are RenderResource. dispose calls this after the effects and pipelines
    * are cleared.
    */
   void notifyListeners() {
      for(RenderResource listener : (ArrayList<RenderResource>)this.listeners.getValues(-1952127020)) {
         listener.release();
      }

   }

   /**
    * Same clamping, full-cover reset and scissor rule as setClipBounds, giving identical results
    * for identical arguments.
    */
   @Override
   public final void setClipRegion(int left, int top, int right, int bottom) {
      int width;
      int height;
      if(this.surface != null) {
         width = this.surface.getWidth();
         height = this.surface.getHeight();
      } else {
         width = height = 0;
      }

      if(left <= 0 && right >= width - 1 && top <= 0 && bottom >= height - 1) {
         this.updateClip();
      } else {
         this.clipLeft = left >= 0?left:0;
         this.clipRight = right <= width?right:width;
         this.clipTop = top >= 0?top:0;
         this.clipBottom = bottom <= height?bottom:height;
         if(!this.clipDirty && (this.clipEnabled || this.getRenderState() == ClipMode.DIRECT)) {
            this.clipDirty = true;
            this.applyScissorRect();
         }

         this.applyClipRegion();
      }
   }

   /**
    * Only records the flag; nothing is applied until the next clip-rectangle call checks it.
    */
   @Override
   public void setClipEnabled(boolean enabled) {
      this.clipEnabled = enabled;
   }

   /**
    * Same effect as setClipEnabled.
    */
   @Override
   public void setClipActive(boolean enabled) {
      this.clipEnabled = enabled;
   }

   /**
    * Flushes batched quads; does nothing once releaseResources2 has set quadBatch to null.
    */
   @Override
   public void flushFrame() {
      if(this.quadBatch != null) {
         this.quadBatch.flush();
      }

   }

   /**
    * Same behaviour as flushFrame.
    */
   @Override
   public void flushFrameLater() {
      if(this.quadBatch != null) {
         this.quadBatch.flush();
      }

   }

   /**
    * Same behaviour as flushFrame.
    */
   @Override
   public void flushFrameNow() {
      if(this.quadBatch != null) {
         this.quadBatch.flush();
      }

   }

   /**
    * Needs createOverlayMesh first. Binds overlayMesh as stream 0, selects its program, then draws
    * count items of the given primitive type, starting at index 0.
    */
   final void drawOverlayMesh(LocShapeGroup primitive, int count) {
      this.bindSampler(0, this.overlayMesh);
      this.useProgram(this.overlayPartGroup);
      this.drawIndexed(primitive, 0, count);
   }

   /**
    * Starts the batch's unclipped pass; does nothing without a quadBatch.
    */
   @Override
   public void presentFrame() {
      if(this.quadBatch != null) {
         this.quadBatch.beginUnclippedPass();
      }

   }

   /**
    * Sets the blend pair for the active pass. Each side is compared by reference and runs its own
    * hook only when it differs, so passing the current states does no work. If either side
    * changed, dirtyFlags &= ~13 clears bits 0, 2 and 3 and keeps bit 1; for example, 15 becomes 2.
    */
   public final void setBlendStates(PriorityLevel3 srcState, PriorityLevel3 dstState) {
      boolean changed = false;
      if(this.blendSrcStates[this.activeMatrixIndex] != srcState) {
         this.blendSrcStates[this.activeMatrixIndex] = srcState;
         // The src hook, as AcceleratedRenderer.setTextureCombine (the same function) calls it.
         this.bindBuffers();
         changed = true;
      }

      if(this.blendDstStates[this.activeMatrixIndex] != dstState) {
         this.blendDstStates[this.activeMatrixIndex] = dstState;
         this.unbindBuffers();
         changed = true;
      }

      if(changed) {
         this.dirtyFlags &= ~13;
      }

   }

   public final CanvasSource getCanvasSource() {
      return this.canvasHolder != null?this.canvasHolder.getCanvasSource():null;
   }

   /**
    * Same behaviour as presentFrame.
    */
   @Override
   public void presentFrameNow() {
      if(this.quadBatch != null) {
         this.quadBatch.beginUnclippedPass();
      }

   }

   /**
    * Stores the listener as the key, with the shared listenerLock as the value and the same hash
    * argument as registerListener, so the two methods are interchangeable.
    */
   public void addListener2(RenderResource listener) {
      this.listeners.putWithHash(listener, listenerLock, 1001102764);
   }

   /**
    * Identical to addListener2.
    */
   public void registerListener(RenderResource listener) {
      this.listeners.putWithHash(listener, listenerLock, 1001102764);
   }

   /**
    * Unlike setBlendStates, this stores the binding without comparing and calls dispatchDraw every
    * time.
    */
   public final void setSlotBinding(PriorityLevel2 binding) {
      this.slotBindings[this.activeMatrixIndex] = binding;
      this.dispatchDraw();
   }

   public void removeListener(RenderResource listener) {
      this.listeners.removeKey(listener, (byte)-105);
   }

   /**
    * Both fields are written first, so syncState and then applyClipRegion run only after the new
    * values are in place.
    */
   final void applyViewSettings(int clipY, int frameCounter2) {
      this.clipY = clipY;
      this.frameCounter2 = frameCounter2;
      this.syncState();
      this.applyClipRegion();
   }

   /**
    * Same release loop as notifyListeners, but over a different group of listeners.
    */
   void notifyRefresh() {
      for(RenderResource listener : (ArrayList<RenderResource>)this.listeners.getValues(-1783620611)) {
         listener.release();
      }

   }

   /**
    * Same release loop as notifyRefresh, for yet another group.
    */
   void notifyResize() {
      for(RenderResource listener : (ArrayList<RenderResource>)this.listeners.getValues(-976176713)) {
         listener.release();
      }

   }

   abstract void prepareFrame();

   public abstract boolean supportsShaders();

   public abstract boolean supportsVbo();

   public abstract boolean supportsFbo();

   /**
    * True only after initRenderState or initRenderStateAlt fell back because a primary object
    * failed to build; each of those methods resets it to false at its start.
    */
   final boolean isFallbackMode() {
      return this.fallbackMode;
   }

   /**
    * Reads the same field as isFallbackMode.
    */
   final boolean isFallbackActive() {
      return this.fallbackMode;
   }

   /**
    * Reads the same field as isFallbackMode.
    */
   final boolean isFallbackState() {
      return this.fallbackMode;
   }

   public abstract Binding findTextureByName(String name);

   public abstract Binding findSpriteByName(String name);

   public abstract Binding findModelByName(String name);

   @Override
   public void presentFrameLater() {
      if(this.quadBatch != null) {
         this.quadBatch.beginUnclippedPass();
      }

   }

   /**
    * Reads a file's raw bytes from the cache store by group and file name.
    */
   byte[] readArchiveFile(String group, String file) {
      return this.cacheStore.readFile(group, file, 106771300);
   }

   /**
    * Returns null both for null input and for any exception thrown while building the set, so
    * callers cannot tell missing data from malformed data.
    */
   BindingSet parseModelData(byte[] data) {
      if(data == null) {
         return null;
      } else {
         try {
            return new BindingSet(data);
         } catch (Exception exception) {
            return null;
         }
      }
   }

   /**
    * Same behaviour as parseModelData.
    */
   BindingSet parseSpriteData(byte[] data) {
      if(data == null) {
         return null;
      } else {
         try {
            return new BindingSet(data);
         } catch (Exception exception) {
            return null;
         }
      }
   }

   /**
    * Same behaviour as parseModelData.
    */
   BindingSet parseTextureData(byte[] data) {
      if(data == null) {
         return null;
      } else {
         try {
            return new BindingSet(data);
         } catch (Exception exception) {
            return null;
         }
      }
   }

   public abstract void applyInverseTransforms(Matrix42 matrix1, Matrix42 matrix2, Matrix42 matrix3);


   /**
    * Static, so it can run before any renderer exists. It is declared to throw
    * LibraryLoadException back to the caller.
    */
   public static void loadNativeLibrary() throws LibraryLoadException {
      ClientModeValue.requireRegistry(1225968161).loadLibrary("belrebex", 1244869560);
   }

   /**
    * Does nothing when stateToken is already IDLE. Otherwise the token is set to IDLE first,
    * clearCacheFlag runs only when leaving CACHED, and the projection and viewport are rebuilt.
    * Last, dirtyFlags &= ~15 clears the low four bits; for example, 0x1F becomes 0x10.
    */
   void resetState() {
      if(this.stateToken != StateToken.IDLE) {
         StateToken previous = this.stateToken;
         this.stateToken = StateToken.IDLE;
         if(previous == StateToken.CACHED) {
            this.clearCacheFlag();
         }

         // currentMatrix is reset before updateProjection2 is called, so that call sees the identity
         // matrix.
         this.currentMatrix = this.identityMatrix;
         this.updateProjection2();
         this.updateViewport2();
         this.dirtyFlags &= ~15;
      }
   }

   /**
    * Allocates every per-pass array with passCount entries and fills it with defaults. It then
    * builds two one-pixel textures, the native heap and the programs, and fills the seven entries
    * of slotsA and slotsB. Next it resets subsystems, the index object, vertex state, transforms,
    * clip and render state. slotA and slotB come last because they wrap the textures made above.
    */
   public final void initBuffers() {
      this.slotBuffers = new SlotBuffer[this.passCount];
      this.matrices = new Matrix42[this.passCount];
      this.slotBindings = new PriorityLevel2[this.passCount];
      this.blendSrcStates = new PriorityLevel3[this.passCount];
      this.blendDstStates = new PriorityLevel3[this.passCount];

      for(int i = 0; i < this.passCount; ++i) {
         this.blendDstStates[i] = PriorityLevel3.DEFAULT;
         this.blendSrcStates[i] = PriorityLevel3.DEFAULT;
         this.slotBindings[i] = PriorityLevel2.DEFAULT;
         this.matrices[i] = new Matrix42();
      }

      this.scratchSlots = new ScratchSlot[this.maxTextureStages - 2];
      // The same one-element array feeds both textures; its only value is overwritten between the
      // two calls.
      int[] pixels = new int[]{-1};
      this.defaultTexture = this.createTextureFromArray(1, 1, false, pixels, 0, 0);
      pixels[0] = -16777216;
      this.whiteTexture = this.createTextureFromArray(1, 1, false, pixels, 0, 0);
      this.setNativeHeap(new HeapHolder(262144));
      // A program with one component list takes a single interleaved stream, while one with
      // several lists takes a separate stream per list.
      this.linePartGroup = this.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.TEXCOORD})});
      this.flatPartGroup = this.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR})});
      this.partGroupMulti = this.createProgram(new PackedComponentList[]{new PackedComponentList(VertexComponentType.POSITION), new PackedComponentList(VertexComponentType.COLOUR), new PackedComponentList(VertexComponentType.TEXCOORD), new PackedComponentList(VertexComponentType.NORMAL)});
      this.quadPartGroup = this.createProgram(new PackedComponentList[]{new PackedComponentList(VertexComponentType.POSITION), new PackedComponentList(VertexComponentType.COLOUR), new PackedComponentList(VertexComponentType.TEXCOORD)});

      for(int i = 0; i < 7; ++i) {
         this.slotsA[i] = new TextureSlot(this, 0, 0, false, false);
         this.slotsB[i] = new TextureSlot(this, 0, 0, true, true);
      }

      this.initSubsystems();
      this.indexObject = this.createIndexObject(true);
      this.resetVertexState();
      this.resetTransforms();
      this.updateClip();
      this.resetRenderState();
      this.slotA = new TextureSlot(this, this.defaultTexture);
      this.slotB = new TextureSlot(this, this.whiteTexture);
      this.configureDefaults(3, 0);
   }

   @Override
   public final Matrix42 getProjection() {
      return this.projection;
   }

   /**
    * terrainTiles is built outside the try, so a failure there propagates to the caller. Any
    * exception from a primary constructor is printed and replaces all the primary objects,
    * including those already built, with fallback versions. It also sets the three scene effects
    * to null and turns fallbackMode on.
    */
   final void initRenderState() {
      this.terrainTiles = new TerrainTiles(this);
      this.fallbackMode = false;

      try {
         this.stateObject = new PrimaryRenderState(this);
         this.camera = new PrimaryCamera(this);
         this.resourceCache = new PrimaryResourceCache(this);
         this.particleRenderer = new ShaderParticleRenderer(this);
         this.sceneEffectA = new WaterEffect(this, this.terrainTiles, false);
         this.sceneEffectB = new WaterEffect(this, this.terrainTiles, true);
         this.sceneEffectC = new WaterfallEffect(this, this.terrainTiles);
      } catch (Exception exception) {
         // Fall back to the simpler implementations when the primary ones cannot be created
         exception.printStackTrace();
         this.stateObject = new BasicRenderState(this);
         this.camera = new FallbackCamera(this);
         this.resourceCache = new FallbackResourceCache(this);
         this.particleRenderer = new FixedParticleRenderer(this);
         this.sceneEffectA = null;
         this.sceneEffectB = null;
         this.sceneEffectC = null;
         this.fallbackMode = true;
      }

      // The batch renderer is sized to the surface, or to 0 by 0 when there is none.
      int width;
      int height;
      if(this.surface != null) {
         width = this.surface.getWidth();
         height = this.surface.getHeight();
      } else {
         width = height = 0;
      }

      this.batchRenderer = new BatchRenderer(this, width, height);
      // Pipelines 1 to 3 are created only outside fallback mode, and index 0 is never set here.
      // The renderPipelines array must already hold at least four entries.
      if(!this.fallbackMode) {
         this.renderPipelines[3] = new LevelsEffect(this);
         this.renderPipelines[1] = new BlendPipeline(this);
         this.renderPipelines[2] = new BloomPipeline(this);
         this.batchRenderer.insertSorted(this.renderPipelines[3]);
         this.batchRenderer.insertSorted(this.renderPipelines[1]);
         this.batchRenderer.insertSorted(this.renderPipelines[2]);
         this.bindSlot1();
         this.bindSlot2();
      }

      // A pending sceneEffect is reset and dropped, so rebuildState starts without one.
      if(this.sceneEffect != null) {
         this.sceneEffect.reset();
         this.sceneEffect = null;
      }

      // rebuildState runs last, after the primary or fallback set has been chosen.
      this.rebuildState();
   }

   /**
    * Runs the same sequence as initRenderState, step for step, including the fallback switch.
    */
   final void initRenderStateAlt() {
      this.terrainTiles = new TerrainTiles(this);
      this.fallbackMode = false;

      try {
         this.stateObject = new PrimaryRenderState(this);
         this.camera = new PrimaryCamera(this);
         this.resourceCache = new PrimaryResourceCache(this);
         this.particleRenderer = new ShaderParticleRenderer(this);
         this.sceneEffectA = new WaterEffect(this, this.terrainTiles, false);
         this.sceneEffectB = new WaterEffect(this, this.terrainTiles, true);
         this.sceneEffectC = new WaterfallEffect(this, this.terrainTiles);
      } catch (Exception exception) {
         exception.printStackTrace();
         this.stateObject = new BasicRenderState(this);
         this.camera = new FallbackCamera(this);
         this.resourceCache = new FallbackResourceCache(this);
         this.particleRenderer = new FixedParticleRenderer(this);
         this.sceneEffectA = null;
         this.sceneEffectB = null;
         this.sceneEffectC = null;
         this.fallbackMode = true;
      }

      int width;
      int height;
      if(this.surface != null) {
         width = this.surface.getWidth();
         height = this.surface.getHeight();
      } else {
         width = height = 0;
      }

      this.batchRenderer = new BatchRenderer(this, width, height);
      if(!this.fallbackMode) {
         this.renderPipelines[3] = new LevelsEffect(this);
         this.renderPipelines[1] = new BlendPipeline(this);
         this.renderPipelines[2] = new BloomPipeline(this);
         this.batchRenderer.insertSorted(this.renderPipelines[3]);
         this.batchRenderer.insertSorted(this.renderPipelines[1]);
         this.batchRenderer.insertSorted(this.renderPipelines[2]);
         this.bindSlot1();
         this.bindSlot2();
      }

      if(this.sceneEffect != null) {
         this.sceneEffect.reset();
         this.sceneEffect = null;
      }

      this.rebuildState();
   }


   /**
    * Selects pass 7, then renders a frame with that pass active.
    */
   void resetPasses() {
      this.setPassIndex(7);
      this.renderFrame();
   }

   /**
    * Same behaviour as resetPasses.
    */
   void resetPassesAlt() {
      this.setPassIndex(7);
      this.renderFrame();
   }

   /**
    * Frees the batch renderer, the three fixed meshes, the seven slotsB entries, the particle
    * vertex buffer and the index object. It then disposes quadBatch and sets it to null, which
    * turns the flush and present methods into no-ops. All three meshes must exist, since each
    * release is called directly on its field.
    */
   void releaseResources2() {
      this.batchRenderer.freeResources();
      this.overlayMesh.release();
      this.cursorMesh.release();
      this.circleMesh.release();

      for(int i = 0; i < 7; ++i) {
         this.slotsB[i].free();
      }

      this.particleRenderer2.clearVertexBuffer();
      this.indexObject.release();
      this.quadBatch.dispose();
      this.quadBatch = null;
   }

   /**
    * Ends at y + length on the same column; for example, (5, 10) with length 20 draws to (5, 30).
    * style passes straight to drawLine.
    */
   @Override
   public final void drawVerticalLine2(int x, int y, int length, int colour, int style) {
      this.drawLine(x, y, x, y + length, colour, style);
   }

   /**
    * Draws what is batched before a target is made active.
    */
   final void refreshState() {
      this.flushDraws();
   }

   final void flushDraws() {
      this.flushDraw();
   }

   /**
    * Ends at x + length on the same row; for example, (5, 10) with length 20 draws to (25, 10).
    */
   @Override
   public final void drawHorizontalLine(int x, int y, int length, int colour, int style) {
      this.drawLine(x, y, x + length, y, colour, style);
   }

   /**
    * Writes five vertices that trace the unit square as a closed loop: (0,0), (0,1), (1,1), (1,0),
    * then (0,0) again. Each vertex's two texture pairs repeat its x and y, and every colour gets
    * the same -1 value.
    */
   final void createOverlayMesh() {
      this.overlayMesh = this.createDepthTarget(false);
      // Five 32-byte vertices: position, colour and two texture coordinate pairs each
      this.overlayMesh.allocate(160, 32);
      // Clearing first makes position() after the writes equal the bytes written, 160 here, which
      // is the length handed to upload.
      this.scratchBuffer.clear();
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putInt(-1);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putInt(-1);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putInt(-1);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putInt(-1);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(1.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putInt(-1);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.overlayMesh.upload(0, this.scratchBuffer.position(), this.bufferAddress);
      // One component list, so the four components interleave in the order written above.
      this.overlayPartGroup = this.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.TEXCOORD, VertexComponentType.TEXCOORD})});
   }

   /**
    * Allocates room for two 12-byte position vertices but writes none here.
    */
   final void createCursorMesh() {
      this.cursorMesh = this.createDepthTarget(true);
      this.cursorMesh.allocate(24, 12);
      this.cursorPartGroup = this.createProgram(new PackedComponentList[]{new PackedComponentList(VertexComponentType.POSITION)});
   }

   public abstract void prepareState();

   /**
    * Same behaviour as createCursorMesh.
    */
   final void createCursorMeshB() {
      this.cursorMesh = this.createDepthTarget(true);
      this.cursorMesh.allocate(24, 12);
      this.cursorPartGroup = this.createProgram(new PackedComponentList[]{new PackedComponentList(VertexComponentType.POSITION)});
   }

   /**
    * Same behaviour as createCursorMesh.
    */
   final void createCursorMeshC() {
      this.cursorMesh = this.createDepthTarget(true);
      this.cursorMesh.allocate(24, 12);
      this.cursorPartGroup = this.createProgram(new PackedComponentList[]{new PackedComponentList(VertexComponentType.POSITION)});
   }

   /**
    * The allocation is 258 vertices of 12 bytes, 3096 bytes in all. The angle is step * 2π / 256,
    * so steps 0 and 256 land on the same point and close the ring. x takes sin and y takes cos:
    * step 0 gives (0, 1) and step 64 gives about (1, 0), so the ring starts at the top and moves
    * toward +x.
    */
   final void createCircleMesh() {
      this.circleMesh = this.createDepthTarget(false);
      // Centre vertex followed by 257 points around the unit circle
      this.circleMesh.allocate(3096, 12);
      this.scratchBuffer.clear();
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);
      this.scratchBuffer.putFloat(0.0F);

      for(int step = 0; step <= 256; ++step) {
         double angle = (double)(step * 2) * 3.141592653589793D / 256.0D;
         float cos = (float)Math.cos(angle);
         float sin = (float)Math.sin(angle);
         this.scratchBuffer.putFloat(sin);
         this.scratchBuffer.putFloat(cos);
         this.scratchBuffer.putFloat(0.0F);
      }

      // The upload length is 3096, since scratchBuffer was cleared before the centre vertex was
      // written.
      this.circleMesh.upload(0, this.scratchBuffer.position(), this.bufferAddress);
   }

   /**
    * Unlike updateCamera, this only stores the values and enables later updateCamera calls; no
    * scene effect is refreshed.
    */
   @Override
   public final void configureCamera(int index, LocationKey location) {
      this.cameraIndex = index;
      this.cameraLocation = location;
      this.cameraConfigured = true;
   }

   /**
    * DIRECT when no quadBatch exists; otherwise the batch reports its active state.
    */
   ClipMode getSurfaceState() {
      return this.quadBatch == null?ClipMode.DIRECT:this.quadBatch.getActiveRenderState();
   }

	/**
	 * Device hooks a subclass implements. Suffixed names such as applyAlphaBlendB share their
	 * unsuffixed method's signature but are separate abstract members.
	 */
	abstract void applyAlphaBlend();
	abstract void applyAlphaBlendB();
	abstract void applyAlphaBlendC();
	abstract void applyAlphaOp();
	abstract void applyAlphaOpB();
	abstract void applyAlphaOpC();
	abstract void applyAlphaOpD();
	abstract void applyAlphaTest();
	abstract void applyAlphaTestB();
	abstract void applyAlphaTestC();
	abstract void applyAlphaTestD();
	abstract void applyAmbientDiffuse();
	abstract void applyAmbientDiffuseB();
	abstract void applyAmbientLight();
	abstract void applyAmbientLightB();
	abstract void applyAmbientLightC();
	abstract void applyAmbientLightD();
	abstract void applyBlendMode();
	abstract void applyBlendModeB();
	abstract void applyBlendModeC();
	abstract void applyColorOp();
	abstract void applyColorOpB();
	abstract void applyColorWriteMask(int mask);
	abstract void applyColorWriteMaskB(int mask);
	abstract void applyColorWriteMaskC(int mask);
	abstract void applyColorWriteMaskD(int mask);
	abstract void applyDepthBias();
	abstract void applyDepthBiasB();
	abstract void applyDepthBiasC();
	abstract void applyDepthBiasD();
	abstract void applyDepthTest();
	abstract void applyDepthTestB();
	abstract void applyDepthTestC();
	abstract void applyDepthTestD();
	abstract void applyDepthWrite();
	abstract void applyDepthWriteB();
	abstract void applyDepthWriteC();
	abstract void applyFillMode(int mode);
	abstract void applyFillModeB(int mode);
	abstract void applyFillModeC(int mode);
	abstract void applyFog();
	abstract void applyFogB();
	abstract void applyFogC();
	abstract void applyFogEnable();
	abstract void applyFogEnableB();
	abstract void applyFogEnableC();
	abstract void applyLightColour();
	abstract void applyLightColourB();
	abstract void applyLightDirections();
	abstract void applyLightDirectionsB();
	abstract void applyLights();
	abstract void applyLightsB();
	abstract void applyLightsC();
	abstract void applyMultisample(boolean enabled);
	abstract void applyMultisampleB(boolean enabled);
	abstract void applyMultisampleC(boolean enabled);
	abstract void applyMultisampleD(boolean enabled);
	abstract void applyScissorEnable();
	abstract void applyScissorEnableB();
	abstract void applyScissorEnableC();
	abstract void applyScissorRectB();
	abstract void applyScissorRectC();
	abstract void applyTexCoordIndex();
	abstract void applyTexCoordIndexB();
	abstract void applyTexCoordIndexC();
	abstract void applyTextureFactor();
	abstract void applyTextureFactorB();
	abstract void applyTextureFactorC();
	abstract void applyTextureFactorD();
	abstract void applyTextureFactorE();
	abstract void applyTextureTransform();
	abstract void applyTextureTransformB();
	abstract void applyTextureTransformC();
	abstract void applyTextureTransformD();
	abstract void applyViewport();
	abstract void applyViewportB();
	abstract void applyViewportC();
	abstract void clearBuffers(int flags, int colour);
	abstract void clearBuffersB(int flags, int colour);
	abstract void clearBuffersC(int flags, int colour);
	abstract void clearBuffersD(int flags, int colour);
	abstract void clearBuffersE(int flags, int colour);
	abstract void commitLights();
	abstract void commitLightsB();
	abstract Texture createByteTexture(PixelFormat format, int width, int height, boolean mipmapped, byte[] data, int offset, int scanline);
	abstract Texture createByteTextureB(PixelFormat format, int width, int height, boolean mipmapped, byte[] data, int offset, int scanline);
	abstract CubeTexture createCubeTexture(int size, boolean mipmapped, int[][] faces);
	abstract CubeTexture createCubeTextureB(int size, boolean mipmapped, int[][] faces);
	abstract CubeTexture createCubeTextureC(int size, boolean mipmapped, int[][] faces);
	abstract DepthAttachment createDefaultIndexBuffer(int width, int height);
	abstract DepthAttachment createDefaultIndexBufferB(int width, int height);
	abstract Texture createEmptyTexture(PixelFormat format, TextureFilter type, int width, int height);
	abstract Texture createEmptyTextureB(PixelFormat format, TextureFilter type, int width, int height);
	abstract Texture createEmptyTextureC(PixelFormat format, TextureFilter type, int width, int height);
	abstract Texture createEmptyTextureD(PixelFormat format, TextureFilter type, int width, int height);
	abstract Texture createEmptyTextureE(PixelFormat format, TextureFilter type, int width, int height);
	abstract Texture createEmptyTextureF(PixelFormat format, TextureFilter type, int width, int height);
	abstract Texture createFloatTexture(PixelFormat format, int width, int height, boolean mipmapped, float[] data, int offset, int scanline);
	abstract Texture createFloatTextureB(PixelFormat format, int width, int height, boolean mipmapped, float[] data, int offset, int scanline);
	abstract IndexBuffer createIndexArray(boolean dynamic);
	abstract IndexBuffer createIndexArrayB(boolean dynamic);
	abstract IndexBuffer createIndexArrayC(boolean dynamic);
	abstract IndexBuffer createIndexArrayD(boolean dynamic);
	abstract DepthAttachment createIndexBufferB(int width, int height, int samples);
	abstract OffscreenSurface createLockableBuffer();
	abstract OffscreenSurface createLockableBufferB();
	abstract OffscreenSurface createLockableBufferC();
	abstract CanvasSurface createRenderTargetB(Canvas canvas, int width, int height);
	abstract RenderTexture createRenderTexture(PixelFormat format, TextureFilter type, int width, int height);
	abstract RenderTexture createRenderTextureB(PixelFormat format, TextureFilter type, int width, int height);
	abstract RenderTexture createRenderTextureC(PixelFormat format, TextureFilter type, int width, int height);
	abstract RenderTexture createRenderTextureD(PixelFormat format, TextureFilter type, int width, int height);
	abstract RenderTexture createRenderTextureE(PixelFormat format, TextureFilter type, int width, int height);
	abstract RenderTexture createRenderTextureF(PixelFormat format, TextureFilter type, int width, int height);
	abstract RenderTexture createRenderTextureG(PixelFormat format, TextureFilter type, int width, int height);
	abstract Texture createTextureB(int width, int height, boolean mipmapped, int[] pixels, int offset, int scanline);
	abstract Texture createTextureC(int width, int height, boolean mipmapped, int[] pixels, int offset, int scanline);
	abstract RenderBuffer createVertexBufferB(int width, int height, PixelFormat format, TextureFilter type, int samples);
	abstract RenderBuffer createVertexBufferC(int width, int height, PixelFormat format, TextureFilter type, int samples);
	abstract RenderBuffer createVertexBufferD(int width, int height, PixelFormat format, TextureFilter type, int samples);
	abstract VertexDeclaration createVertexDeclaration(VertexElement[] elements);
	abstract VertexDeclaration createVertexDeclarationB(VertexElement[] elements);
	abstract VertexDeclaration createVertexDeclarationC(VertexElement[] elements);
	abstract VertexBuffer createVertexStream(boolean dynamic);
	abstract VertexBuffer createVertexStreamB(boolean dynamic);
	abstract VertexBuffer createVertexStreamC(boolean dynamic);
	abstract VertexBuffer createVertexStreamD(boolean dynamic);
	abstract VolumeTexture createVolumeTexture(PixelFormat format, int width, int height, int depth, boolean mipmapped, byte[] data);
	abstract VolumeTexture createVolumeTextureB(PixelFormat format, int width, int height, int depth, boolean mipmapped, byte[] data);
	abstract void disposeB();
	abstract void drawIndexedFromBuffer(IndexBuffer indices, LocShapeGroup type, int minIndex, int vertexCount, int startIndex, int primitiveCount);
	abstract void drawIndexedFromBufferB(IndexBuffer indices, LocShapeGroup type, int minIndex, int vertexCount, int startIndex, int primitiveCount);
	abstract void drawIndexedPrimitives(LocShapeGroup type, int minIndex, int vertexCount, int startIndex, int primitiveCount);
	abstract void drawIndexedPrimitivesB(LocShapeGroup type, int minIndex, int vertexCount, int startIndex, int primitiveCount);
	abstract void drawIndexedPrimitivesC(LocShapeGroup type, int minIndex, int vertexCount, int startIndex, int primitiveCount);
	abstract void drawIndexedPrimitivesD(LocShapeGroup type, int minIndex, int vertexCount, int startIndex, int primitiveCount);
	public abstract void drawPrimitives(LocShapeGroup type, int start, int count);
	abstract void drawPrimitivesB(LocShapeGroup type, int start, int count);
	abstract void drawPrimitivesC(LocShapeGroup type, int start, int count);
	abstract void drawPrimitivesD(LocShapeGroup type, int start, int count);
	abstract void flushPending();
	abstract void flushPendingB();
	/**
	 * The per-frame call (setClock) under the name D3DRenderer overrides: the device frees what it
	 * queued for release, then the base trims its model cache and keeps the clock.
	 */
	void flushReleases(int frame) {
		super.setClock(frame);
	}

	/**
	 * setClock goes through flushReleases, so a subclass override of flushReleases intercepts
	 * every setClock call. Leaving out its super.setClock call would skip the base's per-frame
	 * work.
	 */
	@Override
	public void setClock(int clock) {
		flushReleases(clock);
	}
	abstract void flushReleasesB(int frame);
	abstract void flushReleasesC(int frame);
	abstract GraphicsAdapterInfo getAdapterInfo();
	abstract GraphicsAdapterInfo getAdapterInfoB();
	abstract GraphicsAdapterInfo getAdapterInfoC();
	abstract GraphicsAdapterInfo getAdapterInfoD();
	abstract float getMipLodBias();
	abstract float getMipLodBiasB();
	abstract boolean hasPixelShaderVersion();
	abstract boolean hasVertexShaderVersion();
	abstract boolean isTextureFormatSupported(PixelFormat format, TextureFilter type);
	abstract boolean isTextureFormatSupportedB(PixelFormat format, TextureFilter type);
	abstract boolean isTextureFormatSupportedC(PixelFormat format, TextureFilter type);
	abstract boolean isTextureFormatSupportedD(PixelFormat format, TextureFilter type);
	abstract boolean isVolumeFormatSupported(PixelFormat format, TextureFilter type);
	abstract boolean isVolumeFormatSupportedB(PixelFormat format, TextureFilter type);
	abstract boolean isVolumeFormatSupportedC(PixelFormat format, TextureFilter type);
	abstract D3DShader loadShader(String name);
	abstract D3DShader loadShaderB(String name);
	abstract D3DShader loadShaderC(String name);
	abstract D3DShader loadShaderD(String name);
	abstract Keyframe pickNearest(Keyframe from, Keyframe to, float progress, Keyframe fallback);
	abstract Keyframe pickNearestB(Keyframe from, Keyframe to, float progress, Keyframe fallback);
	abstract Keyframe pickNearestC(Keyframe from, Keyframe to, float progress, Keyframe fallback);
	abstract int[] readPixelsB(int x, int y, int width, int height);
	/**
	 * A lost device drops its objects. The base's buffers and textures are the device's own
	 * resources, which the device releases and restores itself; the base lets its scene effect
	 * and buffers follow the new device size.
	 */
	void releaseResources() {
		super.releaseResources();
	}
	abstract void releaseResourcesB();
	abstract void releaseResourcesC();
	abstract void resetStateB();
	abstract void resetStateC();
	abstract void resetStateD();
	/**
	 * Empty here; restoring happens only where a subclass overrides it.
	 */
	void restoreResources() {
	}

	/**
	 * Guarded by disposed, so repeat calls do nothing. Teardown runs in this order: buffers, model
	 * cache, native heaps, global resources, effects, pipelines, then listeners.
	 */
	@Override
	void dispose() {
		if (!disposed) {
			releaseResources2();
			modelCache.clearCache();
			// Walks nodeList from retreatDefault until cursorAdvanceIndexed returns null. Every
			// node must be a BufferNode, or the cast throws.
			for (LinkedNode node = nodeList.retreatDefault(317096211); node != null; node = nodeList.cursorAdvanceIndexed(896006161)) {
				((BufferNode) node).release();
			}
			DecodeMode.applyLoadFlags(false, true, (byte) -10);
			// Each effect and pipeline gets its callback before its slot is nulled, and null slots
			// are skipped, so partly filled arrays are handled.
			for (int i = 0; i < sceneEffects.length; i++) {
				if (sceneEffects[i] != null) {
					sceneEffects[i].onResume();
					sceneEffects[i] = null;
				}
			}
			for (int i = 0; i < renderPipelines.length; i++) {
				if (renderPipelines[i] != null) {
					renderPipelines[i].onAttach();
					renderPipelines[i] = null;
				}
			}
			notifyListeners();
			setFlags(0);
			// Set only after every step completes, so an exception midway leaves disposed false.
			disposed = true;
		}
	}
	abstract void restoreResourcesB();
	abstract void runFinalizer();
	abstract void setAlphaArgument(int argument, TextureArgument source, boolean complement);
	abstract void setAlphaArgumentB(int argument, TextureArgument source, boolean complement);
	abstract void setAlphaArgumentC(int argument, TextureArgument source, boolean complement);
	abstract void setAlphaArgumentD(int argument, TextureArgument source, boolean complement);
	abstract void setAntialiasing(boolean enabled);
	abstract void setAntialiasingB(boolean enabled);
	abstract void setAntialiasingC(boolean enabled);
	abstract void setColorArgument(int argument, TextureArgument source, boolean alphaReplicate, boolean complement);
	abstract void setColorArgumentB(int argument, TextureArgument source, boolean alphaReplicate, boolean complement);
	abstract void setIndices(IndexBuffer indices);
	abstract void setIndicesB(IndexBuffer indices);
	abstract void setIndicesC(IndexBuffer indices);
	abstract void setIndicesD(IndexBuffer indices);
	abstract void setIndicesE(IndexBuffer indices);
	abstract void setProjectionBias(Matrix42 matrix);
	abstract void setProjectionBiasB(Matrix42 matrix);
	abstract void setProjectionBiasC(Matrix42 matrix);
	abstract void setStreamSource(int stream, VertexBuffer buffer);
	abstract void setStreamSourceB(int stream, VertexBuffer buffer);
	abstract void setStreamSourceC(int stream, VertexBuffer buffer);
	public abstract void setTransforms(Matrix42 world, Matrix42 view, Matrix42 projection);
	abstract void setTransformsB(Matrix42 world, Matrix42 view, Matrix42 projection);
	abstract void setTransformsC(Matrix42 world, Matrix42 view, Matrix42 projection);
	abstract void setTransformsD(Matrix42 world, Matrix42 view, Matrix42 projection);
	abstract void setVertexDeclaration(VertexDeclaration declaration);
	abstract void setVertexDeclarationB(VertexDeclaration declaration);
	abstract void setVertexDeclarationC(VertexDeclaration declaration);
	abstract void setVertexDeclarationD(VertexDeclaration declaration);
	abstract void setVertexDeclarationE(VertexDeclaration declaration);
	abstract void setVertexDeclarationF(VertexDeclaration declaration);
	abstract boolean supportsPixelShaders();
	abstract boolean supportsPixelShadersB();
	abstract boolean supportsVertexShaders();
	abstract boolean supportsVertexShadersB();
	abstract void swapBuffersB(int x, int y) throws PresentFailedException ;
	abstract void swapBuffersC(int x, int y) throws PresentFailedException ;
	abstract void swapBuffersD(int x, int y) throws PresentFailedException ;
	abstract void swapBuffersE(int x, int y) throws PresentFailedException ;
	abstract void swapBuffersF(int x, int y) throws PresentFailedException ;
	abstract void unbindTexture();
	abstract void unbindTextureB();
	abstract void updateLighting();
	abstract void updateLightingB();
	abstract void waitForGpu();
	abstract void waitForGpuB();

	/*
	 * The base's device calls under the names the Direct3D device implements them by: the
	 * vertex/index buffer, texture and render-texture factories, stream and index binding, the
	 * draw calls and the transforms.
	 */

	@Override
	public IndexBuffer createIndexBuffer(boolean p0) {
		return createIndexArray(p0);
	}

	@Override
	public VertexBuffer createVertexBuffer(boolean p0) {
		return createVertexStream(p0);
	}

	@Override
	public void bindStream(int p0, VertexBuffer p1) {
		setStreamSource(p0, p1);
	}

	@Override
	public Texture createTargetTexture(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return createEmptyTexture(p0, p1, p2, p3);
	}

	@Override
	public Texture uploadByteTexture(PixelFormat p0, int p1, int p2, boolean p3, byte[] p4, int p5, int p6) {
		return createByteTexture(p0, p1, p2, p3, p4, p5, p6);
	}

	@Override
	public Texture uploadPixelTexture(int p0, int p1, boolean p2, int[] p3, int p4, int p5) {
		return createTexture(p0, p1, p2, p3, p4, p5);
	}

	@Override
	public Texture uploadFloatTexture(PixelFormat p0, int p1, int p2, boolean p3, float[] p4, int p5, int p6) {
		return createFloatTexture(p0, p1, p2, p3, p4, p5, p6);
	}

	@Override
	public IndexBuffer allocateIndexBuffer(boolean p0) {
		return createIndexArray(p0);
	}

	@Override
	public IndexBuffer newIndexBuffer(boolean p0) {
		return createIndexArray(p0);
	}

	@Override
	public VertexBuffer allocateVertexBuffer(boolean p0) {
		return createVertexStream(p0);
	}

	@Override
	public VertexBuffer newVertexBuffer(boolean p0) {
		return createVertexStream(p0);
	}

	@Override
	public Texture createStorageTexture(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return createEmptyTexture(p0, p1, p2, p3);
	}

	@Override
	public void setVertexStream(int p0, VertexBuffer p1) {
		setStreamSource(p0, p1);
	}

	@Override
	public void drawIndexedPrimitives(IndexBuffer p0, LocShapeGroup p1, int p2, int p3, int p4, int p5) {
		drawIndexedFromBuffer(p0, p1, p2, p3, p4, p5);
	}

	@Override
	public void drawIndexedRange(LocShapeGroup p0, int p1, int p2, int p3, int p4) {
		drawIndexedPrimitives(p0, p1, p2, p3, p4);
	}

	@Override
	public void bindIndexBuffer(IndexBuffer p0) {
		setIndices(p0);
	}

	@Override
	public void setIndexBuffer(IndexBuffer p0) {
		setIndices(p0);
	}

	@Override
	public void useIndexBuffer(IndexBuffer p0) {
		setIndices(p0);
	}

	@Override
	public void attachIndexBuffer(IndexBuffer p0) {
		setIndices(p0);
	}

	@Override
	public void selectIndexBuffer(IndexBuffer p0) {
		setIndices(p0);
	}

	@Override
	public void drawBatch(LocShapeGroup p0, int p1, int p2, int p3, int p4) {
		drawIndexedPrimitives(p0, p1, p2, p3, p4);
	}

	@Override
	public void drawPrimitive(LocShapeGroup p0, int p1, int p2, int p3, int p4) {
		drawIndexedPrimitives(p0, p1, p2, p3, p4);
	}

	@Override
	public VolumeTexture createIndexBuffer(PixelFormat p0, int p1, int p2, int p3, boolean p4, byte[] p5) {
		return createVolumeTexture(p0, p1, p2, p3, p4, p5);
	}

	@Override
	public Texture createTextureFromArray(int p0, int p1, boolean p2, int[] p3, int p4, int p5) {
		return createTexture(p0, p1, p2, p3, p4, p5);
	}

	@Override
	public VertexBuffer createDepthTarget(boolean p0) {
		return createVertexStream(p0);
	}

	@Override
	public RenderTexture createIndexSource(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return createRenderTexture(p0, p1, p2, p3);
	}

	@Override
	public Texture createVertexBuffer(int p0, int p1, boolean p2, int[] p3, int p4, int p5) {
		return createTexture(p0, p1, p2, p3, p4, p5);
	}

	@Override
	public Texture createIndexBuffer(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return createEmptyTexture(p0, p1, p2, p3);
	}

	@Override
	public void drawOverlayRegion(LocShapeGroup p0, int p1, int p2) {
		drawPrimitives(p0, p1, p2);
	}

	@Override
	public Texture createVertexSource(PixelFormat p0, TextureFilter p1, int p2, int p3) {
		return createEmptyTexture(p0, p1, p2, p3);
	}

	@Override
	public Texture createVertexSourceFromBytes(PixelFormat p0, int p1, int p2, boolean p3, byte[] p4, int p5, int p6) {
		return createByteTexture(p0, p1, p2, p3, p4, p5, p6);
	}

	/**
	 * Not an override: a public alias for setTransforms that keeps the world, view and projection
	 * order.
	 */
	public void applyTransforms(Matrix42 p0, Matrix42 p1, Matrix42 p2) {
		setTransforms(p0, p1, p2);
	}

	@Override
	public void setDepthBuffer(IndexBuffer p0) {
		setIndices(p0);
	}

	@Override
	public void bindSampler(int p0, VertexBuffer p1) {
		setStreamSource(p0, p1);
	}

	@Override
	public VertexBuffer createDynamicBuffer(boolean p0) {
		return createVertexStream(p0);
	}

	@Override
	public Texture createFloatArrayTexture(PixelFormat p0, int p1, int p2, boolean p3, float[] p4, int p5, int p6) {
		return createFloatTexture(p0, p1, p2, p3, p4, p5, p6);
	}

	@Override
	public int[] grabPixels(int p0, int p1, int p2, int p3) {
		return readPixels(p0, p1, p2, p3);
	}

	@Override
	public boolean prepareSurface(PixelFormat format, TextureFilter filter) {
		return isTextureFormatSupported(format, filter);
	}

	@Override
	public boolean isSpriteCompatible(PixelFormat format, TextureFilter filter) {
		return isTextureFormatSupported(format, filter);
	}

	@Override
	public boolean isModelCompatible(PixelFormat format, TextureFilter filter) {
		return isTextureFormatSupported(format, filter);
	}

	@Override
	public boolean supportsTextureFormat(PixelFormat format, TextureFilter filter) {
		return isTextureFormatSupported(format, filter);
	}

	@Override
	public boolean supportsRenderFormat(PixelFormat format, TextureFilter filter) {
		return isTextureFormatSupported(format, filter);
	}

	public boolean canRender(PixelFormat format, TextureFilter filter) {
		return isTextureFormatSupported(format, filter);
	}

	public void drawQuad(LocShapeGroup primitive, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
		drawIndexedPrimitives(primitive, minIndex, vertexCount, startIndex, primitiveCount);
	}

	@Override
	public Texture createIntBuffer(int width, int height, boolean mipmapped, int[] pixels) {
		return createTextureFromArray(width, height, mipmapped, pixels, 0, 0);
	}

	@Override
	public void setDepthWrite(boolean enabled) {
		setDepthWriteEnabled(enabled);
	}

	/*
	 * Drawing calls of the toolkit under the names the base implements them by.
	 */
	@Override
	public void drawDashedLine3(int x1, int y1, int x2, int y2, int colour, int alpha, int dashLength, int gapLength, int phase) {
		drawDashedLine(x1, y1, x2, y2, colour, alpha, dashLength, gapLength, phase);
	}

	@Override
	public void projectToScreen(float x, float y, float z, float[] out) {
		projectPoint(x, y, z, out);
	}

	@Override
	public void projectToScreenChecked(float x, float y, float z, float[] out) {
		projectPoint(x, y, z, out);
	}

	@Override
	public void projectToScreenSafe(float x, float y, float z, float[] out) {
		projectPoint(x, y, z, out);
	}

	@Override
	public void setLights(ScriptCommands first, float firstWeight, ScriptCommands second, float secondWeight, ScriptCommands third, float thirdWeight) {
		setLightSources(first, firstWeight, second, secondWeight, third, thirdWeight);
	}

	@Override
	public void setTextureLayers(ScriptCommands first, float firstWeight, ScriptCommands second, float secondWeight, ScriptCommands third, float thirdWeight) {
		setLightSources(first, firstWeight, second, secondWeight, third, thirdWeight);
	}

	@Override
	public void drawLineWithWidth(int x1, int y1, int x2, int y2, int colour, int width, int alpha) {
		drawThickLine(x1, y1, x2, y2, colour, width, alpha);
	}

	@Override
	public Texture createSampler(PixelFormat format, TextureFilter filter, int width, int height) {
		return createEmptyTexture(format, filter, width, height);
	}
}
