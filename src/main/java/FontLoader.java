public class FontLoader {
	static FontLoader FONT_642 = new FontLoader();
	static FontLoader FONT_643 = new FontLoader();
	static FontLoader FONT_644 = new FontLoader();
	static FontLoader FONT_645 = new FontLoader();
	static FontLoader FONT_646 = new FontLoader();
	static FontLoader FONT_648 = new FontLoader();
	static FontLoader FONT_649 = new FontLoader();
	static FontLoader FONT_650 = new FontLoader();
	static FontLoader FONT_651 = new FontLoader();
	static FontLoader FONT_652 = new FontLoader();
	static FontLoader FONT_653 = new FontLoader();
	static FontLoader FONT_654 = new FontLoader();
	static FontLoader FONT_655 = new FontLoader();
	static FontLoader FONT_656 = new FontLoader();
	static FontLoader FONT_657 = new FontLoader();
	static FontLoader FONT_659 = new FontLoader();
	static FontLoader FONT_660 = new FontLoader();
	static FontLoader FONT_661 = new FontLoader();
	static FontLoader FONT_662 = new FontLoader();
	static FontLoader FONT_663 = new FontLoader();
	static FontLoader FONT_664 = new FontLoader();
	static FontLoader FONT_665 = new FontLoader();
	static FontLoader FONT_666 = new FontLoader();
	static FontLoader FONT_667 = new FontLoader();
	static FontLoader FONT_668 = new FontLoader();
	static FontLoader FONT_669 = new FontLoader();
	static Object FONT_670;
	static FontLoader FONT_671 = new FontLoader();
	static Object FONT_672;
	static FontLoader FONT_673 = new FontLoader();
	static FontLoader FONT_674 = new FontLoader();
	static FontLoader FONT_675 = new FontLoader();
	static FontLoader FONT_676 = new FontLoader();
	static FontLoader FONT_678 = new FontLoader();
	static FontLoader FONT_679 = new FontLoader();
	static int maxFontId;
	static boolean secondaryFlag;
	int fontId;

	FontLoader() {
	}
}
