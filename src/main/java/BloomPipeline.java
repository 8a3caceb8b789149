/**
 * Drives a four-pass bloom post effect through a shader binding named "FilterBloom". One of the
 * loader methods (isRunning, isLoaded or isSeekable) must succeed first. It fills the shared
 * binding, uniform and technique fields and sets loaded, which several status getters then report.
 * Each pass method picks a technique from the pass type: 0 brightpass, 1 and 2 blur with a step
 * along x or y, 3 composite. It builds a fullscreen triangle scaled to the pass's target area,
 * uploads it with the uniforms and sets the renderer's clip to that area. The static tuning fields
 * are shared by every instance and read again on each pass.
 */
public class BloomPipeline extends RenderPipeline<Viewport, ImageSource, Surface>
{
    /**
     * Assigned by each loader call, even when the lookup returns null. The onUpdate callers and
     * every pass method dereference it, so they throw NullPointerException until a loader has
     * found the binding.
     */
    Binding            binding;
    /**
     * Texture uniform that only the composite pass (type 3) links, to bindInfo1 on unit 1.
     */
    Uniform            bloomTex1;
    /**
     * Technique handles resolved by name and key in the loaders; a loader sets loaded only after
     * each of them reports isReady.
     */
    Handle             brightpass;
    Handle             composite;
    Handle             blur;
    Handle             fullscreenTri;
    /**
     * Texture uniform linked on unit 0 in every pass: to bindInfo1 for types 0 to 2 and to
     * bindInfo0 for type 3.
     */
    Uniform            sceneTex;
    Handle             techDefault;
    /**
     * Set to true only by a successful loader, and no method shown sets it back to false.
     */
    boolean            loaded;
    /**
     * Four-float uniform filled on every pass with bloomGain, bloomThreshold, bloomScale and 0, in
     * that order.
     */
    Uniform            params;
    /**
     * Tuning values are read on every pass without range checks. blurScale is divided by the
     * viewport width or height to give the blur step, so larger values spread the blur further.
     */
    public static float bloomGain           = 1.0f;
    public static float bloomScale          = 1.0f;
    public static float blurScale           = 1.0f;
    public static float bloomThreshold      = 0.25f;
    static final int   TEXTURE_SIZE         = 256;
    /**
     * Two-float blur step, (blurScale/width, 0) in pass 1 and (0, blurScale/height) in pass 2; the
     * other pass types do not set it.
     */
    Uniform            sampleSize;
    /**
     * Set on every pass to (0, 0, 256/width, 256/height), the ratio of the 256-pixel bloom area to
     * the viewport; at 1024x512 that is 0.25 and 0.5.
     */
    Uniform            pixelOffsetAndBloomScale;
    /**
     * Receives the twelve-float triangle array built in each pass method.
     */
    Uniform            posAndTexCoords;

    /**
     * Only hands the toolkit to the base class; the renderer field used by the other methods comes
     * from there. No shader lookup happens until a loader is called.
     */
    public BloomPipeline(final RenderToolkit renderer) {
		super(renderer);
	}
    
    @Override
	int getDuration() {
		return 0;
	}

	@Override
	int getVolume() {
		return 0;
	}

	@Override
	int getPosition() {
		return 0;
	}

	@Override
	int getStride() {
		return 4;
	}

	@Override
	int getSampleRate() {
		return 4;
	}

	@Override
	int getChannel() {
		return 1;
	}

	@Override
	int getLatency() {
		return 1;
	}

	@Override
	int getOffset() {
		return 1;
	}

	@Override
	int getVoiceCount() {
		return 4;
	}

	@Override
	int getBufferSize() {
		return 1;
	}
	
	/**
	 * Requires the renderer to be enabled and to report support; every loader checks this before
	 * touching the binding.
	 */
	boolean isSupported() {
		return renderer.enabled && renderer.isSupported();
	}

	/**
	 * Four passes, matching the pass types 0 to 3 that the pass methods branch on.
	 */
	@Override
	int getPassCount() {
		return 4;
	}

	@Override
	int getPriority() {
		return 1;
	}

	/**
	 * isPaused, isBuffering, isDone and isStopped all return the loaded flag that a successful
	 * loader sets.
	 */
	@Override
	boolean isPaused() {
		return this.loaded;
	}

	@Override
	boolean isBuffering() {
		return this.loaded;
	}

	@Override
	boolean isDone() {
		return this.loaded;
	}

	@Override
	boolean isStopped() {
		return this.loaded;
	}

	@Override
	boolean isPassThrough() {
		return false;
	}

	@Override
	boolean isAvailable() {
		return false;
	}

