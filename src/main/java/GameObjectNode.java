/**
 * Holds the scene object placed in this slot of a SceneTile.
 */
public class GameObjectNode {
	SceneObject entity;
}
