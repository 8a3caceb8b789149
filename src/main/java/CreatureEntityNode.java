/**
 * Holds a CreatureEntity as its owner so that entity can be kept in DualNode lists.
 */
public class CreatureEntityNode extends DualNode {
	CreatureEntity owner;

	public CreatureEntityNode(CreatureEntity owner) {
		this.owner = owner;
	}
}
