public class MapMarkers {
	/**
	 * Typed Object, not Sprite; any reader must cast it.
	 */
	static Object sprite;

	/**
	 * A minimap marker dx, dy pixels from the map's centre: RecordGroup.drawMinimapIcon under the
	 * name the marker drawers give it.
	 */
	static void drawMapMarker(Component2 component, TextureSource mask, int x, int y, int dx, int dy, Slot sprite, int unused) {
		RecordGroup.drawMinimapIcon(component, mask, x, y, dx, dy, sprite, unused);
	}

	/**
	 * The constructor always throws, so no instance can exist.
	 */
	MapMarkers() throws Throwable {
		throw new Error();
	}
}
