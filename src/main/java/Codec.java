/**
 * What CodecFactory reads from a buffer: a config, a point or a component, chosen by the first
 * byte.
 */
public interface Codec {
}
