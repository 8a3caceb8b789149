/*
 * Paints text with inline <tag> markup for one font. Drawing entry points call resetStyle, may
 * wrap, truncate and align lines, then pass each line to a run painter. drawRun and drawRunOffset
 * turn each character into a byte value, resolve entity tags, draw img= sprites and hand other
 * tags to applyTag. For ordinary characters they kern, draw a shadow pass and then the glyph, and
 * add strike and underline bars. Style, justification and the wrapped-lines buffer live in static
 * fields shared by every instance, so a string's style persists until the next resetStyle.
 * Subclasses supply glyph drawing through the abstract drawChar methods, and static helpers for
 * font slots, timestamps, script stacks, actor movement and sprite overlap follow.
 */
import java.util.Random;

public abstract class GlyphPainter {
	/**
	 * Shared buffer that fontData.wrapLines fills. layoutText, layoutParagraph, layoutParagraphB
	 * and getCharPosition read lines[0..lineCount-1] back from it right after that call. Because
	 * it is static, any later wrap on any instance overwrites it, so read it before wrapping
	 * again.
	 */
	static String[] lines = new String[100];
	/**
	 * Target for the strikethrough and underline bars, which the run painters draw with fillRect;
	 * glyphs themselves go through the abstract drawChar methods.
	 */
	Renderer renderer;
	/**
	 * Shadow value saved by resetStyle; the /shad tag and br restore the active shadowColor from
	 * it.
	 */
	static int defaultShadowColor = 0;
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_TOP = 0;
	/**
	 * Underline state. resetStyle and the /u tag store this same starting value, and the run
	 * painters draw an underline bar only while underlineColor * 749343729 differs from -1.
	 */
	static int underlineColor = 461865711;
	/**
	 * Base colour saved by resetStyle. /col takes its low 24 bits, /argb restores it whole, and br
	 * passes it back into resetStyle.
	 */
	static int defaultColor = 0;
	/**
	 * Colour in force for the next glyph, read as currentColor * 87566965 by the painters. Colour
	 * tags rewrite it mid-run, and drawRun also checks its top byte to choose how img sprites are
	 * drawn.
	 */
	static int currentColor = 0;
	/**
	 * Active shadow. The painters draw a shadow pass only when shadowColor * -907946269 has a bit
	 * set in its top byte. A stored 0, from resetStyle given -1 or from the shad=-1 tag, therefore
	 * turns shadows off.
	 */
	static int shadowColor = 0;
	FontData fontData;
	/**
	 * Per-space widening for the justified line being drawn, computed by setJustify from the width
	 * the line lacks. The layout loops zero it after each justified line, so later lines are drawn
	 * unstretched.
	 */
	static int justifySpacing = 0;
	/**
	 * Fraction carried from one space to the next while justifying. This way the rounding of each
	 * space adds up to the line's spare width instead of being lost; resetStyle clears it.
	 */
	static int justifyRemainder = 0;
	/**
	 * Strikethrough state. resetStyle and /str store this value, and a bar is drawn only while
	 * strikethroughColor * -2016616381 is not -1.
	 */
	static int strikethroughColor = -1125543019;

	abstract void drawCharFlatD(char c, int x, int y, int colour, boolean isOutline);

	/**
	 * Draws text inside the box (x, y, width, height) and returns how many lines were drawn.
	 * alignmentH 0, 1, 2 and any other value mean left, centre, right and justified. alignmentV 0,
	 * 1, 2 and any other value mean top, middle, bottom and lines spread evenly. paragraphMaxLines
	 * -1 fits as many lines as the height allows, 0 sets no limit, and a positive value caps the
	 * count. When function is not null, glyphs take the textured pass.
	 */
	public int layoutText(String text, int x, int y, int width, int height, int colour, int shadowColour, int alignmentH, int alignmentV, int paragraphLineGap, int paragraphMaxLines, Slot[] spriteProviders, int[] spriteHeights, TextureSource function, int functionTextureWidth, int outlineColour, int dummy) {
		// A null string draws nothing and reports zero lines.
		if (null == text)
			return 0;
		// Style from an earlier string is discarded here, before any wrapping, so tags in previous
		// text cannot colour this one and justification starts from zero.
		resetStyle(colour, shadowColour, -64193548);
		// A gap of 0 means the font's baseline value is used as the distance between successive
		// baselines.
		if (0 == paragraphLineGap)
			paragraphLineGap = fontData.baseline * 1445140837;
		// wrapLines receives null instead of a width array unless the box is tall enough for more
		// than one line.
		int[] wrapWidth = null;
		// The box counts as multi-line when its height holds both paddings plus one gap, or two
		// gaps. Example: with top padding 10, bottom 3 and gap 12, a height of 24 passes the
		// second test even though 25 is needed for the first.
		if (height >= fontData.paddingTop * 1707090257 + fontData.paddingBottom * 499370149 + paragraphLineGap || height >= paragraphLineGap + paragraphLineGap)
			wrapWidth = new int[] { width };
		// Fills the static lines buffer and returns the number of lines written; the sprite list
		// is passed along with the width.
		int lineCount = fontData.wrapLines(text, wrapWidth, lines, spriteProviders, (byte) 39);
		// -1 asks for as many lines as fit: height / gap, floored at one. Example: height 50 with
		// gap 12 gives 4; height 8 gives 0, which is raised to 1.
		if (paragraphMaxLines == -1) {
			paragraphMaxLines = height / paragraphLineGap;
			if (paragraphMaxLines <= 0)
				paragraphMaxLines = 1;
		}
		// When the wrapped text reaches the cap, the last kept line goes through truncateLine with
		// the box width and any lines beyond the cap are dropped. A cap of 0 never enters here, so
		// it leaves the count unlimited.
		if (paragraphMaxLines > 0 && lineCount >= paragraphMaxLines) {
			lines[paragraphMaxLines - 1] = fontData.truncateLine(lines[paragraphMaxLines - 1], width, spriteProviders, 1239520599);
			lineCount = paragraphMaxLines;
		}
		// A single line in spread mode is drawn as vertically centred.
		if (3 == alignmentV && 1 == lineCount)
			alignmentV = 1;
		int lineY;
		// lineY is the baseline of the first line; drawRun subtracts the baseline value from it to
		// find the glyph top. Middle example: y 0, height 100, paddings 10 and 3, gap 12, three
		// lines: (100 - 10 - 3 - 24) / 2 = 31, so lineY = 10 + 31 = 41. Bottom mode puts the last
		// baseline at y + height - bottom padding.
		if (alignmentV == 0)
			lineY = y + 1707090257 * fontData.paddingTop;
		else if (alignmentV == 1)
			lineY = (y + 1707090257 * fontData.paddingTop) + (height - fontData.paddingTop * 1707090257 - fontData.paddingBottom * 499370149 - (lineCount - 1) * paragraphLineGap) / 2;
		else if (alignmentV == 2)
			lineY = y + height - fontData.paddingBottom * 499370149 - paragraphLineGap * (lineCount - 1);
		else {
			// Spread mode splits the leftover height into lineCount + 1 equal gaps, one above the
			// first line and one added between each pair. Example: height 100, paddings 10 and 3,
			// gap 12, three lines: (100 - 13 - 24) / 4 = 15. The first baseline is then at y + 25
			// and baselines step by 27.
			int gap = (height - 1707090257 * fontData.paddingTop - 499370149 * fontData.paddingBottom - (lineCount - 1) * paragraphLineGap) / (1 + lineCount);
			// Text taller than the box would give a negative gap; clamping it keeps lines at least
			// at the normal spacing.
			if (gap < 0)
				gap = 0;
			lineY = 1707090257 * fontData.paddingTop + y + gap;
			paragraphLineGap += gap;
		}
		for (int line = 0; line < lineCount; line++) {
			// Centre example: width 200 and a measured line of 80 give x + 60; right alignment
			// gives x + 120. The last line of a justified block falls to the plain left-aligned
			// branch.
			if (alignmentH == 0)
				drawRun(lines[line], x, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 1928597721);
			else if (alignmentH == 1)
				drawRun(lines[line], x + (width - fontData.measureWidth(lines[line], (byte) 102)) / 2, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 2096692237);
			else if (alignmentH == 2)
				drawRun(lines[line], x + width - fontData.measureWidth(lines[line], (byte) 88), lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 432652866);
			else if (lineCount - 1 == line)
				drawRun(lines[line], x, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 1433584021);
			else {
				// setJustify sets justifySpacing for this line only. Clearing it after the draw
				// keeps the next line, and the unjustified last line, from inheriting the
				// widening.
				setJustify(lines[line], width, -241489061);
				drawRun(lines[line], x, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 175408231);
				justifySpacing = 0;
			}
			// Each line steps by the gap, which spread mode has already enlarged.
			lineY += paragraphLineGap;
		}
		// The count is taken after truncation, so it never exceeds a positive paragraphMaxLines.
		return lineCount;
	}

	/**
	 * Draws with paragraphMaxLines 0, so every wrapped line is drawn and none is truncated; the
	 * trailing constant fills layoutText's last parameter.
	 */
	public int layoutTextWithImagesF(String string, int x, int y, int maxWidth, int lineHeight, int colour, int shadowColour, int alignmentH, int alignmentV,
			int paragraphGap, Slot[] spriteProviders, int[] spriteHeights, TextureSource textureSource, int textureWidth, int outlineColour) {
		return layoutText(string, x, y, maxWidth, lineHeight, colour, shadowColour, alignmentH, alignmentV, paragraphGap, 0, spriteProviders, spriteHeights, textureSource,
				textureWidth, outlineColour, 263148179);
	}

	/**
	 * Same layout as layoutText, without its last parameter. It resets style, wraps, caps the line
	 * count, picks the first baseline from alignmentV, then draws each line aligned by alignmentH
	 * and returns the number of lines drawn.
	 */
	public int layoutParagraphB(String text, int x, int y, int width, int height, int colour, int shadowColour, int alignmentH, int alignmentV, int paragraphLineGap,
			int paragraphMaxLines, Slot[] spriteProviders, int[] spriteHeights, TextureSource function, int functionTextureWidth, int outlineColour) {
		if (null == text)
			return 0;
		resetStyle(colour, shadowColour, 1731222668);
		if (0 == paragraphLineGap)
			paragraphLineGap = fontData.baseline * 1445140837;
		int[] wrapWidth = null;
		// A short box leaves wrapWidth null. Example: gap 14 with paddings 11 and 4 needs height
		// 29 for the first test or 28 for the second, so a height of 20 fails both.
		if (height >= fontData.paddingTop * 1707090257 + fontData.paddingBottom * 499370149 + paragraphLineGap || height >= paragraphLineGap + paragraphLineGap)
			wrapWidth = new int[] { width };
		int lineCount = fontData.wrapLines(text, wrapWidth, lines, spriteProviders, (byte) 70);
		// Example: height 100 with gap 14 gives 7 lines; any height below 14 is raised to 1.
		if (paragraphMaxLines == -1) {
			paragraphMaxLines = height / paragraphLineGap;
			if (paragraphMaxLines <= 0)
				paragraphMaxLines = 1;
		}
		if (paragraphMaxLines > 0 && lineCount >= paragraphMaxLines) {
			lines[paragraphMaxLines - 1] = fontData.truncateLine(lines[paragraphMaxLines - 1], width, spriteProviders, 1973105201);
			lineCount = paragraphMaxLines;
		}
		if (3 == alignmentV && 1 == lineCount)
			alignmentV = 1;
		int lineY;
		// Top mode puts the first baseline at y plus top padding. Middle example: height 60,
		// paddings 10 and 2, gap 14, two lines: (60 - 12 - 14) / 2 = 17, so lineY = y + 27.
		if (alignmentV == 0)
			lineY = y + 1707090257 * fontData.paddingTop;
		else if (alignmentV == 1)
			lineY = (y + 1707090257 * fontData.paddingTop) + (height - fontData.paddingTop * 1707090257 - fontData.paddingBottom * 499370149 - (lineCount - 1) * paragraphLineGap) / 2;
		else if (alignmentV == 2)
			lineY = y + height - fontData.paddingBottom * 499370149 - paragraphLineGap * (lineCount - 1);
		else {
			// Example: height 60, paddings 10 and 2, gap 14, two lines: (60 - 12 - 14) / 3 = 11.
			// The first baseline is at y + 21 and the step becomes 25.
			int gap = (height - 1707090257 * fontData.paddingTop - 499370149 * fontData.paddingBottom - (lineCount - 1) * paragraphLineGap) / (1 + lineCount);
			if (gap < 0)
				gap = 0;
			lineY = 1707090257 * fontData.paddingTop + y + gap;
			paragraphLineGap += gap;
		}
		for (int line = 0; line < lineCount; line++) {
			if (alignmentH == 0)
				drawRun(lines[line], x, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 1730220528);
			else if (alignmentH == 1)
				drawRun(lines[line], x + (width - fontData.measureWidth(lines[line], (byte) 71)) / 2, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 1747944613);
			else if (alignmentH == 2)
				drawRun(lines[line], x + width - fontData.measureWidth(lines[line], (byte) 122), lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 762610317);
			else if (lineCount - 1 == line)
				drawRun(lines[line], x, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 137120364);
			else {
				// Spacing is set just for this line and cleared once it is drawn.
				setJustify(lines[line], width, -241489061);
				drawRun(lines[line], x, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 1414677387);
				justifySpacing = 0;
			}
			lineY += paragraphLineGap;
		}
		return lineCount;
	}

