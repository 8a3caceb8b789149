import java.util.HashMap;

/**
 * The sprites made for components' overlays (EntryGroup.addSpriteOverlay), by the renderer and
 * the overlay's place, width, colour, opacity and texture. getOrCreate answers the one made for
 * those, or null, and the component then queues an OverlayRequest (GameStatics.overlayQueue) for
 * it. Nothing in the tree takes the queued requests and makes the sprites, so none is put here.
 */
public class OverlayCache {
	final HashMap<String, Object> made = new HashMap<String, Object>();

	Object getOrCreate(Renderer renderer, int x, int y, int width, int colour, int opacity, Texture texture, int unused) {
		// A miss answers null. Nothing in this class ever adds to the map.
		return made.get(key(renderer, x, y, width, colour, opacity, texture));
	}

	static String key(Renderer renderer, int x, int y, int width, int colour, int opacity, Texture texture) {
		// Renderer and texture go by identity hash, so equal but distinct objects give different
		// keys. A null texture hashes to 0.
		return System.identityHashCode(renderer) + ":" + x + ":" + y + ":" + width + ":" + colour + ":" + opacity + ":"
				+ System.identityHashCode(texture);
	}
}
