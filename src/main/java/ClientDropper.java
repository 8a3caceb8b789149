/**
 * The state of dropping an item on the map: the flag's place, the pending drop, the minimap's
 * object and icon lists and the stack of dropped groups. Values are stored scaled, as their
 * readers and writers use them.
 */
public class ClientDropper {

	static int cachedIndex;
	static int count;
	static int currentWorldId;
	static int dropStateA;
	static int dropStateB;
	static int dropStateC;
	static int dropStateD;
	static boolean flagSelected;
	static int flagX;
	static int flagY;
	static EntitySet iconList;
	static int primaryValue;
	static int secondaryValue;
	static int stackSize;
	/**
	 * The three stacks share one capacity of 1000, so an index of 1000 or more throws; stackSize
	 * is kept beside them.
	 */
	static int[] stackValues = new int[1000];
	static int[] stackX = new int[1000];
	static int[] stackY = new int[1000];

	/**
	 * This class only holds static state, and its constructor always throws.
	 */
	ClientDropper() throws Throwable {
		throw new Error();
	}

	/**
	 * The script op that PendingTask.applyCameraPath (active component) hands on. No body for it is
	 * left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void apply(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Always throws, whatever the stacks hold; none of the arguments is read.
		throw new RuntimeException();
	}

	/**
	 * The script op that EntryCache.callLoadSprite (popped id) hands on. No body for it is left in
	 * the sources and nothing shows what it takes from the stacks, so it fails as an unknown key
	 * does in ScriptDispatch.dispatchOpcode.
	 */
	static final void applyComponent(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Always throws, like apply; none of the arguments is read.
		throw new RuntimeException();
	}
}
