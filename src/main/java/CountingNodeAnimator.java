/**
 * A NodeAnimator built with its flag off that adds a public pendingCount counter.
 */
public class CountingNodeAnimator extends NodeAnimator {

    public int pendingCount;

    public CountingNodeAnimator(MobileEntity node) {
        super(node, false);
    }

}
