/**
 * Stand-in: the hardware toolkits' mesh (HardwareRenderer.createMesh). It belongs to the hardware
 * toolkits (HardwareRenderer), which this build never creates: the OpenGL and Direct3D bindings
 * are stand-ins (prinevio.OpenGL.init answers 0, jagdx's Direct3DCreate a null handle), and a
 * renderer is not rebuilt here. So this class only holds what its callers need: every method is a
 * plain stand-in (nothing is drawn; a result is the neutral value).
 */
public class HardwareMesh extends Mesh {
	HardwareRenderer renderer;

	HardwareMesh(HardwareRenderer renderer, int originX, int originZ, int sizeX, int sizeZ, int[][] heights, int[][] shades, int tileSize) {
		// Only the renderer is kept; the origin, size, heights, shades and tile size are not
		// stored.
		this.renderer = renderer;
	}
}
