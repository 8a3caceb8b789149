/**
 * A vertex element as D3DRenderer, NativeRenderer hand it on; they read none of its members.
 */
public interface VertexElement {
}
