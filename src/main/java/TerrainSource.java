/**
 * A source of terrain that a CollisionMap is filled from or bound to.
 */
public interface TerrainSource {
}
