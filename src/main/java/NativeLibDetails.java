/**
 * A loading requirement on the store that holds the named group ("details"): how far that store
 * has loaded. The class also weighs letters for collation.
 */
public class NativeLibDetails implements LocShape {
	CacheStore store;
	String name;

	NativeLibDetails(CacheStore store, String name) {
		this.store = store;
		this.name = name;
	}

	@Override
	public int getLimitFor(int unused) {
		// The limit is the store's load percentage, rising as the store loads.
		return this.store.getPercentage(0);
	}

	/** The kind of the requirement it is set on (LocType.DETAILS). */
	@Override
	public MenuState getKind(int unused) {
		return MenuState.menuState5972;
	}

	/**
	 * The collation weight of a base letter. Letters sort by code, except that in Spanish \u00f1
	 * (which keeps its tilde there) comes right after n.
	 */
	static int collationWeight(char ch, Language language, int unused) {
		if (ch == '\u00f1' && Language.spanish == language) {
			// Doubling leaves the odd weights free: n is 220, ñ is 221 and o is 222, so ñ sorts
			// between n and o.
			return 'n' * 2 + 1;
		}
		return ch * 2;
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void dispatch(Component2 component, int op, ScriptState state, byte unused) {
		// Always throws, so any script that reaches this instruction stops.
		throw new RuntimeException();
	}
}
