/**
 * The list of every FontLoader kind that GlyphPainter.nextFontSlot scans.
 */
public class UnitPrice {

	/**
	 * The constructor always throws, so the class is never instantiated and is used only through
	 * its static method.
	 */
	UnitPrice() throws Throwable {
		throw new Error();
	}

	/**
	 * Builds a new array on each call, so a caller may change it freely: 38 kinds, FONT_642 to
	 * FONT_679 in rising order. The argument is ignored.
	 */
	static FontLoader[] allKinds(int unused) {
		return new FontLoader[] {
			FontLoader.FONT_642, FontLoader.FONT_643, FontLoader.FONT_644, FontLoader.FONT_645,
			FontLoader.FONT_646, FontLoader.FONT_647, FontLoader.FONT_648, FontLoader.FONT_649,
			FontLoader.FONT_650, FontLoader.FONT_651, FontLoader.FONT_652, FontLoader.FONT_653,
			FontLoader.FONT_654, FontLoader.FONT_655, FontLoader.FONT_656, FontLoader.FONT_657,
			FontLoader.FONT_658, FontLoader.FONT_659, FontLoader.FONT_660, FontLoader.FONT_661,
			FontLoader.FONT_662, FontLoader.FONT_663, FontLoader.FONT_664, FontLoader.FONT_665,
			FontLoader.FONT_666, FontLoader.FONT_667, FontLoader.FONT_668, FontLoader.FONT_669,
			FontLoader.FONT_670, FontLoader.FONT_671, FontLoader.FONT_672, FontLoader.FONT_673,
			FontLoader.FONT_674, FontLoader.FONT_675, FontLoader.FONT_676, FontLoader.FONT_677,
			FontLoader.FONT_678, FontLoader.FONT_679};
	}
}
