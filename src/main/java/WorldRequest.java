import java.util.concurrent.Future;

/**
 * A request for a map sprite over HTTP (StringSplitter.requestMapSprite): its kind, whether it
 * may come from the cache, the task that fetches it, and the data once the fetch is done.
 */
public class WorldRequest extends RequestNode {
	byte kind;
	boolean cached;
	/** Set until the fetch has ended; data is then the sprite, or null when it failed. */
	volatile boolean waiting = true;
	volatile byte[] data;
	Future future;

	WorldRequest(byte kind) {
		this.kind = kind;
	}

	void setFuture(Future future, int unused) {
		this.future = future;
	}

	/** The fetched data, or null while waiting or after a failed fetch. */
	byte[] getChunk(int unused) {
		// waiting is read first, so a half-finished fetch never yields data.
		return this.waiting ? null : this.data;
	}
}
