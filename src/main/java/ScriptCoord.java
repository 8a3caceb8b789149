/**
 * A position on a script's object stack: level, x, y and height. Fields are stored scaled, as
 * their readers and writers use them.
 */
public class ScriptCoord {
	/**
	 * ScriptCoordPool copies these one by one, so a field added here must be copied there too.
	 */
	public int level;
	public int x;
	public int y;
	public int height;
}
