/**
 * A loading screen element's layout as ParticleSettings.decodeOffsetEntry decodes it; ArgumentDecoder
 * keeps it as one of its argument values.
 */
public interface LayoutEntry extends ArgumentValue {
}
