public class PooledEntry {
	static Object pool;
	static int poolSize;
	Object cachedNode;
}
