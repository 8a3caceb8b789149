/**
 * Something that stands on a scene tile and may move, as a tile's collision nodes hold it.
 */
public interface DynamicEntity {
	/** Its bounds for the renderer given, as particles test against them (Particle.checkAndAdd). */
	CollisionShape getCollisionShape(Renderer renderer, int unused);
}