	/**
	 * Zero line cap: every wrapped line is drawn at its aligned place.
	 */
	public int layoutTextWithImagesB(String string, int x, int y, int maxWidth, int lineHeight, int colour, int shadowColour, int alignmentH, int alignmentV,
			int paragraphGap, Slot[] spriteProviders, int[] spriteHeights, TextureSource textureSource, int textureWidth, int outlineColour) {
		return layoutText(string, x, y, maxWidth, lineHeight, colour, shadowColour, alignmentH, alignmentV, paragraphGap, 0, spriteProviders, spriteHeights, textureSource,
				textureWidth, outlineColour, 263148179);
	}

	/**
	 * The argument after colour, named evenColour here, lands in layoutText's shadow slot; the
	 * line cap is 0, so nothing is truncated.
	 */
	public int layoutTextWithImages(String string, int x, int y, int maxWidth, int lineHeight, int colour, int evenColour, int alignmentH, int alignmentV, int paragraphGap,
			Slot[] spriteProviders, int[] spriteHeights, TextureSource textureSource, int textureWidth, int outlineColour, int dummy) {
		return layoutText(string, x, y, maxWidth, lineHeight, colour, evenColour, alignmentH, alignmentV, paragraphGap, 0, spriteProviders, spriteHeights, textureSource,
				textureWidth, outlineColour, 263148179);
	}

	/**
	 * Delegates with a zero line cap and the same constant final argument as the other wrappers.
	 */
	public int layoutTextWithImagesE(String string, int x, int y, int maxWidth, int lineHeight, int colour, int evenColour, int alignmentH, int alignmentV, int paragraphGap,
			Slot[] spriteProviders, int[] spriteHeights, TextureSource textureSource, int textureWidth, int outlineColour) {
		return layoutText(string, x, y, maxWidth, lineHeight, colour, evenColour, alignmentH, alignmentV, paragraphGap, 0, spriteProviders, spriteHeights, textureSource,
				textureWidth, outlineColour, 263148179);
	}

	/**
	 * Zero-cap delegation: all wrapped lines are drawn and the count of them is returned.
	 */
	public int layoutTextWithImagesD(String string, int x, int y, int maxWidth, int lineHeight, int colour, int evenColour, int alignmentH, int alignmentV, int paragraphGap,
			Slot[] spriteProviders, int[] spriteHeights, TextureSource textureSource, int textureWidth, int outlineColour) {
		return layoutText(string, x, y, maxWidth, lineHeight, colour, evenColour, alignmentH, alignmentV, paragraphGap, 0, spriteProviders, spriteHeights, textureSource,
				textureWidth, outlineColour, 263148179);
	}

	/**
	 * Another zero-cap wrapper; evenColour becomes the shadow colour in layoutText.
	 */
	public int layoutTextWithImagesC(String string, int x, int y, int maxWidth, int lineHeight, int colour, int evenColour, int alignmentH, int alignmentV, int paragraphGap,
			Slot[] spriteProviders, int[] spriteHeights, TextureSource textureSource, int textureWidth, int outlineColour) {
		return layoutText(string, x, y, maxWidth, lineHeight, colour, evenColour, alignmentH, alignmentV, paragraphGap, 0, spriteProviders, spriteHeights, textureSource,
				textureWidth, outlineColour, 263148179);
	}

	/**
	 * Draws text centred on x, with each character moved vertically by (int)(5 sin(offset/5 +
	 * i/2)), truncated toward zero so it stays within -5..5. Changing xOscillationOffset between
	 * frames moves the wave along the string. Example: offset 0 and index 1 give 5 sin 0.5 = 2.40,
	 * so 2 pixels.
	 */
	public void drawSineCenteredB(String text, int x, int y, int inputColour, int shadowColour, int xOscillationOffset) {
		if (null == text)
			return;
		resetStyle(inputColour, shadowColour, 2051973309);
		int length = text.length();
		int[] yOffsets = new int[length];
		// One offset per raw character, tags included. drawRunOffset consumes one entry per drawn
		// glyph or sprite, which can never exceed the string length.
		for (int position = 0; position < length; position++)
			yOffsets[position] = (int) (5.0 * Math.sin(xOscillationOffset / 5.0 + position / 2.0));
		// Centring uses the measured width; the vertical offsets do not change it.
		drawRunOffset(text, x - fontData.measureWidth(text, (byte) 108) / 2, y, null, null, null, yOffsets, -1396322923);
	}

	/**
	 * Draws text with a seeded jitter and returns the total extra width the jitter added. With a
	 * plain java.util.Random, the same seed gives the same alpha and shifts on every call. If
	 * boundsOut is given, it receives x, top, width and height of the drawn box.
	 */
	public int drawAlignedSparkled(String text, int x, int y, int width, int height, int colour, int shadowColour, int alignmentH, int alignmentV, Random random, int seed,
			int[] boundsOut, Slot[] spriteProviders, int[] spriteHeights, int dummy) {
		if (text == null)
			return 0;
		random.setSeed(seed);
		// Alpha is 0xc0 plus the low five bits of one draw, so it ranges from 192 to 223. Example:
		// low bits 7 give 199.
		int alpha = 0xc0 + (random.nextInt() & 0x1f);
		// A shadow of -1 is replaced by 0 before the alpha is merged in, so resetStyle stores no
		// shadow. Both colours keep only their RGB bits under the new alpha.
		resetStyle(alpha << 24 | colour & 0xffffff, shadowColour == -1 ? 0 : alpha << 24 | shadowColour & 0xffffff, 1148583620);
		int length = text.length();
		int[] xOffsets = new int[length];
		int offset = 0;
		// Each character is shifted right by the number of earlier draws whose low two bits were
		// zero, about one in four. Example: hits after characters 1 and 3 give offsets 0, 0, 1, 1,
		// 2 for five characters, and offset ends at 2.
		for (int i = 0; i < length; i++) {
			xOffsets[i] = offset;
			if ((random.nextInt() & 0x3) == 0)
				offset++;
		}
		// baseline starts at the top-mode position. Middle mode adds half the spare height, bottom
		// mode replaces it with y + height minus bottom padding, and any other vertical value
		// stays top.
		int baseline = y + fontData.paddingTop * 1707090257;
		int textWidth = -1;
		if (1 == alignmentV)
			baseline += (height - fontData.paddingTop * 1707090257 - fontData.paddingBottom * 499370149) / 2;
		else if (alignmentV == 2)
			baseline = y + height - fontData.paddingBottom * 499370149;
		// The jitter total is added to the measured width, so the shifted last character is
		// included when centring or right-aligning. Example: width 100, text 60, offset 2:
		// centring adds (100 - 62) / 2 = 19 to x.
		if (alignmentH == 1) {
			textWidth = fontData.measureWidth(text, (byte) 68) + offset;
			x += (width - textWidth) / 2;
		} else if (alignmentH == 2) {
			textWidth = fontData.measureWidth(text, (byte) 102) + offset;
			x += width - textWidth;
		}
		drawRunOffset(text, x, baseline, spriteProviders, spriteHeights, xOffsets, null, -1900836334);
		if (boundsOut != null) {
			// Left-aligned text has not been measured yet, so its width is computed here only when
			// bounds are wanted.
			if (-1 == textWidth)
				textWidth = fontData.measureWidth(text, (byte) 118) + offset;
			boundsOut[0] = x;
			// The box top is the baseline minus the top padding, and its height is top plus bottom
			// padding.
			boundsOut[1] = baseline - 1707090257 * fontData.paddingTop;
			boundsOut[2] = textWidth;
			boundsOut[3] = 1707090257 * fontData.paddingTop + 499370149 * fontData.paddingBottom;
		}
		// offset holds the jitter total: the pixels the run grew beyond its measured width.
		return offset;
	}

	/**
	 * Draws centred text whose vertical wave shrinks as yOscillationTick grows. The wave runs
	 * along the string through position/1.5 and is shifted by xRampOffset.
	 */
	public void drawAmplitudeSineCenteredB(String text, int x, int y, int inputColour, int shadowColour, int xRampOffset, int yOscillationTick) {
		if (null == text)
			return;
		resetStyle(inputColour, shadowColour, -1249873636);
		// Amplitude starts at 7 and falls by 1/8 per tick; it is clamped at zero, so from tick 56
		// the text lies flat. Example: tick 16 gives 5.
		double amplitude = 7.0 - yOscillationTick / 8.0;
		if (amplitude < 0.0)
			amplitude = 0.0;
		int length = text.length();
		int[] yOffsets = new int[length];
		// Example: amplitude 5, position 3, offset 0: 5 sin 2 = 4.55, truncated to 4.
		for (int position = 0; position < length; position++)
			yOffsets[position] = (int) (amplitude * Math.sin(position / 1.5 + xRampOffset / 1.0));
		drawRunOffset(text, x - fontData.measureWidth(text, (byte) 79) / 2, y, null, null, null, yOffsets, -1525245817);
	}

	/**
	 * Left-aligned form of the jittered draw: x and y are used as given and the jitter total is
	 * returned.
	 */
	public int drawSparkled(String text, int x, int y, int colour, int shadowColour, Random random, int seed, Slot[] spriteProviders, int[] spriteHeights, byte dummy) {
		if (text == null)
			return 0;
		random.setSeed(seed);
		int alpha = 0xc0 + (random.nextInt() & 0x1f);
		// Both text and shadow colours take the drawn alpha over their own RGB bits.
		resetStyle(alpha << 24 | colour & 0xffffff, alpha << 24 | shadowColour & 0xffffff, -485383578);
		int length = text.length();
		int[] xOffsets = new int[length];
		int offset = 0;
		for (int i = 0; i < length; i++) {
			xOffsets[i] = offset;
			if ((random.nextInt() & 0x3) == 0)
				offset++;
		}
		// The cumulative offsets move each glyph or sprite right without changing how far x
		// advances.
		drawRunOffset(text, x, y, spriteProviders, spriteHeights, xOffsets, null, -528826893);
		return offset;
	}

	/**
	 * Draws centred text whose characters move on two sine waves: x follows index/5 and y follows
	 * index/3, both phased by xOscillationOffset/5. Example: offset 0, index 3: x moves (int)(5
	 * sin 0.6) = 2 and y moves (int)(5 sin 1.0) = 4.
	 */
	public void drawSineCentered(String text, int x, int y, int colour, int shadowColour, int xOscillationOffset) {
		if (text == null)
			return;
		resetStyle(colour, shadowColour, 2074662369);
		int length = text.length();
		int[] xOffsets = new int[length];
		int[] yOffsets = new int[length];
		for (int position = 0; position < length; position++) {
			xOffsets[position] = (int) (5.0 * Math.sin(position / 5.0 + xOscillationOffset / 5.0));
			yOffsets[position] = (int) (5.0 * Math.sin(xOscillationOffset / 5.0 + position / 3.0));
		}
		drawRunOffset(text, x - fontData.measureWidth(text, (byte) 85) / 2, y, null, null, xOffsets, yOffsets, -2137380360);
	}

	/**
	 * layoutText with no limit on the number of lines, as the text boxes and labels call it.
	 */
	public int drawWrapped(String text, int x, int y, int width, int height, int colour, int shadowColour,
			int alignmentH, int alignmentV, int lineGap, Slot[] spriteProviders, int[] spriteHeights,
			TextureSource function, int functionTextureWidth, int outlineColour, int dummy) {
		// With 0 as the line cap, the truncation branch in layoutText never runs; dummy is
		// forwarded as its last argument.
		return layoutText(text, x, y, width, height, colour, shadowColour, alignmentH, alignmentV, lineGap, 0,
				spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, dummy);
	}

	/** drawString under the name the overhead labels give it. */
	public void drawTextFormatted(String str, int x, int y, int colour, int shadowColour, int dummy) {
		// Delegates through drawString to drawStringPlainB, so the left edge is at x and y is the
		// baseline.
		drawString(str, x, y, colour, shadowColour, dummy);
	}

