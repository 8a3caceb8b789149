/**
 * Where the bytes of an entry come from, by id; every form returns the same bytes.
 */
public interface EntrySource {
	byte[] loadEntryRange(int id, int unused);

	byte[] loadEntryData(int id);

	byte[] loadEntryById(int id);

	byte[] loadEntryBytes(int id);
}
