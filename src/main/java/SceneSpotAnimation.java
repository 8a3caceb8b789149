/**
 * A spot animation placed on a tile by the server (SPOT_ANIM): the graphic, its start delay, the
 * plane it stands on and the plane it is drawn on, its position and height in world units, the
 * tiles it covers, and how it is shaped and turned. detach takes it out of the scene.
 */
public class SceneSpotAnimation {
	Scene scene;
	int graphicId;
	int startDelay;
	int plane;
	int renderPlane;
	int x;
	int height;
	int y;
	int minTileX;
	int maxTileX;
	int minTileY;
	int maxTileY;
	int shape;
	boolean interactive;
	/**
	 * False from construction; only detach sets it.
	 */
	boolean detached;

	/**
	 * All values are stored as given, with no range checks; the trailing int is not read.
	 */
	SceneSpotAnimation(Scene scene, int graphicId, int startDelay, int plane, int renderPlane, int x, int height,
			int y, int minTileX, int maxTileX, int minTileY, int maxTileY, int shape, boolean interactive,
			int unused) {
		this.scene = scene;
		this.graphicId = graphicId;
		this.startDelay = startDelay;
		this.plane = plane;
		this.renderPlane = renderPlane;
		this.x = x;
		this.height = height;
		this.y = y;
		this.minTileX = minTileX;
		this.maxTileX = maxTileX;
		this.minTileY = minTileY;
		this.maxTileY = maxTileY;
		this.shape = shape;
		this.interactive = interactive;
	}

	/**
	 * Only the flag and the scene reference change; position, tiles and graphic keep their values
	 * for later reads.
	 */
	void detach(int unused) {
		detached = true;
		scene = null;
	}
}
