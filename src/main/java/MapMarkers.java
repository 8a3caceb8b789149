public class MapMarkers {
	static Object sprite;

	MapMarkers() throws Throwable {
		throw new Error();
	}
}
