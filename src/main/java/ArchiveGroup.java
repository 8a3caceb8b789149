/**
 * Groups of the config archive that the resource caches read. The code shows no number for the
 * resources group: it takes the lowest one that no other holder names.
 */
public class ArchiveGroup {
	/**
	 * A single key is shared by every resource cache that reads this group.
	 */
	public static TypeKey resources = new TypeKey(0);

	ArchiveGroup() throws Throwable {
		throw new Error();
	}
}
