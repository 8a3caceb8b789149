/**
 * Cache node holding a value either strongly or through a soft reference; weight is stored scaled.
 */
public abstract class ReferenceNode extends DualNode
{
	int weight;
	// stored scaled by 142764060015722169L; reads multiply by 8481431253373462409L
	long age;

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
