/**
 * A tile source as GpuCollisionMap hand it on; they read none of its members.
 */
public interface TileSource {
}
