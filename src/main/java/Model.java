/**
 * A model made ready for one renderer: each renderer's own subclass holds the vertices in its
 * form and does the drawing, transforming, recolouring and picking.
 */
public abstract class Model {

	public abstract void applyFlags(int flags);

	public abstract void applyOffset(int x, int y, int z, int adjustment);

	public abstract void applyTransform(CollisionMapHolder holder);

	public abstract void applyTransform(Matrix4 transform, int mask, boolean normals);

	public abstract void applyTransform(Matrix matrix);

	public abstract AttachmentData attach(AttachmentData attachment);

	public abstract void attach(Model other, int x, int y, int z, boolean merge);

	public abstract void blendWithGround(byte type, int amount, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z);

	public abstract Model copy(byte kind, int flags, boolean shareData);

	public abstract void draw(Matrix matrix, Object picking, int mode);

	public abstract void draw(Matrix4 matrix, Object picking, int mode);

	/**
	 * The same drawing as draw.
	 */
	public void render(Matrix4 matrix, Object picking, int mode) {
		draw(matrix, picking, mode);
	}

	public abstract byte[] getData();

	public abstract void updateData(byte rotation, byte[] data);

	public abstract int getExtent();

	public abstract int getExtentCount();

	public abstract int getFlags();

	public abstract void setFlags(int flags);

	public abstract void updateFlags(int flags);

	public abstract int getHeight();

	public abstract int getTop();

	public abstract int getMinX();

	public abstract int getMaxX();

	public abstract int getMinY();

	public abstract int getMaxY();

	public abstract int getMinZ();

	public abstract int getMaxZ();

	public abstract int getOffsetX();

	public abstract int getOffsetY();

	public abstract int getOffsetZ();

	public abstract int getSizeX();

	public abstract int getSizeY();

	public abstract int getSizeZ();

	public abstract int getRadius();

	public abstract int getSize();

	public abstract SceneObject[] getSceneObjects();

	public abstract Tracker[] getTrackers();

	public abstract ParticleEmitter[] getEmitters();

	public abstract ParticleEffector[] getEffectors();

	public abstract boolean hasAnimation();

	public abstract boolean isAnimating();

	public abstract boolean isBusy();

	public abstract boolean isEmpty();

	public abstract boolean isLoaded();

	public abstract boolean isReady();

	public abstract boolean intersects(int x, int y, Matrix4 transform, boolean exact, int mode);

	/** intersects under the name the scene locations give it. */
	public boolean containsPoint(int x, int y, Matrix4 transform, boolean exact, int mode) {
		return intersects(x, y, transform, exact, mode);
	}

	public abstract void prepare();

	public abstract void postProcess();

	public abstract void reset();

	public abstract void release();

	public abstract void recenter(int x, int y, int z);

	public abstract void recolour(short from, short to);

	public void recolor(short from, short to) {
		recolour(from, to);
	}

	public abstract void retexture(short from, short to);

	public abstract void rotateX(int angle);

	public abstract void rotateY(int angle);

	public abstract void rotateZ(int angle);

	public abstract void scale(int x, int y, int z);

	public abstract void translate(int x, int y, int z);

	public abstract void setAlpha(byte alpha, Object colours);

	/** Blends every face colour toward the given HSL colour by amount (0 to 255). */
	public abstract void applyTint(int hue, int saturation, int lightness, int amount);

	/** True when some face is drawn with alpha. */
	public abstract boolean isTranslucent();
}
