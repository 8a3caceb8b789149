/*
 * Cache node that holds its value through a SoftReference: getters return null once the collector
 * clears it, and both reclaim checks and isSoft report true.
 */
import java.lang.ref.SoftReference;

public class SoftReferenceNode extends ReferenceNode
{
    static short staticShort;
    SoftReference softRef;

    @Override
    Object get() {
	return softRef.get();
    }

    @Override
    Object getValue(int dummy) {
	return softRef.get();
    }

    @Override
    Object getReferent() {
	return softRef.get();
    }

    SoftReferenceNode(Object object, int i) {
	super(i);
	softRef = new SoftReference(object);
    }

    @Override
    boolean isReclaimable(short dummy) {
	return true;
    }

    @Override
    boolean isSoft() {
	return true;
    }

    @Override
    boolean isCollectable() {
	return true;
    }

}
