import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Render job: a model drawn by the software toolkit's rasteriser, set up as an item's image is
 * drawn (FrameDef): a perspective projection for the buffer, the camera at the origin, the model
 * placed by a transform; its triangles land where they project and the nearer one stays in front.
 */
public class RasterModelTest {

	/** A triangle facing the camera around (0, 0), size wide, of the given HSL colour. */
	static Model triangle(Renderer renderer, int size, int colour) {
		Model2 data = new Model2(3, 1, 0);
		data.addVertex(-size, -size, 0);
		data.addVertex(size, -size, 0);
		data.addVertex(0, size, 0);
		data.addTriangle(0, 1, 2, (byte) 0, (byte) 0, (short) colour, (byte) 0, (short) -1);
		return renderer.createModel(data, 0, 0, 64, 768);
	}

	/** A 32 x 32 buffer looking along +z from the origin, centred at (16, 16), 512 pixels per unit at depth 1. */
	static Renderer scene() {
		Renderer renderer = RenderShapeTest.panel(32, 32);
		Matrix42 projection = renderer.createProjection();
		// Centre (16, 16), focal length 512, and near and far planes at 50 and 3500.
		projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 3500.0F, 32, 32);
		renderer.setProjection(projection);
		renderer.setCamera(new Matrix4());
		renderer.clearDepth(0, -1, 0);
		return renderer;
	}

	static void draw(Model model, int x, int z) {
		Matrix4 transform = new Matrix4();
		transform.translate(x, 0, z);
		model.draw(transform, null, 1);
	}

	static int lit(Model model) {
		// Only the low 24 bits are kept, to compare with the buffer's pixels.
		return ((SoftwareModel) model).faceArgb[0] & 0xffffff;
	}

	@Test
	public void aTriangleCoversThePixelsItProjectsTo() {
		Renderer renderer = scene();
		Model model = triangle(renderer, 20, 960);
		draw(model, 0, 1000);
		int[] pixels = RenderShapeTest.pixels(renderer);
		// corners at (5.76, 5.76), (26.24, 5.76) and (16, 26.24)
		assertNotEquals(0, lit(model));
		assertEquals(lit(model), pixels[13 * 32 + 16]);
		assertEquals(lit(model), pixels[7 * 32 + 24]);
		assertEquals(0, pixels[2 * 32 + 2]);
		// (8, 20) lies left of the edge from (5.76, 5.76) to (16, 26.24).
		assertEquals(0, pixels[20 * 32 + 8]);
		assertEquals(0, pixels[29 * 32 + 16]);
	}

	@Test
	public void aFartherModelDrawnLaterStaysBehindANearerOne() {
		Renderer renderer = scene();
		Model near = triangle(renderer, 5, 960);
		Model far = triangle(renderer, 20, 30000);
		draw(near, 0, 500);
		draw(far, 0, 1000);
		int[] pixels = RenderShapeTest.pixels(renderer);
		assertNotEquals(lit(near), lit(far));
		assertEquals(lit(near), pixels[16 * 32 + 16]);
		assertEquals(lit(far), pixels[7 * 32 + 24]);

		// drawn without writing depth, as an npc's shadow is, the nearer one hides nothing after it
		renderer = scene();
		near = triangle(renderer, 5, 960);
		far = triangle(renderer, 20, 30000);
		renderer.setDepthWrite(false);
		draw(near, 0, 500);
		renderer.setDepthWrite(true);
		draw(far, 0, 1000);
		assertEquals(lit(far), RenderShapeTest.pixels(renderer)[16 * 32 + 16]);
	}

	@Test
	public void aTriangleBehindTheNearPlaneOrOffTheBufferOrHiddenDrawsNothing() {
		Renderer renderer = scene();
		// Depth 20 lies in front of the near plane at 50.
		draw(triangle(renderer, 20, 960), 0, 20);
		// x -5000 at depth 1000 projects far left of the 32-pixel buffer.
		draw(triangle(renderer, 20, 960), -5000, 1000);
		// Colour -2 makes a hidden triangle.
		draw(triangle(renderer, 20, -2), 0, 1000);
		assertArrayEquals(new int[32 * 32], RenderShapeTest.pixels(renderer));
	}

	@Test
	public void aFadingModelKeepsItsHiddenTrianglesHidden() {
		Renderer renderer = scene();
		Model far = triangle(renderer, 20, 960);
		Model hidden = triangle(renderer, 5, -2);
		// Setting alpha must not make the hidden triangle drawable.
		hidden.setAlpha((byte) 100, null);
		draw(far, 0, 1000);
		draw(hidden, 0, 500);
		assertEquals(lit(far), RenderShapeTest.pixels(renderer)[16 * 32 + 16]);
	}
}
