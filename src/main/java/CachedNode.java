/**
 * A cached entry keyed by id, the flagged ids with the sign bit set (WidgetScriptOps).
 */
public class CachedNode extends LinkedNode {
	/**
	 * One table shared by every entry, keyed by the long id.
	 */
	static LongHashTable table = new LongHashTable(64);
}
