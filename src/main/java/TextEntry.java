public class TextEntry {
	static String loadingText;
	static TextEntry suffixK;
	boolean highlighted;
	boolean underlined;
	/** The text, and the model ids shown after it as icons (null for none). */
	String text;
	int[] modelIds;
}
