/**
 * Stand-in: the hardware toolkits' model (HardwareRenderer.createModel/createRenderTarget; the
 * software toolkit's is SoftwareModel). It belongs to the hardware toolkits (HardwareRenderer),
 * which this build never creates: the OpenGL and Direct3D bindings are stand-ins
 * (prinevio.OpenGL.init answers 0, jagdx's Direct3DCreate a null handle), and a renderer is not
 * rebuilt here. So this class only holds what its callers need: every method is a plain stand-in
 * (nothing is drawn; a result is the neutral value).
 */
public class HardwareModel extends Model {
	/**
	 * Set once by the constructor; no method of this class changes it.
	 */
	HardwareRenderer renderer;
	/**
	 * The model data handed to the constructor, kept by reference as given.
	 */
	Model2 data;

	/**
	 * Only renderer and data are kept; flags, ambient and contrast are not stored, so getFlags
	 * answers 0 even when flags was nonzero, for example 5.
	 */
	HardwareModel(HardwareRenderer renderer, Model2 data, int flags, int ambient, int contrast, int unused) {
		this.renderer = renderer;
		this.data = data;
	}

	@Override
	public void applyFlags(int p0) {
	}

	@Override
	public void applyOffset(int p0, int p1, int p2, int p3) {
	}

	@Override
	public void applyTint(int p0, int p1, int p2, int p3) {
	}

	/**
	 * Leaves the model as it was, so every bounds getter still answers 0 after any transform,
	 * translate, scale or rotation.
	 */
	@Override
	public void applyTransform(CollisionMapHolder p0) {
	}

	@Override
	public void applyTransform(Matrix p0) {
	}

	@Override
	public void applyTransform(Matrix4 p0, int p1, boolean p2) {
	}

	/**
	 * Answers null rather than p0, so a caller gets no attachment back even when one was passed
	 * in.
	 */
	@Override
	public AttachmentData attach(AttachmentData p0) {
		return null;
	}

	@Override
	public void attach(Model p0, int p1, int p2, int p3, boolean p4) {
	}

	@Override
	public void blendWithGround(byte p0, int p1, CollisionMap p2, CollisionMap p3, int p4, int p5, int p6) {
	}

	/**
	 * Answers null for every combination of arguments, so a caller that keeps the copy must cope
	 * with null.
	 */
	@Override
	public Model copy(byte p0, int p1, boolean p2) {
		return null;
	}

	@Override
	public void draw(ModelEntry p0, int p1) {
	}

	@Override
	public void draw(Matrix p0, Object p1, int p2) {
	}

	@Override
	public void draw(Matrix4 p0, Object p1, int p2) {
	}

	@Override
	public void drawBlended(ModelEntry p0, int p1, ModelEntry p2, int p3, int p4, int p5, ModelEntry p6, int p7, ModelEntry p8, int p9, int p10, int p11, int[] p12, boolean p13) {
	}

	@Override
	public void drawFrame(ModelEntry p0, int p1, ModelEntry p2, int p3, int p4, int p5, int p6, boolean p7) {
	}

	@Override
	public void drawScaled(ModelEntry p0, int p1, ModelEntry p2, int p3, int p4, int p5, int p6, int p7, boolean p8, int[] p9) {
	}

	@Override
	public byte[] getData() {
		return null;
	}

	/**
	 * Null rather than an empty array, so a caller that walks the effectors must check for null
	 * first.
	 */
	@Override
	public ParticleEffector[] getEffectors() {
		return null;
	}

	@Override
	public ParticleEmitter[] getEmitters() {
		return null;
	}

	@Override
	public int getExtent() {
		return 0;
	}

	@Override
	public int getExtentCount() {
		return 0;
	}

	@Override
	public int getFlags() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	/**
	 * Every bound is 0, so the box shrinks to a single point: maxX minus minX is 0 on each axis.
	 */
	@Override
	public int getMaxX() {
		return 0;
	}

	@Override
	public int getMaxY() {
		return 0;
	}

	@Override
	public int getMaxZ() {
		return 0;
	}

	@Override
	public int getMinX() {
		return 0;
	}

	@Override
	public int getMinY() {
		return 0;
	}

	@Override
	public int getMinZ() {
		return 0;
	}

	@Override
	public int getOffsetX() {
		return 0;
	}

	@Override
	public int getOffsetY() {
		return 0;
	}

	@Override
	public int getOffsetZ() {
		return 0;
	}

	/**
	 * A radius of 0 together with all-zero bounds gives a model with no extent at all.
	 */
	@Override
	public int getRadius() {
		return 0;
	}

	@Override
	public SceneObject[] getSceneObjects() {
		return null;
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public int getSizeX() {
		return 0;
	}

	@Override
	public int getSizeY() {
		return 0;
	}

	@Override
	public int getSizeZ() {
		return 0;
	}

	@Override
	public int getTop() {
		return 0;
	}

	@Override
	public Tracker[] getTrackers() {
		return null;
	}

	@Override
	public boolean hasAnimation() {
		return false;
	}

	/**
	 * No hit test ever succeeds against this model, whatever the coordinates, matrix or flag
	 * passed.
	 */
	@Override
	public boolean intersects(int p0, int p1, Matrix4 p2, boolean p3, int p4) {
		return false;
	}

	@Override
	public boolean isAnimating() {
		return false;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * False on every call, so a caller that waits for this model to load sees it still unloaded
	 * each time it asks.
	 */
	@Override
	public boolean isLoaded() {
		return false;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean isTranslucent() {
		return false;
	}

	@Override
	public void postProcess() {
	}

	@Override
	public void prepare() {
	}

	@Override
	public void recenter(int p0, int p1, int p2) {
	}

	/**
	 * Colour and texture swaps change nothing, and getData still answers null afterwards.
	 */
	@Override
	public void recolour(short p0, short p1) {
	}

	@Override
	public void release() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void retexture(short p0, short p1) {
	}

	@Override
	public void rotateX(int p0) {
	}

	@Override
	public void rotateY(int p0) {
	}

	@Override
	public void rotateZ(int p0) {
	}

	@Override
	public void scale(int p0, int p1, int p2) {
	}

	/**
	 * Alpha and flag updates are not kept, so isTranslucent and getFlags stay false and 0.
	 */
	@Override
	public void setAlpha(byte p0, Object p1) {
	}

	@Override
	public void setFlags(int p0) {
	}

	@Override
	public void translate(int p0, int p1, int p2) {
	}

	/**
	 * The byte array is neither read nor stored, so a later getData still answers null.
	 */
	@Override
	public void updateData(byte p0, byte[] p1) {
	}

	@Override
	public void updateFlags(int p0) {
	}
}
