import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A font the world map draws its labels with, made from the Helvetica font at a pixel
 * size. Each character is rasterized once into runs of set pixels, and text is drawn as filled
 * one-pixel-high rectangles on the renderer the font was made for (or the one passed in).
 */
public class MapFont {
	Renderer renderer;
	Font font;
	FontMetrics metrics;
	/** Per character: x, y and length of each run, relative to the top of the line. */
	int[][] glyphRuns = new int[256][];

	MapFont(Renderer renderer, int size, boolean bold, Canvas canvas) {
		this.renderer = renderer;
		this.font = new Font("Helvetica", bold ? Font.BOLD : Font.PLAIN, size);
		this.metrics = canvas.getFontMetrics(font);
	}

	int stringWidth(String text) {
		return metrics.stringWidth(text);
	}

	/** The distance from one line's top to the next. */
	int lineHeight() {
		return metrics.getHeight();
	}

	/** The distance from a line's top down to its baseline. */
	int baseline() {
		return metrics.getAscent();
	}

	/** Drops every rasterized character, so each is drawn again from the font when next used. */
	void reset(byte unused) {
		glyphRuns = new int[256][];
	}

	/** As reset: empties the character cache. */
	void clear(int unused) {
		glyphRuns = new int[256][];
	}

	int[] runsFor(char c) {
		// Characters above 255 share the slot of their low byte. For example, 0x141 uses the slot
		// of 'A', and whichever is drawn first fills it.
		int index = c & 0xff;
		if (glyphRuns[index] == null) {
			// At least 1, since BufferedImage rejects a zero width or height.
			int width = Math.max(1, metrics.charWidth(c));
			int height = Math.max(1, metrics.getHeight());
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics = image.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			graphics.setFont(font);
			graphics.setColor(java.awt.Color.WHITE);
			// Drawn at the ascent, so row 0 of the image is the top of the line.
			graphics.drawString(String.valueOf(c), 0, metrics.getAscent());
			graphics.dispose();
			// An upper bound of three ints per pixel; it is trimmed below to the runs actually
			// found.
			int[] runs = new int[width * height * 3];
			int count = 0;
			for (int y = 0; y < height; y++) {
				int start = -1;
				// x reaches width so that a run touching the right edge is still closed and
				// stored.
				for (int x = 0; x <= width; x++) {
					// A pixel counts only with alpha above 127; with antialiasing off, pixels are
					// mostly fully on or off.
					boolean set = x < width && (image.getRGB(x, y) >>> 24) > 127;
					if (set && start < 0) {
						start = x;
					} else if (!set && start >= 0) {
						runs[count++] = start;
						runs[count++] = y;
						runs[count++] = x - start;
						start = -1;
					}
				}
			}
			int[] trimmed = new int[count];
			System.arraycopy(runs, 0, trimmed, 0, count);
			glyphRuns[index] = trimmed;
		}
		return glyphRuns[index];
	}

	/** Draws text with its left edge at x and the top of the line at top. */
	void drawAt(Renderer target, String text, int x, int top, int colour) {
		// Forced opaque, since only the low 24 bits of colour are meant as RGB.
		int rgb = 0xff000000 | colour;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int[] runs = runsFor(c);
			for (int r = 0; r < runs.length; r += 3) {
				target.fillRect(x + runs[r], top + runs[r + 1], runs[r + 2], 1, rgb, 0);
			}
			// Advances by each character's own width, with no pairing between characters.
			x += metrics.charWidth(c);
		}
	}

	/** Draws text in colour, with a one-pixel black shadow when shadow is set. */
	void drawTextWithShadow(Renderer target, String text, int x, int top, int colour, boolean shadow) {
		if (shadow) {
			// The shadow is drawn first so the text covers it.
			drawAt(target, text, x + 1, top + 1, 0);
		}
		drawAt(target, text, x, top, colour);
	}

	/** Draws text centred on x, with the top of the line at top. */
	void drawString(Renderer target, String text, int x, int top, int colour, boolean shadow) {
		// Example: text 40 wide at x 100 starts at 80.
		drawTextWithShadow(target, text, x - stringWidth(text) / 2, top, colour, shadow);
	}

	/** Draws text ending at x, with its baseline at y; a shadow colour of -1 draws no shadow. */
	void drawText(String text, int x, int y, int colour, int shadowColour, byte unused) {
		int left = x - stringWidth(text);
		if (shadowColour != -1) {
			// Subtracting the baseline turns the baseline y into the line top that drawAt expects.
			drawAt(renderer, text, left + 1, y + 1 - baseline(), shadowColour);
		}
		drawAt(renderer, text, left, y - baseline(), colour);
	}

	/** Draws text centred on x, with its baseline at y; a shadow colour of -1 draws no shadow. */
	void drawTextCentered(String text, int x, int y, int colour, int shadowColour, int unused) {
		// Example: text 40 wide at x 100 starts at 80; the shadow is offset one pixel right and
		// down.
		int left = x - stringWidth(text) / 2;
		if (shadowColour != -1) {
			drawAt(renderer, text, left + 1, y + 1 - baseline(), shadowColour);
		}
		drawAt(renderer, text, left, y - baseline(), colour);
	}
}
