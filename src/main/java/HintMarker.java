/**
 * A hint arrow or marker the server has set: its type and x. Fields are stored scaled, as their
 * readers use them.
 */
public class HintMarker {
	public int type;
	public int x;
}
