/**
 * Holds the world map area whose load is in progress; it is dropped with the rest of the map state.
 */
public class MapTasks {
	static WorldMapArea current;

	/**
	 * The constructor always throws; only the static field is ever used.
	 */
	MapTasks() throws Throwable {
		throw new Error();
	}
}
