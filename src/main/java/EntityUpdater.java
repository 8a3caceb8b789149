/**
 * Projects the point height above a scene object (its position) into client.screenCoords through
 * ObjectDefinition3.projectToScreen, with that projection's unchecked and absolute choices
 * (OverlayText.refreshEntity: checked, absolute as asked). CacheEntry2.applyEntry is the same
 * projection for an actor, relative to the viewport.
 */
public class EntityUpdater {

	EntityUpdater() throws Throwable {
		throw new Error();
	}

	static void refresh(SceneObject entity, int height, boolean unchecked, boolean absolute, short unused) {
		// Only the translation's x and z are used; level picks the plane and height sets the point
		// above it.
		Position position = entity.getWorldMatrix().translation;
		ObjectDefinition3.projectToScreen(entity.level, (int) position.x, (int) position.z, 0, height, unchecked, absolute, (byte) 4);
	}
}
