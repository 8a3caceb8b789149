/**
 * A sprite buffer as GpuCollisionMap hand it on; they read none of its members.
 */
public interface SpriteBuffer {
}
