/**
 * A value known by an index, a code and a level; the forms return what the value was built with.
 */
public interface IndexedValue extends IndexedEntry {
	/**
	 * No defaults here: implementers must supply code and level.
	 */
	int getCode();

	int getLevel();
}
