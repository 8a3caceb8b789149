import java.util.ArrayDeque;

/**
 * A boolean handed out from a shared pool, so a flag can be passed on without a new object
 * each time. Access to the pool is synchronized on it.
 */
public class PooledFlag {

	/**
	 * Callers must lock on this deque; ArrayDeque itself is not synchronized.
	 */
	static final ArrayDeque pool = new ArrayDeque();

	boolean flag;
}
