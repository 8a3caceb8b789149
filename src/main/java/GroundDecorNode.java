/**
 * The scene object standing in a SceneTile as a ground decoration.
 */
public abstract class GroundDecorNode extends SceneObject {
	GroundDecorNode(Scene scene) {
		super(scene);
	}
}
