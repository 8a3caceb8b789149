/**
 * Cache node holding a value either strongly or through a soft reference; weight is stored scaled.
 */
public abstract class ReferenceNode extends DualNode
{
	int weight;

	abstract boolean isSoft();

	ReferenceNode(int weight) {
		this.weight = (-1698188967 * weight);
	}

	abstract boolean isReclaimable(short dummy);

	abstract Object get();

	abstract Object getReferent();

	abstract Object getValue(int dummy);

	abstract boolean isCollectable();
}
