public class TextEntry {
	static String loadingText;
	static TextEntry suffixK;
	boolean highlighted;
	boolean underlined;
}
