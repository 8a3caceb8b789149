/**
 * Glyph image data as IndexedBitmap holds it: read position, flags and the rows left.
 */
public interface GlyphData {

	/**
	 * Counts what remains from the current read position.
	 */
	int getBytesLeftCount();

	int getFlags2();

	int getPosition2();

	int getBottom();

	void clearBuffer2();
}
