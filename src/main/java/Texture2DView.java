/**
 * A texture as the toolkit hands it out: GlTexture2D is the OpenGL one.
 */
public interface Texture2DView {

	/**
	 * Every method here is abstract, with no default body, so a class implementing this interface
	 * must define each one itself.
	 */
	void bindTexture();

	void bindTextureLazy();

	void invalidate();

	void invalidateLazy();

	/**
	 * bindSampler, bindSamplerAlt and bindSamplerState all take the same single Placeholder
	 * argument and return nothing.
	 */
	void bindSampler(Placeholder placeholder);

	void bindSamplerAlt(Placeholder placeholder);

	void bindSamplerState(Placeholder placeholder);

	/**
	 * What GlTexture2D answers as a 2D texture: its sizes under the names its callers use, the
	 * coordinate scales, views of its levels as framebuffer attachments, and pixel uploads and reads.
	 */

	int getWidth();

	/**
	 * Region reads take an origin (x, y), a w by h size and an int array with a start offset;
	 * several read names further down share this shape.
	 */
	void readRegionDirect(int x, int y, int w, int h, int[] dest, int offset);

	int getHeight();

	/**
	 * Each create...View method maps a single int to a TextureAttachment; which indices are
	 * accepted is left to the implementer.
	 */
	TextureAttachment createRowView(int i);

	/**
	 * Byte uploads take a PixelFormat for the data alongside offset and rowLength; the int uploads
	 * further down take no format.
	 */
	void uploadBytes(int x, int y, int w, int h, byte[] data, PixelFormat pixelformat, int offset, int rowLength);

	boolean isReadable();

	TextureAttachment createColumnView(int i);

	boolean isWritable();

	void applyFilterSettings(boolean first, boolean second);

	void uploadInts(int x, int y, int w, int h, int[] pixels, int offset, int rowLength);

	void uploadBytesFast(int x, int y, int w, int h, byte[] data, PixelFormat pixelformat, int offset, int rowLength);

	TextureAttachment createSliceView(int i);

	int getTextureWidth();

	/**
	 * The scale methods map one float to another; the getUnitScale getters further down take no
	 * argument and return a float.
	 */
	float scaleX(float f);

	TextureAttachment createFaceView(int i);

	float scaleT(float f);

	int getSurfaceWidth();

	int getTextureHeight();

	float scaleR(float f);

	int getPixelWidth();

	int getSurfaceHeight();

	float scaleS(float f);

	float scaleQ(float f);

	float scaleU(float f);

	/**
	 * The boolean queries here take no arguments, so they answer from state the texture already
	 * holds.
	 */
	boolean isMipmapped();

	TextureAttachment createMipView(int i);

	void uploadIntsChecked(int x, int y, int w, int h, int[] pixels, int offset, int rowLength);

	void readRegion(int x, int y, int w, int h, int[] dest, int offset);

	void readRegionCopy(int x, int y, int w, int h, int[] dest, int offset);

	void readRegionMirror(int x, int y, int w, int h, int[] dest, int offset);

	float getUnitScaleR();

	void readRegionBuffer(int x, int y, int w, int h, int[] dest, int offset);

	void readRegionSnapshot(int x, int y, int w, int h, int[] dest, int offset);

	TextureAttachment createLayerView(int i);

	float getUnitScaleT();

	float getUnitScaleQ();

	float getUnitScaleS();

	float getUnitScaleX();

	void applyWrapSettings(boolean first, boolean second);

	float scaleV(float f);

	float getUnitScaleU();

	float getUnitScaleY();

	float getUnitScaleW();

	TextureAttachment createSubView(int i);

	boolean isReadyChecked();

	float getMaxU();

	float getMaxV();

	void flushAll();

	float getMaxT();

	boolean isPowerOfTwo();

	/**
	 * setWrapStates names its two booleans repeatS and repeatT, where applyWrapSettings and
	 * applyFilterSettings call theirs first and second.
	 */
	void setWrapStates(boolean repeatS, boolean repeatT);

	/**
	 * bindTo, attachTo and attachToAlt take a Placeholder unit, the same parameter type the
	 * sampler methods take.
	 */
	void bindTo(Placeholder unit);

	void uploadSubImageBytes(int x, int y, int regionWidth, int regionHeight, byte[] pixels, PixelFormat pixelFormat, int offset, int rowLength);

	void readPixelsInto(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset);

	TextureAttachment createView(int i);

	boolean isValid();

	float getMaxS();

	void attachTo(Placeholder unit);

	void flush();

	/**
	 * readPixelsIntoFlipped has the same parameters as readPixelsInto, so the two can be swapped
	 * at a call without other changes.
	 */
	void readPixelsIntoFlipped(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset);

	int getRowWidth();

	boolean isSampled();

	int getStorageHeight();

	float toNormalizedS(float f);

	float toNormalizedT(float f);

	float toNormalizedR(float f);

	int getStorageWidth();

	float toNormalizedV(float f);

	void uploadSubImageBytesAligned(int x, int y, int regionWidth, int regionHeight, byte[] pixels, PixelFormat pixelFormat, int offset, int rowLength);

	void uploadSubImageIntsRow(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int rowLength);

	float toNormalizedQ(float f);

	void readBackPixels(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset);

	void readBackPixelsInts(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset);

	void readBackPixelsFlipped(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset);

	void unbind();

	float toNormalizedX(float f);

	float getMaxR();

	float getMaxQ();

	float getMaxX();

	float getMaxY();

	void readBackPixelsRows(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset);

	void attachToAlt(Placeholder unit);

	TextureAttachment createLevelView(int i);

	void uploadSubImageInts(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int rowLength);

	void unbindAll();

	boolean isComplete();

	TextureAttachment createRangeView(int i);

	/**
	 * toNormalizedY completes the set of float-to-float mappings, alongside toNormalizedX, S, T,
	 * R, Q and V.
	 */
	float toNormalizedY(float f);
}
