/**
 * A text message waiting to be shown: its text, where it starts, its size and the cycle it is
 * shown until. Fields are stored scaled, as their writers and readers use them.
 */
public class QueuedMessage extends LinkedNode {
	/**
	 * Every field is public and set by the node's users; the node sets none itself.
	 */
	public String text;
	public int originX;
	public int originY;
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;
}
