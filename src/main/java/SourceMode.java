/**
 * A source mode the server may set (SET_SOURCE_MODE), found by its id among the default modes
 * (ModeKind); DEFAULT stands in for an id none of them has. UpdateLoopRunnable.setCurrentSource
 * keeps it (its parameter was named DataSource, the input events' base, a different thing).
 */
public class SourceMode implements IndexedEntry {
	/**
	 * DEFAULT has id 0. getIndex returns the id, which is the key lookups match on.
	 */
	static final SourceMode DEFAULT = new SourceMode(0);
	final int id;

	SourceMode(int id) {
		this.id = id;
	}

	@Override
	public int getIndex(int unused) {
		return id;
	}
}
