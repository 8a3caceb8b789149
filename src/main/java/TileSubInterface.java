/**
 * A sub-interface opened for a tile of the scene.
 */
public class TileSubInterface extends InterfaceNode {

	SceneLocator target;

	/**
	 * interfaceId and type go to InterfaceNode unchanged; target is kept by reference.
	 */
	TileSubInterface(int interfaceId, int type, SceneLocator target) {
		super(interfaceId, type);
		this.target = target;
	}
}
