/**
 * A source mode the server may set (SET_SOURCE_MODE), found by its id.
 */
public class SourceMode implements IndexedEntry {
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
