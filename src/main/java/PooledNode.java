public class PooledNode {
	static PooledNode[] pool;
	static int poolSize;
	int flags;
	int offsetX;
	int offsetY;
	long timestamp;
	int widthHint;
}