	/** Left edge at x, baseline at y, as drawStringPlainB. */
	public void drawString(String str, int x, int y, int colour, int shadowColour, int dummy) {
		// Resets style and draws one run with no sprites and no texture.
		drawStringPlainB(str, x, y, colour, shadowColour, dummy);
	}

	/** drawSparkled with the name icons as the callers hold them. */
	public int drawString(String text, int x, int y, int colour, int shadowColour, Random random, int seed, Object icons, int[] spriteHeights, byte dummy) {
		// icons is cast to Slot[]. A null passes the cast, and any img tag then draws nothing; a
		// non-array object throws ClassCastException before drawing starts.
		return drawSparkled(text, x, y, colour, shadowColour, random, seed, (Slot[]) icons, spriteHeights, dummy);
	}

	/**
	 * Same jittered draw as the drawString overload that takes a Random; returns the jitter total.
	 */
	public int drawText(String text, int x, int y, int colour, int shadowColour, Random random, int seed, Object icons, int[] spriteHeights, byte dummy) {
		return drawSparkled(text, x, y, colour, shadowColour, random, seed, (Slot[]) icons, spriteHeights, dummy);
	}

	/**
	 * With null sprite arrays, any img tag throws inside drawRun's try and is skipped. With a null
	 * texture, glyphs go through drawChar.
	 */
	public void drawStringPlainB(String str, int x, int y, int colour, int shadowColour, int dummy) {
		if (str == null)
			return;
		resetStyle(colour, shadowColour, 76195467);
		// y is the baseline. The run is not wrapped, so long text extends past any box.
		drawRun(str, x, y, null, null, null, 0, 0, 86581368);
	}

	public void drawStringPlain(String str, int x, int y, int colour, int shadowColour) {
		if (str == null)
			return;
		resetStyle(colour, shadowColour, 1888851980);
		// Left-edge draw without the trailing parameter; the reset-then-run order is the same.
		drawRun(str, x, y, null, null, null, 0, 0, 483316364);
	}

	/**
	 * Keeps the renderer for strike and underline bars, and the font data for metrics, wrapping
	 * and kerning.
	 */
	GlyphPainter(Renderer graphicsObject, FontData fontObject) {
		renderer = graphicsObject;
		fontData = fontObject;
	}

	/**
	 * Same layout as layoutText, returning the number of lines drawn. paragraphMaxLines -1 fits
	 * lines to the height, 0 sets no cap, and a positive value is a hard cap.
	 */
	public int layoutParagraph(String text, int x, int y, int width, int height, int colour, int shadowColour, int alignmentH, int alignmentV, int paragraphLineGap, int paragraphMaxLines,
			Slot[] spriteProviders, int[] spriteHeights, TextureSource function, int functionTextureWidth, int outlineColour) {
		if (null == text)
			return 0;
		resetStyle(colour, shadowColour, 852293379);
		if (0 == paragraphLineGap)
			paragraphLineGap = fontData.baseline * 1445140837;
		int[] wrapWidth = null;
		// Example: gap 16 with paddings 12 and 4: a height of 32 passes both tests and turns on
		// wrapping to the width.
		if (height >= fontData.paddingTop * 1707090257 + fontData.paddingBottom * 499370149 + paragraphLineGap || height >= paragraphLineGap + paragraphLineGap)
			wrapWidth = new int[] { width };
		int lineCount = fontData.wrapLines(text, wrapWidth, lines, spriteProviders, (byte) 24);
		// Example: height 47 with gap 16 gives 2 lines.
		if (paragraphMaxLines == -1) {
			paragraphMaxLines = height / paragraphLineGap;
			if (paragraphMaxLines <= 0)
				paragraphMaxLines = 1;
		}
		if (paragraphMaxLines > 0 && lineCount >= paragraphMaxLines) {
			lines[paragraphMaxLines - 1] = fontData.truncateLine(lines[paragraphMaxLines - 1], width, spriteProviders, 1230201533);
			lineCount = paragraphMaxLines;
		}
		// A lone line in spread mode is treated as middle-aligned.
		if (3 == alignmentV && 1 == lineCount)
			alignmentV = 1;
		int lineY;
		if (alignmentV == 0)
			lineY = y + 1707090257 * fontData.paddingTop;
		else if (alignmentV == 1)
			lineY = (y + 1707090257 * fontData.paddingTop) + (height - fontData.paddingTop * 1707090257 - fontData.paddingBottom * 499370149 - (lineCount - 1) * paragraphLineGap) / 2;
		else if (alignmentV == 2)
			lineY = y + height - fontData.paddingBottom * 499370149 - paragraphLineGap * (lineCount - 1);
		else {
			// Example: height 80, paddings 12 and 4, gap 16, three lines: (80 - 16 - 32) / 4 = 8.
			// The first baseline is at y + 20 and the step becomes 24.
			int gap = (height - 1707090257 * fontData.paddingTop - 499370149 * fontData.paddingBottom - (lineCount - 1) * paragraphLineGap) / (1 + lineCount);
			if (gap < 0)
				gap = 0;
			lineY = 1707090257 * fontData.paddingTop + y + gap;
			paragraphLineGap += gap;
		}
		// Any alignmentH above 2 justifies every line except the last.
		for (int line = 0; line < lineCount; line++) {
			if (alignmentH == 0)
				drawRun(lines[line], x, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 2081974127);
			else if (alignmentH == 1)
				drawRun(lines[line], x + (width - fontData.measureWidth(lines[line], (byte) 88)) / 2, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 1160305501);
			else if (alignmentH == 2)
				drawRun(lines[line], x + width - fontData.measureWidth(lines[line], (byte) 73), lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 1533015316);
			else if (lineCount - 1 == line)
				drawRun(lines[line], x, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 774312918);
			else {
				setJustify(lines[line], width, -241489061);
				drawRun(lines[line], x, lineY, spriteProviders, spriteHeights, function, functionTextureWidth, outlineColour, 961919053);
				justifySpacing = 0;
			}
			lineY += paragraphLineGap;
		}
		// Lines dropped by the cap are not counted.
		return lineCount;
	}

	/**
	 * Right-aligns, so the string ends at x. Example: a measured width of 40 with x 100 starts
	 * drawing at 60.
	 */
	public void drawStringEndB(String str, int x, int y, int colour, int shadowColour) {
		if (str == null)
			return;
		resetStyle(colour, shadowColour, 149581324);
		drawRun(str, x - fontData.measureWidth(str, (byte) 106), y, null, null, null, 0, 0, 15657222);
	}

	/**
	 * Draws centred text on two sine waves driven by xRampOffset: x moves by 5 sin(i/5 + t/5) and
	 * y by 5 sin(t/5 + i/3), each truncated to an int in -5..5.
	 */
	public void drawDoubleSineCenteredB(String text, int x, int y, int inputColour, int shadowColour, int xRampOffset) {
		if (text == null)
			return;
		resetStyle(inputColour, shadowColour, -334253999);
		int length = text.length();
		int[] xOffsets = new int[length];
		int[] yOffsets = new int[length];
		// Example: t 10, index 0: x moves (int)(5 sin 2) = 4, and y moves the same 4.
		for (int position = 0; position < length; position++) {
			xOffsets[position] = (int) (5.0 * Math.sin(position / 5.0 + xRampOffset / 5.0));
			yOffsets[position] = (int) (5.0 * Math.sin(xRampOffset / 5.0 + position / 3.0));
		}
		drawRunOffset(text, x - fontData.measureWidth(text, (byte) 114) / 2, y, null, null, xOffsets, yOffsets, -1887188181);
	}

	/**
	 * Same two-wave centred draw; both arrays hold one entry per raw character.
	 */
	public void drawDoubleSineCentered(String text, int x, int y, int inputColour, int shadowColour, int xRampOffset) {
		if (text == null)
			return;
		resetStyle(inputColour, shadowColour, 258852890);
		int length = text.length();
		int[] xOffsets = new int[length];
		int[] yOffsets = new int[length];
		for (int position = 0; position < length; position++) {
			xOffsets[position] = (int) (5.0 * Math.sin(position / 5.0 + xRampOffset / 5.0));
			yOffsets[position] = (int) (5.0 * Math.sin(xRampOffset / 5.0 + position / 3.0));
		}
		drawRunOffset(text, x - fontData.measureWidth(text, (byte) 114) / 2, y, null, null, xOffsets, yOffsets, -1805093170);
	}

	/**
	 * Two-wave centred draw with an extra trailing argument; for the same xRampOffset its offsets
	 * match drawDoubleSineCentered.
	 */
	public void drawDoubleSineCenteredC(String text, int x, int y, int inputColour, int shadowColour, int xRampOffset, int dummy) {
		if (text == null)
			return;
		resetStyle(inputColour, shadowColour, 1027916690);
		int length = text.length();
		int[] xOffsets = new int[length];
		int[] yOffsets = new int[length];
		for (int position = 0; position < length; position++) {
			xOffsets[position] = (int) (5.0 * Math.sin(position / 5.0 + xRampOffset / 5.0));
			yOffsets[position] = (int) (5.0 * Math.sin(xRampOffset / 5.0 + position / 3.0));
		}
		drawRunOffset(text, x - fontData.measureWidth(text, (byte) 83) / 2, y, null, null, xOffsets, yOffsets, -1124984972);
	}

	/**
	 * Right-aligned run ending at x, with y as the baseline.
	 */
	public void drawStringEndC(String str, int x, int y, int colour, int shadowColour) {
		if (str == null)
			return;
		resetStyle(colour, shadowColour, 1140936702);
		drawRun(str, x - fontData.measureWidth(str, (byte) 85), y, null, null, null, 0, 0, 652521549);
	}

	/**
	 * The first character starts at x minus the measured width. Example: width 75 with x 300
	 * starts at 225.
	 */
	public void drawStringEndD(String str, int x, int y, int colour, int shadowColour) {
		if (str == null)
			return;
		resetStyle(colour, shadowColour, 1987166402);
		drawRun(str, x - fontData.measureWidth(str, (byte) 70), y, null, null, null, 0, 0, 1078640752);
	}

	/**
	 * Seeded jitter draw at x, y; returns the total rightward shift.
	 */
	public int drawSparkledB(String text, int x, int y, int colour, int shadowColour, Random random, int seed, Slot[] spriteProviders, int[] spriteHeights) {
		if (text == null)
			return 0;
		random.setSeed(seed);
		int alpha = 0xc0 + (random.nextInt() & 0x1f);
		resetStyle(alpha << 24 | colour & 0xffffff, alpha << 24 | shadowColour & 0xffffff, -704704158);
		int length = text.length();
		int[] sparkleOffsets = new int[length];
		int offset = 0;
		// Example: if no draw has zero low bits, every offset stays 0 and 0 is returned.
		for (int i = 0; i < length; i++) {
			sparkleOffsets[i] = offset;
			if ((random.nextInt() & 0x3) == 0)
				offset++;
		}
		drawRunOffset(text, x, y, spriteProviders, spriteHeights, sparkleOffsets, null, -2007616121);
		return offset;
	}

	/**
	 * Same seeded jitter: a given seed reproduces the alpha and the shifts.
	 */
	public int drawSparkledC(String text, int x, int y, int colour, int shadowColour, Random random, int seed, Slot[] spriteProviders, int[] spriteHeights) {
		if (text == null)
			return 0;
		random.setSeed(seed);
		int alpha = 0xc0 + (random.nextInt() & 0x1f);
		resetStyle(alpha << 24 | colour & 0xffffff, alpha << 24 | shadowColour & 0xffffff, -652816273);
		int length = text.length();
		int[] sparkleOffsets = new int[length];
		int offset = 0;
		for (int i = 0; i < length; i++) {
			sparkleOffsets[i] = offset;
			if ((random.nextInt() & 0x3) == 0)
				offset++;
		}
		drawRunOffset(text, x, y, spriteProviders, spriteHeights, sparkleOffsets, null, -1719890471);
		return offset;
	}

	/**
	 * Centred text with a shrinking wave of amplitude 7 - tick/8, floored at 0. Example: tick 40
	 * gives 2, so offsets stay within -2..2.
	 */
	public void drawAmplitudeSineCentered(String text, int x, int y, int inputColour, int shadowColour, int xRampOffset, int yOscillationTick, int dummy) {
		if (null == text)
			return;
		resetStyle(inputColour, shadowColour, -1128036871);
		double amplitude = 7.0 - yOscillationTick / 8.0;
		if (amplitude < 0.0)
			amplitude = 0.0;
		int length = text.length();
		int[] yOffsets = new int[length];
		for (int position = 0; position < length; position++)
			yOffsets[position] = (int) (amplitude * Math.sin(position / 1.5 + xRampOffset / 1.0));
		drawRunOffset(text, x - fontData.measureWidth(text, (byte) 100) / 2, y, null, null, null, yOffsets, -1069200996);
	}

