/**
 * Applies a levels adjustment (a gamma value plus low, high, bias and gain range values) to a
 * source texture by drawing one full-screen triangle through a shader binding found by name. Three
 * identical lookup methods resolve the binding, its five parameters and the technique slot, and
 * set loaded when they succeed. The draw methods depend on the state those lookups fill. Five
 * static values shared by all instances feed every draw, and four predicates report true when all
 * five hold their identity values.
 */
public class LevelsEffect extends RenderPipeline<RenderSurface, Texture, RenderBuffer> {

	// Fields
	Binding binding;
	ShaderParameter sceneTex;
	ShaderParameter paramsGamma;
	ShaderParameter paramsRanges;
	ShaderParameter pixelOffset;
	ShaderParameter posAndTexCoords;
	/**
	 * Every draw selects this technique slot first through isSlotLoaded. A lookup succeeds only
	 * when the slot's isReady returns true.
	 */
	Handle techAdjust;

	/**
	 * These five values are static, so every instance reads the same settings. Their starting
	 * values are the identity values that the pass-through predicates test for.
	 */
	public static float gamma = 1.0f;
	public static float rangeLow = 0.0f;
	public static float rangeHigh = 1.0f;
	public static float rangeBias = 0.0f;
	public static float rangeGain = 1.0f;

