/**
 * A table entry for an entity: where, how long and how visibly it is shown. The int fields are
 * stored scaled like the fields they are read with.
 */
public class EntityNode extends DualNode {
	int type;
	int alpha;
	int tileX;
	int tileY;
	int plane;
	int duration;
	long timestamp;

	public EntityNode() {
	}
}
