/**
 * Defines three fixed sort modes, NONE, ALPHA and NUMERIC, as shared static instances. Each mode
 * keeps its constructor argument in modeValue, and all four getters return the same number derived
 * from it. The class also holds static helpers that do not touch the modes: a script op that
 * pushes the distance between two strings, a routine that links a node into a list, and a check
 * over the objects on one tile.
 */
public class ListSortMode implements IdentifiedValue, IndexedEntry {
	int modeValue;

	public static ListSortMode NONE;

	public static ListSortMode NUMERIC;

	public static ListSortMode ALPHA;

	static {
		// The constructor arguments are NONE 0, ALPHA 1 and NUMERIC 2, although the fields are
		// declared in a different order.
		NONE = new ListSortMode(0);
		NUMERIC = new ListSortMode(2);
		ALPHA = new ListSortMode(1);
		DEFAULT = NONE;
	}

	/** The mode a list has until its config names one: NONE. */
	static ListSortMode DEFAULT;

	@Override
	public int getIndex(int unused) {
		return this.modeValue * -762039231;
	}

	@Override
	public int getValue() {
		return this.modeValue * -762039231;
	}

	@Override
	public int getCode(int check) {
		return this.modeValue * -762039231;
	}

	@Override
	public int getId() {
		return this.modeValue * -762039231;
	}

	ListSortMode(int value) {
		this.modeValue = value * -1387144255;
	}

	public static ListSortMode[] getModeArrayA() {
		// The modes are listed in order of constructor argument, 0, 1, 2. Each call builds a new
		// array, so a caller can reorder it without affecting other callers.
		return new ListSortMode[]{NONE, ALPHA, NUMERIC};
	}

	public static ListSortMode[] getModeArrayB() {
		return new ListSortMode[]{NONE, ALPHA, NUMERIC};
	}

	static final void compareStrings(ScriptState state, byte check) {
		// Two strings are read: the one at the new object stack size and the one just after it.
		// They are passed to levenshteinDistance in that order, and the result goes into the int
		// stack slot just below the updated size.
		state.objectStackSize -= -2099265090;
		String first = (String)state.objectStack[-611591393 * state.objectStackSize];
		String second = (String)state.objectStack[-611591393 * state.objectStackSize + 1];
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ActionSender.levenshteinDistance(first, second, (byte)15);
	}

	public static void insertNodeAfter(ListNode node, ListNode target, int check) {
		// A node that is already linked is detached first, so it is never in two lists at once.
		if (node.next != null) {
			node.unlinkQuietly((byte)-77);
		}

		// Places node between target.prev and target, that is, just before target. target.prev
		// must be non-null, or the last assignment throws.
		node.next = target;
		node.prev = target.prev;
		node.next.prev = node;
		node.prev.next = node;
	}

	static boolean areRegionLayersLoaded(int level, int x, int y, int check) {
		// Each object that is present on the tile must pass isTargetVisible. Absent objects do not
		// count, so a tile with no floor, scenery or decor object returns true.
		boolean loaded = true;
		Scene scene = client.sceneHolder.getScene(-107809470);
		SceneLoc floorObject = (SceneLoc)scene.getFloorObject(level, x, y, -629922268);
		if (null != floorObject) {
			loaded &= Category4.isTargetVisible(floorObject, -174798861);
		}

		SceneLoc wallObject = (SceneLoc)scene.getScenery(level, x, y, client.lightSource, 1929627440);
		if (null != wallObject) {
			loaded &= Category4.isTargetVisible(wallObject, -942402893);
		}

		SceneLoc decorObject = (SceneLoc)scene.getDecorObject(level, x, y, (byte)-117);
		if (decorObject != null) {
			loaded &= Category4.isTargetVisible(decorObject, 564424701);
		}

		return loaded;
	}
}
