/**
 * The camera stands at a point that is set (the free camera moves it) or decoded, and moves
 * there through the client's motion mode (Client.drawView with the primary limits). position is
 * where the camera is now, NaN until the first step, which then lands on the target at once.
 */
public class FixedRenderer extends MotionPath implements PositionMode {
	/**
	 * A NaN x marks "not placed yet"; isAnimated and the isVisible methods test exactly that.
	 */
	Position position = new Position(Float.NaN, Float.NaN, Float.NaN);
	Position target = new Position(Float.NaN, Float.NaN, Float.NaN);
	Position velocity = new Position();

	FixedRenderer(Client client) {
		super(client);
	}

	/** The point the camera moves toward this step; null leaves it where it is. */
	Position getTarget() {
		// Only x is tested, so a target counts as set once its x is a number.
		return Float.isNaN(target.x) ? null : target;
	}

	void step(float deltaTime, Position goal) {
		solve(deltaTime, goal);
	}

	/** One step toward goal through the client's motion mode. */
	void solve(float deltaTime, Position goal) {
		// With no controller a fresh orientation is made, so the release below always has
		// something to release.
		Quaternion orientation = null == client.controller ? Quaternion.create() : client.controller.getOrientation(0);
		// position and velocity are passed in to be updated in place, which carries the motion
		// from one frame to the next.
		client.drawView(false, deltaTime, position, orientation, goal, velocity);
		orientation.release();
	}

	@Override
	public void render(float deltaTime, int[][][] tileData, CollisionMap2 collisionMap, int offsetX, int offsetY, byte flags) {
		Position goal = getTarget();
		// With no target the camera stays where it is, and a NaN position stays NaN.
		if (null != goal) step(deltaTime, goal);
	}

	@Override
	public void renderLayer(float deltaTime, int[][][] tileData, CollisionMap2 collisionMap, int offsetX, int offsetY) {
		render(deltaTime, tileData, collisionMap, offsetX, offsetY, (byte) 0);
	}

	@Override
	public void renderOverlay(float deltaTime, int[][][] tileData, CollisionMap2 collisionMap, int offsetX, int offsetY) {
		render(deltaTime, tileData, collisionMap, offsetX, offsetY, (byte) 0);
	}

	@Override
	public boolean isAnimated() {
		return !Float.isNaN(position.x);
	}

	@Override
	public boolean isVisible() {
		return !Float.isNaN(position.x);
	}

	@Override
	public boolean isVisible(int unused) {
		return !Float.isNaN(position.x);
	}

	@Override
	public Position getPosition() {
		// Returns a copy, so callers can't move the camera by changing the result.
		return Position.copy(position);
	}

	@Override
	public Position getPositionAt(int unused) {
		return Position.copy(position);
	}

	@Override
	public Position getCenter() {
		return Position.copy(position);
	}

	@Override
	public Position getOrigin() {
		return Position.copy(position);
	}

	@Override
	public CoordinateNode getSprite() {
		// Casts truncate toward zero, and a NaN coordinate casts to 0.
		return new CoordinateNode(0, (int) position.x, (int) position.y, (int) position.z);
	}

	@Override
	public CoordinateNode getTexture(byte unused) {
		return new CoordinateNode(0, (int) position.x, (int) position.y, (int) position.z);
	}

	// x and z are stored relative to baseX and baseZ, and y is negated, as the spline paths do.
	@Override
	public void setTile(TerrainSample tile, int baseX, int baseZ, int unused) {
		// Example: x 3205.7 with baseX 3200 stores 5, and z 3200 with baseZ 3200 stores 0, each
		// scaled by its constant.
		tile.tileLevel = ((int) position.x - baseX) * 389401035;
		// The cast applies to the negated y, so a y of 40 stores -40 before scaling.
		tile.tileY = (int) -position.y * 1683131563;
		tile.tileX = -52719003 * ((int) position.z - baseZ);
	}

	@Override
	public void setTileAt(TerrainSample tile, int baseX, int baseZ) {
		setTile(tile, baseX, baseZ, 0);
	}

	@Override
	public double[] getMatrix(int index) {
		// A new array each call; the index is ignored.
		return new double[] { position.x, position.y, position.z };
	}

	@Override
	public double[] getRotation() {
		return getMatrix(0);
	}

	@Override
	public double[] getTranslation() {
		return getMatrix(0);
	}

	// A point carries no roll.
	@Override
	public float getWidth() {
		return 0.0F;
	}

	@Override
	public float getHeight() {
		return 0.0F;
	}

	@Override
	public float getScale(int index) {
		return 0.0F;
	}

	/** Reads the target point as three floats. */
	@Override
	public void readState(Buffer buffer) {
		// Only the target changes here, and the camera moves toward it on the next render.
		target.decode(buffer);
	}

	@Override
	public void decodeData(Buffer buffer) {
		readState(buffer);
	}

	@Override
	public void decodeVariant(Buffer buffer, int unused) {
		readState(buffer);
	}

	@Override
	public void setTargetState(CoordinateNode node, byte unused) {
		target.set(node.x, node.y, node.z);
	}

	/**
	 * The target from a script's coordinate (DecodeMode's camera op): x, height and y in world
	 * units, height up.
	 */
	void apply(ScriptCoord coord, byte unused) {
		// Each script coordinate is scaled by its own constant before it is set.
		target.set(coord.x * -666311633, coord.height * -1261200043, coord.y * 635443819);
	}
}
