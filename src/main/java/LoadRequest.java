/**
 * One asynchronous load the server asked for: the file id, its stream, the priority the server
 * gave and whether the result is kept in the cache.
 */
public class LoadRequest extends LinkedNode {
	int id;
	RequestStream stream;
	int priority;
	boolean cache;
	/** The pooled bytes the load is read into. */
	final Buffer buffer = new Buffer(new byte[0]);

	/**
	 * The buffer starts empty; the constructor does not set it.
	 */
	LoadRequest(int id, RequestStream stream, int priority, boolean cache) {
		this.id = id;
		this.stream = stream;
		this.priority = priority;
		this.cache = cache;
	}
}
