/**
 * A tile mask as GlCollisionMap hand it on; they read none of its members.
 */
public interface TileMask extends SpriteBuffer {
}
