/**
 * A linked-list node that holds an active flag, a resource listener and a start time.
 */
public class OpenInterface extends LinkedNode {
	boolean active;
	ResourceListener listener;
	int startTime;
}
