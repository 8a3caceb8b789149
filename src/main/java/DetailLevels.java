/**
 * The detail levels, lowest first; ForceDefinition.advanceTargetLevel steps the target one level
 * up until the last.
 */
public class DetailLevels {
	/**
	 * Each level's position in the array equals its index, so levels[i] is level i, lowest first.
	 */
	public static DetailLevels[] levels = new DetailLevels[] { new DetailLevels(0), new DetailLevels(1),
			new DetailLevels(2), new DetailLevels(3) };
	public static boolean enabled;
	// stored scaled by 1932424045; reads multiply by 125734501
	public int index;

	DetailLevels(int index) {
		this.index = index * 1932424045;
	}
}
