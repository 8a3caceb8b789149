/**
 * Entry type as EntryCache and ModelFactory use it.
 */
public abstract class EntryType {
	int id;
}
