/**
 * The area of the world map that is selected.
 */
public class WorldMapState {
	static MapArea selected;

	WorldMapState() throws Throwable {
		throw new Error();
	}

	static MapArea getSelectedObject(int unused) {
		return selected;
	}
}
