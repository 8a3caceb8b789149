/**
 * Where the current levels of the skills are read from.
 */
public interface LevelSource {
	/**
	 * Two forms of the same query; this one takes an extra byte.
	 */
	int getCurrentLevelB(int skillIndex, byte dummy);

	int getCurrentLevelD(int skillIndex);
}
