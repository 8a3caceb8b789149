/**
 * A shadow mask as TerrainRegion lays it into the terrain's lighting (ByteMaskSprite).
 */
public interface MaskSprite {
}
