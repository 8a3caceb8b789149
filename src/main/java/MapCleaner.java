/**
 * Empties the ground items and item piles of the map when the world is left.
 */
public class MapCleaner {

	MapCleaner() throws Throwable {
		throw new Error();
	}

	static void clear(int unused) {
		// Either collection may be null; only the ones that exist are emptied.
		if (client.groundItems != null) {
			client.groundItems.clear((byte) 0);
		}
		if (client.itemPiles != null) {
			client.itemPiles.clear((byte) 0);
		}
	}
}
