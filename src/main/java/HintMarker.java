/**
 * A hint arrow or marker the server has set: its type, the entity or tile it points at, its icon
 * and the range it shows within. Fields are stored scaled, as their readers use them.
 */
public class HintMarker {
	public int type;
	public int targetIndex;
	public int iconId;
	public int x;
	public int z;
	public int range;
}
