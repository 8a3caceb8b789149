public class PooledNode {
	static PooledNode[] pool;
	static int poolSize;
	int flags;
	int offsetX;
	int offsetY;
	long timestamp;
	int widthHint;

	PooledNode() {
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
	}
}