	/**
	 * Loads the bloom shader state and reports success. It checks support, then looks up the
	 * binding. It resolves six named uniforms and six technique slots by name and key, and finally
	 * requires each stored handle to be ready. Any failing step returns false. Fields assigned
	 * before the failure keep their new values, and loaded stays as it was. Calling it again
	 * repeats every lookup and overwrites the fields.
	 */
	@Override
	boolean isRunning() {
        if (!this.isSupported()) {
            return false;
        }
        // A null result stops loading here, with the binding field already overwritten to null.
        this.binding = this.renderer.findTexture("FilterBloom");
        if (this.binding == null) {
            return false;
        }
        try {
            this.sceneTex = this.binding.getNamedEntry("sceneTex", (byte)(-50));
            this.bloomTex1 = this.binding.getNamedEntry("bloomTex1", (byte)(-81));
            this.params = this.binding.getNamedEntry("params", (byte)(-81));
            this.sampleSize = this.binding.getNamedEntry("sampleSize", (byte)(-62));
            this.pixelOffsetAndBloomScale = this.binding.getNamedEntry("pixelOffsetAndBloomScale", (byte)(-48));
            this.posAndTexCoords = this.binding.getNamedEntry("PosAndTexCoords", (byte)(-101));
            this.binding.findSlotByKey("test", 2054919494);
            this.fullscreenTri = this.binding.findSlotByKey("techFullscreenTri", 544589943);
            this.brightpass = this.binding.findSlotByKey("brightpass", 2137430071);
            this.blur = this.binding.findSlotByKey("blur", 1508313127);
            this.composite = this.binding.findSlotByKey("composite", -266491692);
            this.techDefault = this.binding.findSlotByKey("techDefault", -1473837610);
        }
        catch (ShaderException e) {
            return false;
        }
        catch (ResourceException e2) {
            return false;
        }
        // Readiness is checked in this order. The first handle that is not ready returns false and
        // leaves loaded unchanged.
        if (!this.fullscreenTri.isReady()) {
            return false;
        }
        if (!this.brightpass.isReady()) {
            return false;
        }
        if (!this.blur.isReady()) {
            return false;
        }
        if (!this.composite.isReady()) {
            return false;
        }
        if (!this.techDefault.isReady()) {
            return false;
        }
        // Sets loaded and returns true in the same expression.
        return this.loaded = true;
	}

	/**
	 * Runs the same loading steps as isRunning with different constant lookup arguments. Support,
	 * null-binding, exception and readiness failures all return false in the same way.
	 */
	@Override
	boolean isLoaded() {
        if (!this.isSupported()) {
            return false;
        }
        this.binding = this.renderer.findTexture("FilterBloom");
        if (this.binding == null) {
            return false;
        }
        try {
            this.sceneTex = this.binding.getNamedEntry("sceneTex", (byte)(-89));
            this.bloomTex1 = this.binding.getNamedEntry("bloomTex1", (byte)(-109));
            this.params = this.binding.getNamedEntry("params", (byte)(-72));
            this.sampleSize = this.binding.getNamedEntry("sampleSize", (byte)(-67));
            this.pixelOffsetAndBloomScale = this.binding.getNamedEntry("pixelOffsetAndBloomScale", (byte)(-101));
            this.posAndTexCoords = this.binding.getNamedEntry("PosAndTexCoords", (byte)(-7));
            this.binding.findSlotByKey("test", -223870642);
            this.fullscreenTri = this.binding.findSlotByKey("techFullscreenTri", -715623054);
            this.brightpass = this.binding.findSlotByKey("brightpass", 1285469620);
            this.blur = this.binding.findSlotByKey("blur", -1185729999);
            this.composite = this.binding.findSlotByKey("composite", -2049912569);
            this.techDefault = this.binding.findSlotByKey("techDefault", -32060892);
        }
        catch (ShaderException e) {
            return false;
        }
        catch (ResourceException e2) {
            return false;
        }
        if (!this.fullscreenTri.isReady()) {
            return false;
        }
        if (!this.brightpass.isReady()) {
            return false;
        }
        if (!this.blur.isReady()) {
            return false;
        }
        if (!this.composite.isReady()) {
            return false;
        }
        if (!this.techDefault.isReady()) {
            return false;
        }
        return this.loaded = true;
	}

	@Override
	boolean isFinished() {
		return false;
	}

	@Override
	boolean isActiveNow() {
		return false;
	}

