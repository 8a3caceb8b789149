/**
 * The buffer a vertex array (SceneObjectEntry) reads from: one of the toolkit's buffers.
 */
public interface SceneObjectSource {
}
