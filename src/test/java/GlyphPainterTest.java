import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Render job: text drawn by the glyph painter the interfaces use, built by the software toolkit
 * (createGlyphPainter) from a font's metrics (FontData) and its glyph images (ArrayUtil).
 */
public class GlyphPainterTest {

	static final int COLOUR = 0xabcdef;
	static final int PALETTE = 0xffffff;

	/**
	 * A font whose 'A' is 3 wide with a 2 x 2 glyph one row under the top (set, set / clear, set),
	 * baseline 4; with kerning, the pair "AA" moves in by one pixel.
	 */
	static GlyphPainter font(Renderer renderer, boolean kerning) {
		return font(renderer, kerning, true);
	}

	/** The font, one-colour (drawn in the text's colour) or drawn in its glyphs' palette. */
	static GlyphPainter font(Renderer renderer, boolean kerning, boolean oneColour) {
		return renderer.createGlyphPainter(new FontData(metrics(kerning)), (IndexedBitmap[]) ArrayUtil.deserialize(glyphs()), oneColour);
	}

	/** The font's metrics file (FontData). */
	static byte[] metrics(boolean kerning) {
		// 261 bytes are two header bytes, 256 advance widths and three trailing bytes. Kerning
		// adds five more: a pair count short and one pair of two chars and an offset.
		Buffer metrics = new Buffer(kerning ? 266 : 261);
		metrics.writeByte(0, 0);
		metrics.writeByte(kerning ? 1 : 0, 0);
		for (int c = 0; c < 256; c++) {
			metrics.writeByte(c == 'A' ? 3 : 0, 0);
		}
		if (kerning) {
			metrics.writeShort(1, 0);
			metrics.writeByte('A', 0);
			metrics.writeByte('A', 0);
			// The offset of -1 moves the second 'A' of the pair one pixel left.
			metrics.writeByte(-1, 0);
		}
		metrics.writeByte(1, 0);
		metrics.writeByte(1, 0);
		metrics.writeByte(4, 0);
		return metrics.data;
	}

	/** The font's glyph images (ArrayUtil): 'A' a 2 x 2 glyph in PALETTE. */
	static byte[] glyphs() {
		// 'A' is 65, so 66 is the smallest table that holds its entry.
		int[][] frames = new int[66][4];
		byte[][] masks = new byte[66][0];
		// The frame of 'A' is a 2 x 2 image one row below the top of its 3 x 3 cell.
		frames['A'] = new int[] { 0, 1, 2, 2 };
		masks['A'] = new byte[] { 1, 1, 0, 1 };
		return SpriteDrawTest.image(3, 3, new int[] { 0, PALETTE }, frames, masks, new byte[66][]);
	}

	/** The pixels of the rows as strings: '#' the text's colour, 'p' the palette's, 's' the shadow's, '.' untouched. */
	static String rows(Renderer renderer, int width, int shadow) {
		StringBuilder out = new StringBuilder();
		int[] pixels = RenderShapeTest.pixels(renderer);
		for (int i = 0; i < pixels.length; i++) {
			int rgb = pixels[i] & 0xffffff;
			// Rows are joined by '/'. '?' marks any colour the key does not name, so a stray pixel
			// fails the comparison.
			out.append(i % width == 0 && i > 0 ? "/" : "").append(rgb == COLOUR ? '#' : rgb == PALETTE ? 'p' : rgb == shadow && rgb != 0 ? 's' : pixels[i] == 0 ? '.' : '?');
		}
		return out.toString();
	}

	@Test
	public void textIsDrawnGlyphByGlyphFromItsBaseline() {
		Renderer renderer = RenderShapeTest.panel(8, 4);
		// Baseline y 5 less the font's 4 puts the cell top on row 1. The glyph's one-row offset
		// draws it on rows 2 and 3, and the second 'A' lands 3 pixels to the right.
		font(renderer, false).drawString("AA", 1, 5, COLOUR, -1, 0);
		assertEquals("......../......../.##.##../..#..#..", rows(renderer, 8, 0));
	}

	@Test
	public void aShadowIsDrawnOnePixelDownAndRightOnlyWhenItsAlphaIsSet() {
		Renderer renderer = RenderShapeTest.panel(5, 5);
		GlyphPainter painter = font(renderer, false);
		// This shadow colour has alpha 0, so nothing is drawn for it.
		painter.drawString("A", 1, 5, COLOUR, 0x123456, 0);
		assertEquals("...../...../.##../..#../.....", rows(renderer, 5, 0x123456));
		// With alpha 0xff the shadow appears one pixel down and right, wherever the glyph itself
		// does not cover it.
		painter.drawString("A", 1, 5, COLOUR, 0xff123456, 0);
		assertEquals("...../...../.##../..#s./...s.", rows(renderer, 5, 0x123456));
	}

	@Test
	public void aKernedPairMovesTheSecondGlyph() {
		Renderer renderer = RenderShapeTest.panel(8, 4);
		font(renderer, true).drawString("AA", 1, 5, COLOUR, -1, 0);
		assertEquals("......../......../.####.../..#.#...", rows(renderer, 8, 0));
	}

	@Test
	public void aGlyphIsCutAtEachEdgeOfTheClip() {
		Renderer renderer = RenderShapeTest.panel(6, 4);
		GlyphPainter painter = font(renderer, false);
		// The clip runs from (1,2) up to but not including (4,3), so only columns 1 to 3 of row 2
		// survive both draws.
		renderer.setClip(1, 2, 4, 3);
		painter.drawString("AA", 0, 5, COLOUR, -1, 0);
		painter.drawString("A", 1, 4, COLOUR, -1, 0);
		assertEquals("....../....../.###../......", rows(renderer, 6, 0));
	}

	@Test
	public void aFontOfManyColoursKeepsItsGlyphsPalette() {
		Renderer renderer = RenderShapeTest.panel(5, 4);
		// A font of many colours ignores the text colour and draws its palette, but the shadow is
		// still drawn.
		font(renderer, false, false).drawString("A", 1, 5, COLOUR, 0xff123456, 0);
		assertEquals("...../...../.pp../..ps.", rows(renderer, 5, 0x123456));
	}
}