	/**
	 * A third loader with the same steps and failure rules as isRunning and isLoaded; only the
	 * constant lookup arguments differ.
	 */
	@Override
	boolean isSeekable() {
        if (!this.isSupported()) {
            return false;
        }
        this.binding = this.renderer.findTexture("FilterBloom");
        if (this.binding == null) {
            return false;
        }
        try {
            this.sceneTex = this.binding.getNamedEntry("sceneTex", (byte)(-52));
            this.bloomTex1 = this.binding.getNamedEntry("bloomTex1", (byte)(-127));
            this.params = this.binding.getNamedEntry("params", (byte)(-86));
            this.sampleSize = this.binding.getNamedEntry("sampleSize", (byte)(-101));
            this.pixelOffsetAndBloomScale = this.binding.getNamedEntry("pixelOffsetAndBloomScale", (byte)(-82));
            this.posAndTexCoords = this.binding.getNamedEntry("PosAndTexCoords", (byte)(-65));
            this.binding.findSlotByKey("test", -1968032951);
            this.fullscreenTri = this.binding.findSlotByKey("techFullscreenTri", -1712311614);
            this.brightpass = this.binding.findSlotByKey("brightpass", 887111821);
            this.blur = this.binding.findSlotByKey("blur", -490981762);
            this.composite = this.binding.findSlotByKey("composite", 531132681);
            this.techDefault = this.binding.findSlotByKey("techDefault", 1085877073);
        }
        catch (ShaderException e) {
            return false;
        }
        catch (ResourceException e2) {
            return false;
        }
        if (!this.fullscreenTri.isReady()) {
            return false;
        }
        if (!this.brightpass.isReady()) {
            return false;
        }
        if (!this.blur.isReady()) {
            return false;
        }
        if (!this.composite.isReady()) {
            return false;
        }
        if (!this.techDefault.isReady()) {
            return false;
        }
        return this.loaded = true;
	}

	/**
	 * Same test as isSupported: renderer enabled and reporting support.
	 */
	boolean isSupportedAlt() {
		return this.renderer.enabled && this.renderer.isSupported();
	}

	/**
	 * Only forwards to the binding's onUpdate. The binding must already be set by a loader.
	 */
	@Override
	void setPosition(final int position) {
        binding.onUpdate();
	}

	/**
	 * Like setPosition, calls onUpdate on the binding and ignores the pass number.
	 */
	@Override
	void endPass(final int pass) {
        binding.onUpdate();
	}

	@Override
	void stop() {
		
	}

	@Override
	void setGain(final int left, final int right) {
		
	}

