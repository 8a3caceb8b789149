/**
 * The cache archives the client opens, FONT_642 to FONT_679, each with its archive id. The ids
 * follow the order in which the login reports the indexes (RandomKeys.writeClientSettings) through
 * the class that holds each archive (ClientConfigLoader 0, AnimationSet 1, ... ServerAddress 40);
 * FONT_645 and FONT_653, the two archives restricted mode leaves unopened, are 14 and 40, the two
 * slots whose patch weight it moves; the loading-screen pair (FONT_670 or, as fallback, FONT_672,
 * with FONT_671) is 32 to 34, unweighted since only one of the pair opens. Every weighted slot
 * must be an archive the stages open, or the patch stage can't finish: the eight archives the
 * login doesn't name take its eight free weighted ids (5, 9, 10, 13, 16, 17, 20, 24) and
 * FONT_646 the unweighted 4, the never opened FONT_647, FONT_658 and FONT_677 the unweighted 6,
 * 11 and 15 (which of them gets which id is this client's choice; FONT_662 sits beside FONT_655,
 * the archive it is always used with).
 */
public class FontLoader {
	/** The second flag bit of the lobby login's flags byte. */
	static boolean secondaryFlag;
	/**
	 * The ids are 0 to 36 and 40, each used once; 37 to 39 are free.
	 */
	static FontLoader FONT_642 = new FontLoader(5);
	static FontLoader FONT_643 = new FontLoader(1);
	static FontLoader FONT_644 = new FontLoader(2);
	static FontLoader FONT_645 = new FontLoader(14);
	static FontLoader FONT_646 = new FontLoader(4);
	static FontLoader FONT_647 = new FontLoader(6);
	static FontLoader FONT_648 = new FontLoader(8);
	static FontLoader FONT_649 = new FontLoader(9);
	static FontLoader FONT_650 = new FontLoader(19);
	static FontLoader FONT_651 = new FontLoader(3);
	static FontLoader FONT_652 = new FontLoader(10);
	static FontLoader FONT_653 = new FontLoader(40);
	static FontLoader FONT_654 = new FontLoader(16);
	static FontLoader FONT_655 = new FontLoader(25);
	static FontLoader FONT_656 = new FontLoader(0);
	static FontLoader FONT_657 = new FontLoader(36);
	static FontLoader FONT_658 = new FontLoader(11);
	static FontLoader FONT_659 = new FontLoader(21);
	static FontLoader FONT_660 = new FontLoader(7);
	static FontLoader FONT_661 = new FontLoader(23);
	static FontLoader FONT_662 = new FontLoader(24);
	static FontLoader FONT_663 = new FontLoader(12);
	static FontLoader FONT_664 = new FontLoader(26);
	static FontLoader FONT_665 = new FontLoader(27);
	static FontLoader FONT_666 = new FontLoader(28);
	static FontLoader FONT_667 = new FontLoader(29);
	static FontLoader FONT_668 = new FontLoader(30);
	static FontLoader FONT_669 = new FontLoader(31);
	static FontLoader FONT_670 = new FontLoader(32);
	static FontLoader FONT_671 = new FontLoader(33);
	static FontLoader FONT_672 = new FontLoader(34);
	static FontLoader FONT_673 = new FontLoader(13);
	static FontLoader FONT_674 = new FontLoader(35);
	static FontLoader FONT_675 = new FontLoader(20);
	static FontLoader FONT_676 = new FontLoader(22);
	static FontLoader FONT_677 = new FontLoader(15);
	static FontLoader FONT_678 = new FontLoader(17);
	static FontLoader FONT_679 = new FontLoader(18);

	/** The archive id. */
	int archiveId;
	/**
	 * The font's slot, its archive id, scaled as GlyphPainter.nextFontSlot reads it.
	 */
	int fontId;
	/**
	 * The largest fontId plus one once nextFontSlot has scanned the kinds; -1 until then.
	 */
	static int maxFontId = 2028441201;

	/** Drops the computed maxFontId (back to -1), so nextFontSlot scans the kinds again. */
	static void reset(int unused) {
		// This must be the same value as the initializer, which reads as -1. Keep both in step.
		maxFontId = 2028441201;
	}

	/**
	 * The last loading stage's fonts: the three font ids looked up by name in the font archive, then
	 * their painters and metrics made (CacheHolder).
	 */
	static void loadFonts(CacheStore fonts, int unused) {
		// The ids must be known before the painters and metrics are made from them.
		CacheHolder.loadFullIdsA(fonts);
		CacheHolder.loadFullTextures(GraphicsHost.renderer);
	}

	FontLoader(int archiveId) {
		this.archiveId = archiveId;
		// fontId holds the same id scaled, so set both together.
		this.fontId = archiveId * -779676245;
	}

	int getArchiveId(int unused) {
		return archiveId;
	}

	int getIndex(int unused) {
		// Same as getArchiveId, so both names give one id.
		return archiveId;
	}

	/**
	 * Whether the archive's groups may also come from the HTTP content source (ModelStore.getEntry's
	 * includeTextures); the loader asks it under this name. No archive kind in the tree is shown to
	 * use that source, so none does (this client's choice).
	 */
	boolean getBlockSize(int unused) {
		// Always false, so no archive's groups come from the HTTP source.
		return false;
	}
}
