import java.util.LinkedList;
import java.util.Queue;

/**
 * Records waiting to be processed; users synchronize on the queue itself.
 */
public class PendingQueues {

	/**
	 * LinkedList has no locking of its own, hence the lock on the queue.
	 */
	static Queue queue = new LinkedList();

	PendingQueues() throws Throwable {
		throw new Error();
	}
}
