/**
 * The world map mode. Turning it off closes the map (WorldMap.close), keeping the area for
 * reopening when remember is set.
 */
public class MapMode {
	MapMode() throws Throwable {
		throw new Error();
	}

	/**
	 * The int argument is ignored; only remember reaches WorldMap.close.
	 */
	static void setEnabled(boolean remember, int unused) {
		WorldMap.close(remember);
	}
}
