/**
 * The shape a sprite is clipped to when drawn masked, such as the round minimap.
 */
public interface ClipMask {
}
