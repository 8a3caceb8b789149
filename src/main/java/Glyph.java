/**
 * Holds one character together with integer width, ascent and advance values and a long key, and
 * answers every GlyphMetrics getter from those five fields. Each int getter returns one of the
 * three ints multiplied by a fixed constant (width by -1063511779, ascent by 1894491017, advance
 * by -1385025459), and each long getter returns the key times a long constant, so many differently
 * named getters return the same number. The byte and int parameters of the getters are not read.
 * The static angleOf helper is independent of any instance.
 */
public final class Glyph extends LinkedNode implements GlyphMetrics {

	public static int instanceCount = 0;

	@Override
	public int getWidth() {
		return width * -1063511779;
	}

	@Override
	public int getAscent(byte ignore) {
		return ascent * 1894491017;
	}

	@Override
	public int getBaseline() {
		return ascent * 1894491017;
	}

	@Override
	public int getAdvance(byte ignore) {
		return advance * -1385025459;
	}

	@Override
	public int getWidthAt(int ignore) {
		return width * -1063511779;
	}

	@Override
	public int getTop() {
		return ascent * 1894491017;
	}

	@Override
	public int getLeading() {
		return ascent * 1894491017;
	}

	@Override
	public char getSymbol() {
		return character;
	}

	@Override
	public int getCapHeight() {
		return ascent * 1894491017;
	}

	static final int NONE = -1;
	char character;
	int width;
	int ascent;
	int advance;
	long key;

	Glyph() {
	}

	@Override
	public char getCharAt(int index) {
		return character;
	}

	@Override
	public long getKeyAt(int index) {
		return key * 4778113780291652753L;
	}

	@Override
	public char getChar() {
		return character;
	}

	@Override
	public char getCodePoint() {
		return character;
	}

	@Override
	public int getAdvanceWidth() {
		return advance * -1385025459;
	}

	@Override
	public char getGlyph() {
		return character;
	}

	@Override
	public int getKerning() {
		return advance * -1385025459;
	}

	@Override
	public int getSpacing() {
		return advance * -1385025459;
	}

	@Override
	public int getOffsetX() {
		return advance * -1385025459;
	}

	@Override
	public long getKey() {
		return key * 4778113780291652753L;
	}

	@Override
	public int getPixelWidth() {
		return width * -1063511779;
	}

	@Override
	public long getUid() {
		return key * 4778113780291652753L;
	}

	// Angle of the vector (deltaX, deltaY), moved into the range [0, 2*PI).
	public static float angleOf(float deltaY, float deltaX, int dimension) {
		double angle = Math.atan2((double) deltaY, (double) deltaX);
		// atan2 returns values in [-PI, PI], so only the negative half needs shifting; for example
		// -PI/2 becomes PI + (PI - PI/2) = 3*PI/2, while 0 and positive angles pass through
		// unchanged.
		if (angle < 0.0D) {
			angle = Math.PI + (Math.PI + angle);
		}
		return (float) angle;
	}
}