	/**
	 * Centres the run on x by moving left by half the measured width. Example: width 51 moves left
	 * 25, because integer division drops the half.
	 */
	public void drawStringCenteredWide(String str, int x, int y, int colour, int shadowColour, int dummy) {
		if (str == null)
			return;
		resetStyle(colour, shadowColour, 1326983788);
		drawRun(str, x - fontData.measureWidth(str, (byte) 74) / 2, y, null, null, null, 0, 0, 1792459415);
	}

	/**
	 * Right-aligned run ending at x.
	 */
	public void drawStringEnd(String str, int x, int y, int colour, int shadowColour) {
		if (str == null)
			return;
		resetStyle(colour, shadowColour, 913532419);
		drawRun(str, x - fontData.measureWidth(str, (byte) 118), y, null, null, null, 0, 0, 1549893546);
	}

	/**
	 * Glyph hook drawRun uses when a texture source is given. isOutline is true for the shadow
	 * pass, drawn one pixel down and right.
	 */
	abstract void drawCharTextured(char c, int x, int y, int colour, boolean isOutline, TextureSource function, int functionTextureWidth, int outlineColour);

	abstract void drawCharTexturedB(char c, int x, int y, int colour, boolean isOutline, TextureSource function, int functionTextureWidth, int outlineColour);

	abstract void drawCharTexturedA(char c, int x, int y, int colour, boolean isOutline, TextureSource function, int functionTextureWidth, int outlineColour);

	abstract void drawCharFlat(char c, int x, int y, int colour, boolean isOutline);

	/**
	 * Centred one-wave draw; for the same xOscillationOffset its offsets match drawSineCenteredB.
	 */
	public void drawSineCenteredC(String text, int x, int y, int inputColour, int shadowColour, int xOscillationOffset, int dummy) {
		if (null == text)
			return;
		resetStyle(inputColour, shadowColour, 1507213238);
		int length = text.length();
		int[] yOffsets = new int[length];
		for (int position = 0; position < length; position++)
			yOffsets[position] = (int) (5.0 * Math.sin(xOscillationOffset / 5.0 + position / 2.0));
		drawRunOffset(text, x - fontData.measureWidth(text, (byte) 99) / 2, y, null, null, null, yOffsets, -952657874);
	}

	/**
	 * Flat glyph hook for both run painters. It is called with the shadow colour and isOutline
	 * true for the shadow pass, then with the text colour and false; y is the glyph top, not the
	 * baseline.
	 */
	abstract void drawChar(char c, int x, int y, int colour, boolean isOutline);

	/**
	 * Restores every style field to its start value from colour and shadowColour, mapping a -1
	 * shadow to 0, as resetStyle does.
	 */
	void resetStyleB(int colour, int shadowColour) {
		strikethroughColor = -1125543019;
		defaultColor = colour * 1101835891;
		underlineColor = 461865711;
		currentColor = defaultColor * -1233418641;
		justifySpacing = 0;
		justifyRemainder = 0;
		if (shadowColour == -1)
			shadowColour = 0;
		defaultShadowColor = shadowColour * -1006825425;
		shadowColor = defaultShadowColor * -481183707;
	}

	void resetStyleC(int colour, int shadowColour) {
		strikethroughColor = -1125543019;
		defaultColor = colour * 1101835891;
		underlineColor = 461865711;
		currentColor = defaultColor * -1233418641;
		justifySpacing = 0;
		justifyRemainder = 0;
		if (shadowColour == -1)
			shadowColour = 0;
		defaultShadowColor = shadowColour * -1006825425;
		shadowColor = defaultShadowColor * -481183707;
	}

	/**
	 * Counts spaces outside <...>. When there is at least one, it sets justifySpacing from the
	 * width the line lacks; with none, justifySpacing is left unchanged.
	 */
	void setJustifyB(String string, int width) {
		int newlineCount = 0;
		boolean liesInBetweenTags = false;
		for (int pos = 0; pos < string.length(); pos++) {
			char ch = string.charAt(pos);
			if (ch == '<')
				liesInBetweenTags = true;
			else if (ch == '>')
				liesInBetweenTags = false;
			else if (!liesInBetweenTags && ch == ' ')
				newlineCount++;
		}
		// Example: width 120, measured 110, 2 spaces: (10 << 8) / 2 = 1280 before the final
		// multiply.
		if (newlineCount > 0)
			justifySpacing = ((width - fontData.measureWidth(string, (byte) 93)) << 8) / newlineCount * -387520681;
	}

	void setJustifyC(String string, int width) {
		int newlineCount = 0;
		boolean liesInBetweenTags = false;
		for (int pos = 0; pos < string.length(); pos++) {
			char ch = string.charAt(pos);
			if (ch == '<')
				liesInBetweenTags = true;
			else if (ch == '>')
				liesInBetweenTags = false;
			else if (!liesInBetweenTags && ch == ' ')
				newlineCount++;
		}
		if (newlineCount > 0)
			justifySpacing = ((width - fontData.measureWidth(string, (byte) 82)) << 8) / newlineCount * -387520681;
	}

	/**
	 * Applies one tag body to the shared style fields, with the same handling as applyTag.
	 */
	void applyTagB(String tag) {
		try {
			if (tag.startsWith("col=")) {
				String colourCode = tag.substring(4);
				int colour = RadixParser.parseRadix(colourCode, 16, 342021711);
				currentColor = (0xffffff & colour | currentColor * 87566965 & ~0xffffff) * 1886442973;
			} else if (tag.equals("/col"))
				currentColor = (0xffffff & defaultColor * 1036691131 | currentColor * 87566965 & ~0xffffff) * 1886442973;
			if (tag.startsWith("argb=")) {
				String colourCode = tag.substring(5);
				currentColor = RadixParser.parseRadix(colourCode, 16, 342021711) * 1886442973;
			} else if (tag.equals("/argb"))
				currentColor = defaultColor * -1233418641;
			else if (tag.startsWith("str=")) {
				String colourCode = tag.substring(4);
				int colour = RadixParser.parseRadix(colourCode, 16, 342021711);
				strikethroughColor = (colour | currentColor * 87566965 & ~0xffffff) * 1125543019;
			} else if (tag.equals("str"))
				strikethroughColor = (currentColor * 87566965 & ~0xffffff | 8388608) * 1125543019;
			else if (tag.equals("/str"))
				strikethroughColor = -1125543019;
			else if (tag.startsWith("u=")) {
				String colourCode = tag.substring(2);
				int colour = RadixParser.parseRadix(colourCode, 16, 342021711);
				underlineColor = (colour | currentColor * 87566965 & ~0xffffff) * -461865711;
			} else if (tag.equals("u"))
				underlineColor = (currentColor * 87566965 & ~0xffffff) * -461865711;
			else if (tag.equals("/u"))
				underlineColor = 461865711;
			else if (tag.equalsIgnoreCase("shad=-1"))
				shadowColor = 0;
			else if (tag.startsWith("shad=")) {
				String colourCode = tag.substring(5);
				int colour = RadixParser.parseRadix(colourCode, 16, 342021711);
				shadowColor = (colour | currentColor * 87566965 & ~0xffffff) * 51650251;
			} else if (tag.equals("shad"))
				shadowColor = (currentColor * 87566965 & ~0xffffff) * 51650251;
			else if (tag.equals("/shad"))
				shadowColor = -481183707 * defaultShadowColor;
			else if (tag.equals("br"))
				resetStyle(defaultColor * 1036691131, defaultShadowColor * -957729073, -656078056);
		} catch (Exception exception) {
			// malformed tag values are ignored
		}
	}

	void setJustifyD(String string, int width) {
		int newlineCount = 0;
		boolean liesInBetweenTags = false;
		for (int pos = 0; pos < string.length(); pos++) {
			char ch = string.charAt(pos);
			if (ch == '<')
				liesInBetweenTags = true;
			else if (ch == '>')
				liesInBetweenTags = false;
			else if (!liesInBetweenTags && ch == ' ')
				newlineCount++;
		}
		if (newlineCount > 0)
			justifySpacing = ((width - fontData.measureWidth(string, (byte) 120)) << 8) / newlineCount * -387520681;
	}

	public void drawStringRight(String str, int x, int y, int colour, int shadowColour, byte dummy) {
		// Right-aligned draw through drawStringRightFlag; the run ends at x.
		drawStringRightFlag(str, x, y, colour, shadowColour, dummy);
	}

	public void drawStringRightFlag(String str, int x, int y, int colour, int shadowColour, byte dummy) {
		if (str == null)
			return;
		resetStyle(colour, shadowColour, -1288169749);
		drawRun(str, x - fontData.measureWidth(str, (byte) 101), y, null, null, null, 0, 0, 408902233);
	}

	/**
	 * Centres the run on x; y is the baseline.
	 */
	public void drawStringCentered(String str, int x, int y, int colour, int shadowColour) {
		if (str == null)
			return;
		resetStyle(colour, shadowColour, -335803334);
		drawRun(str, x - fontData.measureWidth(str, (byte) 86) / 2, y, null, null, null, 0, 0, 766809261);
	}

	/**
	 * Run painter for effects. It works like drawRun, but each glyph and img sprite is displaced
	 * by the entry at curOffset in xOffsets and yOffsets, where a null array means zero. The
	 * offsets move only the drawing: x still advances by kerning and glyph widths, so the layout
	 * stays that of plain text. There is no texture pass, and sprites are drawn without the colour
	 * check.
	 */
	void drawRunOffset(String text, int x, int y, Slot[] spriteProviders, int[] spriteHeights, int[] xOffsets, int[] yOffsets, int dummy) {
		// y is the baseline and pixelY is the glyph top; sprites sit with their bottom on the
		// baseline.
		int pixelY = y - 1445140837 * fontData.baseline;
		// openBltPos is the index of the '<' of an unfinished tag, or -1 outside one; while it is
		// set, characters are skipped.
		int openBltPos = -1;
		// Previous glyph for kerning. It is -1 at the start and after a sprite, so no kerning is
		// applied then.
		int lastGlyph = -1;
		// curOffset counts drawn glyphs and sprites, not raw characters, so tag text uses no
		// offset entries.
		int curOffset = 0;
		int textLength = text.length();
		for (int textPos = 0; textPos < textLength; textPos++) {
			// Each char is mapped to a single byte value before any test, so '<' and '>' are
			// recognised after that mapping.
			char currentChar = (char) (ByteUtil.encodeCp1252Char(text.charAt(textPos), (byte) 47) & 0xff);
			// A '<' opens a tag, or restarts one if a tag is already open.
			if ('<' == currentChar) {
				openBltPos = textPos;
				continue;
			}
			// A '>' with no open tag does not end a tag and is drawn like any other character.
			if (currentChar == '>' && openBltPos != -1) {
				String tag = text.substring(openBltPos + 1, textPos);
				openBltPos = -1;
				// Named entities become one character and fall through to the glyph branch, since
				// openBltPos is already back to -1. A name that is neither an entity nor img= goes
				// to applyTag.
				if (tag.equals("lt"))
					currentChar = '<';
				else if (tag.equals("gt"))
					currentChar = '>';
				else if (tag.equals("nbsp"))
					currentChar = '\u00a0';
				else if (tag.equals("shy"))
					currentChar = '\u00ad';
				else if (tag.equals("times"))
					currentChar = '\u00d7';
				else if (tag.equals("euro"))
					currentChar = '\u20ac';
				else if (tag.equals("copy"))
					currentChar = '\u00a9';
				else if (tag.equals("reg"))
					currentChar = '\u00ae';
				else if (tag.startsWith("img=")) {
					// A sprite takes the next offset pair just as a glyph does. Any exception in
					// this block, such as a non-number, a null array or an index past the end,
					// skips the image.
					try {
						int xOffset;
						if (null != xOffsets)
							xOffset = xOffsets[curOffset];
						else
							xOffset = 0;
						int yOffset;
						if (null != yOffsets)
							yOffset = yOffsets[curOffset];
						else
							yOffset = 0;
						curOffset++;
						String spriteIdString = tag.substring(4);
						// The text after img= is a decimal index into spriteProviders and, when
						// given, into spriteHeights.
						int spriteId = ScriptUtils.parseDecimal(spriteIdString, 1263997063);
						Slot spriteProvider = spriteProviders[spriteId];
						int spriteHeight;
						if (null != spriteHeights)
							spriteHeight = spriteHeights[spriteId];
						else
							spriteHeight = spriteProvider.getHeight();
						// The sprite's bottom rests on the baseline: top = pixelY + baseline -
						// height, then moved by the offsets. Example: pixelY 10, baseline 12,
						// height 16 puts the top at 6.
						spriteProvider.drawSpriteRegionAt(x + xOffset, pixelY + fontData.baseline * 1445140837 - spriteHeight + yOffset, 1, -1, 1);
						// The pen moves by the sprite's width; the x offset is not added to it.
						x += spriteProviders[spriteId].getWidth();
						lastGlyph = -1;
					} catch (Exception exception) {
						// invalid image references are skipped
					}
					continue;

				} else {
					// Style tags change the shared fields and draw nothing; continue skips the
					// glyph code for the '>'.
					applyTag(tag, 1479400564);
					continue;
				}
			}
			// Only characters outside an open tag are drawn.
			if (-1 == openBltPos) {
				// Kerning between the previous glyph and this one is added before placement.
				if (-1 != lastGlyph)
					x += fontData.kerning(lastGlyph, currentChar, 1099396676);
				int xOffset;
				if (xOffsets != null)
					xOffset = xOffsets[curOffset];
				else
					xOffset = 0;
				int yOffset;
				if (yOffsets != null)
					yOffset = yOffsets[curOffset];
				else
					yOffset = 0;
				curOffset++;
				// Spaces draw no glyph; they only widen when justification is on.
				if (' ' != currentChar) {
					// The shadow pass, one pixel down and right, is drawn first so the main glyph
					// covers it. It is skipped when the shadow's top byte is zero.
					if ((~0xffffff & shadowColor * -907946269) != 0)
						drawChar(currentChar, x + xOffset + 1, yOffset + pixelY + 1, shadowColor * -907946269, true);
					drawChar(currentChar, x + xOffset, yOffset + pixelY, currentColor * 87566965, false);
				} else if (justifySpacing * -1074334617 > 0) {
					// The per-space value holds whole pixels above bit 8 and a fraction below it.
					// The shifted part widens this space, and the low 8 bits stay in
					// justifyRemainder, so fractions add up across spaces.
					justifyRemainder += 100108319 * justifySpacing;
					int pixelOffset = justifyRemainder * -1372607815 >> 8;
					justifyRemainder = -959628407 * (-1372607815 * justifyRemainder & 255);
					x += pixelOffset;
				}
				// The glyph width, without the offset, sizes both bars and advances x.
				int charWidth = fontData.charWidth(currentChar, -460569988);
				// The strikethrough sits 70% of the baseline value below the glyph top. Example:
				// baseline 12 gives 8, since 0.7 × 12 = 8.4 truncates.
				if (-1 != -2016616381 * strikethroughColor)
					renderer.fillRect(x, (int) (0.7 * (fontData.baseline * 1445140837)) + pixelY, charWidth, strikethroughColor * -2016616381, (byte) 58);
				// The underline here sits on the baseline row.
				if (749343729 * underlineColor != -1)
					renderer.fillRect(x, 1445140837 * fontData.baseline + pixelY, charWidth, underlineColor * 749343729, (byte) -43);
				// lastGlyph is set to the mapped char so the next character kerns against it.
				x += charWidth;
				lastGlyph = currentChar;
			}
		}
	}

