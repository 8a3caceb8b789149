/**
 * Cache node that holds its value strongly: every getter returns the stored object, and both
 * reclaim checks and isSoft report false.
 */
public class HardReferenceNode extends ReferenceNode
{
    Object value;

    @Override
    Object getReferent() {
	return value;
    }

    @Override
    boolean isCollectable() {
	return false;
    }

    @Override
    boolean isReclaimable(short dummy) {
	return false;
    }

    @Override
    Object get() {
	return value;
    }

    @Override
    Object getValue(int dummy) {
	return value;
    }

    HardReferenceNode(Object object, int i) {
	super(i);
	value = object;
    }

    @Override
    boolean isSoft() {
	return false;
    }

}
