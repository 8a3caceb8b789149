/**
 * What a glyph tells about itself: its character and key, its size and how far it moves the pen.
 */
public interface GlyphMetrics {

	int getWidth();

	int getAscent(byte ignore);

	int getBaseline();

	int getAdvance(byte ignore);

	int getWidthAt(int ignore);

	int getTop();

	int getLeading();

	char getSymbol();

	int getCapHeight();

	char getCharAt(int index);

	long getKeyAt(int index);

	/**
	 * getChar, getCodePoint, getGlyph and getSymbol each return a char, so none can hold a code
	 * point above 0xFFFF.
	 */
	char getChar();

	char getCodePoint();

	int getAdvanceWidth();

	char getGlyph();

	int getKerning();

	int getSpacing();

	int getOffsetX();

	long getKey();

	int getPixelWidth();

	long getUid();
}