	/**
	 * Prepares one bloom pass. type selects technique and target size: 0 runs brightpass into a
	 * 256x256 area while reading the whole source. 1 and 2 blur inside a 256x256 area with a step
	 * along x or y. 3 composites over the full viewport. Any other value selects no technique but
	 * still uploads vertices and uniforms at full viewport size.
	 */
	@Override
	void beginPass(final int type, final Viewport viewport, final ImageSource bindInfo1, final Surface destSurface, final ImageSource bindInfo0) {
		// width and height are floats, so the scale divisions below are float divisions. A zero
		// viewport size yields infinite or NaN values, not an exception.
		float aspectRatio=this.renderer.getAspectRatio();
		float width=(float)viewport.getWidth();
		float height=(float)viewport.getHeight();
		// Source for the sceneTex uniform; only the composite pass replaces it with bindInfo0.
		ImageSource bindInfo2= bindInfo1;
		// fullscreen triangle: position and texture coordinates per vertex
		final float[] posAndTexCoordsData = new float[12];
		// Each vertex holds x, y, u, v. The corners are (-1, 1) with uv (0, 0), (-1, -3) with uv
		// (0, 2) and (3, 1) with uv (2, 0). Each is shifted by aspectRatio*2/width in x and by
		// -aspectRatio*2/height in y. This oversize triangle covers the whole -1..1 clip square
		// with uv running 0..1 across it.
		posAndTexCoordsData[0] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[1] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[2] = 0.0f;
        posAndTexCoordsData[3] = 0.0f;
        posAndTexCoordsData[4] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[5] = -3.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[6] = 0.0f;
        posAndTexCoordsData[7] = 2.0f;
        posAndTexCoordsData[8] = 3.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[9] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[10] = 2.0f;
        posAndTexCoordsData[11] = 0.0f;
        // The target defaults to the full viewport. Passes 0 to 2 cut the clip size to 256, and
        // passes 1 and 2 also cut the texture-coordinate range to 256.
        int clipWidth=(int)width;
        int clipHeight=(int)height;
        int texWidth=clipWidth;
        int texHeight=clipHeight;
        // Pass 0 leaves texWidth and texHeight at the viewport size, so it samples the full source
        // while drawing into the 256x256 area.
        if (type==0) {
			clipWidth=256;
			clipHeight=256;
        	binding.isSlotLoaded(brightpass);
        	binding.onDestroy();
		} else {
			// Pass 1 reads and writes only the 256x256 corner, so it reads what pass 0 wrote
			// there.
			if (type==1) {
				clipWidth=256;
				clipHeight=256;
				texWidth=clipWidth;
				texHeight=clipHeight;
                binding.isSlotLoaded(blur);
                binding.onDestroy();
                // Blur step along x: with blurScale 1 and width 1024 it is 1/1024, about 0.00098
                // in texture units.
                binding.drawActivePair(sampleSize, BloomPipeline.blurScale/width, 0.0f, (byte)6);
			} else {
				if (type==2) {
					clipWidth=256;
					clipHeight=256;
					texWidth=clipWidth;
					texHeight=clipHeight;
                    binding.isSlotLoaded(blur);
                    binding.onDestroy();
                    // Same as pass 1 except the step runs along y, blurScale/height.
                    binding.drawActivePair(sampleSize, 0.0f, BloomPipeline.blurScale/height, (byte)30);
				} else {
					if (type==3) {
                        binding.isSlotLoaded(composite);
                        // Composite samples the scene from bindInfo0 on unit 0 and the bloom
                        // result from bindInfo1 on unit 1. Sizes stay at the full viewport, so
                        // every scale below is 1.
                        bindInfo2=bindInfo0;
                        binding.drawActiveLink(bloomTex1, 1, bindInfo1, 624564269);
                        binding.onDestroy();
					}
				}
			}
		}
        // Example at 1024x512 in pass 0: scaleX = 256/1024 = 0.25 and scaleY = 256/512 = 0.5,
        // while scaleX2 and scaleY2 stay 1. The scaled triangle's long edge then bounds x from -1
        // to -1+2*0.25 = -0.5 and y from 1-2*0.5 = 0 to 1. That is a quarter of the width and half
        // of the height, 256 by 256 pixels.
        final float scaleX=clipWidth/width;
        final float scaleY=clipHeight/height;
        final float scaleX2=texWidth/width;
        final float scaleY2=texHeight/height;
        // Moves the right vertex so its distance from the left edge -1 is scaled by scaleX. In the
        // example this gives (3+1)*0.25-1 = 0, ignoring the small aspect shift.
        posAndTexCoordsData[8] = (posAndTexCoordsData[8] + 1.0f) * scaleX - 1.0f;
        // Moves the bottom vertex the same way, measured from the top edge +1: (-3-1)*0.5+1 = -1
        // in the example.
        posAndTexCoordsData[5] = (posAndTexCoordsData[5] - 1.0f) * scaleY + 1.0f;
        // Texture coordinates scale from the origin. In pass 1 at width 1024 the right vertex u
        // becomes 2*0.25 = 0.5. The covered area then reads u from 0 to 0.25, only the matching
        // corner of the source.
        posAndTexCoordsData[10] *= scaleX2;
        posAndTexCoordsData[7] *= scaleY2;
        // Vertex data, scene texture, params and pixelOffsetAndBloomScale are set for every pass
        // type, after the type-specific technique and uniforms.
        binding.drawActiveFloats(posAndTexCoords, posAndTexCoordsData, (byte)36);
        binding.drawActiveLink(sceneTex, 0, bindInfo2, 624564269);
        binding.drawActiveColor(params, BloomPipeline.bloomGain, BloomPipeline.bloomThreshold, BloomPipeline.bloomScale, 0.0f, 1868202778);
        binding.drawActiveColor(pixelOffsetAndBloomScale, 0.0f, 0.0f, 256.0f/width, 256.0f/height, 2025342994);
        // Limits drawing to the clipWidth by clipHeight rectangle from (0, 0), the same size the
        // triangle was scaled to.
        renderer.setClipRect2(0, 0, clipWidth, clipHeight);
        renderer.setClipBounds(0, 0, clipWidth, clipHeight);
	}

