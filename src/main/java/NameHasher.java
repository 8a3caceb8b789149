/**
 * How an EntryTable turns an entry's name into the key it files the entry under. Binding hands its
 * tables the one in Binding.entryFactory.
 */
public interface NameHasher {

	/**
	 * Equal names must give equal keys, or the table cannot find its entries again.
	 */
	long hash(String name, int unused);
}
