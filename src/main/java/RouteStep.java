/**
 * One tile of a TileRoute, as placed in the Scene: the tile, the level it is drawn on, and the
 * ground height there. TileRoute passes the tile's centre in scene units (512 a tile); the scene
 * places and takes off the step by tile (Scene.drawEntity, addFilteredEntity).
 */
public class RouteStep extends TargetEntity {
	Scene scene;
	TileRoute route;
	int plane;
	int level;
	int x;
	int height;
	int y;

	/**
	 * Only x and y are turned into tiles. Height stays in scene units, and plane and level are
	 * kept as given.
	 */
	RouteStep(Scene scene, TileRoute route, int plane, int level, int x, int height, int y) {
		this.scene = scene;
		this.route = route;
		this.plane = plane;
		this.level = level;
		// Dropping the low 9 bits gives the tile. A centre of 1792 (3 * 512 + 256) becomes tile 3.
		// A negative x gives a negative tile, which Scene.drawEntity ignores.
		this.x = x >> 9;
		this.height = height;
		this.y = y >> 9;
	}
}