	/**
	 * Performs the same pass setup as beginPass step for step, so a change to one pass layout must
	 * be repeated here. Only the trailing constant arguments of the binding calls differ.
	 */
	@Override
	void queueSound(final int type, final Viewport viewport, final ImageSource bindInfo1, final Surface destSurface, final ImageSource bindInfo0) {
		float aspectRatio=this.renderer.getAspectRatio();
		float width=(float)viewport.getWidth();
		float height=(float)viewport.getHeight();
		ImageSource bindInfo2= bindInfo1;
		// fullscreen triangle: position and texture coordinates per vertex
		final float[] posAndTexCoordsData = new float[12];
		posAndTexCoordsData[0] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[1] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[2] = 0.0f;
        posAndTexCoordsData[3] = 0.0f;
        posAndTexCoordsData[4] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[5] = -3.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[6] = 0.0f;
        posAndTexCoordsData[7] = 2.0f;
        posAndTexCoordsData[8] = 3.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[9] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[10] = 2.0f;
        posAndTexCoordsData[11] = 0.0f;
        int clipWidth=(int)width;
        int clipHeight=(int)height;
        int texWidth=clipWidth;
        int texHeight=clipHeight;
        if (type==0) {
			clipWidth=256;
			clipHeight=256;
        	binding.isSlotLoaded(brightpass);
        	binding.onDestroy();
		} else {
			if (type==1) {
				clipWidth=256;
				clipHeight=256;
				texWidth=clipWidth;
				texHeight=clipHeight;
                binding.isSlotLoaded(blur);
                binding.onDestroy();
                binding.drawActivePair(sampleSize, BloomPipeline.blurScale/width, 0.0f, (byte)61);
			} else {
				if (type==2) {
					clipWidth=256;
					clipHeight=256;
					texWidth=clipWidth;
					texHeight=clipHeight;
                    binding.isSlotLoaded(blur);
                    binding.onDestroy();
                    binding.drawActivePair(sampleSize, 0.0f, BloomPipeline.blurScale/height, (byte)-61);
				} else {
					if (type==3) {
                        binding.isSlotLoaded(composite);
                        bindInfo2=bindInfo0;
                        binding.drawActiveLink(bloomTex1, 1, bindInfo1, 624564269);
                        binding.onDestroy();
					}
				}
			}
		}
        final float scaleX=clipWidth/width;
        final float scaleY=clipHeight/height;
        final float scaleX2=texWidth/width;
        final float scaleY2=texHeight/height;
        posAndTexCoordsData[8] = (posAndTexCoordsData[8] + 1.0f) * scaleX - 1.0f;
        posAndTexCoordsData[5] = (posAndTexCoordsData[5] - 1.0f) * scaleY + 1.0f;
        posAndTexCoordsData[10] *= scaleX2;
        posAndTexCoordsData[7] *= scaleY2;
        binding.drawActiveFloats(posAndTexCoords, posAndTexCoordsData, (byte)55);
        binding.drawActiveLink(sceneTex, 0, bindInfo2, 624564269);
        binding.drawActiveColor(params, BloomPipeline.bloomGain, BloomPipeline.bloomThreshold, BloomPipeline.bloomScale, 0.0f, 2117647796);
        binding.drawActiveColor(pixelOffsetAndBloomScale, 0.0f, 0.0f, 256.0f/width, 256.0f/height, 1895826277);
        renderer.setClipRect2(0, 0, clipWidth, clipHeight);
        renderer.setClipBounds(0, 0, clipWidth, clipHeight);
	}

