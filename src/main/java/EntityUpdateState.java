/**
 * The players of the last update, split into those in view (active) and the rest, with per-index
 * skip flags for the current pass. Counts are stored scaled.
 */
public class EntityUpdateState {
	// stored scaled; reads multiply by -1498237017
	public static int activeCount = 0;
	/**
	 * Room for 2048 player indices; skipFlags and both index arrays share that bound.
	 */
	public static int[] activeIndices = new int[2048];
	// stored scaled; reads multiply by -1492373117
	public static int inactiveCount = 0;
	public static int[] inactiveIndices = new int[2048];
	public static byte[] skipFlags = new byte[2048];

	EntityUpdateState() throws Throwable {
		throw new Error();
	}
}