	/**
	 * Only a successful lookup writes this, and it only ever writes true. Nothing in this class
	 * sets it back, so after one success the four methods that return it stay true even if a later
	 * lookup fails.
	 */
	boolean loaded;
	/**
	 * isDeviceReady and isContextReady run the same test. Only isDeviceReady gates the lookups.
	 */
	boolean isDeviceReady() {
		return renderer.supportsShaders() && renderer.isSupported();
	}
	boolean isContextReady() {
		return renderer.supportsShaders() && renderer.isSupported();
	}
	@Override
	boolean isRunning() {
		if (isDeviceReady()) {
			// The lookup result is stored before it is tested, so a missing binding replaces any
			// earlier one with null.
			Binding pBinding = renderer.findTexture("FilterLevels");
			binding = pBinding;
			if (pBinding == null) return false;
			// If a call throws partway through, the parameters fetched before it keep their new
			// values and the rest keep their old ones. loaded is not touched.
			try {
				sceneTex = pBinding.getNamedEntry("sceneTex", (byte) -70);
				paramsGamma = pBinding.getNamedEntry("paramsGamma", (byte) -5);
				paramsRanges = pBinding.getNamedEntry("paramsRanges", (byte) -39);
				pixelOffset = pBinding.getNamedEntry("pixelOffset", (byte) -43);
				posAndTexCoords = pBinding.getNamedEntry("PosAndTexCoords", (byte) -64);
				techAdjust = pBinding.findSlotByKey("techAdjust", -416427489);
			} catch (ShaderLookupException e) {
				return false;
			} catch (ShaderBindException e) {
				return false;
			}
			// A slot that resolves but is not ready still fails this call. The fields stay filled,
			// but this call does not set loaded.
			if (!techAdjust.isReady()) return false;
			loaded = true;
			return true;
		}
		return false;
	}
	@Override
	boolean isFinished() {
		// These are exact float comparisons. A gamma of 1.0000001f left by arithmetic counts as an
		// active adjustment. For example, gamma 1 with rangeLow 0.1 gives false.
		return gamma == 1.0f && rangeLow == 0.0f && rangeHigh == 1.0f && rangeBias == 0.0f && rangeGain == 1.0f;
	}
	@Override
	boolean isBuffering() {
		return loaded;
	}
	@Override
	boolean isLoaded() {
		// This is the same lookup as isRunning with different byte and int arguments. Whichever
		// lookup runs last decides the field values.
		if (isDeviceReady()) {
			Binding pBinding = renderer.findTexture("FilterLevels");
			binding = pBinding;
			if (pBinding == null) return false;
			try {
				sceneTex = pBinding.getNamedEntry("sceneTex", (byte) -81);
				paramsGamma = pBinding.getNamedEntry("paramsGamma", (byte) -39);
				paramsRanges = pBinding.getNamedEntry("paramsRanges", (byte) -25);
				pixelOffset = pBinding.getNamedEntry("pixelOffset", (byte) -2);
				posAndTexCoords = pBinding.getNamedEntry("PosAndTexCoords", (byte) -16);
				techAdjust = pBinding.findSlotByKey("techAdjust", 838042192);
			} catch (ShaderLookupException e) {
				return false;
			} catch (ShaderBindException e) {
				return false;
			}
			if (!techAdjust.isReady()) return false;
			loaded = true;
			return true;
		}
		return false;
	}
	@Override
	boolean isActiveNow() {
		// Same test as isFinished, so all four predicates of this kind agree at all times.
		return gamma == 1.0f && rangeLow == 0.0f && rangeHigh == 1.0f && rangeBias == 0.0f && rangeGain == 1.0f;
	}
	@Override
	boolean isSeekable() {
		// This is the third copy of the lookup. Its success sets the same shared loaded flag as
		// the other two.
		if (isDeviceReady()) {
			Binding pBinding = renderer.findTexture("FilterLevels");
			binding = pBinding;
			if (pBinding == null) return false;
			try {
				sceneTex = pBinding.getNamedEntry("sceneTex", (byte) -87);
				paramsGamma = pBinding.getNamedEntry("paramsGamma", (byte) -97);
				paramsRanges = pBinding.getNamedEntry("paramsRanges", (byte) -63);
				pixelOffset = pBinding.getNamedEntry("pixelOffset", (byte) -24);
				posAndTexCoords = pBinding.getNamedEntry("PosAndTexCoords", (byte) -97);
				techAdjust = pBinding.findSlotByKey("techAdjust", -477394826);
			} catch (ShaderLookupException e) {
				return false;
			} catch (ShaderBindException e) {
				return false;
			}
			if (!techAdjust.isReady()) return false;
			loaded = true;
			return true;
		}
		return false;
	}
	@Override
	boolean isAvailable() {
		return gamma == 1.0f && rangeLow == 0.0f && rangeHigh == 1.0f && rangeBias == 0.0f && rangeGain == 1.0f;
	}
	@Override
	boolean isPaused() {
		return loaded;
	}
	@Override
	boolean isPassThrough() {
		return gamma == 1.0f && rangeLow == 0.0f && rangeHigh == 1.0f && rangeBias == 0.0f && rangeGain == 1.0f;
	}
	@Override
	boolean isDone() {
		return loaded;
	}
	@Override
	boolean isStopped() {
		return loaded;
	}

