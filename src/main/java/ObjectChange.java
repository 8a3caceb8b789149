/**
 * A change a script made to a location object: which tile and layer, the object put there and
 * whether it is still to be applied. Scroller keeps them in changes.
 */
public class ObjectChange extends DualNode {
	static EntitySet changes = new EntitySet();

	/** Scaled by their readers (Scroller). */
	int level;
	int x;
	int y;
	int layer;
	int id;
	int rotation;
	int shape;
	int originalId;
	int originalRotation;
	int originalShape;
	boolean pending;
	boolean applied;
}
