/**
 * The objects lying on one tile (client.tileObjects), in a queue.
 */
public class TileEntryList extends LinkedNode {
	EntitySet entries = new EntitySet();
}
