public class PooledNode {
	/** The pool the acquirers lock and take from (the size of MouseEventPool's beside it); nothing puts into it yet. */
	static PooledNode[] pool = new PooledNode[64];
	static int poolSize;
	int flags;
	int offsetX;
	int offsetY;
	long timestamp;
	int widthHint;
	/** The id and flag a script hands in (CounterEntry.acquireWithFlag). */
	int value;
	boolean flag;

	PooledNode() {
	}

	/**
	 * Goes through init, so new and reused nodes get value and flag the same way.
	 */
	PooledNode(int value, boolean flag) {
		init(value, flag, 0);
	}

	/**
	 * Sets only value and flag; every other field keeps whatever it held before.
	 */
	void init(int value, boolean flag, int unused) {
		this.value = value;
		this.flag = flag;
	}

	/** A copy of source (OverheadTextEntry.acquireFromPool, when the pool is empty). */
	PooledNode(PooledNode source) {
		initFrom(source, (byte) 0);
	}

	/** Takes every value of source; the scaled fields are copied as they are stored. */
	void initFrom(PooledNode source, byte unused) {
		flags = source.flags;
		offsetX = source.offsetX;
		offsetY = source.offsetY;
		timestamp = source.timestamp;
		widthHint = source.widthHint;
		value = source.value;
		flag = source.flag;
	}
}
