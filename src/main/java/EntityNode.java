/**
 * A table entry for an entity.
 */
public class EntityNode extends DualNode {

	public EntityNode() {
	}
}
