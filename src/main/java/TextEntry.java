/**
 * A row of text shown in a menu or list: its text, and whether it is highlighted or underlined.
 * MenuEntry is the menu's kind of row: a DualNode, so that a row in the menu's list
 * (Config.entries, by its LinkedNode links) is also in its group's queue (MenuGroup.entries, by its
 * DualNode links), as SceneLocator walks both.
 * The statics are texts the loading screens show.
 */
public class TextEntry extends DualNode {
	/**
	 * Both take NumberSuffix's objects when this class initialises; later reassignments there are
	 * not seen here.
	 */
	static NumberSuffix loadingText = NumberSuffix.loadingText;
	static NumberSuffix suffixK = NumberSuffix.suffix;
	boolean highlighted;
	boolean underlined;
	/**
	 * null until set; TextLookup sets it to empty for a missing id.
	 */
	String text;
}