	/**
	 * Offset run painter with the same tag, sprite, shadow, justification and bar handling as
	 * drawRunOffset, without the trailing argument.
	 */
	void drawRunOffsetB(String text, int x, int y, Slot[] spriteProviders, int[] spriteHeights, int[] xOffsets, int[] yOffsets) {
		int pixelY = y - 1445140837 * fontData.baseline;
		int openBltPos = -1;
		int lastGlyph = -1;
		int curOffset = 0;
		int textLength = text.length();
		for (int textPos = 0; textPos < textLength; textPos++) {
			char currentChar = (char) (ByteUtil.encodeCp1252Char(text.charAt(textPos), (byte) 56) & 0xff);
			if ('<' == currentChar) {
				openBltPos = textPos;
				continue;
			}
			if (currentChar == '>' && openBltPos != -1) {
				String tag = text.substring(openBltPos + 1, textPos);
				openBltPos = -1;
				if (tag.equals("lt"))
					currentChar = '<';
				else if (tag.equals("gt"))
					currentChar = '>';
				else if (tag.equals("nbsp"))
					currentChar = '\u00a0';
				else if (tag.equals("shy"))
					currentChar = '\u00ad';
				else if (tag.equals("times"))
					currentChar = '\u00d7';
				else if (tag.equals("euro"))
					currentChar = '\u20ac';
				else if (tag.equals("copy"))
					currentChar = '\u00a9';
				else if (tag.equals("reg"))
					currentChar = '\u00ae';
				else if (tag.startsWith("img=")) {
					try {
						int xOffset;
						if (null != xOffsets)
							xOffset = xOffsets[curOffset];
						else
							xOffset = 0;
						int yOffset;
						if (null != yOffsets)
							yOffset = yOffsets[curOffset];
						else
							yOffset = 0;
						curOffset++;
						String spriteIdString = tag.substring(4);
						int spriteId = ScriptUtils.parseDecimal(spriteIdString, 734974350);
						Slot spriteProvider = spriteProviders[spriteId];
						int spriteHeight;
						if (null != spriteHeights)
							spriteHeight = spriteHeights[spriteId];
						else
							spriteHeight = spriteProvider.getHeight();
						spriteProvider.drawSpriteRegionAt(x + xOffset, pixelY + fontData.baseline * 1445140837 - spriteHeight + yOffset, 1, -1, 1);
						x += spriteProviders[spriteId].getWidth();
						lastGlyph = -1;
					} catch (Exception exception) {
						// invalid image references are skipped
					}
					continue;

				} else {
					applyTag(tag, 270916162);
					continue;
				}
			}
			if (-1 == openBltPos) {
				if (-1 != lastGlyph)
					x += fontData.kerning(lastGlyph, currentChar, -154989963);
				int xOffset;
				if (xOffsets != null)
					xOffset = xOffsets[curOffset];
				else
					xOffset = 0;
				int yOffset;
				if (yOffsets != null)
					yOffset = yOffsets[curOffset];
				else
					yOffset = 0;
				curOffset++;
				if (' ' != currentChar) {
					if ((~0xffffff & shadowColor * -907946269) != 0)
						drawChar(currentChar, x + xOffset + 1, yOffset + pixelY + 1, shadowColor * -907946269, true);
					drawChar(currentChar, x + xOffset, yOffset + pixelY, currentColor * 87566965, false);
				} else if (justifySpacing * -1074334617 > 0) {
					justifyRemainder += 100108319 * justifySpacing;
					int pixelOffset = justifyRemainder * -1372607815 >> 8;
					justifyRemainder = -959628407 * (-1372607815 * justifyRemainder & 255);
					x += pixelOffset;
				}
				int charWidth = fontData.charWidth(currentChar, 7336750);
				if (-1 != -2016616381 * strikethroughColor)
					renderer.fillRect(x, (int) (0.7 * (fontData.baseline * 1445140837)) + pixelY, charWidth, strikethroughColor * -2016616381, (byte) 23);
				if (749343729 * underlineColor != -1)
					renderer.fillRect(x, 1445140837 * fontData.baseline + pixelY, charWidth, underlineColor * 749343729, (byte) -56);
				x += charWidth;
				lastGlyph = currentChar;
			}
		}
	}

	/**
	 * Offset run painter: glyphs and sprites are displaced by their curOffset entries while x
	 * advances as it does for plain text.
	 */
	void drawRunOffsetC(String text, int x, int y, Slot[] spriteProviders, int[] spriteHeights, int[] xOffsets, int[] yOffsets) {
		int pixelY = y - 1445140837 * fontData.baseline;
		int openBltPos = -1;
		int lastGlyph = -1;
		int curOffset = 0;
		int textLength = text.length();
		for (int textPos = 0; textPos < textLength; textPos++) {
			char currentChar = (char) (ByteUtil.encodeCp1252Char(text.charAt(textPos), (byte) 63) & 0xff);
			if ('<' == currentChar) {
				openBltPos = textPos;
				continue;
			}
			if (currentChar == '>' && openBltPos != -1) {
				String tag = text.substring(openBltPos + 1, textPos);
				openBltPos = -1;
				if (tag.equals("lt"))
					currentChar = '<';
				else if (tag.equals("gt"))
					currentChar = '>';
				else if (tag.equals("nbsp"))
					currentChar = '\u00a0';
				else if (tag.equals("shy"))
					currentChar = '\u00ad';
				else if (tag.equals("times"))
					currentChar = '\u00d7';
				else if (tag.equals("euro"))
					currentChar = '\u20ac';
				else if (tag.equals("copy"))
					currentChar = '\u00a9';
				else if (tag.equals("reg"))
					currentChar = '\u00ae';
				else if (tag.startsWith("img=")) {
					try {
						int xOffset;
						if (null != xOffsets)
							xOffset = xOffsets[curOffset];
						else
							xOffset = 0;
						int yOffset;
						if (null != yOffsets)
							yOffset = yOffsets[curOffset];
						else
							yOffset = 0;
						curOffset++;
						String spriteIdString = tag.substring(4);
						int spriteId = ScriptUtils.parseDecimal(spriteIdString, 1069433924);
						Slot spriteProvider = spriteProviders[spriteId];
						int spriteHeight;
						if (null != spriteHeights)
							spriteHeight = spriteHeights[spriteId];
						else
							spriteHeight = spriteProvider.getHeight();
						spriteProvider.drawSpriteRegionAt(x + xOffset, pixelY + fontData.baseline * 1445140837 - spriteHeight + yOffset, 1, -1, 1);
						x += spriteProviders[spriteId].getWidth();
						lastGlyph = -1;
					} catch (Exception exception) {
						// invalid image references are skipped
					}
					continue;

				} else {
					applyTag(tag, 1865626088);
					continue;
				}
			}
			if (-1 == openBltPos) {
				if (-1 != lastGlyph)
					x += fontData.kerning(lastGlyph, currentChar, -1693104718);
				int xOffset;
				if (xOffsets != null)
					xOffset = xOffsets[curOffset];
				else
					xOffset = 0;
				int yOffset;
				if (yOffsets != null)
					yOffset = yOffsets[curOffset];
				else
					yOffset = 0;
				curOffset++;
				if (' ' != currentChar) {
					if ((~0xffffff & shadowColor * -907946269) != 0)
						drawChar(currentChar, x + xOffset + 1, yOffset + pixelY + 1, shadowColor * -907946269, true);
					drawChar(currentChar, x + xOffset, yOffset + pixelY, currentColor * 87566965, false);
				} else if (justifySpacing * -1074334617 > 0) {
					justifyRemainder += 100108319 * justifySpacing;
					int pixelOffset = justifyRemainder * -1372607815 >> 8;
					justifyRemainder = -959628407 * (-1372607815 * justifyRemainder & 255);
					x += pixelOffset;
				}
				int charWidth = fontData.charWidth(currentChar, 1330568626);
				if (-1 != -2016616381 * strikethroughColor)
					renderer.fillRect(x, (int) (0.7 * (fontData.baseline * 1445140837)) + pixelY, charWidth, strikethroughColor * -2016616381, (byte) 38);
				if (749343729 * underlineColor != -1)
					renderer.fillRect(x, 1445140837 * fontData.baseline + pixelY, charWidth, underlineColor * 749343729, (byte) -100);
				x += charWidth;
				lastGlyph = currentChar;
			}
		}
	}

	/**
	 * Left-edge draw: style is reset, then one untextured run is drawn with y as the baseline.
	 */
	public void drawStringPlainC(String str, int x, int y, int colour, int shadowColour) {
		if (str == null)
			return;
		resetStyle(colour, shadowColour, 217470612);
		drawRun(str, x, y, null, null, null, 0, 0, 1738453484);
	}

	abstract void drawCharFlatB(char c, int x, int y, int colour, boolean isOutline);

	abstract void drawCharFlatC(char c, int x, int y, int colour, boolean isOutline);

	/**
	 * Starts a string's styling. Both colours are saved as defaults and made current,
	 * strikethrough and underline get the values /str and /u restore, and justification is zeroed.
	 * The drawing entry points call this first because every field here is static and would
	 * otherwise keep the last string's tags.
	 */
	void resetStyle(int color, int shadowColour, int dummy) {
		strikethroughColor = -1125543019;
		defaultColor = color * 1101835891;
		underlineColor = 461865711;
		currentColor = defaultColor * -1233418641;
		justifySpacing = 0;
		justifyRemainder = 0;
		// -1 requests no shadow; mapping it to 0 leaves every top-byte test at zero.
		if (shadowColour == -1)
			shadowColour = 0;
		defaultShadowColor = shadowColour * -1006825425;
		shadowColor = defaultShadowColor * -481183707;
	}

