public class PooledNode {
	static Object[] pool;
	static int poolSize;
	int flags;
	int offsetX;
	int offsetY;
	long timestamp;
	int widthHint;
}