	/**
	 * Same pass setup as beginPass with its own constant arguments. Type 3 again swaps the scene
	 * source to bindInfo0.
	 */
	@Override
	void loadSound(final int type, final Viewport viewport, final ImageSource bindInfo1, final Surface destSurface, final ImageSource bindInfo0) {
		float aspectRatio=this.renderer.getAspectRatio();
		float width=(float)viewport.getWidth();
		float height=(float)viewport.getHeight();
		ImageSource bindInfo2= bindInfo1;
		// fullscreen triangle: position and texture coordinates per vertex
		final float[] posAndTexCoordsData = new float[12];
		posAndTexCoordsData[0] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[1] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[2] = 0.0f;
        posAndTexCoordsData[3] = 0.0f;
        posAndTexCoordsData[4] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[5] = -3.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[6] = 0.0f;
        posAndTexCoordsData[7] = 2.0f;
        posAndTexCoordsData[8] = 3.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[9] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[10] = 2.0f;
        posAndTexCoordsData[11] = 0.0f;
        int clipWidth=(int)width;
        int clipHeight=(int)height;
        int texWidth=clipWidth;
        int texHeight=clipHeight;
        if (type==0) {
			clipWidth=256;
			clipHeight=256;
        	binding.isSlotLoaded(brightpass);
        	binding.onDestroy();
		} else {
			if (type==1) {
				clipWidth=256;
				clipHeight=256;
				texWidth=clipWidth;
				texHeight=clipHeight;
                binding.isSlotLoaded(blur);
                binding.onDestroy();
                binding.drawActivePair(sampleSize, BloomPipeline.blurScale/width, 0.0f, (byte)81);
			} else {
				if (type==2) {
					clipWidth=256;
					clipHeight=256;
					texWidth=clipWidth;
					texHeight=clipHeight;
                    binding.isSlotLoaded(blur);
                    binding.onDestroy();
                    binding.drawActivePair(sampleSize, 0.0f, BloomPipeline.blurScale/height, (byte)42);
				} else {
					if (type==3) {
                        binding.isSlotLoaded(composite);
                        bindInfo2=bindInfo0;
                        binding.drawActiveLink(bloomTex1, 1, bindInfo1, 624564269);
                        binding.onDestroy();
					}
				}
			}
		}
        final float scaleX=clipWidth/width;
        final float scaleY=clipHeight/height;
        final float scaleX2=texWidth/width;
        final float scaleY2=texHeight/height;
        posAndTexCoordsData[8] = (posAndTexCoordsData[8] + 1.0f) * scaleX - 1.0f;
        posAndTexCoordsData[5] = (posAndTexCoordsData[5] - 1.0f) * scaleY + 1.0f;
        posAndTexCoordsData[10] *= scaleX2;
        posAndTexCoordsData[7] *= scaleY2;
        binding.drawActiveFloats(posAndTexCoords, posAndTexCoordsData, (byte)10);
        binding.drawActiveLink(sceneTex, 0, bindInfo2, 624564269);
        binding.drawActiveColor(params, BloomPipeline.bloomGain, BloomPipeline.bloomThreshold, BloomPipeline.bloomScale, 0.0f, 1881024866);
        binding.drawActiveColor(pixelOffsetAndBloomScale, 0.0f, 0.0f, 256.0f/width, 256.0f/height, 2012845894);
        renderer.setClipRect2(0, 0, clipWidth, clipHeight);
        renderer.setClipBounds(0, 0, clipWidth, clipHeight);
	}

	/**
	 * Same pass setup as beginPass. The 256 target size, the triangle scaling and the uniform
	 * order are identical.
	 */
	@Override
	void playTrack(final int type, final Viewport viewport, final ImageSource bindInfo1, final Surface destSurface, final ImageSource bindInfo0) {
		float aspectRatio=this.renderer.getAspectRatio();
		float width=(float)viewport.getWidth();
		float height=(float)viewport.getHeight();
		ImageSource bindInfo2= bindInfo1;
		// fullscreen triangle: position and texture coordinates per vertex
		final float[] posAndTexCoordsData = new float[12];
		posAndTexCoordsData[0] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[1] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[2] = 0.0f;
        posAndTexCoordsData[3] = 0.0f;
        posAndTexCoordsData[4] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[5] = -3.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[6] = 0.0f;
        posAndTexCoordsData[7] = 2.0f;
        posAndTexCoordsData[8] = 3.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[9] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[10] = 2.0f;
        posAndTexCoordsData[11] = 0.0f;
        int clipWidth=(int)width;
        int clipHeight=(int)height;
        int texWidth=clipWidth;
        int texHeight=clipHeight;
        if (type==0) {
			clipWidth=256;
			clipHeight=256;
        	binding.isSlotLoaded(brightpass);
        	binding.onDestroy();
		} else {
			if (type==1) {
				clipWidth=256;
				clipHeight=256;
				texWidth=clipWidth;
				texHeight=clipHeight;
                binding.isSlotLoaded(blur);
                binding.onDestroy();
                binding.drawActivePair(sampleSize, BloomPipeline.blurScale/width, 0.0f, (byte)-29);
			} else {
				if (type==2) {
					clipWidth=256;
					clipHeight=256;
					texWidth=clipWidth;
					texHeight=clipHeight;
                    binding.isSlotLoaded(blur);
                    binding.onDestroy();
                    binding.drawActivePair(sampleSize, 0.0f, BloomPipeline.blurScale/height, (byte)15);
				} else {
					if (type==3) {
                        binding.isSlotLoaded(composite);
                        bindInfo2=bindInfo0;
                        binding.drawActiveLink(bloomTex1, 1, bindInfo1, 624564269);
                        binding.onDestroy();
					}
				}
			}
		}
        final float scaleX=clipWidth/width;
        final float scaleY=clipHeight/height;
        final float scaleX2=texWidth/width;
        final float scaleY2=texHeight/height;
        posAndTexCoordsData[8] = (posAndTexCoordsData[8] + 1.0f) * scaleX - 1.0f;
        posAndTexCoordsData[5] = (posAndTexCoordsData[5] - 1.0f) * scaleY + 1.0f;
        posAndTexCoordsData[10] *= scaleX2;
        posAndTexCoordsData[7] *= scaleY2;
        binding.drawActiveFloats(posAndTexCoords, posAndTexCoordsData, (byte)127);
        binding.drawActiveLink(sceneTex, 0, bindInfo2, 624564269);
        binding.drawActiveColor(params, BloomPipeline.bloomGain, BloomPipeline.bloomThreshold, BloomPipeline.bloomScale, 0.0f, 2061064386);
        binding.drawActiveColor(pixelOffsetAndBloomScale, 0.0f, 0.0f, 256.0f/width, 256.0f/height, 2023447162);
        renderer.setClipRect2(0, 0, clipWidth, clipHeight);
        renderer.setClipBounds(0, 0, clipWidth, clipHeight);
	}

