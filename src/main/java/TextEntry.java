/**
 * A row of text shown in a menu or list: its text, whether it is highlighted or underlined, and
 * the model ids shown after it as icons (null for none). MenuEntry is the menu's kind of row.
 * The statics are texts the loading screens show.
 */
public class TextEntry extends LinkedNode {
	static NumberSuffix loadingText = NumberSuffix.loadingText;
	static NumberSuffix suffixK = NumberSuffix.suffix;
	boolean highlighted;
	boolean underlined;
	String text;
	int[] modelIds;
}
