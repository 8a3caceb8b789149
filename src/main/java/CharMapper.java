/**
 * Maps the characters of a name to the form names are compared in: letters and digits without
 * accent and in lower case, the separators (space, hyphen, underscore, no-break space) as
 * underscore, anything else dropped (0). Also caches the display modes.
 */
public class CharMapper {
	static ScreenMode[] displayModes;
	static char[] charMap;

	/**
	 * Constructing it always throws; the class is used only through its statics.
	 */
	CharMapper() throws Throwable {
		throw new Error();
	}

	/** Builds the map of the first 256 characters once, or again when rebuild is set. */
	static void initCharMap(boolean rebuild, int unused) {
		// A map that is already built is reused unless rebuild asks for a new one.
		if (charMap != null && !rebuild) {
			return;
		}
		char[] map = new char[256];
		for (int c = 0; c < 256; c++) {
			char ch = (char) c;
			if (ch == ' ' || ch == '-' || ch == '_' || ch == '\u00a0') {
				map[c] = '_';
			} else if (Character.isLetterOrDigit(ch)) {
				map[c] = Character.toLowerCase(TextCollation.stripAccent(ch, null));
			}
		}
		// The finished map replaces the old one in a single assignment.
		charMap = map;
	}

	static char mapChar(char ch, byte unused) {
		if (charMap == null) {
			initCharMap(false, 0);
		}
		// Characters 0 to 255 come from the map: 'A' gives 'a', '-' gives '_'.
		if (ch < 256) {
			return charMap[ch];
		}
		// Above 255 no accent is stripped and no separator is mapped. A letter or digit is only
		// lowered; anything else gives 0.
		return Character.isLetterOrDigit(ch) ? Character.toLowerCase(ch) : 0;
	}
}
