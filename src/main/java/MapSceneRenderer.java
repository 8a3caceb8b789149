/**
 * Draws a loc's map scene on the minimap: the map sprite of its definition's map scene id,
 * turned by the loc's rotation, with its bottom left on the tile.
 */
public class MapSceneRenderer {

	MapSceneRenderer() throws Throwable {
		throw new Error();
	}

	static void drawMapScene(Renderer renderer, LocDefinition2 definition, int rotation, int drawX, int drawY, byte unused) {
		// -1 means no map scene; nothing is drawn then, nor without a cache.
		int id = definition.mapSceneId * 1413336783;
		if (id == -1 || ItemKey.definitionCache == null) {
			return;
		}
		LocSpriteDefinition scene = ItemKey.definitionCache.loadDefinitionWithFlag(id, 0);
		// & 3 keeps quarter turns 0 to 3 only.
		Slot slot = scene.getSprite(renderer, rotation & 3, false, 0);
		if (slot != null) {
			// Subtracting the height lines sprites of any height up by their bottom edge.
			slot.drawSpriteAtAnchor(drawX, drawY + 4 - slot.getHeight());
		}
	}
}
