/**
 * Holds a spot animation the server placed in client.sceneObjects, keyed by its tile
 * (x << 16 | y).
 */
public class SceneObjectNode extends LinkedNode {
	/**
	 * The spot animation of this tile; the node's key in client.sceneObjects gives the tile.
	 */
	SceneSpotAnimation node;

	SceneObjectNode(SceneSpotAnimation node) {
		this.node = node;
	}
}
