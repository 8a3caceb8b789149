/**
 * Removes every hint marker when the world is left.
 */
public class HintCleaner {

	HintCleaner() throws Throwable {
		throw new Error();
	}

	static void clear(int unused) {
		// Only the entries are nulled; the array and its length stay.
		if (client.mapMarkers != null) {
			for (int i = 0; i < client.mapMarkers.length; ++i) {
				client.mapMarkers[i] = null;
			}
		}
	}
}
