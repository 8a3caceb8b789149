/**
 * The right-click menu's row lists (Config.entries and the two lists SceneLocator.handleMouseInput
 * sorts the rows through). head.next is the top row, the default that handleMouseInput picks
 * (and head.next.next the one below it), and a walk runs from the last node back to head.next:
 * the bottom row first, as drawOptionsMenu lays the rows out from the bottom up and the click
 * test counts them. So a row is added at head.next and becomes the new top (the rows queued last
 * in a tick are the top ones; the cancel row, queued first, stays at the bottom), and a list
 * moved onto another goes in at its head.next, keeping its order, so the sort keeps the rows of
 * each kind in order and puts the moved kinds above the rows of action 1000 and more.
 */
public class MenuList extends NodeList {

	@Override
	public LinkedNode first(int unused) {
		return this.advanceForward(null);
	}

	@Override
	public LinkedNode next(int unused) {
		return this.previousCursor(unused);
	}

	@Override
	public void add(LinkedNode node, int unused) {
		// Inserts right after head; on an empty list head.next is head, so the node becomes the
		// only one.
		linkBefore(node, this.head.next);
	}

	@Override
	public void transferTo(NodeList target, int unused) {
		// An empty list moves nothing; splicing it would link head itself into target.
		if (this.head.next == this.head) {
			return;
		}
		LinkedNode first = this.head.next;
		LinkedNode last = this.head.previous;
		// This list is left empty before its chain is spliced in.
		this.head.next = this.head;
		this.head.previous = this.head;
		// Links the whole chain between target.head and target's old top, keeping its order.
		first.previous = target.head;
		last.next = target.head.next;
		target.head.next.previous = last;
		target.head.next = first;
	}
}
