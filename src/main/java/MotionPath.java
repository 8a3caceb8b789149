/**
 * A path that moves a point of the camera client over time. Subclasses step it through the
 * render calls and report where the point is in each of these forms.
 */
public abstract class MotionPath {
	/**
	 * The client whose camera point this path moves. Subclasses read it while they step the path.
	 */
	Client client;

	MotionPath(Client client) {
		this.client = client;
	}

	/**
	 * All three render calls take the same inputs, so a subclass can share one stepping routine
	 * between them.
	 */
	public abstract void renderLayer(float deltaTime, int[][][] tileData, CollisionMap2 collisionMap, int offsetX, int offsetY);

	public abstract void renderOverlay(float deltaTime, int[][][] tileData, CollisionMap2 collisionMap, int offsetX, int offsetY);

	public abstract void render(float deltaTime, int[][][] tileData, CollisionMap2 collisionMap, int offsetX, int offsetY, byte flags);

	public abstract boolean isAnimated();

	public abstract boolean isVisible();

	public abstract boolean isVisible(int unused);

	public abstract Position getPosition();

	public abstract Position getPositionAt(int index);

	public abstract CoordinateNode getSprite();

	public abstract CoordinateNode getTexture(byte unused);

	public abstract Position getCenter();

	public abstract Position getOrigin();

	/**
	 * setTile and setTileAt take the same tile and base coordinates. Only setTile carries the
	 * extra int.
	 */
	public abstract void setTile(TerrainSample tile, int baseX, int baseZ, int unused);

	public abstract void setTileAt(TerrainSample tile, int baseX, int baseZ);

	public abstract double[] getMatrix(int index);

	public abstract double[] getRotation();

	public abstract double[] getTranslation();

	public abstract float getWidth();

	public abstract float getHeight();

	public abstract float getScale(int index);

	/**
	 * Each reader consumes from the caller's buffer, so it must read exactly what its writer
	 * wrote, or later reads shift.
	 */
	public abstract void readState(Buffer buffer);

	public abstract void decodeData(Buffer buffer);

	public abstract void decodeVariant(Buffer buffer, int unused);
}
