/**
 * The hit mark definitions (SteeringBehaviour.cacheWriter, made at load time from the config and
 * sprite stores): lookup decodes a SpotAnimInfo from ConfigGroup.HITMARK once and keeps it; the
 * marks' sprites come through one shared sprite cache. The static is the model store that
 * HeightMap and others name under this class.
 */
public class CacheWriter {
	static ModelStore modelStore;

	CacheStore configStore;
	ObjectCacheHolder sprites;
	ObjectCache definitions = new ObjectCache(64);

	CacheWriter(OpCode game, Language language, CacheStore configStore, CacheStore spriteStore) {
		this.configStore = configStore;
		this.sprites = new ObjectCacheHolder(game, language, configStore, spriteStore);
	}

	/**
	 * Draws the tile hint markers (client.mapMarkers of type 2, set by SET_MAP_MARKER with a tile
	 * position) over the viewport, after the overheads (ObjectDefinition2.redrawRegion): each icon
	 * is projected from the marker's fine position, plane and height, and placed as the entity
	 * markers are placed above their entity. Markers of types 1 and 10 are drawn by the overheads.
	 */
	static void drawRegion(int x, int y, int width, int height, int sourceX, int sourceY, int unused) {
		MapMarker[] markers = client.mapMarkers;
		for (int m = 0; m < markers.length; m++) {
			MapMarker marker = markers[m];
			// Only tile markers (type 2) are drawn here; empty slots and other types are skipped.
			if (marker == null || 2 != 787305373 * marker.flagE) {
				continue;
			}
			// The marker's fields are stored scaled and are multiplied back here, as their readers
			// expect.
			ObjectDefinition3.projectToScreen(-1460853063 * marker.flagD, -909633001 * marker.flagC, 1618861093 * marker.flagG, 0, -793218577 * marker.flagA, false, false, (byte) 4);
			// A negative x means the point is off the map or behind the camera.
			if (client.screenCoords[0] < 0.0F) {
				continue;
			}
			Slot markerSlot = HintIconSprites.sprites[1118054487 * marker.flagF];
			// Placed relative to the viewport origin x, y, offset from the projected point.
			markerSlot.drawSpriteAtAnchor((int) (x + client.screenCoords[0] - 12.0F), (int) (y + client.screenCoords[1]) - markerSlot.getClipWidth());
		}
	}

	/**
	 * A definition the store has no file for is made with the defaults and kept as well, as
	 * ObjectCacheHolder does for its configs.
	 */
	SpotAnimInfo lookup(int id, int unused) {
		SpotAnimInfo definition;
		// The cache and the store are each locked only for their own call, so two threads that
		// miss together may both decode the same id.
		synchronized (definitions) {
			definition = (SpotAnimInfo) definitions.get(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (configStore) {
			data = configStore.getFile(ConfigGroup.HITMARK.id * 646641047, id, 0);
		}
		// A missing file still gives a default definition, and it is cached so the store is asked
		// only once for that id.
		definition = new SpotAnimInfo();
		// Every definition shares this one sprite holder.
		definition.cacheHolder = sprites;
		if (data != null) {
			definition.decode(new Buffer(data));
		}
		synchronized (definitions) {
			definitions.add(definition, id);
		}
		return definition;
	}
}
