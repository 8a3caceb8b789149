/**
 * Nine shared TableKind instances for numbers 0 to 8, each keeping its number times a fixed
 * multiplier in value. A script op sits beside them: it pops a frame id, looks up its definition
 * in Loaders.frameDefs and pushes that definition's category.
 */
public class TableKind {
	public int value;
	static TableKind tableKindFive;
	public static TableKind tableKindTwo;
	public static TableKind tableKindThree;
	public static TableKind tableKindFour;
	static TableKind tableKindEight;
	static TableKind tableKindSix;
	static TableKind tableKindSeven;
	public static TableKind tableKindOne;
	public static TableKind tableKindZero = new TableKind(0);

	static {
		tableKindOne = new TableKind(1);
		tableKindTwo = new TableKind(2);
		tableKindThree = new TableKind(3);
		tableKindFour = new TableKind(4);
		tableKindFive = new TableKind(5);
		tableKindSix = new TableKind(6);
		tableKindSeven = new TableKind(7);
		tableKindEight = new TableKind(8);
	}

	TableKind(int i) {
		value = 1509660745 * i;
	}

	/**
	 * Replaces the consumed id with that frame definition's category, so the stack size is
	 * unchanged overall.
	 */
	static final void pushEntryCount(ScriptState scriptState, byte dummy) {
		// The id is read after the first size update, and the second update reverses it, so the
		// category is written where the id was.
		int id = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
		FrameDef def = Loaders.frameDefs.get(id, 2020621463);
		scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1]
				= 2086360233 * def.category;
	}
}
