/**
 * A table entry for an entity: the entity itself, and where, how long and how visibly it is
 * shown. The int fields are stored scaled like the fields they are read with.
 */
public class EntityNode extends DualNode {
	/** The entity, read through a cast to the kind the reader expects. */
	Object entity;
	/** The same entity for readers that take it as a moving entity. */
	Object entityRef;
	int type;
	int alpha;
	int tileX;
	int tileY;
	int plane;
	int duration;
	long timestamp;

	public EntityNode() {
	}

	public EntityNode(Object entity) {
		this.entity = entity;
		this.entityRef = entity;
	}
}
