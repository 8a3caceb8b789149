/**
 * How the loc definitions are split over their archive's groups.
 */
public class ArchiveLayout {
	/**
	 * With 8 bits per group, loc 300 is in group 1, file 44.
	 */
	public static ArchiveSplit locLayout = new ArchiveSplit(8);
	public static int activeCount;

	ArchiveLayout() throws Throwable {
		throw new Error();
	}
}
