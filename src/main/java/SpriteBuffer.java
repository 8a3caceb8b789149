/**
 * A shadow mask as GpuCollisionMap places it: the MaskSprite its TerrainRegion applies.
 */
public interface SpriteBuffer extends MaskSprite {
}
