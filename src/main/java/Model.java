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

	/**
	 * There are two draw overloads, taking a Matrix and a Matrix4; render reaches only the Matrix4
	 * one.
	 */
	public abstract void draw(Matrix matrix, Object picking, int mode);

	public abstract void draw(Matrix4 matrix, Object picking, int mode);

	/**
	 * Poses the model at frame of frames (a frame set, ModelEntry): each base transform the frame
	 * moves, applied to the vertices or faces whose label its base names (Model2's labels).
	 */
	public abstract void draw(ModelEntry frames, int frame);

	/**
	 * Poses the model at frame of frames, part of the way towards nextFrame of next where tween is
	 * set: cycle of duration (the time spent in the frame of its length). next is null where the
	 * sequence doesn't tween.
	 */
	public abstract void drawFrame(ModelEntry frames, int frame, ModelEntry next, int nextFrame, int cycle, int duration, int unused, boolean tween);

	/**
	 * drawFrame for a model drawn at another size: the frame's moves (and origin offsets) are scaled
	 * by scaleXZ across and scaleY up (128 is 1). With labels, only those labels are moved.
	 */
	public abstract void drawScaled(ModelEntry frames, int frame, ModelEntry next, int nextFrame, int cycle, int duration, int scaleXZ, int scaleY, boolean tween, int[] labels);

	/**
	 * Poses the model with two sequences at once: the first moves the labels listed in labelsA
	 * (its interleave set), the second all the others. Without labelsA the first alone is used.
	 */
	public abstract void drawBlended(ModelEntry framesA, int frameA, ModelEntry nextA, int nextFrameA, int cycleA, int durationA,
			ModelEntry framesB, int frameB, ModelEntry nextB, int nextFrameB, int cycleB, int durationB, int[] labelsA, boolean tween);

	/**
	 * The same posing as drawBlended.
	 */
	public void animateBlended(ModelEntry framesA, int frameA, ModelEntry nextA, int nextFrameA, int cycleA, int durationA,
			ModelEntry framesB, int frameB, ModelEntry nextB, int nextFrameB, int cycleB, int durationB, int[] labelsA, boolean tween) {
		// Forwards every argument unchanged, so a subclass need only implement drawBlended and the
		// two names always pose alike.
		drawBlended(framesA, frameA, nextA, nextFrameA, cycleA, durationA, framesB, frameB, nextB, nextFrameB, cycleB, durationB, labelsA, tween);
	}

	/**
	 * The same drawing as draw.
	 */
	public void render(Matrix4 matrix, Object picking, int mode) {
		// Forwards to the Matrix4 overload of draw, never the Matrix one.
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
		// Gives the same answer as intersects for the same arguments; a subclass need only
		// implement intersects.
		return intersects(x, y, transform, exact, mode);
	}

	public abstract void prepare();

	public abstract void postProcess();

	public abstract void reset();

	public abstract void release();

	public abstract void recenter(int x, int y, int z);

	public abstract void recolour(short from, short to);

	public void recolor(short from, short to) {
		// recolor and recolour are one operation; a subclass need only implement recolour.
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
