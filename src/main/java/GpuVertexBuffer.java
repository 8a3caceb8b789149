/**
 * A gpu vertex buffer as LitTileMesh hand it on; they read none of its members.
 */
public interface GpuVertexBuffer {
}
