/**
 * A list node that is due at a time, in milliseconds of the monotonic clock.
 */
public class ExpiryNode extends LinkedNode {
	long expiry;
	long key;

	ExpiryNode(long expiry) {
		this.expiry = expiry;
	}
}
