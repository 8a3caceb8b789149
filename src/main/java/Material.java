/**
 * A material as QuadBatch hand it on; they read none of its members.
 */
public interface Material {
}
