/**
 * A row of the grouped menu: the entries that share one target, shown as a sub-menu under its
 * title when there is more than one (size, scaled by 1394910995).
 */
public class MenuGroup extends LinkedNode {
	/** Its rows by their DualNode links, the top one (the group's default) at head.next. */
	EntitySet entries = new EntitySet();
	/**
	 * Stored scaled: compare only after multiplying by 1394910995.
	 */
	int size;
	String title;
}
