/**
 * A explicit buffer as TextureBatch hand it on; they read none of its members.
 */
public interface ExplicitBuffer {
}
