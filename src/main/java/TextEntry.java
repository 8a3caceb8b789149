/**
 * A row of text shown in a menu or list: its text, and whether it is highlighted or underlined.
 * MenuEntry is the menu's kind of row.
 * The statics are texts the loading screens show.
 */
public class TextEntry extends LinkedNode {
	static NumberSuffix loadingText = NumberSuffix.loadingText;
	static NumberSuffix suffixK = NumberSuffix.suffix;
	boolean highlighted;
	boolean underlined;
	String text;
}
