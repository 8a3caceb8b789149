/**
 * One tile of a TileRoute, as placed in the Scene: the tile, the level it is drawn on, and the
 * ground height there.
 */
public class RouteStep extends TargetEntity {
	Scene scene;
	TileRoute route;
	int plane;
	int level;
	int x;
	int height;
	int y;

	RouteStep(Scene scene, TileRoute route, int plane, int level, int x, int height, int y) {
		this.scene = scene;
		this.route = route;
		this.plane = plane;
		this.level = level;
		this.x = x;
		this.height = height;
		this.y = y;
	}
}