	/**
	 * Same pass setup as beginPass with different trailing constants. Unknown type values again
	 * fall through to full-size uploads.
	 */
	@Override
	void replaceSound(final int type, final Viewport viewport, final ImageSource bindInfo1, final Surface destSurface, final ImageSource bindInfo0) {
		float aspectRatio=this.renderer.getAspectRatio();
		float width=(float)viewport.getWidth();
		float height=(float)viewport.getHeight();
		ImageSource bindInfo2= bindInfo1;
		// fullscreen triangle: position and texture coordinates per vertex
		final float[] posAndTexCoordsData = new float[12];
		posAndTexCoordsData[0] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[1] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[2] = 0.0f;
        posAndTexCoordsData[3] = 0.0f;
        posAndTexCoordsData[4] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[5] = -3.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[6] = 0.0f;
        posAndTexCoordsData[7] = 2.0f;
        posAndTexCoordsData[8] = 3.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[9] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[10] = 2.0f;
        posAndTexCoordsData[11] = 0.0f;
        int clipWidth=(int)width;
        int clipHeight=(int)height;
        int texWidth=clipWidth;
        int texHeight=clipHeight;
        if (type==0) {
			clipWidth=256;
			clipHeight=256;
        	binding.isSlotLoaded(brightpass);
        	binding.onDestroy();
		} else {
			if (type==1) {
				clipWidth=256;
				clipHeight=256;
				texWidth=clipWidth;
				texHeight=clipHeight;
                binding.isSlotLoaded(blur);
                binding.onDestroy();
                binding.drawActivePair(sampleSize, BloomPipeline.blurScale/width, 0.0f, (byte)93);
			} else {
				if (type==2) {
					clipWidth=256;
					clipHeight=256;
					texWidth=clipWidth;
					texHeight=clipHeight;
                    binding.isSlotLoaded(blur);
                    binding.onDestroy();
                    binding.drawActivePair(sampleSize, 0.0f, BloomPipeline.blurScale/height, (byte)6);
				} else {
					if (type==3) {
                        binding.isSlotLoaded(composite);
                        bindInfo2=bindInfo0;
                        binding.drawActiveLink(bloomTex1, 1, bindInfo1, 624564269);
                        binding.onDestroy();
					}
				}
			}
		}
        final float scaleX=clipWidth/width;
        final float scaleY=clipHeight/height;
        final float scaleX2=texWidth/width;
        final float scaleY2=texHeight/height;
        posAndTexCoordsData[8] = (posAndTexCoordsData[8] + 1.0f) * scaleX - 1.0f;
        posAndTexCoordsData[5] = (posAndTexCoordsData[5] - 1.0f) * scaleY + 1.0f;
        posAndTexCoordsData[10] *= scaleX2;
        posAndTexCoordsData[7] *= scaleY2;
        binding.drawActiveFloats(posAndTexCoords, posAndTexCoordsData, (byte)5);
        binding.drawActiveLink(sceneTex, 0, bindInfo2, 624564269);
        binding.drawActiveColor(params, BloomPipeline.bloomGain, BloomPipeline.bloomThreshold, BloomPipeline.bloomScale, 0.0f, 2049123262);
        binding.drawActiveColor(pixelOffsetAndBloomScale, 0.0f, 0.0f, 256.0f/width, 256.0f/height, 1940576965);
        renderer.setClipRect2(0, 0, clipWidth, clipHeight);
        renderer.setClipBounds(0, 0, clipWidth, clipHeight);
	}

	/**
	 * Does nothing for this pipeline; the loaded flag and fields keep their values.
	 */
	@Override
	void reset() {
		
	}

	/**
	 * Only calls onUpdate on the binding, like setPosition, and so needs a loaded binding.
	 */
	@Override
	void seek(final int offset) {
        binding.onUpdate();
	}

	/**
	 * Ignores loopCount and only calls onUpdate on the binding.
	 */
	@Override
	void setLoop(final int loopCount) {
        binding.onUpdate();
	}

