/**
 * The scene object standing in a SceneTile as a wall.
 */
public abstract class WallNode extends SceneObject {
	WallNode(Scene scene) {
		super(scene);
	}
}