	/**
	 * Sets justifySpacing so the spaces of one line absorb the width it lacks. Spaces inside <...>
	 * are not counted, so a tag with no spaces in it adds none, and with no counted spaces
	 * justifySpacing is left as it was. Example: width 200, measured 170, 3 spaces: (30 << 8) / 3
	 * = 2560, that is 10 pixels scaled by 256, before the final multiply.
	 */
	void setJustify(String textToJustify, int justifiedWidth, int dummy) {
		int spacesToAdd = 0;
		boolean isWithinTags = false;
		for (int offset = 0; offset < textToJustify.length(); offset++) {
			char currentChar = textToJustify.charAt(offset);
			if (currentChar == '<')
				isWithinTags = true;
			else if (currentChar == '>')
				isWithinTags = false;
			else if (!isWithinTags && currentChar == ' ')
				spacesToAdd++;
		}
		if (spacesToAdd > 0)
			justifySpacing = ((justifiedWidth - fontData.measureWidth(textToJustify, (byte) 110)) << 8) / spacesToAdd * -387520681;
	}

	/**
	 * Applies one tag body, without the angle brackets, to the shared style fields. Colour values
	 * are hexadecimal: col= keeps the current colour's top byte over the tag's low 24 bits, str=,
	 * u= and shad= OR the tag value with that top byte, and argb= replaces the whole colour. /col,
	 * /argb, /shad and br restore defaults saved by resetStyle, while /str and /u restore
	 * resetStyle's bar values. Unknown tags change nothing.
	 */
	void applyTag(String tag, int dummy) {
		// Any exception, such as a value that fails to parse, is swallowed; the field being set
		// keeps its old value because the assignment comes after the parse.
		try {
			if (tag.startsWith("col=")) {
				String code = tag.substring(4);
				int parsed = RadixParser.parseRadix(code, 16, 342021711);
				// Example: when currentColor * 87566965 has top byte 0xc0, col=ff0000 gives
				// 0xc0ff0000 in the bracketed expression, so the text keeps its alpha and takes
				// the new RGB.
				currentColor = (0xffffff & parsed | 0xff000000 & currentColor * 87566965) * 1886442973;
			} else if (tag.equals("/col"))
				currentColor = 1886442973 * (currentColor * 87566965 & ~0xffffff | 0xffffff & defaultColor * 1036691131);
			// This is a separate if, not an else: a col tag was handled above and matches none of
			// the branches below, so only one branch acts on any tag.
			if (tag.startsWith("argb=")) {
				String code = tag.substring(5);
				// argb= takes all 32 bits from the tag, alpha included.
				currentColor = RadixParser.parseRadix(code, 16, 342021711) * 1886442973;
			} else if (tag.equals("/argb"))
				currentColor = defaultColor * -1233418641;
			else if (tag.startsWith("str=")) {
				String code = tag.substring(4);
				int parsed = RadixParser.parseRadix(code, 16, 342021711);
				// A bare str tag uses RGB 0x800000 under the current alpha; /str restores
				// resetStyle's value.
				strikethroughColor = (parsed | currentColor * 87566965 & ~0xffffff) * 1125543019;
			} else if (tag.equals("str"))
				strikethroughColor = (currentColor * 87566965 & ~0xffffff | 8388608) * 1125543019;
			else if (tag.equals("/str"))
				strikethroughColor = -1125543019;
			else if (tag.startsWith("u=")) {
				String code = tag.substring(2);
				int parsed = RadixParser.parseRadix(code, 16, 342021711);
				// A bare u tag underlines with RGB 0 under the current alpha.
				underlineColor = (parsed | currentColor * 87566965 & ~0xffffff) * -461865711;
			} else if (tag.equals("u"))
				underlineColor = (currentColor * 87566965 & ~0xffffff) * -461865711;
			else if (tag.equals("/u"))
				underlineColor = 461865711;
			else if (tag.equalsIgnoreCase("shad=-1"))
				shadowColor = 0;
			else if (tag.startsWith("shad=")) {
				// shad=-1, matched case-insensitively just above, sets shadowColor to 0 and so is
				// never parsed here.
				String code = tag.substring(5);
				int parsed = RadixParser.parseRadix(code, 16, 342021711);
				// A bare shad uses RGB 0 under the current alpha. br calls resetStyle with the
				// saved defaults, undoing every tag since the string began.
				shadowColor = (parsed | currentColor * 87566965 & ~0xffffff) * 51650251;
			} else if (tag.equals("shad"))
				shadowColor = (currentColor * 87566965 & ~0xffffff) * 51650251;
			else if (tag.equals("/shad"))
				shadowColor = -481183707 * defaultShadowColor;
			else if (tag.equals("br"))
				resetStyle(defaultColor * 1036691131, defaultShadowColor * -957729073, -436484886);
		} catch (Exception exception) {
			// malformed tag values are ignored
		}
	}

	/**
	 * Main run painter: draws one line of marked-up text from x, with y as the baseline and no
	 * wrapping. Tags change style or insert entities and sprites. Glyphs get kerning, an optional
	 * shadow pass, flat or textured drawing, extra width on spaces when justifying, then
	 * strikethrough and underline bars.
	 */
	void drawRun(String text, int x, int y, Slot[] spriteProviders, int[] spriteHeights, TextureSource textureSource, int textureWidth, int outlineColour, int dummy) {
		// Glyph tops are drawn at pixelY, the baseline minus the baseline value.
		int pixelY = y - 1445140837 * fontData.baseline;
		int openBltPos = -1;
		int lastGlyph = -1;
		int textLength = text.length();
		for (int textPos = 0; textPos < textLength; textPos++) {
			// The mapped value is masked to 0..255, and the tag scan works on this byte.
			char currentChar = (char) (ByteUtil.encodeCp1252Char(text.charAt(textPos), (byte) 121) & 0xff);
			// Nothing is drawn until the closing '>' because openBltPos is set; a further '<'
			// moves the tag start forward.
			if (currentChar == '<') {
				openBltPos = textPos;
				continue;
			}
			// A stray '>' with no open tag is drawn as a character.
			if (currentChar == '>' && openBltPos != -1) {
				// The tag body is the raw text between the brackets, not passed through the byte
				// mapping.
				String tag = text.substring(openBltPos + 1, textPos);
				openBltPos = -1;
				if (tag.equals("lt"))
					currentChar = '<';
				else if (tag.equals("gt"))
					currentChar = '>';
				else if (tag.equals("nbsp"))
					currentChar = '\u00a0';
				else if (tag.equals("shy"))
					currentChar = '\u00ad';
				else if (tag.equals("times"))
					currentChar = '\u00d7';
				else if (tag.equals("euro"))
					currentChar = '\u20ac';
				else if (tag.equals("copy"))
					currentChar = '\u00a9';
				else if (tag.equals("reg"))
					currentChar = '\u00ae';
				else if (tag.startsWith("img=")) {
					// A bad index, a null sprite array or a short heights array throws; the catch
					// drops the image and drawing continues after it.
					try {
						String spriteIdString = tag.substring(4);
						int spriteId = ScriptUtils.parseDecimal(spriteIdString, 2064408957);
						Slot spriteProvider = spriteProviders[spriteId];
						int spriteHeight;
						// Explicit heights, when given, replace the sprite's own height for
						// placement.
						if (null != spriteHeights)
							spriteHeight = spriteHeights[spriteId];
						else
							spriteHeight = spriteProvider.getHeight();
						// When the current colour's top byte is fully set, the sprite is drawn
						// with fixed arguments. Otherwise it is given a colour made of the current
						// top byte over RGB 0xffffff.
						if ((-16777216 & 87566965 * currentColor) == -16777216)
							spriteProvider.drawSpriteRegionAt(x, pixelY + 1445140837 * fontData.baseline - spriteHeight, 1, -1, 1);
						else
							spriteProvider.drawSpriteRegionAt(x, pixelY + 1445140837 * fontData.baseline - spriteHeight, 0, 87566965 * currentColor & ~0xffffff | 0xffffff, 1);
						// The pen advances by the sprite width, and lastGlyph -1 stops kerning
						// against the next glyph.
						x += spriteProviders[spriteId].getWidth();
						lastGlyph = -1;
					} catch (Exception exception) {
						// invalid image references are skipped
					}
					continue;

				} else {
					// Any other tag is style: it draws nothing and leaves lastGlyph, so kerning
					// continues across it.
					applyTag(tag, 594928135);
					continue;
				}
			}
			// Characters inside an unclosed tag are never drawn, including everything after a '<'
			// that has no '>'.
			if (-1 == openBltPos) {
				if (lastGlyph != -1)
					x += fontData.kerning(lastGlyph, currentChar, -1001291379);
				// A space skips both glyph passes and may instead take justification width.
				if (' ' != currentChar) {
					// A texture source switches both passes to drawCharTextured; the texture width
					// and outline colour are used only on that path.
					if (textureSource == null) {
						// The shadow is drawn first, one pixel down and right, and only when its
						// top byte is non-zero.
						if (0 != (0xff000000 & -907946269 * shadowColor))
							drawChar(currentChar, x + 1, pixelY + 1, -907946269 * shadowColor, true);
						drawChar(currentChar, x, pixelY, currentColor * 87566965, false);
					} else {
						if (0 != (-907946269 * shadowColor & ~0xffffff))
							drawCharTextured(currentChar, x + 1, pixelY + 1, -907946269 * shadowColor, true, textureSource, textureWidth, outlineColour);
						drawCharTextured(currentChar, x, pixelY, 87566965 * currentColor, false, textureSource, textureWidth, outlineColour);
					}
				} else if (-1074334617 * justifySpacing > 0) {
					// justifyRemainder collects the per-space amount. Its bits above 8 become
					// whole pixels for this space and the low 8 bits carry on, so the rounding
					// from several spaces adds up instead of being lost.
					justifyRemainder += 100108319 * justifySpacing;
					int spacesToAdd = justifyRemainder * -1372607815 >> 8;
					justifyRemainder = -959628407 * (-1372607815 * justifyRemainder & 255);
					x += spacesToAdd;
				}
				// The width is taken for spaces too, so strike and underline bars also run under
				// them.
				int glyphWidth = fontData.charWidth(currentChar, 887299095);
				// The strikethrough lies at 70% of the baseline value below the glyph top, across
				// the glyph width.
				if (-1 != strikethroughColor * -2016616381)
					renderer.fillRect(x, (int) (0.7 * (fontData.baseline * 1445140837)) + pixelY, glyphWidth, strikethroughColor * -2016616381, (byte) 36);
				// The underline lies one row below the baseline.
				if (749343729 * underlineColor != -1)
					renderer.fillRect(x, 1 + pixelY + 1445140837 * fontData.baseline, glyphWidth, underlineColor * 749343729, (byte) 23);
				x += glyphWidth;
				// Glyphs set lastGlyph and sprites reset it to -1, so kerning only pairs
				// consecutive glyphs.
				lastGlyph = currentChar;
			}
		}
	}

	/**
	 * Run painter without the trailing argument: sprites, tags, kerning, shadow, flat or textured
	 * glyphs, justified spaces and bars as in drawRun.
	 */
	void drawRunB(String text, int x, int y, Slot[] spriteProviders, int[] spriteHeights, TextureSource textureSource, int textureWidth, int outlineColour) {
		int pixelY = y - 1445140837 * fontData.baseline;
		int openBltPos = -1;
		int lastGlyph = -1;
		int textLength = text.length();
		for (int textPos = 0; textPos < textLength; textPos++) {
			char currentChar = (char) (ByteUtil.encodeCp1252Char(text.charAt(textPos), (byte) 61) & 0xff);
			if (currentChar == '<') {
				openBltPos = textPos;
				continue;
			}
			if (currentChar == '>' && openBltPos != -1) {
				String tag = text.substring(openBltPos + 1, textPos);
				openBltPos = -1;
				if (tag.equals("lt"))
					currentChar = '<';
				else if (tag.equals("gt"))
					currentChar = '>';
				else if (tag.equals("nbsp"))
					currentChar = '\u00a0';
				else if (tag.equals("shy"))
					currentChar = '\u00ad';
				else if (tag.equals("times"))
					currentChar = '\u00d7';
				else if (tag.equals("euro"))
					currentChar = '\u20ac';
				else if (tag.equals("copy"))
					currentChar = '\u00a9';
				else if (tag.equals("reg"))
					currentChar = '\u00ae';
				else if (tag.startsWith("img=")) {
					try {
						String spriteIdString = tag.substring(4);
						int spriteId = ScriptUtils.parseDecimal(spriteIdString, 873372811);
						Slot spriteProvider = spriteProviders[spriteId];
						int spriteHeight;
						if (null != spriteHeights)
							spriteHeight = spriteHeights[spriteId];
						else
							spriteHeight = spriteProvider.getHeight();
						if ((-16777216 & 87566965 * currentColor) == -16777216)
							spriteProvider.drawSpriteRegionAt(x, pixelY + 1445140837 * fontData.baseline - spriteHeight, 1, -1, 1);
						else
							spriteProvider.drawSpriteRegionAt(x, pixelY + 1445140837 * fontData.baseline - spriteHeight, 0, 87566965 * currentColor & ~0xffffff | 0xffffff, 1);
						x += spriteProviders[spriteId].getWidth();
						lastGlyph = -1;
					} catch (Exception exception) {
						// invalid image references are skipped
					}
					continue;

				} else {
					applyTag(tag, 1505405763);
					continue;
				}
			}
			if (-1 == openBltPos) {
				if (lastGlyph != -1)
					x += fontData.kerning(lastGlyph, currentChar, 168109516);
				if (' ' != currentChar) {
					if (textureSource == null) {
						if (0 != (-907946269 * shadowColor & ~0xffffff))
							drawChar(currentChar, x + 1, pixelY + 1, -907946269 * shadowColor, true);
						drawChar(currentChar, x, pixelY, currentColor * 87566965, false);
					} else {
						if (0 != (-907946269 * shadowColor & ~0xffffff))
							drawCharTextured(currentChar, x + 1, pixelY + 1, -907946269 * shadowColor, true, textureSource, textureWidth, outlineColour);
						drawCharTextured(currentChar, x, pixelY, currentColor * 87566965, false, textureSource, textureWidth, outlineColour);
					}
				} else if (-1074334617 * justifySpacing > 0) {
					justifyRemainder += 100108319 * justifySpacing;
					int spacesToAdd = justifyRemainder * -1372607815 >> 8;
					justifyRemainder = -959628407 * (-1372607815 * justifyRemainder & 255);
					x += spacesToAdd;
				}
				int glyphWidth = fontData.charWidth(currentChar, 1069396630);
				if (-1 != strikethroughColor * -2016616381)
					renderer.fillRect(x, (int) (0.7 * (fontData.baseline * 1445140837)) + pixelY, glyphWidth, strikethroughColor * -2016616381, (byte) -12);
				if (749343729 * underlineColor != -1)
					renderer.fillRect(x, 1 + pixelY + 1445140837 * fontData.baseline, glyphWidth, underlineColor * 749343729, (byte) -38);
				x += glyphWidth;
				lastGlyph = currentChar;
			}
		}
	}

