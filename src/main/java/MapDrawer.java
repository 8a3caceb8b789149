public class MapDrawer {

	MapDrawer() throws Throwable {
		throw new Error();
	}

	/**
	 * Draws the map element picture of iconId on the minimap at dx, dy tiles from its centre, as
	 * the default marker is drawn for an entity without one. Nothing is drawn while the element's
	 * definition or picture isn't loaded.
	 */
	static void drawObjectMarker(Renderer renderer, TextureSource textures, Component2 target, int x, int y, int dx, int dy, int iconId, int unused) {
		ObjectDefinition2 definition = LocCache.cameraData.getDefinition(iconId, 0);
		// A missing definition or picture returns quietly, so nothing tells a skipped marker from
		// a drawn one.
		if (definition != null) {
			Slot picture = definition.loadSingleModel(renderer);
			if (picture != null) {
				// The tile offsets and the last argument are handed on unchanged.
				ByteUtil.drawMapMarker(target, textures, x, y, dx, dy, picture, unused);
			}
		}
	}
}
