/**
 * Several locs on one map tile: their ids and their type bytes, in the order they were placed,
 * and the effects playing on the tile. A group with no effect left is unlinked from the cache.
 * As the tile's entry of client.locGroupCache (also read as itemPiles, groundItems, zoneItems) it
 * is the pile the server's tile updates add to and StringSplitter.updateSceneTile draws.
 */
public class LocGroup extends DualNode {
	/**
	 * ids and types run in parallel: types[i] is the type byte of ids[i].
	 */
	int[] ids;
	byte[] types;
	/**
	 * The effects on the tile, oldest first; getFirst and getNext walk them (MapOpcodeVarpTable,
	 * StringSplitter.updateSceneTile, SceneLocator).
	 */
	NodeList effects = new NodeList();

	/**
	 * The arrays are kept as passed, and the effects list starts empty, never null.
	 */
	LocGroup(int[] ids, byte[] types) {
		this.ids = ids;
		this.types = types;
	}
}