	/**
	 * Plain run painter; x advances by kerning, glyph, sprite and justification widths, and y is
	 * the baseline.
	 */
	void drawRunC(String text, int x, int y, Slot[] spriteProviders, int[] spriteHeights, TextureSource textureSource, int textureWidth, int outlineColour) {
		int pixelY = y - 1445140837 * fontData.baseline;
		int openBltPos = -1;
		int lastGlyph = -1;
		int textLength = text.length();
		for (int textPos = 0; textPos < textLength; textPos++) {
			char currentChar = (char) (ByteUtil.encodeCp1252Char(text.charAt(textPos), (byte) 111) & 0xff);
			if (currentChar == '<') {
				openBltPos = textPos;
				continue;
			}
			if (currentChar == '>' && openBltPos != -1) {
				String tag = text.substring(openBltPos + 1, textPos);
				openBltPos = -1;
				if (tag.equals("lt"))
					currentChar = '<';
				else if (tag.equals("gt"))
					currentChar = '>';
				else if (tag.equals("nbsp"))
					currentChar = '\u00a0';
				else if (tag.equals("shy"))
					currentChar = '\u00ad';
				else if (tag.equals("times"))
					currentChar = '\u00d7';
				else if (tag.equals("euro"))
					currentChar = '\u20ac';
				else if (tag.equals("copy"))
					currentChar = '\u00a9';
				else if (tag.equals("reg"))
					currentChar = '\u00ae';
				else if (tag.startsWith("img=")) {
					try {
						String spriteIdString = tag.substring(4);
						int spriteId = ScriptUtils.parseDecimal(spriteIdString, 179906522);
						Slot spriteProvider = spriteProviders[spriteId];
						int spriteHeight;
						if (null != spriteHeights)
							spriteHeight = spriteHeights[spriteId];
						else
							spriteHeight = spriteProvider.getHeight();
						if ((-16777216 & 87566965 * currentColor) == -16777216)
							spriteProvider.drawSpriteRegionAt(x, pixelY + 1445140837 * fontData.baseline - spriteHeight, 1, -1, 1);
						else
							spriteProvider.drawSpriteRegionAt(x, pixelY + 1445140837 * fontData.baseline - spriteHeight, 0, 87566965 * currentColor & ~0xffffff | 0xffffff, 1);
						x += spriteProviders[spriteId].getWidth();
						lastGlyph = -1;
					} catch (Exception exception) {
						// invalid image references are skipped
					}
					continue;

				} else {
					applyTag(tag, -750009556);
					continue;
				}
			}
			if (-1 == openBltPos) {
				if (lastGlyph != -1)
					x += fontData.kerning(lastGlyph, currentChar, 1595438218);
				if (' ' != currentChar) {
					if (textureSource == null) {
						if (0 != (-907946269 * shadowColor & ~0xffffff))
							drawChar(currentChar, x + 1, pixelY + 1, -907946269 * shadowColor, true);
						drawChar(currentChar, x, pixelY, currentColor * 87566965, false);
					} else {
						if (0 != (-907946269 * shadowColor & ~0xffffff))
							drawCharTextured(currentChar, x + 1, pixelY + 1, -907946269 * shadowColor, true, textureSource, textureWidth, outlineColour);
						drawCharTextured(currentChar, x, pixelY, currentColor * 87566965, false, textureSource, textureWidth, outlineColour);
					}
				} else if (-1074334617 * justifySpacing > 0) {
					justifyRemainder += 100108319 * justifySpacing;
					int spacesToAdd = justifyRemainder * -1372607815 >> 8;
					justifyRemainder = -959628407 * (-1372607815 * justifyRemainder & 255);
					x += spacesToAdd;
				}
				int glyphWidth = fontData.charWidth(currentChar, 386798779);
				if (-1 != strikethroughColor * -2016616381)
					renderer.fillRect(x, (int) (0.7 * (fontData.baseline * 1445140837)) + pixelY, glyphWidth, strikethroughColor * -2016616381, (byte) -75);
				if (749343729 * underlineColor != -1)
					renderer.fillRect(x, 1 + pixelY + 1445140837 * fontData.baseline, glyphWidth, underlineColor * 749343729, (byte) -39);
				x += glyphWidth;
				lastGlyph = currentChar;
			}
		}
	}

	/**
	 * Run painter drawing shadow then glyph per character; a non-null textureSource selects
	 * drawCharTextured.
	 */
	void drawRunD(String text, int x, int y, Slot[] spriteProviders, int[] spriteHeights, TextureSource textureSource, int textureWidth, int outlineColour) {
		int pixelY = y - 1445140837 * fontData.baseline;
		int openBltPos = -1;
		int lastGlyph = -1;
		int textLength = text.length();
		for (int textPos = 0; textPos < textLength; textPos++) {
			char currentChar = (char) (ByteUtil.encodeCp1252Char(text.charAt(textPos), (byte) 69) & 0xff);
			if (currentChar == '<') {
				openBltPos = textPos;
				continue;
			}
			if (currentChar == '>' && openBltPos != -1) {
				String tag = text.substring(openBltPos + 1, textPos);
				openBltPos = -1;
				if (tag.equals("lt"))
					currentChar = '<';
				else if (tag.equals("gt"))
					currentChar = '>';
				else if (tag.equals("nbsp"))
					currentChar = '\u00a0';
				else if (tag.equals("shy"))
					currentChar = '\u00ad';
				else if (tag.equals("times"))
					currentChar = '\u00d7';
				else if (tag.equals("euro"))
					currentChar = '\u20ac';
				else if (tag.equals("copy"))
					currentChar = '\u00a9';
				else if (tag.equals("reg"))
					currentChar = '\u00ae';
				else if (tag.startsWith("img=")) {
					try {
						String spriteIdString = tag.substring(4);
						int spriteId = ScriptUtils.parseDecimal(spriteIdString, 128070154);
						Slot spriteProvider = spriteProviders[spriteId];
						int spriteHeight;
						if (null != spriteHeights)
							spriteHeight = spriteHeights[spriteId];
						else
							spriteHeight = spriteProvider.getHeight();
						if ((-16777216 & 87566965 * currentColor) == -16777216)
							spriteProvider.drawSpriteRegionAt(x, pixelY + 1445140837 * fontData.baseline - spriteHeight, 1, -1, 1);
						else
							spriteProvider.drawSpriteRegionAt(x, pixelY + 1445140837 * fontData.baseline - spriteHeight, 0, 87566965 * currentColor & ~0xffffff | 0xffffff, 1);
						x += spriteProviders[spriteId].getWidth();
						lastGlyph = -1;
					} catch (Exception exception) {
						// invalid image references are skipped
					}
					continue;

				} else {
					applyTag(tag, -406655271);
					continue;
				}
			}
			if (-1 == openBltPos) {
				if (lastGlyph != -1)
					x += fontData.kerning(lastGlyph, currentChar, 1227867707);
				if (' ' != currentChar) {
					if (textureSource == null) {
						if (0 != (-907946269 * shadowColor & ~0xffffff))
							drawChar(currentChar, x + 1, pixelY + 1, -907946269 * shadowColor, true);
						drawChar(currentChar, x, pixelY, currentColor * 87566965, false);
					} else {
						if (0 != (-907946269 * shadowColor & ~0xffffff))
							drawCharTextured(currentChar, x + 1, pixelY + 1, -907946269 * shadowColor, true, textureSource, textureWidth, outlineColour);
						drawCharTextured(currentChar, x, pixelY, currentColor * 87566965, false, textureSource, textureWidth, outlineColour);
					}
				} else if (-1074334617 * justifySpacing > 0) {
					justifyRemainder += 100108319 * justifySpacing;
					int spacesToAdd = justifyRemainder * -1372607815 >> 8;
					justifyRemainder = -959628407 * (-1372607815 * justifyRemainder & 255);
					x += spacesToAdd;
				}
				int glyphWidth = fontData.charWidth(currentChar, 1703520343);
				if (-1 != strikethroughColor * -2016616381)
					renderer.fillRect(x, (int) (0.7 * (fontData.baseline * 1445140837)) + pixelY, glyphWidth, strikethroughColor * -2016616381, (byte) -11);
				if (749343729 * underlineColor != -1)
					renderer.fillRect(x, 1 + pixelY + 1445140837 * fontData.baseline, glyphWidth, underlineColor * 749343729, (byte) 58);
				x += glyphWidth;
				lastGlyph = currentChar;
			}
		}
	}

	/**
	 * Run painter; tags take no width, and an unclosed '<' hides the rest of the line.
	 */
	void drawRunE(String text, int x, int y, Slot[] spriteProviders, int[] spriteHeights, TextureSource textureSource, int textureWidth, int outlineColour) {
		int pixelY = y - 1445140837 * fontData.baseline;
		int openBltPos = -1;
		int lastGlyph = -1;
		int textLength = text.length();
		for (int textPos = 0; textPos < textLength; textPos++) {
			char currentChar = (char) (ByteUtil.encodeCp1252Char(text.charAt(textPos), (byte) 11) & 0xff);
			if (currentChar == '<') {
				openBltPos = textPos;
				continue;
			}
			if (currentChar == '>' && openBltPos != -1) {
				String tag = text.substring(openBltPos + 1, textPos);
				openBltPos = -1;
				if (tag.equals("lt"))
					currentChar = '<';
				else if (tag.equals("gt"))
					currentChar = '>';
				else if (tag.equals("nbsp"))
					currentChar = '\u00a0';
				else if (tag.equals("shy"))
					currentChar = '\u00ad';
				else if (tag.equals("times"))
					currentChar = '\u00d7';
				else if (tag.equals("euro"))
					currentChar = '\u20ac';
				else if (tag.equals("copy"))
					currentChar = '\u00a9';
				else if (tag.equals("reg"))
					currentChar = '\u00ae';
				else if (tag.startsWith("img=")) {
					try {
						String spriteIdString = tag.substring(4);
						int spriteId = ScriptUtils.parseDecimal(spriteIdString, 502738130);
						Slot spriteProvider = spriteProviders[spriteId];
						int spriteHeight;
						if (null != spriteHeights)
							spriteHeight = spriteHeights[spriteId];
						else
							spriteHeight = spriteProvider.getHeight();
						if ((-16777216 & 87566965 * currentColor) == -16777216)
							spriteProvider.drawSpriteRegionAt(x, pixelY + 1445140837 * fontData.baseline - spriteHeight, 1, -1, 1);
						else
							spriteProvider.drawSpriteRegionAt(x, pixelY + 1445140837 * fontData.baseline - spriteHeight, 0, 87566965 * currentColor & ~0xffffff | 0xffffff, 1);
						x += spriteProviders[spriteId].getWidth();
						lastGlyph = -1;
					} catch (Exception exception) {
						// invalid image references are skipped
					}
					continue;

				} else {
					applyTag(tag, -1605844301);
					continue;
				}
			}
			if (-1 == openBltPos) {
				if (lastGlyph != -1)
					x += fontData.kerning(lastGlyph, currentChar, -1175642127);
				if (' ' != currentChar) {
					if (textureSource == null) {
						if (0 != (-907946269 * shadowColor & ~0xffffff))
							drawChar(currentChar, x + 1, pixelY + 1, -907946269 * shadowColor, true);
						drawChar(currentChar, x, pixelY, currentColor * 87566965, false);
					} else {
						if (0 != (-907946269 * shadowColor & ~0xffffff))
							drawCharTextured(currentChar, x + 1, pixelY + 1, -907946269 * shadowColor, true, textureSource, textureWidth, outlineColour);
						drawCharTextured(currentChar, x, pixelY, currentColor * 87566965, false, textureSource, textureWidth, outlineColour);
					}
				} else if (-1074334617 * justifySpacing > 0) {
					justifyRemainder += 100108319 * justifySpacing;
					int spacesToAdd = justifyRemainder * -1372607815 >> 8;
					justifyRemainder = -959628407 * (-1372607815 * justifyRemainder & 255);
					x += spacesToAdd;
				}
				int glyphWidth = fontData.charWidth(currentChar, 1129748952);
				if (-1 != strikethroughColor * -2016616381)
					renderer.fillRect(x, (int) (0.7 * (fontData.baseline * 1445140837)) + pixelY, glyphWidth, strikethroughColor * -2016616381, (byte) -124);
				if (749343729 * underlineColor != -1)
					renderer.fillRect(x, 1 + pixelY + 1445140837 * fontData.baseline, glyphWidth, underlineColor * 749343729, (byte) 68);
				x += glyphWidth;
				lastGlyph = currentChar;
			}
		}
	}

