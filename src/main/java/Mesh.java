/**
 * A terrain mesh that a renderer builds from a block of tile heights and shades (see
 * Renderer.createMesh); each renderer supplies its own kind.
 */
public abstract class Mesh {
}