	// Methods
	public LevelsEffect(RenderToolkit renderer) {
		super(renderer);
	}
	@Override
	void setRange(int index, int value) {

	}
	@Override
	void replaceSound(int index, RenderSurface surface, Texture sourceTexture, RenderBuffer buffer, Texture targetTexture) {
		// replaceSound, playTrack, queueSound, loadSound, updateSound and beginPass differ only in
		// their last byte and int arguments. A change to one needs the same change in the others.
		float aspect = renderer.getAspectRatio();
		// clipW is taken from getWidth and clipH from getCount.
		float clipW = surface.getWidth();
		float clipH = surface.getCount();

		// One pixel spans 2/width in clip space, scaled here by the aspect ratio. With aspect 1.0,
		// width 800 and height 600, xOffset is 0.0025 and yOffset about -0.00333, which shifts
		// every vertex right and down. A zero width or height makes the offset infinite.
		float xOffset = (2.0f * aspect) / clipW;
		float yOffset = (-2.0f * aspect) / clipH;

		// Oversized triangle covering the viewport: x, y, u, v per vertex
		float[] vertices = {
			-1.0f + xOffset, 1.0f + yOffset, 0.0f, 0.0f,
			-1.0f + xOffset, -3.0f + yOffset, 0.0f, 2.0f,
			3.0f + xOffset, 1.0f + yOffset, 2.0f, 0.0f
		};

		// The cast truncates toward zero, so a width of 800.7 becomes 800.
		int actualW = (int) clipW;
		int actualH = (int) clipH;
		int realActualW = actualW;
		int realActualH = actualH;

		// The technique is selected and onDestroy is called before any parameter below is written.
		binding.isSlotLoaded(techAdjust);
		binding.onDestroy();

		// For a whole-number size, the truncated and float sizes match, so all four factors are 1
		// and the next four lines leave the vertices unchanged. A width of 800.5 gives scaleX =
		// 800/800.5 ≈ 0.99938. A zero size gives 0/0, which is NaN.
		float scaleX = (float) actualW / clipW;
		float scaleY = (float) actualH / clipH;
		float offsetX = (float) realActualW / clipW;
		float offsetY = (float) realActualH / clipH;

		// Index 8 is x of the third vertex, 5 is y of the second, 10 is u of the third and 7 is v
		// of the second. With x = 3.0025 and scaleX 0.99938, (4.0025 × 0.99938) − 1 ≈ 3.0000.
		vertices[8] = (1.0f + vertices[8]) * scaleX - 1.0f;
		// This scales the distance below y = 1, so the top edge stays fixed while the bottom
		// vertex moves.
		vertices[5] = (1.0f - vertices[5]) * -scaleY + 1.0f;
		// The u and v coordinates reach 2 at the far vertices, so they read 1 at the viewport
		// edge. Scaling them keeps that edge lined up with the scaled positions.
		vertices[10] *= offsetX;
		vertices[7] *= offsetY;

		// The twelve floats go to posAndTexCoords, and the source texture is linked to sceneTex on
		// unit 0.
		binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte) 83);
        binding.drawActiveLink(this.sceneTex, 0, sourceTexture, 624564269);
        // Gamma goes as a scalar, and the four range values go as one four-component parameter in
        // the order low, high, bias, gain.
        binding.setActiveAlpha(this.paramsGamma, gamma, (byte) 0);
        binding.drawActiveColor(this.paramsRanges, rangeLow, rangeHigh, rangeBias, rangeGain, 2136145084);
        // The pixel offset is written as zeros on every draw.
        binding.drawActiveColor(this.pixelOffset, 0.0f, 0.0f, 0.0f, 0.0f, 2133609362);
		// Both clip calls use the truncated sizes with the origin at 0, 0.
		renderer.setClipRect2(0, 0, actualW, actualH);
		renderer.setClipBounds(0, 0, actualW, actualH);
	}
	@Override
	int getPassCount() {
		return 1;
	}
	@Override
	int getVoiceCount() {
		return 1;
	}
	@Override
	void endPass(int index) {
		// endPass, setPosition, seek, setLoop, setDelay and setPitch each make this single call
		// and ignore their index.
		binding.onUpdate();
	}
	@Override
	int getPriority() {
		return 0;
	}
	@Override
	int getPosition() {
		return 1;
	}
	@Override
	void setPosition(int index) {
		binding.onUpdate();
	}
	@Override
	void playTrack(int index, RenderSurface surface, Texture sourceTexture, RenderBuffer buffer, Texture targetTexture) {
		// playTrack repeats the replaceSound pass. Only the byte given with the vertices and the
		// ints given with the two four-component writes differ.
		float aspect = renderer.getAspectRatio();
		float clipW = surface.getWidth();
		float clipH = surface.getCount();

		float xOffset = (2.0f * aspect) / clipW;
		float yOffset = (-2.0f * aspect) / clipH;

		// Oversized triangle covering the viewport: x, y, u, v per vertex
		float[] vertices = {
			-1.0f + xOffset, 1.0f + yOffset, 0.0f, 0.0f,
			-1.0f + xOffset, -3.0f + yOffset, 0.0f, 2.0f,
			3.0f + xOffset, 1.0f + yOffset, 2.0f, 0.0f
		};

		int actualW = (int) clipW;
		int actualH = (int) clipH;
		int realActualW = actualW;
		int realActualH = actualH;

		// As in every draw, the binding must be non-null here, which only a successful lookup
		// guarantees.
		binding.isSlotLoaded(techAdjust);
		binding.onDestroy();

		float scaleX = (float) actualW / clipW;
		float scaleY = (float) actualH / clipH;
		float offsetX = (float) realActualW / clipW;
		float offsetY = (float) realActualH / clipH;

		vertices[8] = (1.0f + vertices[8]) * scaleX - 1.0f;
		vertices[5] = (1.0f - vertices[5]) * -scaleY + 1.0f;
		vertices[10] *= offsetX;
		vertices[7] *= offsetY;

		binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte) 71);
        binding.drawActiveLink(this.sceneTex, 0, sourceTexture, 624564269);
        // The static gamma is read at draw time, so a change made between draws takes effect on
        // the next call.
        binding.setActiveAlpha(this.paramsGamma, gamma, (byte) 0);
        binding.drawActiveColor(this.paramsRanges, rangeLow, rangeHigh, rangeBias, rangeGain, 2115834181);
        binding.drawActiveColor(this.pixelOffset, 0.0f, 0.0f, 0.0f, 0.0f, 2093065704);
		renderer.setClipRect2(0, 0, actualW, actualH);
		renderer.setClipBounds(0, 0, actualW, actualH);
	}
	@Override
	void stop() {

	}
	@Override
	void fadeIn(int index, int value) {

	}
	@Override
	void fadeOut(int index, int value) {

	}
	@Override
	void setGain(int index, int value) {

	}
	@Override
	void queueSound(int index, RenderSurface surface, Texture sourceTexture, RenderBuffer buffer, Texture targetTexture) {
		// queueSound runs the same pass again with its own byte and int arguments.
		float aspect = renderer.getAspectRatio();
		float clipW = surface.getWidth();
		float clipH = surface.getCount();

		float xOffset = (2.0f * aspect) / clipW;
		float yOffset = (-2.0f * aspect) / clipH;

		// Oversized triangle covering the viewport: x, y, u, v per vertex
		float[] vertices = {
			-1.0f + xOffset, 1.0f + yOffset, 0.0f, 0.0f,
			-1.0f + xOffset, -3.0f + yOffset, 0.0f, 2.0f,
			3.0f + xOffset, 1.0f + yOffset, 2.0f, 0.0f
		};

		int actualW = (int) clipW;
		int actualH = (int) clipH;
		int realActualW = actualW;
		int realActualH = actualH;

		binding.isSlotLoaded(techAdjust);
		binding.onDestroy();

		// When clipW has a fractional part, scaleX and offsetX are equal, because realActualW
		// always equals actualW.
		float scaleX = (float) actualW / clipW;
		float scaleY = (float) actualH / clipH;
		float offsetX = (float) realActualW / clipW;
		float offsetY = (float) realActualH / clipH;

		vertices[8] = (1.0f + vertices[8]) * scaleX - 1.0f;
		vertices[5] = (1.0f - vertices[5]) * -scaleY + 1.0f;
		vertices[10] *= offsetX;
		vertices[7] *= offsetY;

		binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte) 66);
        binding.drawActiveLink(this.sceneTex, 0, sourceTexture, 624564269);
        binding.setActiveAlpha(this.paramsGamma, gamma, (byte) 0);
        binding.drawActiveColor(this.paramsRanges, rangeLow, rangeHigh, rangeBias, rangeGain, 1935837382);
        binding.drawActiveColor(this.pixelOffset, 0.0f, 0.0f, 0.0f, 0.0f, 1961558020);
		// The clip rectangle follows the surface size read at the start of this call.
		renderer.setClipRect2(0, 0, actualW, actualH);
		renderer.setClipBounds(0, 0, actualW, actualH);
	}
	@Override
	int getSampleRate() {
		return 1;
	}
	@Override
	void loadSound(int index, RenderSurface surface, Texture sourceTexture, RenderBuffer buffer, Texture targetTexture) {
		// loadSound is another copy of the pass and needs the same shared changes.
		float aspect = renderer.getAspectRatio();
		float clipW = surface.getWidth();
		float clipH = surface.getCount();

		float xOffset = (2.0f * aspect) / clipW;
		float yOffset = (-2.0f * aspect) / clipH;

		// Oversized triangle covering the viewport: x, y, u, v per vertex
		float[] vertices = {
			-1.0f + xOffset, 1.0f + yOffset, 0.0f, 0.0f,
			-1.0f + xOffset, -3.0f + yOffset, 0.0f, 2.0f,
			3.0f + xOffset, 1.0f + yOffset, 2.0f, 0.0f
		};

		int actualW = (int) clipW;
		int actualH = (int) clipH;
		int realActualW = actualW;
		int realActualH = actualH;

		binding.isSlotLoaded(techAdjust);
		binding.onDestroy();

		float scaleX = (float) actualW / clipW;
		float scaleY = (float) actualH / clipH;
		// A negative height makes clipH negative. yOffset then changes sign, and the truncated
		// size is negative as well.
		float offsetX = (float) realActualW / clipW;
		float offsetY = (float) realActualH / clipH;

		vertices[8] = (1.0f + vertices[8]) * scaleX - 1.0f;
		vertices[5] = (1.0f - vertices[5]) * -scaleY + 1.0f;
		vertices[10] *= offsetX;
		vertices[7] *= offsetY;

		binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte) 125);
        binding.drawActiveLink(this.sceneTex, 0, sourceTexture, 624564269);
        binding.setActiveAlpha(this.paramsGamma, gamma, (byte) 0);
        // The range parameter takes the shared statics as they stand. No clamping happens here, so
        // rangeLow above rangeHigh is passed on unchanged.
        binding.drawActiveColor(this.paramsRanges, rangeLow, rangeHigh, rangeBias, rangeGain, 2032799427);
        binding.drawActiveColor(this.pixelOffset, 0.0f, 0.0f, 0.0f, 0.0f, 1932357671);
		renderer.setClipRect2(0, 0, actualW, actualH);
		renderer.setClipBounds(0, 0, actualW, actualH);
	}
	@Override
	int getOffset() {
		return 0;
	}
	@Override
	void reset() {

	}
	@Override
	void updateSound(int index, RenderSurface surface, Texture sourceTexture, RenderBuffer buffer, Texture targetTexture) {
		// updateSound repeats the pass with its own byte and int arguments.
		float aspect = renderer.getAspectRatio();
		float clipW = surface.getWidth();
		float clipH = surface.getCount();

		float xOffset = (2.0f * aspect) / clipW;
		float yOffset = (-2.0f * aspect) / clipH;

		// Oversized triangle covering the viewport: x, y, u, v per vertex
		float[] vertices = {
			-1.0f + xOffset, 1.0f + yOffset, 0.0f, 0.0f,
			-1.0f + xOffset, -3.0f + yOffset, 0.0f, 2.0f,
			3.0f + xOffset, 1.0f + yOffset, 2.0f, 0.0f
		};

		int actualW = (int) clipW;
		int actualH = (int) clipH;
		int realActualW = actualW;
		int realActualH = actualH;

		binding.isSlotLoaded(techAdjust);
		binding.onDestroy();

		float scaleX = (float) actualW / clipW;
		float scaleY = (float) actualH / clipH;
		float offsetX = (float) realActualW / clipW;
		float offsetY = (float) realActualH / clipH;

		vertices[8] = (1.0f + vertices[8]) * scaleX - 1.0f;
		vertices[5] = (1.0f - vertices[5]) * -scaleY + 1.0f;
		vertices[10] *= offsetX;
		vertices[7] *= offsetY;

		// The vertex write comes first, then the texture link, then the scalar and the two
		// four-component values.
		binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte) 88);
        binding.drawActiveLink(this.sceneTex, 0, sourceTexture, 624564269);
        binding.setActiveAlpha(this.paramsGamma, gamma, (byte) 0);
        binding.drawActiveColor(this.paramsRanges, rangeLow, rangeHigh, rangeBias, rangeGain, 1937211098);
        binding.drawActiveColor(this.pixelOffset, 0.0f, 0.0f, 0.0f, 0.0f, 1879116402);
		renderer.setClipRect2(0, 0, actualW, actualH);
		renderer.setClipBounds(0, 0, actualW, actualH);
	}
	@Override
	int getStride() {
		return 1;
	}
	@Override
	int getDuration() {
		return 1;
	}
	@Override
	int getVolume() {
		return 1;
	}
	@Override
	void seek(int index) {
		binding.onUpdate();
	}
	@Override
	int getChannel() {
		return 0;
	}
	@Override
	int getBufferSize() {
		return 0;
	}
	@Override
	int getLatency() {
		return 0;
	}
	@Override
	void setLoop(int index) {
		binding.onUpdate();
	}
	@Override
	void setFade(int index, int value) {

	}
	@Override
	void setDelay(int index) {
		binding.onUpdate();
	}
	@Override
	void setPitch(int index) {
		binding.onUpdate();
	}
	@Override
	void setBalance(int index, int value) {

	}
	@Override
	void beginPass(int index, RenderSurface surface, Texture sourceTexture, RenderBuffer buffer, Texture targetTexture) {
		// beginPass is the last copy of the pass. Its arithmetic matches the other five line for
		// line.
		float aspect = renderer.getAspectRatio();
		float clipW = surface.getWidth();
		float clipH = surface.getCount();

		float xOffset = (2.0f * aspect) / clipW;
		float yOffset = (-2.0f * aspect) / clipH;

		// Oversized triangle covering the viewport: x, y, u, v per vertex
		float[] vertices = {
			-1.0f + xOffset, 1.0f + yOffset, 0.0f, 0.0f,
			-1.0f + xOffset, -3.0f + yOffset, 0.0f, 2.0f,
			3.0f + xOffset, 1.0f + yOffset, 2.0f, 0.0f
		};

		int actualW = (int) clipW;
		int actualH = (int) clipH;
		int realActualW = actualW;
		int realActualH = actualH;

		// The technique slot comes from the most recent successful lookup, because every lookup
		// overwrites techAdjust.
		binding.isSlotLoaded(techAdjust);
		binding.onDestroy();

		float scaleX = (float) actualW / clipW;
		float scaleY = (float) actualH / clipH;
		float offsetX = (float) realActualW / clipW;
		float offsetY = (float) realActualH / clipH;

		vertices[8] = (1.0f + vertices[8]) * scaleX - 1.0f;
		vertices[5] = (1.0f - vertices[5]) * -scaleY + 1.0f;
		vertices[10] *= offsetX;
		vertices[7] *= offsetY;

		binding.drawActiveFloats(this.posAndTexCoords, vertices, (byte) 72);
        binding.drawActiveLink(this.sceneTex, 0, sourceTexture, 624564269);
        binding.setActiveAlpha(this.paramsGamma, gamma, (byte) 0);
        binding.drawActiveColor(this.paramsRanges, rangeLow, rangeHigh, rangeBias, rangeGain, 2087583664);
        binding.drawActiveColor(this.pixelOffset, 0.0f, 0.0f, 0.0f, 0.0f, 1935936205);
		// The clip calls come after the parameter writes, which is the same order as in the other
		// five copies.
		renderer.setClipRect2(0, 0, actualW, actualH);
		renderer.setClipBounds(0, 0, actualW, actualH);
	}
}
