/*
 * Draws rectangles, lines, clipped fills and alpha blends with the software toolkit and checks the
 * result by reading its target pixel array directly. Colours are passed as ARGB and read back
 * without the alpha byte, so 0xff123456 reads as 0x123456. The two texture tests build objects
 * through ClientPage.withoutConstructor and set only the fields that their methods read.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Render job: rectangles and lines drawn by the software toolkit (toolkit 0) into its pixel buffer,
 * made offscreen as VarpTableKindThree.createPanel makes it, cut to the clip the interfaces set;
 * and the hardware toolkits' textures, made without a device (ClientPage.withoutConstructor).
 */
public class RenderShapeTest {

	/**
	 * With null arguments this gives an offscreen panel of width by height; pixels() depends on it
	 * being a SoftwareRenderer.
	 */
	static Renderer panel(int width, int height) {
		return VarpTableKindThree.createPanel(null, null, null, width, height, (byte) 0);
	}

	/**
	 * Row-major, index y * width + x.
	 */
	static int[] pixels(Renderer renderer) {
		return ((SoftwareRenderer) renderer).targetPixels;
	}

	@Test
	public void aRectangleFillsItsPixelsAndALineIsCutToTheClip() {
		Renderer renderer = panel(8, 8);
		// A 3 by 2 fill from (1, 2) covers x 1..3 on rows 2..3, so (4, 2) and (1, 4) stay 0.
		renderer.fillRect(1, 2, 3, 2, 0xff123456, 0);
		int[] pixels = pixels(renderer);
		assertEquals(0x123456, pixels[2 * 8 + 1]);
		assertEquals(0x123456, pixels[3 * 8 + 3]);
		assertEquals(0, pixels[2 * 8 + 4]);
		assertEquals(0, pixels[4 * 8 + 1]);

		// x runs from 2 up to 5 but not including it, which is why the loop checks x >= 2 && x <
		// 5.
		renderer.setClip(2, 0, 5, 8);
		renderer.drawLine(0, 6, 7, 6, 0xff00ff00, 0);
		for (int x = 0; x < 8; x++) {
			assertEquals("x " + x, x >= 2 && x < 5 ? 0x00ff00 : 0, pixels[6 * 8 + x]);
		}
	}

	@Test
	public void theClipKeepsItsRightAndBottomEdgesOutAndStaysInsideTheBuffer() {
		Renderer renderer = panel(6, 6);
		// This clip is cut to the 6 by 6 buffer: left -3 becomes 0 and bottom 99 becomes 6, which
		// gives bounds {0, 1, 4, 6}.
		renderer.setClip(-3, 1, 4, 99);
		renderer.fillRect(-10, -10, 30, 30, 0xffffffff, 0);
		int[] pixels = pixels(renderer);
		assertEquals(0xffffff, pixels[1 * 6 + 0]);
		assertEquals(0xffffff, pixels[5 * 6 + 3]);
		assertEquals(0, pixels[1 * 6 + 4]);
		assertEquals(0, pixels[0 * 6 + 0]);
		int[] bounds = new int[4];
		renderer.getClipBounds(bounds);
		assertArrayEquals(new int[] { 0, 1, 4, 6 }, bounds);
		// each frame starts from the whole view (BitMasks.updateClientFrame)
		renderer.update();
		renderer.getClipBounds(bounds);
		assertArrayEquals(new int[] { 0, 0, 6, 6 }, bounds);
	}

	@Test
	public void aBlendedFillMixesByAlphaAndAnOpaqueModeIgnoresIt() {
		Renderer renderer = panel(2, 1);
		renderer.fillRect(0, 0, 2, 1, 0xff0000ff, 0);
		// alpha 128 weighs the colour by 129/256 and the pixel under it by 128/256
		renderer.fillRect(0, 0, 1, 1, 0x80ff0000, 1);
		renderer.fillRect(1, 0, 1, 1, 0x80ff0000, 0);
		int[] pixels = pixels(renderer);
		// Red 255 * 129 / 256 = 128 (0x80) and blue 255 * 128 / 256 = 127 (0x7f); in mode 0 the
		// right pixel takes 0xff0000 and ignores the alpha.
		assertEquals(0x80007f, pixels[0]);
		assertEquals(0xff0000, pixels[1]);
	}

	@Test
	public void aLineDrawsBothEndsAndEveryStepBetween() {
		Renderer renderer = panel(5, 5);
		// Drawn backwards from (4, 4) to (0, 0); every diagonal pixel i * 5 + i is set, and both
		// ends are included.
		renderer.drawLine(4, 4, 0, 0, 0xff010203, 0);
		int[] pixels = pixels(renderer);
		for (int i = 0; i < 5; i++) {
			assertEquals(0x010203, pixels[i * 5 + i]);
		}
		assertEquals(0, pixels[1]);
	}

	@Test
	public void aGlTextureNormalizesEachAxisByItsOwnSide() throws Exception {
		GlTexture2D texture = ClientPage.withoutConstructor(GlTexture2D.class);
		texture.width = 8;
		texture.height = 2;
		// 4 / 8 on s and 1 / 2 on t both give 0.5, each by its own side.
		assertEquals(0.5F, texture.toNormalizedS(4), 0F);
		assertEquals(0.5F, texture.toNormalizedT(1), 0F);
	}

	@Test
	public void aD3DTextureStagesThroughTheAddressOfTheBufferItGrew() throws Exception {
		System.loadLibrary("belrebex");
		D3DTexture2D texture = ClientPage.withoutConstructor(D3DTexture2D.class);
		texture.device = ClientPage.withoutConstructor(D3DRenderer.class);
		texture.device.pixelBuffer = java.nio.ByteBuffer.allocateDirect(4);
		// Asking for 64 bytes grows the 4-byte direct buffer, and the device's address must then
		// match the new buffer.
		java.nio.ByteBuffer buffer = texture.stage(64);
		assertEquals(belrebex.memory.DirectBufferHelper.getDirectBufferAddress(buffer), texture.device.pixelBufferAddress);
	}
}
