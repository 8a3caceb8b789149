/**
 * The scene object standing in a SceneTile as an object.
 */
public abstract class GameObjectNode extends SceneObject {
	GameObjectNode(Scene scene) {
		super(scene);
	}
}
