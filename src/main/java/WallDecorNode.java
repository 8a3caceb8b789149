/**
 * The scene object standing in a SceneTile as a wall decoration.
 */
public abstract class WallDecorNode extends SceneObject {
	WallDecorNode(Scene scene) {
		super(scene);
	}
}
