/**
 * The area of the world map that is selected.
 */
public class WorldMapState {
	static WorldMapArea selected;

	/**
	 * Holds only statics; the constructor always throws.
	 */
	WorldMapState() throws Throwable {
		throw new Error();
	}

	static WorldMapArea getSelectedObject(int unused) {
		// Null while no area is selected.
		return selected;
	}
}
