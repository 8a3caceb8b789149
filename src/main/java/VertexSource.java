/**
 * A vertex source as RenderState hand it on; they read none of its members.
 */
public interface VertexSource {
}
