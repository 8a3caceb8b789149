import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Render job: a sprite decoded from an image file (ArrayUtil, as the sprite archives are read),
 * made a software Slot by the toolkit (createSlot) and drawn at a position (Slot.draw).
 */
public class SpriteDrawTest {

	/**
	 * An image file of one frame per glyph: each frame {left, top, width, height}, its palette
	 * indices and, where alphas[i] is not null, an alpha plane; the palette's colours 1..n and the
	 * trailer written with the client's Buffer.
	 */
	static byte[] image(int fullWidth, int fullHeight, int[] palette, int[][] frames, byte[][] indices, byte[][] alphas) {
		// The 7-byte trailer is two size shorts, a colour-count byte and the frame-count short.
		// Each frame adds 8, and each colour after index 0 adds 3. sprite() gives 7 + 8 + 6 + (1 +
		// 6) = 28.
		int size = 7 + frames.length * 8 + (palette.length - 1) * 3;
		for (int i = 0; i < frames.length; i++) {
			size += 1 + indices[i].length + (alphas[i] == null ? 0 : alphas[i].length);
		}
		Buffer buffer = new Buffer(size);
		for (int i = 0; i < frames.length; i++) {
			// 2 marks a frame followed by an alpha plane, 0 one without.
			buffer.writeByte(alphas[i] == null ? 0 : 2, 0);
			buffer.writeBytes(indices[i], 0, indices[i].length, 0);
			if (alphas[i] != null) {
				buffer.writeBytes(alphas[i], 0, alphas[i].length, 0);
			}
		}
		// palette[0] is never written; index 0 draws as clear.
		for (int i = 1; i < palette.length; i++) {
			buffer.writeMedium(palette[i], 0);
		}
		buffer.writeShort(fullWidth, 0);
		buffer.writeShort(fullHeight, 0);
		buffer.writeByte(palette.length - 1, 0);
		// Written field by field: every frame's left, then every top, then widths, then heights.
		for (int field = 0; field < 4; field++) {
			for (int[] frame : frames) {
				buffer.writeShort(frame[field], 0);
			}
		}
		// The frame count comes last, so the trailer is read from the file's end.
		buffer.writeShort(frames.length, 0);
		return buffer.data;
	}

	/** A 3 x 2 sprite in a 5 x 4 cell at (1, 1): red, clear, green / green, red, clear. */
	static Slot sprite(Renderer renderer, byte[] alpha) {
		byte[] data = image(5, 4, new int[] { 0, 0xff0000, 0x00ff00 }, new int[][] { { 1, 1, 3, 2 } },
				new byte[][] { { 1, 0, 2, 2, 1, 0 } }, new byte[][] { alpha });
		return renderer.createSlot((ByteStream) ((Object[]) ArrayUtil.deserialize(data))[0], true);
	}

	@Test
	public void aSpriteLandsAtItsPositionPlusItsOffsetsAndItsClearPixelsShowWhatIsUnder() {
		Renderer renderer = RenderShapeTest.panel(10, 10);
		// Pixels are compared without their alpha byte, as the asserts show.
		renderer.fillRect(0, 0, 10, 10, 0xff0000ff, 0);
		sprite(renderer, null).draw(2, 3);
		int[] pixels = RenderShapeTest.pixels(renderer);
		// The draw at (2, 3) plus the offset (1, 1) puts the top-left at (3, 4), which is index 4
		// * 10 + 3.
		assertEquals(0xff0000, pixels[4 * 10 + 3]);
		assertEquals(0x0000ff, pixels[4 * 10 + 4]);
		assertEquals(0x00ff00, pixels[4 * 10 + 5]);
		assertEquals(0x00ff00, pixels[5 * 10 + 3]);
		assertEquals(0xff0000, pixels[5 * 10 + 4]);
		assertEquals(0x0000ff, pixels[5 * 10 + 5]);
		assertEquals(0x0000ff, pixels[3 * 10 + 2]);
		assertEquals(0x0000ff, pixels[6 * 10 + 3]);
	}

	@Test
	public void aSpriteIsCutAtTheClipAndOffTheBuffer() {
		Renderer renderer = RenderShapeTest.panel(4, 4);
		// Only row 0 is inside the clip.
		renderer.setClip(0, 0, 4, 1);
		Slot slot = sprite(renderer, null);
		// The top-left lands at (-1, 0): red is off the buffer, the clear pixel is at x 0 and
		// green is at x 1.
		slot.draw(-2, -1);
		// Lands at (3, 3), below the clip. The next draw is wholly off the buffer.
		slot.draw(2, 2);
		slot.draw(50, -50);
		int[] pixels = RenderShapeTest.pixels(renderer);
		assertEquals(0, pixels[0]);
		assertEquals(0x00ff00, pixels[1]);
		assertEquals(0, pixels[2]);
		for (int i = 4; i < 16; i++) {
			assertEquals("pixel " + i, 0, pixels[i]);
		}
	}

	@Test
	public void anAlphaPlaneMixesEachPixelByItsOwnAlpha() {
		Renderer renderer = RenderShapeTest.panel(5, 4);
		renderer.fillRect(0, 0, 5, 4, 0xff0000ff, 0);
		// Alphas per pixel: red opaque, clear, green at 128 over blue, then green at 0, which
		// leaves the blue.
		sprite(renderer, new byte[] { (byte) 255, 0, (byte) 128, 0, 0, 0 }).draw(0, 0);
		int[] pixels = RenderShapeTest.pixels(renderer);
		assertEquals(0xff0000, pixels[1 * 5 + 1]);
		assertEquals(0x0000ff, pixels[1 * 5 + 2]);
		assertEquals(0x00807f, pixels[1 * 5 + 3]);
		assertEquals(0x0000ff, pixels[2 * 5 + 1]);
	}
}
