/**
 * A pooled marker on a tile: where it stands, how long it lasts and when it was taken
 * (PaletteRenderer.acquireTimedNode).
 */
public class TimedNode {
	/** Released nodes waiting for reuse. */
	static TimedNode[] pool = new TimedNode[100];

	/** Scaled by their readers' constants. */
	int tileX;
	/**
	 * Like tileX, these fields are kept in their readers' scale.
	 */
	int tileY;
	int plane;
	int duration;
	long timestamp;
}