	/**
	 * Ignores pitch and only calls onUpdate on the binding.
	 */
	@Override
	void setPitch(final int pitch) {
        binding.onUpdate();
	}

	@Override
	void setBalance(final int left, final int right) {
		
	}

	@Override
	void setRange(final int min, final int max) {
		
	}

	/**
	 * Ignores delay and only calls onUpdate on the binding.
	 */
	@Override
	void setDelay(final int delay) {
        binding.onUpdate();
	}

	/**
	 * fadeIn, fadeOut and setFade do nothing here and do not touch the binding, so they need no
	 * loader first.
	 */
	@Override
	void fadeIn(final int targetGain, final int duration) {
		
	}

	@Override
	void fadeOut(final int duration, final int channel) {
		
	}

	@Override
	void setFade(final int targetGain, final int duration) {
	}

	/**
	 * Last of the pass methods with the same setup as beginPass. Pass types 0 to 2 draw into
	 * 256x256, type 3 draws over the full viewport, and any other type draws over the full
	 * viewport with no technique selected.
	 */
	@Override
	void updateSound(final int type, final Viewport viewport, final ImageSource bindInfo1, final Surface destSurface, final ImageSource bindInfo0) {
		float aspectRatio=this.renderer.getAspectRatio();
		float width=(float)viewport.getWidth();
		float height=(float)viewport.getHeight();
		ImageSource bindInfo2= bindInfo1;
		// fullscreen triangle: position and texture coordinates per vertex
		final float[] posAndTexCoordsData = new float[12];
		posAndTexCoordsData[0] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[1] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[2] = 0.0f;
        posAndTexCoordsData[3] = 0.0f;
        posAndTexCoordsData[4] = -1.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[5] = -3.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[6] = 0.0f;
        posAndTexCoordsData[7] = 2.0f;
        posAndTexCoordsData[8] = 3.0f + aspectRatio * 2.0f / width;
        posAndTexCoordsData[9] = 1.0f + (-aspectRatio * 2.0f / height);
        posAndTexCoordsData[10] = 2.0f;
        posAndTexCoordsData[11] = 0.0f;
        int clipWidth=(int)width;
        int clipHeight=(int)height;
        int texWidth=clipWidth;
        int texHeight=clipHeight;
        if (type==0) {
			clipWidth=256;
			clipHeight=256;
        	binding.isSlotLoaded(brightpass);
        	binding.onDestroy();
		} else {
			if (type==1) {
				clipWidth=256;
				clipHeight=256;
				texWidth=clipWidth;
				texHeight=clipHeight;
                binding.isSlotLoaded(blur);
                binding.onDestroy();
                binding.drawActivePair(sampleSize, BloomPipeline.blurScale/width, 0.0f, (byte)27);
			} else {
				if (type==2) {
					clipWidth=256;
					clipHeight=256;
					texWidth=clipWidth;
					texHeight=clipHeight;
                    binding.isSlotLoaded(blur);
                    binding.onDestroy();
                    binding.drawActivePair(sampleSize, 0.0f, BloomPipeline.blurScale/height, (byte)31);
				} else {
					if (type==3) {
                        binding.isSlotLoaded(composite);
                        bindInfo2=bindInfo0;
                        binding.drawActiveLink(bloomTex1, 1, bindInfo1, 624564269);
                        binding.onDestroy();
					}
				}
			}
		}
        final float scaleX=clipWidth/width;
        final float scaleY=clipHeight/height;
        final float scaleX2=texWidth/width;
        final float scaleY2=texHeight/height;
        posAndTexCoordsData[8] = (posAndTexCoordsData[8] + 1.0f) * scaleX - 1.0f;
        posAndTexCoordsData[5] = (posAndTexCoordsData[5] - 1.0f) * scaleY + 1.0f;
        posAndTexCoordsData[10] *= scaleX2;
        posAndTexCoordsData[7] *= scaleY2;
        binding.drawActiveFloats(posAndTexCoords, posAndTexCoordsData, (byte)8);
        binding.drawActiveLink(sceneTex, 0, bindInfo2, 624564269);
        binding.drawActiveColor(params, BloomPipeline.bloomGain, BloomPipeline.bloomThreshold, BloomPipeline.bloomScale, 0.0f, 2088049293);
        binding.drawActiveColor(pixelOffsetAndBloomScale, 0.0f, 0.0f, 256.0f/width, 256.0f/height, 2103663157);
        renderer.setClipRect2(0, 0, clipWidth, clipHeight);
        renderer.setClipBounds(0, 0, clipWidth, clipHeight);
	}
}
