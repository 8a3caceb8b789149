/**
 * One row of the right-click menu: its text (from TextEntry), the action and its arguments.
 * It is also what CacheIndex.getModelIds (the models whose ids a row shows after its text),
 * EntryTable.measureTextWidth and ChatFilterMode.readNameFromSprite take: the first commit names
 * it ModelRequest, LabelNode and SpriteNode there (key = identifier, keyType = opcode, same scales).
 */
public class MenuEntry extends TextEntry {
	int argument1;
	int argument2;
	long identifier;
	/**
	 * opcode picks the action; argument1, argument2 and identifier are what it acts on.
	 */
	int opcode;
	boolean selectable;
	/** The model definition whose models the row shows, read x1398519043; -1 (none) at first. */
	int modelId = -877944235;
}
