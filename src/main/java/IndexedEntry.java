/**
 * An entry found by its index (ScriptObject.findById).
 */
public interface IndexedEntry {
	int getIndex(int unused);
}