	/**
	 * Returns the cached font id value, computing it once. When the cache reads -1, it scans every
	 * kind from UnitPrice.allKinds, updates the cache whenever a kind's fontId value exceeds it,
	 * and then adjusts the stored value once more. Later calls skip the scan.
	 */
	public static int nextFontSlot(byte dummy) {
		if (FontLoader.maxFontId * 955616623 == -1) {
			for (FontLoader fontLoader : UnitPrice.allKinds(1646605815)) {
				if (fontLoader.fontId * -1899807485 > FontLoader.maxFontId * 955616623)
					FontLoader.maxFontId = fontLoader.fontId * 977627053;
			}
			FontLoader.maxFontId -= 2028441201;
		}
		return FontLoader.maxFontId * 955616623;
	}

	/**
	 * Looks up a MessageEntry by hash. It returns -1 when none is stored or when the entry's next
	 * link is the shared list sentinel; otherwise it returns the timestamp of the entry that
	 * follows.
	 */
	public static int getSessionTimestamp(int hash, int dummy) {
		MessageEntry hashedTimestamp = (MessageEntry) ComponentVisibility.visibleMap.get(hash);
		if (null == hashedTimestamp)
			return -1;
		if (ComponentVisibility.sentinelList.sentinel == hashedTimestamp.next)
			return -1;
		return ((MessageEntry) hashedTimestamp.next).timestamp * -115436879;
	}

	static final void popStringToComponent(Component2 component, ComponentConfig config, ScriptState state, byte signed) {
		// Pops the top object from the script's object stack as a String; anything else makes the
		// cast throw ClassCastException.
		String value = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		// When popIntArrayIfFlagged returns non-null for this value, the value's last character is
		// dropped before resolving.
		if (ResourceLookup.popIntArrayIfFlagged(value, state, (byte) -45) != null)
			value = value.substring(0, value.length() - 1);
		component.textValue = StringResolver.resolve(value, state, -1162104649);
		component.textDirty = true;
	}

	/**
	 * Writes the client's viewX and viewY into the int stack, each at the slot computed from
	 * intStackSize after that field is updated.
	 */
	static final void pushClientShorts(ScriptState state, int signed) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = client.viewX;
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = client.viewY;
	}

	static final void updateActorPosition(MobileEntity actor, boolean forceUpdate, byte signed) {
		// Defaults, kept when an exact move ran or when the actor is reset below: the default
		// direction and tick 0.
		int movementDirection = Direction.DEFAULT.code;
		int interpolationTick = 0;
		// The first match wins: an exact move not started yet (exactMoveStartCycle ahead of the
		// client tick), then one under way (exactMoveEndCycle not behind it). Otherwise moveNpc
		// takes a fresh step, and the direction and tick come from shared counters read after it.
		if (actor.exactMoveStartCycle * 1808417143 > -1041861617 * client.cycle)
			LinkableNode.interpolateMovement(actor, 586711687);
		else if (1172653587 * actor.exactMoveEndCycle >= -1041861617 * client.cycle)
			ScriptOps.interpolateActorMovement(actor, 1192926388);
		else {
			AbstractPacketQueue.moveNpc(actor, forceUpdate, (byte) 70);
			movementDirection = 1564092781 * MovementSpeed.sharedCounter;
			interpolationTick = MovementDirection.pendingCount * 1980043035;
		}
		// Bounds are checked on the actor's world translation after the move step.
		Position actorPosition = actor.getWorldMatrix().translation;
		// An actor within 512 units of a scene edge, or at or beyond the last 512 block, is
		// snapped back. Example: a scene width of 104 allows x from 512 up to 52735.
		if ((int) actorPosition.x < 512 || (int) actorPosition.z < 512 || (int) actorPosition.x >= (client.sceneMap.getWidth(-1920759431) - 1) * 512
				|| (int) actorPosition.z >= (client.sceneMap.getHeight(-412990169) - 1) * 512) {
			// The reset clears the main animator and every sequence frame, drops the animation
			// cache and cancels exact moves before re-placing the actor.
			actor.animator.reset(-1, -1849876762);
			for (int index = 0; index < actor.seqFrames.length; index++) {
				actor.seqFrames[index].sequenceId = -600326903;
				actor.seqFrames[index].animator.reset(-1, 370590961);
			}
			actor.animCache = null;
			actor.exactMoveStartCycle = 0;
			actor.exactMoveEndCycle = 0;
			movementDirection = Direction.DEFAULT.code;
			interpolationTick = 0;
			// Re-places the actor at its first path entry: 512 × pathX[0] plus 256 ×
			// getTurnTarget, keeping height y.
			actor.setPositionXYZ(512 * actor.pathX[0] + 256 * actor.getTurnTarget((byte) 10), actorPosition.y, 512 * actor.pathY[0] + 256 * actor.getTurnTarget((byte) -33));
			actor.resetAnimTimers((byte) -29);
		}
		if (PlayerRef.localPlayer == actor) {
			// The local player gets a wider margin of 12 × 512 = 6144 units from each edge.
			if ((int) actorPosition.x < 6144 || (int) actorPosition.z < 6144 || (int) actorPosition.x >= (client.sceneMap.getWidth(-1920759431) - 12) * 512
					|| (int) actorPosition.z >= (client.sceneMap.getHeight(-796707841) - 12) * 512) {
				actor.animator.reset(-1, -2073857107);
				for (int index = 0; index < actor.seqFrames.length; index++) {
					actor.seqFrames[index].sequenceId = -600326903;
					actor.seqFrames[index].animator.reset(-1, -2112438752);
				}
				actor.animCache = null;
				actor.exactMoveStartCycle = 0;
				actor.exactMoveEndCycle = 0;
				movementDirection = Direction.DEFAULT.code;
				interpolationTick = 0;
				actor.setPositionXYZ(actor.pathX[0] * 512 + actor.getTurnTarget((byte) -45) * 256, actorPosition.y, actor.pathY[0] * 512 + actor.getTurnTarget((byte) 39) * 256);
				actor.resetAnimTimers((byte) -92);
			}
		}
		// After the position checks, the facing and animation updates run in order; updateFacing's
		// result feeds the sprite animation step together with the movement direction and tick.
		int activeAnimation = TimingUtils.updateFacing(actor, -1672029952);
		OverheadTextEntry.updateTargetFacing(actor, (byte) -94);
		WindowMode.updateSpriteAnimation(actor, movementDirection, interpolationTick, activeAnimation, 1982548651);
		StateKind.updateVariantAnimation(actor, movementDirection, (byte) -25);
		IntHashTable.updateSpriteAnimation(actor, -1861468968);
		// The overhead text's count, which setOverheadText seeds, steps down with the actor's tick (nothing else does).
		actor.tickOverheadText();
		// A quaternion is obtained, filled with the three scroller values converted to radians,
		// applied with setRotation, and then released.
		Quaternion angles = Quaternion.obtain();
		angles.setEulerAngles(Trig.unitsToRadians(actor.turnScroller.getValue((byte) -2)), Trig.unitsToRadians(actor.offsetScrollerB.getValue((byte) -117)), Trig.unitsToRadians(actor.offsetScrollerA.getValue((byte) -76)));
		actor.setRotation(angles);
		angles.release();
	}

	/**
	 * Compares two height profiles over the rows where both are present and returns the negated
	 * smallest sum. Row spans run from yOffsets[i] for xOffsets[i] rows, and the minimum starts at
	 * the smaller of the two compareHeights entries. Example: spans [2,10) and [5,8) overlap on
	 * rows 5 to 7.
	 */
	static int computeMinOverlap(byte[][] compare, byte[][] base, int[] yOffsets, byte[] compareHeights, int[] xOffsets, int compareIdx, int baseIdx, int signed) {
		int yOffsetCompare = yOffsets[compareIdx];
		int endYOffsetCompare = xOffsets[compareIdx] + yOffsetCompare;
		int yOffsetBase = yOffsets[baseIdx];
		int endYOffsetBase = yOffsetBase + xOffsets[baseIdx];
		int regionStart = yOffsetCompare;
		if (yOffsetBase > yOffsetCompare)
			regionStart = yOffsetBase;
		int regionEnd = endYOffsetCompare;
		if (endYOffsetBase < endYOffsetCompare)
			regionEnd = endYOffsetBase;
		// Heights are read unsigned with & 0xff, so a byte of -1 counts as 255.
		int minimumHeight = compareHeights[compareIdx] & 0xff;
		if ((compareHeights[baseIdx] & 0xff) < minimumHeight)
			minimumHeight = compareHeights[baseIdx] & 0xff;
		// base is indexed by compareIdx and compare by baseIdx; each starts at the overlap's
		// position within its own span.
		byte[] lastCompare = base[compareIdx];
		byte[] baseValues = compare[baseIdx];
		int baseValuesIndex = regionStart - yOffsetCompare;
		int lastCompareIndex = regionStart - yOffsetBase;
		// The sums use signed bytes. When the spans do not overlap the loop does not run, and the
		// result is minus the smaller height.
		for (int y = regionStart; y < regionEnd; y++) {
			int frameDifference = lastCompare[baseValuesIndex++] + baseValues[lastCompareIndex++];
			if (frameDifference < minimumHeight)
				minimumHeight = frameDifference;
		}
		// Example: a smallest sum of 3 returns -3.
		return -minimumHeight;
	}

	/**
	 * Empties the shared ByteDecoder2 pool.
	 */
	static void clearPool(int signed) {
		ByteDecoder2.pool.clear(1888206578);
	}

	/**
	 * Where the character at index stands when text is wrapped to width: x from the left of its
	 * line, y the baseline of that line from the top.
	 */
	public java.awt.Point getCharPosition(String text, int width, int height, int index, Object icons, int unused) {
		// Index 0 or below, or null text, maps to the start of the first line.
		if (index <= 0 || text == null)
			return new java.awt.Point(0, fontData.paddingTop * 1707090257);
		// Lines are spaced by the baseline value, not by a caller-supplied gap.
		int gap = fontData.baseline * 1445140837;
		// Overwrites the shared lines buffer with the wrap of text at width.
		int lineCount = fontData.wrapLines(text, new int[] { width }, lines, (Slot[]) icons, (byte) 39);
		int start = 0;
		for (int line = 0; line < lineCount; line++) {
			int length = lines[line].length();
			// An index on the last line, or past the end of the text, resolves against that last
			// line.
			if (index <= start + length || line == lineCount - 1) {
				String prefix = lines[line].substring(0, Math.min(length, Math.max(0, index - start)));
				return new java.awt.Point(fontData.measureWidth(prefix, (byte) 102), fontData.paddingTop * 1707090257 + line * gap);
			}
			start += length;
			// One space or newline at the break is counted as consumed between lines.
			if (start < text.length() && (text.charAt(start) == ' ' || text.charAt(start) == '\n'))
				start++;
		}
		// Reached only when wrapLines returns no lines.
		return new java.awt.Point(0, fontData.paddingTop * 1707090257);
	}
}
