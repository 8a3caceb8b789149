/**
 * A pending change of a loc on a tile: where it is (level, layer, x, y), the loc it replaces and
 * the loc that replaces it (id, rotation, shape, data), and whether it is to be reverted or is
 * still waiting to be applied. Ints are stored scaled by their readers' inverses.
 */
public class MovementState extends LinkedNode {
	int level;
	int layer;
	int x;
	int y;
	int oldId;
	int oldRotation;
	int oldShape;
	int newId;
	int newRotation;
	int newShape;
	/** The replacing loc's mesh data, handed to the tile's scene object when applied at once. */
	LocCustomisation newData;
	/**
	 * The two flags are separate, and both start false in a new state.
	 */
	boolean revert;
	boolean applyPending;

}
