/**
 * Something that stands in the scene: a scene object, or a step of a drawn route. A tile's
 * CollisionNodes hold the dynamic ones (Scene.drawEntity), and particles and span objects test
 * them by their shape and height. One that has neither (a route step) gives no shape and height 0.
 */
public class Entity extends TransformNode {
	static StoreEntry setting;
	/** Whether it raises what stands on its tile to its own height (SpanSceneObject). */
	boolean elevated;

	/** Its bounds for the renderer given, as particles test against them (Particle.checkAndAdd). */
	public CollisionShape getCollisionShape(Renderer renderer, int unused) {
		// Null, so a plain entity gives particles nothing to test against.
		return null;
	}

	/** Its height, reported negated. */
	public int getHeightAt(int unused) {
		// This is zero, so negating it changes nothing for a route step.
		return 0;
	}
}
