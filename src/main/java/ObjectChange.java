/**
 * A loc change the zone packets and scripts queue (Scroller.queueObjectChange): its tile and layer
 * and the loc that stood there (LocationQuery), the loc put there, whether it is still to be
 * applied, and whether its zone was cleared (removed), which puts the old loc back. Its list is the
 * zone clear's first list (ZoneEntity.primaryEntries).
 */
public class ObjectChange extends LocationQuery {
	/**
	 * This is the same list object as the zone clear's first list, so entries added to one are in
	 * the other.
	 */
	static EntitySet changes = ZoneEntity.primaryEntries;

	/** Scaled by their readers (Scroller). */
	int id;
	int rotation;
	int shape;
	boolean pending;
}
